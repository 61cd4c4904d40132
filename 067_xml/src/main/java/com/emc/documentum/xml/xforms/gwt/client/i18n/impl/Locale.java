package com.emc.documentum.xml.xforms.gwt.client.i18n.impl;

import com.google.gwt.core.client.GWT;

/** Helper class to obtain concrete implementations of localization interfaces. */
public final class Locale {

    /**
     * GWT.create builds the deferred-binding implementation once, at class initialization; every
     * caller shares this instance.
     */
    private static final XFormsErrors ERRORS = (XFormsErrors) GWT.create(XFormsErrors.class);

    private Locale() {
        // Helper class, prevent instances
    }

    public static XFormsErrors getErrors() {
        return ERRORS;
    }
}
