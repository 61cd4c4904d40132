/*
 * Validates a URI template registration in a fixed order: the name, exactly one of href or
 * hrefTemplate, the optional encoding, the shape of whichever string was given, and, only when
 * external is true, variables not allowed in external templates. A plain href must not end in a
 * query expansion, while an hrefTemplate must end in one; the first failure throws
 * IllegalArgumentException.
 */
package com.emc.documentum.rest.context.validation;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.UrlEncodingMethod;
import com.google.common.base.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class UriTemplateValidator {
    /**
     * Registered template names must begin with this prefix: X_search passes and search fails.
     */
    private static final String URI_TEMPLATE_REGISTRY_NAME_PREFIX = "X_";
    private static final String REPOSITORY_URI_VAR = "{repositoryUri}";
    private static final String URI_EXT_VAR = "{ext}";
    private static final Pattern HREF_PATTERN = Pattern.compile("\\{\\?.+?\\}\\s*$");
    /**
     * Requires a trailing {?...} or {&...} group: /a{?q,r} matches while /a/{id} does not.
     */
    private static final Pattern HREFTEMPLATE_PATTERN = Pattern.compile("\\{[\\?\\&][^,]+(,[^,]+)*\\}\\s*$");

    private UriTemplateValidator() {
    }

    public static void validate(String name, String href, String hrefTemplate, String encoding, Boolean external) {
        validateName(name);
        validateHref(name, href, hrefTemplate);
        validateEncoding(encoding);
        validateHrefPattern(href);
        validateHrefTemplatePattern(hrefTemplate);

        // A null external is treated as false.
        if (external != null && external) {
            validateExternalHref(name, href, hrefTemplate);
        }
    }

    private static void validateName(String name) {
        if (Strings.isNullOrEmpty(name)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_URI_TEMPLATE_NAME_MISSED"));
        }
        if (!name.startsWith(URI_TEMPLATE_REGISTRY_NAME_PREFIX)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_URI_TEMPLATE_NAME_VIOLATION", name));
        }
    }

    private static void validateHref(String name, String href, String hrefTemplate) {
        // Exactly one must be non-empty: giving neither and giving both are rejected, so the
        // pattern checks below see at most one string.
        if (Strings.isNullOrEmpty(href) && Strings.isNullOrEmpty(hrefTemplate)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_URI_TEMPLATE_HREF_MISSED", name));
        }

        if (!Strings.isNullOrEmpty(href) && !Strings.isNullOrEmpty(hrefTemplate)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_URI_TEMPLATE_HREF_DUPLICATED", href));
        }
    }

    private static void validateEncoding(String encoding) {
        // A null encoding is allowed; a non-null value must map to a UrlEncodingMethod.
        if (encoding != null && UrlEncodingMethod.forValue(encoding) == null) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_URI_TEMPLATE_UNDEFINED_ENCODING_METHOD"));
        }
    }

    private static void validateExternalHref(String name, String href, String hrefTemplate) {
        if (isIllegalExternalHerfTemplate(href) || isIllegalExternalHerfTemplate(hrefTemplate)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_URI_TEMPLATE_EXTERNAL_ILLEGAL_VARIABLE", name));
        }
    }

    private static boolean isIllegalExternalHerfTemplate(String externalHerfStr) {
        // Blank strings are skipped; a string starting with {repositoryUri} or containing {ext}
        // anywhere is rejected.
        return StringUtils.isNotBlank(externalHerfStr)
                && (externalHerfStr.startsWith(REPOSITORY_URI_VAR) || externalHerfStr.contains(URI_EXT_VAR));
    }

    private static void validateHrefPattern(String href) {
        if (!Strings.isNullOrEmpty(href)) {
            Matcher m = HREF_PATTERN.matcher(href);
            // A trailing {?q} or {?q,r} group, optionally followed by whitespace, means the value
            // belongs in hrefTemplate instead.
            if (m.find()) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_URI_TEMPLATE_HREF_TEMPLATE_NEEDED", href));
            }
        }
    }

    private static void validateHrefTemplatePattern(String hrefTemplate) {
        if (!Strings.isNullOrEmpty(hrefTemplate)) {
            Matcher m = HREFTEMPLATE_PATTERN.matcher(hrefTemplate);
            if (!m.find()) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_URI_TEMPLATE_HREF_NEEDED", hrefTemplate));
            }
        }
    }
}
