/*
 * Serves GET /product-info by reading the web application's MANIFEST.MF through the servlet
 * context the container hands over via setServletContext. It turns the manifest's main attributes
 * into an ordered map of product fields and wraps that map, with the request URI info, in a
 * ProductInfoView. The manifest is read again on each request. When there is no servlet context or
 * no manifest file, the attributes map stays empty. The Version attribute is split on dots into
 * major, minor and build fields, and each one defaults to NA when it is absent.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.RequestUri;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.representation.view.DataAndView;
import com.emc.documentum.rest.representation.view.impl.ProductInfoView;
import com.emc.documentum.rest.utils.DataMap;
import com.google.common.base.Objects;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.ServletContextAware;

/**
 * Controller for {@code /product-info} resource, returns {@link ProductInfoView}
 * <p/>
 */
@Controller
@RequestMapping("/product-info")
public class ProductInfoController extends AbstractController implements ServletContextAware {

    /**
     * Null until setServletContext is called; while null, manifest() returns null and the response
     * carries no attributes.
     */
    private ServletContext servletContext;

    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseBody
    public DataAndView get(@RequestUri UriInfo uriInfo) throws MissingServletRequestParameterException, DfException {
        // Get attributes from MANIFEST.MF, no need build a entity object
        Attributes manifest = manifest();
        // Insertion order is kept, so fields are emitted in the order they are put below.
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        if (manifest != null) {
            attributes.put("product", attribute(manifest, "Title", MessageBundle.INSTANCE.get("PRODUCT_INFO_TITLE")));
            // The empty default sends a missing Version down the same path as an empty one, which
            // leaves every version field as NA.
            String version = attribute(manifest, "Version", "");
            String productVersion = "NA";
            String major = "NA";
            String minor = "NA";
            String buildNumber = "NA";
            if (StringUtils.isNotEmpty(version)) {
                String[] versions = version.split("\\.");
                productVersion = version;
                if (versions.length > 1) {
                    major = String.format("%s.%s", versions[0], versions[1]);
                }
                if (versions.length > 2) {
                    minor = versions[2];
                }
                if (versions.length > 3) {
                    buildNumber = versions[3];
                }
            }
            attributes.put("product_version", productVersion);
            attributes.put("major", major);
            attributes.put("minor", minor);
            attributes.put("build_number", buildNumber);
            attributes.put("revision_number", attribute(manifest, "Revision-Number", "NA"));

        }
        final Map<String, Object> dataMap = DataMap.of("name", "documentum-rest-services-product-info", "attributes", attributes, "uriInfo", uriInfo);
        DataAndView dav = new ProductInfoView(dataMap);
        return dav;
    }

    @Override
    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    private Attributes manifest() {
        Attributes manifestAttributes = null;
        if (servletContext != null) {
            InputStream inputStream = servletContext.getResourceAsStream("/META-INF/MANIFEST.MF");
            // The path is relative to the web application root; a null stream means there is no
            // manifest, so null is returned and no attributes are filled in.
            if (inputStream == null) {
                return manifestAttributes;
            }
            try {
                Manifest manifest = new Manifest(inputStream);
                manifestAttributes = manifest.getMainAttributes();
            } catch (IOException e) {
                // A read failure surfaces as an unchecked exception rather than as an empty
                // attribute set.
                throw new IllegalStateException(e);
            } finally {
                // The stream is closed even after a read failure; an IOException from close
                // replaces any exception thrown in the try block.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return manifestAttributes;
    }

    private String attribute(Attributes manifest, String key, String defaultValue) {
        // Returns the default when the key is absent from the manifest's main attributes.
        return (String) Objects.firstNonNull(manifest.getValue(key), defaultValue);
    }
}
