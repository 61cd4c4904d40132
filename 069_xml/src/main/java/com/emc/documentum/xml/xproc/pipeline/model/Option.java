/*
 * Contract for a named option: a required flag, a select expression, a literal value, a binding,
 * namespace declarations, and whether it is specified.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import java.util.List;

import javax.xml.namespace.QName;

public interface Option extends XProcObject {
    public QName getName();

    public boolean isRequired();

    public String getSelect();

    public String getValue();

    public Binding getBinding();

    public List<Namespaces> getNamespaces();

    public boolean isSpecified();
}
