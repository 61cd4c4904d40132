/*
 * Read-only access to extension attributes keyed by QName: list the names, fetch a value, or test
 * whether one is set.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import java.util.Iterator;

import javax.xml.namespace.QName;

public interface ExtensionContext {

    public Iterator<QName> getAttributes();

    public Object getAttribute(QName name);

    public boolean isAttributeSet(QName name);
}
