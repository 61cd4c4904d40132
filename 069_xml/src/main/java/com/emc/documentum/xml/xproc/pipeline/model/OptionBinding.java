package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

/**
 * Value of a bound option or parameter, plus the namespace context needed to interpret it.
 */
public interface OptionBinding {
    /**
     * Returns the binding's value
     *
     * @return Binding's value
     */
    public String getValue();

    /**
     * Returns the binding's namespace context
     *
     * @return Binding's namespace context
     */
    public ExtendedNamespaceContext getNamespaceContext();
}
