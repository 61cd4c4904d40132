package com.emc.documentum.rest.config;

import com.google.common.base.Splitter;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Content formats that may not be imported (rest.content.forbidden.formats, a comma separated
 * list of format names; none by default).
 */
public enum FormatRestrictionConfig {
    INSTANCE;

    public boolean isFormatForbidden(String format) {
        return format != null && forbiddenFormats().contains(format.trim().toLowerCase(Locale.ENGLISH));
    }

    private Set<String> forbiddenFormats() {
        String formats = AppEnvironment.INSTANCE.get("rest.content.forbidden.formats", String.class, "");
        Set<String> forbidden = new HashSet<String>();
        for (String format : Splitter.on(',').trimResults().omitEmptyStrings().split(formats == null ? "" : formats)) {
            forbidden.add(format.toLowerCase(Locale.ENGLISH));
        }
        return forbidden;
    }
}
