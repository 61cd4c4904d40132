/*
 * Models the p:catch compound step. Construction adds an extra input port named "error", which is
 * already bound to an EmptyBinding when the step is built. Preparation uses a CompoundStepChecker
 * marked as a wrapper. Execution gets a CatchBody that adds nothing, so running the subpipeline is
 * left entirely to AbstractCompoundStepBody.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl;

import com.emc.documentum.xml.xproc.pipeline.model.EmptyBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractCompoundStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractStepChecker;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.CompoundStepChecker;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;

import java.util.List;

import javax.xml.namespace.QName;

public final class CatchImpl extends AbstractBuiltinStepImpl {
    /**
     * Public so that other code can address the catch's error port by name; it is the only port
     * this class creates itself.
     */
    public static final String PORT_ERROR = "error";

    private final Input inputError;

    public CatchImpl(CharSequence name, StepArguments arguments,
                     List<Step> subpipeline, String xprocVersion,
                     String xpathVersion, InScopeTypesInfo inScopeTypesInfo,
                     String id, String baseURI,
                     ExtensionContext extCtx,
                     ExtendedNamespaceContext namespaceContext, Location location) {
        super(name, arguments, subpipeline,
              xprocVersion, xpathVersion, inScopeTypesInfo, id, baseURI,
              extCtx, namespaceContext, location);
        // The cast to InputImpl holds only if StepUtil.createInput returns that class; the
        // EmptyBinding gives the port a binding from the moment the step is built.
        inputError = StepUtil.createInput(PORT_ERROR, namespaceContext,
                                          Boolean.FALSE, location);
        ((InputImpl)inputError).setBinding(new EmptyBinding());
        // Registers the port on the step, so it appears among the step's input ports.
        setInputPort(inputError);
    }

    public QName getType() {
        return SchemaDictionary.XProc.ELT_CATCH;
    }

    @Override
    public AbstractStepChecker getStepCheckerImpl() {
        return new CompoundStepChecker(this) {
            @Override
            protected boolean isWrapper() {
                return true;
            }
        };
    }

    @Override
    protected StepBody getStepBody(Environment environment, StepContext stepContext) {
        // Returns a fresh body on each call, so no run state carries over; the environment and
        // context are not used here.
        return new CatchBody();
    }

    private static final class CatchBody extends AbstractCompoundStepBody {
    }
}
