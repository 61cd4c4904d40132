package com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.impl.AbstractXProcObjectImpl;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

/**
 * The p:xpath-context of a p:choose or p:when: the binding of the document the test
 * expressions are evaluated against. Without p:xpath-context the binding is set when the
 * pipeline is prepared (the default readable port, or an empty binding).
 */
public class ChooseXPathContext extends AbstractXProcObjectImpl {

    private Binding binding;

    public ChooseXPathContext(Binding binding, String id, String baseURI,
            ExtensionContext extensionContext, ExtendedNamespaceContext namespaceContext,
            Location location) {
        super(id, baseURI, extensionContext, namespaceContext, location);
        this.binding = binding;
    }

    public Binding getBinding() {
        return binding;
    }

    public void setBinding(Binding binding) {
        this.binding = binding;
    }
}
