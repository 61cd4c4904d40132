package com.emc.documentum.xml.gwt.client.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * GWT generates the implementation. Each method name is the key of a label looked up for the
 * current locale.
 */
public interface CoreLabels extends Messages {
    /**
     * Label for the OK button.
     * @return label
     */
    String ok();

    /**
     * Label for the Cancel button.
     * @return label
     */
    String cancel();

    /**
     * Label for exception causes.
     * @return label
     */
    String causedBy();

    /**
     * Label for select tree label/tooltip.
     * @return label
     */
    String select();

    /**
     * &quot;Select Date&quot; label.
     * @return label
     */
    String selectDate();

    /**
     * Some loading text.
     * @return label
     */
    String loading();

    /**
     * &quot;Name&quot; label.
     * @return label
     */
    String name();
}
