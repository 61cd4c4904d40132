/*
 * Contract that exposes a binding QName, an element string and a list of excepted prefixes.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import java.util.List;

import javax.xml.namespace.QName;

public interface Namespaces extends XProcObject {
    public QName getBinding();

    public String getElement();

    public List<String> getExceptPrefixes();
}
