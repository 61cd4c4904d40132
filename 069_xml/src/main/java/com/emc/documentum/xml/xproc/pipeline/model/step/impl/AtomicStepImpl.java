/*
 * An atomic step whose body is created on each request. It looks up the implementation class for
 * the step's type in the step registry that StepUtil finds for this step and context. It then
 * instantiates that class through its public no-argument constructor.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.AtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;

import java.lang.reflect.Constructor;

public class AtomicStepImpl extends BaseAtomicStepImpl {

    public AtomicStepImpl(final CharSequence name,
            final StepDeclaration declaration,
            final StepArguments args,
            final InScopeTypesInfo inScopeTypes,
            final String id, final String baseURI,
            final ExtensionContext extensionContext,
            final ExtendedNamespaceContext namespaceContext,
            final Location location) {
        super(name, declaration, args, inScopeTypes, id, baseURI, extensionContext, namespaceContext, location);
    }

    @Override
    protected StepBody getStepBody(final Environment environment, final StepContext context) {
        StepRegistry stepRegistry = StepUtil.getStepRegistry(this, context);
        Class<? extends AtomicStepBody> stepImplementationClass = stepRegistry.getStepImplementationClass(getType());
        // A type with no registered implementation is reported as XD0017.
        if (stepImplementationClass == null) {
            StepUtil.error(this, XProcException.ERR_XD0017, "No implementation available for step: " + getType());
        }
        // Any reflective failure is reported as XD0017 with the cause attached. Examples are no
        // public no-argument constructor, an abstract class, or an exception from the constructor.
        try {
            // Each call builds a new body instance; none is cached on the step.
            Constructor<? extends AtomicStepBody> constructor = stepImplementationClass.getConstructor();
            return constructor.newInstance();
        } catch (Exception e) {
            StepUtil.error(this, XProcException.ERR_XD0017, e);
            // error() always throws
            throw new AssertionError();
        }
    }
}
