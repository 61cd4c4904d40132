// Stand-in for the XML database client API: an index defined on a library or document.
package com.xhive.index.interfaces;

public interface XhiveIndexIf {

    String getName();

    int getType();

    String getElementName();

    String getElementURI();

    String getAttributeName();

    String getAttributeURI();

    String getDescription();

    int getOptions();

    /** The index's keys, in key order. */
    java.util.Iterator<String> getKeys();

    long getStoragePages();
}
