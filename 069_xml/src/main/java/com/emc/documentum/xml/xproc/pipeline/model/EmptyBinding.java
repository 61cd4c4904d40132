/*
 * Base binding with no content, so resolve yields an empty list. Its constructor passes the shared
 * id, base URI, extension context, namespace context and location on to AbstractXProcObjectImpl.
 * The data, document, inline and pipe bindings extend it and override getType, resolve and
 * toString.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.impl.AbstractXProcObjectImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

public class EmptyBinding extends AbstractXProcObjectImpl implements Binding {
    public EmptyBinding(String id, String baseURI, ExtensionContext extensionContext, ExtendedNamespaceContext namespaceContext, Location location) {
        super(id, baseURI, extensionContext, namespaceContext, location);
    }

    public EmptyBinding() {
        this(null, null, null, null, null);
    }

    @Override
    public int getType() {
        return BINDING_EMPTY;
    }

    @Override
    public List<Source> resolve(Environment environment, StepContext stepContext) {
        // Environment and step context are ignored, and the result holds no sources.
        return CollectionUtil.immutableList();
    }

    @Override
    public String toString() {
        return "Empty[]";
    }
}
