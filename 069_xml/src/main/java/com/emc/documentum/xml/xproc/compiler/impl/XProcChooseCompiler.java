/*
 * Compiles a choose element. The choose element is attached as the step itself; xpath-context,
 * variable, when and otherwise children are classified, and any other element is rejected with
 * ERR_XS0044. On completion a choose-specific handler sorts the collected data into arguments,
 * contained steps and an optional XPath context, and at least one contained step is required. When
 * no XPath context was compiled, a default is built from the current base URI and namespace
 * context. A ChooseImpl built from these parts is pushed as STEP data for the enclosing compiler.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.ChooseImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl.ChooseXPathContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XProcChooseCompiler extends XProcCompoundStepCompiler {
    public XProcChooseCompiler(TopCompiler topCompiler, CompilerContext context) {
        super(topCompiler, context);
    }

    public CompilerModule.Type enter(Element elt) {
        QName eltName = XMLUtil.getQName(elt);

        // A second choose element after attachment matches none of the later branches and is
        // rejected.
        if (matches(eltName, SchemaDictionary.XProc.ELT_CHOOSE) && !isAttached()) {
            attach(elt);
            return null; // attached node not to be processed
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_XPATH_CONTEXT)) {
            return Type.XPATH_CONTEXT;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_VARIABLE)) {
            return Type.VARIABLE;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_WHEN)) {
            return Type.WHEN;
        }
        else if (matches(eltName, SchemaDictionary.XProc.ELT_OTHERWISE)) {
            return Type.OTHERWISE;
        }
        else {
            // Invalid content;
            compileError(XProcException.ERR_XS0044,
                    getLocation(), "Element not allowed: " + eltName);
            throw new AssertionError();
        }
    }

    public void complete(Element elt) {
        Location location = getLocation();
        CharSequence name = getStepName();

        // Get input, output, option and parameter data, and create arguments
        IterableIterator<CompiledData> compiledData = this.getAllCompiledData(true);
        ChooseCompiledDataHandler handler = new ChooseCompiledDataHandler();

        processCompiledData(compiledData, handler);
        // No declaration is passed, as a choose has no declared step type.
        StepArguments args = getStepArguments(handler, elt, null /* no step decl */, location);

        // Reports ERR_XS0015 when no STEP data was collected.
        List<Step> steps = handler.getContainedSteps(location);

        // If no ChooseXPathContext was compiled, create a default one
        ChooseXPathContext xpathContext = handler.getChooseXPathContext();

        if (xpathContext == null) {
            // Every field of the default context except the base URI, namespace context and
            // location is null.
            xpathContext = new ChooseXPathContext(null, null, this.currentBaseURI(), null, getCompilerContext()
                    .getNamespaceContext(), location);
        }

        ChooseImpl choose =
                new ChooseImpl(name, args, steps, xpathContext,
                        getCompilerContext().currentXProcVersion(),
                        getCompilerContext().currentXPathVersion(),
                        getCompilerContext().currentInScopeTypesInfo(),
                        getXMLId(elt),
                        this.currentBaseURI(),
                        getCompilerContext().getExtensionContext(),
                        getCompilerContext().getNamespaceContext(),
                        location);
        pushCompiledData(CompiledData.Type.STEP, choose);
    }

    // Also collects the choose's XPath context; a later one replaces an earlier one.
    private static final class ChooseCompiledDataHandler extends CompoundStepCompiledDataHandler {
        /**
         * Stays null until CHOOSE_XPATH_CONTEXT data arrives, which tells complete to build the
         * default.
         */
        private ChooseXPathContext chooseXPathContext;

        public ChooseXPathContext getChooseXPathContext() {
            return chooseXPathContext;
        }

        public boolean handle(CompiledData data) {
            // Delegating first means data claimed by the compound handler is never examined here;
            // returning false leaves unrecognised data unhandled.
            if (super.handle(data)) {
                return true;
            }
            else {
                if (data.getType() == CompiledData.Type.CHOOSE_XPATH_CONTEXT) {
                    chooseXPathContext = (ChooseXPathContext) data.getData();
                    return true;
                }
            }

            return false;
        }
    }
}
