/*
 * Implements the XmlType annotation interface as a plain object, so a copied or made-up annotation
 * can be handed where a real one is expected. One constructor copies every value from an existing
 * annotation. The other takes name, namespace and property order and fills in the factory
 * defaults. annotationType always reports XmlType.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel;

import java.lang.annotation.Annotation;

import javax.xml.bind.annotation.XmlType;

/**
 * An XmlType annotation that reports the values of a wrapped one (or the given ones), unless a
 * subclass overrides a member (name, namespace). toString() gives the annotation as Java source,
 * e.g. @javax.xml.bind.annotation.XmlType(name = "a", namespace = "urn:x", propOrder = {"b", "c"}).
 */
public class XmlTypeProxy implements XmlType {
    private final String m_name;
    private final String m_namespace;
    private final String[] m_propOrder;
    @SuppressWarnings("rawtypes")
    private final Class m_factoryClass;
    private final String m_factoryMethod;

    public XmlTypeProxy(XmlType xmlType) {
        m_name = xmlType.name();
        m_namespace = xmlType.namespace();
        m_propOrder = xmlType.propOrder();
        m_factoryClass = xmlType.factoryClass();
        m_factoryMethod = xmlType.factoryMethod();
    }

    public XmlTypeProxy(String name, String namespace, String[] propOrder) {
        m_name = name;
        m_namespace = namespace;
        m_propOrder = propOrder;
        // These match XmlType's own defaults for factoryClass and factoryMethod.
        m_factoryClass = XmlType.DEFAULT.class;
        m_factoryMethod = "";
    }

    public String name() {
        return m_name;
    }

    public String[] propOrder() {
        // Returns the stored array itself, so a caller that changes its entries changes this
        // annotation.
        return m_propOrder;
    }

    public String namespace() {
        return m_namespace;
    }

    @SuppressWarnings("rawtypes")
    public Class factoryClass() {
        return m_factoryClass;
    }

    public String factoryMethod() {
        return m_factoryMethod;
    }

    public Class<? extends Annotation> annotationType() {
        return XmlType.class;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("@").append(XmlType.class.getName()).append("(name = \"").append(name())
                .append("\", namespace = \"").append(namespace()).append("\", propOrder = {");
        String[] propOrder = propOrder();
        // A null order prints as {}. An order of b and c prints "b", "c", because the comma
        // separator is written only before the second and later entries.
        for (int i = 0; propOrder != null && i < propOrder.length; i++) {
            sb.append(i > 0 ? ", \"" : "\"").append(propOrder[i]).append('"');
        }
        return sb.append("})").toString();
    }
}
