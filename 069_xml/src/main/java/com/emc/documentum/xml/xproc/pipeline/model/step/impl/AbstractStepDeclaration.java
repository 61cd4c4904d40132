/*
 * Base for step declarations. It passes the id, base URI, extension and namespace contexts, and
 * location to the shared XProc object base, and holds no state of its own.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.impl.AbstractXProcObjectImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

public abstract class AbstractStepDeclaration extends AbstractXProcObjectImpl implements StepDeclaration {

    protected AbstractStepDeclaration(
            String id,
            String baseURI,
            ExtensionContext extensionContext,
            ExtendedNamespaceContext namespaceContext,
            Location location) {
        super(id, baseURI, extensionContext, namespaceContext, location);
    }

    /**
     * Each subclass states whether its steps are atomic.
     */
    public abstract boolean isAtomic();
}
