package com.emc.documentum.xml.gwt.client.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages to be translated. Interface that defines localizable parameterized messages.
 */
public interface CoreMessages extends Messages {
}
