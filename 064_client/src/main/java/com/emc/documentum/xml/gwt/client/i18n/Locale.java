/*
 * Holds one shared GWT-generated instance each of the core errors, labels and messages interfaces,
 * created once when the class initializes and returned by the static getters.
 */
package com.emc.documentum.xml.gwt.client.i18n;

import com.google.gwt.core.client.GWT;

/**
 * GWT internationalization interfaces wrapper.
 */
public final class Locale {
    private static final CoreErrors ERRORS;
    private static final CoreLabels LABELS;
    private static final CoreMessages MESSAGES;

    static {
        // Created once at class load, so every caller shares these instances.
        ERRORS = GWT.create(CoreErrors.class);
        LABELS = GWT.create(CoreLabels.class);
        MESSAGES = GWT.create(CoreMessages.class);
    }

    private Locale() {
    }

    public static CoreLabels getLabels() {
        return Locale.LABELS;
    }

    public static CoreMessages getMessages() {
        return Locale.MESSAGES;
    }

    public static CoreErrors getErrors() {
        return Locale.ERRORS;
    }
}
