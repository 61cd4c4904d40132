/*
 * Shared base for built-in compound steps such as p:catch and p:choose. The constructor passes
 * every argument unchanged to AbstractCompoundStepImpl, so subclasses add only their type,
 * checker, body and any extra ports.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractCompoundStepImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

import java.util.List;

public abstract class AbstractBuiltinStepImpl extends AbstractCompoundStepImpl {
    /**
     * Protected, so only subclasses can construct it; the argument order matches the superclass
     * constructor exactly.
     */
    protected AbstractBuiltinStepImpl(CharSequence name, StepArguments arguments,
                                      List<Step> subpipeline,
                                      String xprocVersion, String xpathVersion,
                                      InScopeTypesInfo inScopeTypesInfo,
                                      String id, String baseURI,
                                      ExtensionContext extCtx,
                                      ExtendedNamespaceContext namespaceContext, Location location) {
        super(name, arguments, subpipeline,
              xprocVersion, xpathVersion, inScopeTypesInfo, id,
              baseURI, extCtx, namespaceContext, location);
    }

    /**
     * Fixed at false; neither CatchImpl nor ChooseImpl overrides it, so neither of them asks for
     * PSVI annotations.
     */
    public boolean isPSVIRequired() {
        return false;
    }
}
