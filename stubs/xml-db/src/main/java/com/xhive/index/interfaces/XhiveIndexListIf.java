// Stand-in for the XML database client API: the indexes defined on a library or document.
package com.xhive.index.interfaces;

public interface XhiveIndexListIf extends Iterable<XhiveIndexIf> {

    /** The index of that name, or null. */
    XhiveIndexIf getIndex(String name);

    void removeIndex(XhiveIndexIf index);
}
