/*
 * Compiles a catch element. The first catch element met is attached as the step itself; output,
 * log and variable children are classified, and every other child is treated as a contained step.
 * On completion the collected data becomes arguments with no step declaration. At least one
 * contained step is required, and a CatchImpl is pushed as STEP data for the enclosing compiler.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.CatchImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcCatchCompiler extends XProcCompoundStepCompiler {
    public XProcCatchCompiler(TopCompiler topCompiler, CompilerContext context) {
        super(topCompiler, context);
    }

    public CompilerModule.Type enter(Element elt) {
        QName eltName = XMLUtil.getQName(elt);

        // Only the first catch element attaches. A later one falls through to the last branch and
        // is treated as a step.
        if (matches(eltName, SchemaDictionary.XProc.ELT_CATCH) && !isAttached()) {
            attach(elt);
            return null; // attached node not to be processed
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_OUTPUT)) {
            return Type.OUTPUT;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_LOG)) {
            return Type.LOG;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_VARIABLE)) {
            return Type.VARIABLE;
        }
        else { // assuming valid content
            return Type.STEP;
        }
    }

    public void complete(Element elt) {
        Location location = getLocation();
        CharSequence name = getStepName();

        // Get input, output, option and parameter data, and create arguments
        IterableIterator<CompiledData> compiledData = this.getAllCompiledData(true);
        CompoundStepCompiledDataHandler handler = new CompoundStepCompiledDataHandler();

        processCompiledData(compiledData, handler);
        // No declaration is passed, as a catch has no declared step type.
        StepArguments args = getStepArguments(handler, elt, null /* no step decl */, location);

        // Steps
        List<Step> steps = handler.getContainedSteps(location);

        CatchImpl catchStep =
                new CatchImpl(name, args, steps,
                        getCompilerContext().currentXProcVersion(),
                        getCompilerContext().currentXPathVersion(),
                        getCompilerContext().currentInScopeTypesInfo(),
                        getXMLId(elt),
                        this.currentBaseURI(),
                        getCompilerContext().getExtensionContext(),
                        getCompilerContext().getNamespaceContext(),
                        location);
        pushCompiledData(CompiledData.Type.STEP, catchStep);
    }
}
