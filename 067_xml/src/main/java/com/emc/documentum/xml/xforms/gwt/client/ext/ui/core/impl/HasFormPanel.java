/*
 * Exposes the FormPanel that a widget wraps its content in.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.google.gwt.user.client.ui.FormPanel;

public interface HasFormPanel {

  FormPanel getFormPanel();

}
