/*
 * Models a variable as an OptionImpl that always reports itself as specified. The constructor
 * passes false as the second OptionImpl argument and forwards the rest unchanged.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Namespaces;
import com.emc.documentum.xml.xproc.pipeline.model.Variable;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * A variable declaration; always considered specified
 */
public class VariableImpl extends OptionImpl implements Variable {
    public VariableImpl(QName name,
            String select,
            Binding binding,
            List<Namespaces> namespaces,
            String id, String base,
            ExtensionContext extensionContext,
            ExtendedNamespaceContext namespaceContext,
            Location location) {
        super(name, false, select, binding, namespaces, id, base, extensionContext, namespaceContext, location);
    }

    /**
     * Returns true whether or not a select expression or binding was given, so callers that check
     * isSpecified treat every variable as set.
     */
    @Override
    public boolean isSpecified() {
        return true;
    }

    @Override
    public String toString() {
        // Null select or binding values print as the text "null".
        return "Variable[name=" + getName() + ", select=" + getSelect() + ", binding=" + getBinding() + "]";
    }
}
