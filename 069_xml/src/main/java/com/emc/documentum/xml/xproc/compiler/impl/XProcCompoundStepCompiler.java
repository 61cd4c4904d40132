/*
 * Base for compound step compilers. It allows only the name attribute, and its handler extends the
 * step handler to collect STEP data as the compound step's contained steps. Steps are kept in the
 * order the handler receives them, and a compound step with none is reported with ERR_XS0015.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public abstract class XProcCompoundStepCompiler extends XProcAbstractStepCompiler {
    /**
     * Built once and shared by every instance, whatever the element.
     */
    private static final Set<QName> ALLOWED_ATTRS;

    static {
        ALLOWED_ATTRS = CollectionUtil.set();
        ALLOWED_ATTRS.add(SchemaDictionary.XProc.ATTR_NAME);
    }

    protected XProcCompoundStepCompiler(TopCompiler topCompiler, CompilerContext context) {
        super(topCompiler, context);
    }

    protected Set<QName> getAllowedAttributes(Element elt) {
        return ALLOWED_ATTRS;
    }

    protected static class CompoundStepCompiledDataHandler extends StepCompiledDataHandler {
        private List<Step> steps;

        public List<Step> getContainedSteps(Location location) {
            // A null list means no STEP data ever arrived, which is reported with ERR_XS0015.
            if (steps == null) {
                compileError(XProcException.ERR_XS0015, location,
                        "Compound steps cannot be empty");
            }

            return steps;
        }

        public boolean handle(CompiledData data) {
            // The base step handler gets first claim, so data it accepts never becomes a contained
            // step.
            if (super.handle(data)) {
                return true;
            }
            else {
                if (data.getType() == CompiledData.Type.STEP) {
                    // The list is created on the first step, which keeps null meaning that no step
                    // was seen.
                    if (steps == null) {
                        steps = CollectionUtil.list();
                    }
                    steps.add((Step) data.getData());
                    return true;
                }
            }

            return false;
        }

    }
}
