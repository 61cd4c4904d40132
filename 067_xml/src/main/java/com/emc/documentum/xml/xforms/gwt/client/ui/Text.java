package com.emc.documentum.xml.xforms.gwt.client.ui;

/**
 * A run of text between the controls of a form.
 */
public interface Text extends XFormsWidgetOrText {
    String getValue();
}
