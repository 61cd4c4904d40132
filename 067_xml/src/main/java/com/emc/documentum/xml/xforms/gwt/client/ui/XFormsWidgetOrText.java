package com.emc.documentum.xml.xforms.gwt.client.ui;

/**
 * A child of a form in the user interface: a widget or a run of text.
 */
public interface XFormsWidgetOrText {
}
