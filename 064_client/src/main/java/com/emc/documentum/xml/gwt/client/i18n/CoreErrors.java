/*
 * Localized GWT error messages; unexpectedException builds one from a given detail string.
 */
package com.emc.documentum.xml.gwt.client.i18n;

import com.google.gwt.i18n.client.Messages;

public interface CoreErrors extends Messages {
    String unexpectedException(String detail);
}
