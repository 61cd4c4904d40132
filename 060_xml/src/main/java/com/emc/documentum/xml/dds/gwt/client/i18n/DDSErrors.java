package com.emc.documentum.xml.dds.gwt.client.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Error messages shown by the client.
 */
public interface DDSErrors extends Messages {

    @DefaultMessage("The XQuery value \"{0}\" is an atomic value, not a node")
    String xqueryAtomicValue(String value);
}
