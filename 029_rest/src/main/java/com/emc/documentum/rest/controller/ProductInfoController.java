/*
 * Serves product information for the REST service, built on each GET from the main attributes of
 * the web application's META-INF/MANIFEST.MF. Spring supplies the ServletContext through
 * setServletContext, and manifest() reads the file through it. getProductInfo maps the title,
 * version and revision attributes onto ProductInfo properties, and the result is rendered with no
 * repository name and links always on. When the context or the manifest is absent, the returned
 * ProductInfo has no properties set.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.ProductInfo;
import com.emc.documentum.rest.util.CloseableHelper;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.ProductInfoView;
import com.google.common.base.Objects;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.context.ServletContextAware;

/**
 * Information about the REST product.
 */
@Controller("product-info")
@RequestMapping("/product-info")
@ResourceViewBinding(ProductInfoView.class)
public class ProductInfoController extends AbstractController implements ServletContextAware {
   /**
    * Set by Spring through ServletContextAware. While it is null, manifest() reads nothing and the
    * product info stays empty.
    */
   private ServletContext servletContext;

   /**
    * Retrieve information about the REST product.
    * 
    * @return Information about the REST product.
    *
    * 
    * |Parameter|Type|Description|
    * |:--------|:---:|:----------|
    * |uriInfo|{@link UriInfo}^||
    */
   @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json",
         "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
   @ResponseBody
   @ResponseStatus(HttpStatus.OK)
   public ProductInfo get(@RequestUri UriInfo uriInfo) throws MissingServletRequestParameterException, DfException {
      // The manifest is read again on every request; nothing is cached between calls.
      ProductInfo productInfo = getProductInfo();
      return getRenderedObject(null, productInfo, true, uriInfo, null);
   }

   @Override
   public void setServletContext(ServletContext servletContext) {
      this.servletContext = servletContext;
   }

   private ProductInfo getProductInfo() {
      ProductInfo productInfo = new ProductInfo();
      Attributes manifest = manifest();
      if (manifest != null) {
         // The title falls back to a localized message when the manifest has no Title entry.
         productInfo.setProperty("product",
               attribute(manifest, "Title", MessageBundle.INSTANCE.get("PRODUCT_INFO_TITLE")));
         // The empty default lets the isNotEmpty check below handle a missing Version and an empty
         // one the same way.
         String version = attribute(manifest, "Version", "");
         // Every version field starts as NA, so a missing or short version still yields all four
         // properties.
         String productVersion = "NA";
         String major = "NA";
         String minor = "NA";
         String buildNumber = "NA";
         if (StringUtils.isNotEmpty(version)) {
            // Splits on a literal dot, since the regex escapes it. For "a.b.c.d": major "a.b",
            // minor "c", build_number "d", product_version the whole string. A field whose parts are
            // missing stays "NA"; any parts after the fourth appear only in product_version.
            String[] versions = version.split("\\.");
            productVersion = version;
            // With a single part such as "7", major stays NA while product_version is "7".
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
         productInfo.setProperty("product_version", productVersion);
         productInfo.setProperty("major", major);
         productInfo.setProperty("minor", minor);
         productInfo.setProperty("build_number", buildNumber);
         // Revision-Number is copied as is and is not split like the version.
         productInfo.setProperty("revision_number", attribute(manifest, "Revision-Number", "NA"));
      }
      return productInfo;
   }

   private Attributes manifest() {
      Attributes manifestAttributes = null;
      if (servletContext != null) {
         InputStream inputStream = null;
         try {
            inputStream = servletContext.getResourceAsStream("/META-INF/MANIFEST.MF");
            // A missing manifest is not an error: the method returns null, and the caller then
            // sets no properties.
            if (inputStream == null) {
               return manifestAttributes;
            }
            Manifest manifest = new Manifest(inputStream);
            manifestAttributes = manifest.getMainAttributes();
         } catch (IOException e) {
            // A manifest that cannot be parsed is rethrown unchecked, which fails the request.
            throw new IllegalStateException(e);
         } finally {
            // Also runs on the early return above, so an opened stream is closed on every path.
            CloseableHelper.close(inputStream);
         }
      }
      return manifestAttributes;
   }

   private String attribute(Attributes manifest, String key, String defaultValue) {
      // getValue returns null for an absent key, so the default is used instead. Every default
      // passed here is non-null, which Guava's firstNonNull requires.
      return Objects.firstNonNull(manifest.getValue(key), defaultValue);
   }
}
