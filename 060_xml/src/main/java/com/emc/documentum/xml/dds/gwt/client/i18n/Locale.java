package com.emc.documentum.xml.dds.gwt.client.i18n;

import com.google.gwt.core.client.GWT;

/**
 * The client's localized texts (GWT i18n; browser code only).
 */
public final class Locale {

    private static DDSErrors errors;

    private Locale() {
    }

    public static DDSErrors getErrors() {
        if (errors == null) {
            errors = GWT.create(DDSErrors.class);
        }
        return errors;
    }
}
