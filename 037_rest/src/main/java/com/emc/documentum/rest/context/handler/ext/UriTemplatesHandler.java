/*
 * Registers custom URI templates from the custom registry source into the URI template registry.
 * refresh() reloads the source and resets the registry. handle() validates each template entry,
 * fills in values that were left out, and adds the entry with its URL encoding method.
 */
package com.emc.documentum.rest.context.handler.ext;

import com.emc.documentum.rest.context.source.CustomResourceRegistrySource;
import com.emc.documentum.rest.context.validation.UriTemplateValidator;
import com.emc.documentum.rest.http.UriTemplateRegistry;
import com.emc.documentum.rest.http.UrlEncodingMethod;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.base.Strings;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * handler for the extension of uri template
 */
public class UriTemplatesHandler implements ExtensionHandler {

    private static final Log LOGGER = LogFactory.getLog(UriTemplatesHandler.class);

    @Override
    public void handle(){
        List<Object[]> templates = CustomResourceRegistrySource.INSTANCE.getCustomUriTemplates();
        for (Object[] template : templates) {
            String name = (String) template[0];
            String href = (String) template[1];
            String hrefTemplate = (String) template[2];
            String encoding = (String) template[3];
            // Entry layout is name, href, href template, encoding name and external flag; the flag
            // is a Boolean object and may be null.
            Boolean external = (Boolean) template[4];

            UriTemplateValidator.validate(name, href, hrefTemplate, encoding, external);

            // for the omitted value normalize
            String activeHref = Strings.isNullOrEmpty(href) ? hrefTemplate : href;
            // A null or empty href means the href template is used and marked as a template, e.g.
            // href null with template "/x/{id}" gives activeHref "/x/{id}" and isHrefTemplate
            // true.
            boolean isHrefTemplate = Strings.isNullOrEmpty(href);
            // A null external flag counts as false.
            boolean activeExternal = external != null && external;
            LogHelper.debugWithCode(LOGGER, "L_REGISTER_CUSTOM_URI_PATTERN_INFO",
                    new Object[]{name, href, Boolean.valueOf(isHrefTemplate), encoding, Boolean.valueOf(activeExternal)});

            UriTemplateRegistry.INSTANCE.addCustomUriTemplate(name, activeHref, isHrefTemplate, activeExternal, UrlEncodingMethod.forValue(encoding));
        }
    }

    @Override
    public void refresh(){
        CustomResourceRegistrySource.INSTANCE.refresh();
        UriTemplateRegistry.INSTANCE.reset();
    }
}
