/*
 * Rebuilds process variables from a saved state context. getVariableValueMapping turns each stored
 * variable into a name-to-Value entry: it decodes the variable's first child element, or uses
 * NOVALUE when there is no child. getVariables passes that mapping to the process model's variable
 * declarations to build the variable set. The evaluation runs against a throwaway context whose
 * variables start as the declared uninitialized ones. Subclass readers call these static helpers,
 * and DummyStateContext exists only to give that evaluation a context.
 */
package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.binding.state.ContextType;
import com.emc.documentum.xml.le.binding.state.VariableType;
import com.emc.documentum.xml.le.binding.state.VariablesType;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.val.impl.AbstractValueImpl;
import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.model.ProcessModel;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclarations;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Base class for all state context readers.
 */
public class StateContextReader {

    /**
     * Protected, so only subclasses and this package create readers.
     */
    protected StateContextReader() {

    }

    protected static Variables getVariables(Evaluator evaluator, ProcessDefinition processDefinition, ContextType xmlContext) throws ProcessException {
        final ProcessModel processModel = processDefinition.getModel();
        final VariableDeclarations variableDeclarations = processModel.getVariableDeclarations();
        // The dummy context, preloaded with the uninitialized variables, gives getVariables a
        // context to evaluate in without touching any live state.
        final StateContext dummyContext = newDummyStateContext();
        dummyContext.setVariables(variableDeclarations.getUninitializedVariables());
        return variableDeclarations.getVariables(evaluator, dummyContext, getVariableValueMapping(xmlContext.getVariables()), true);
    }

    public static Map<String, Object> getVariableValueMapping(VariablesType xmlVariables) throws ProcessException {
        // A null variables element gives an empty mapping rather than an error.
        Map<String, Object> valueMapping = CollectionUtil.map();
        if (xmlVariables != null) {
            final VariableType[] xmlVars = xmlVariables.getVariableArray();
            assert xmlVars != null : "List of variables is empty";
            for (VariableType xmlVar : xmlVars) {
                final String name = xmlVar.getName();
                final Element xmlVarElt = XmlBeansUtil.getElement(xmlVar, false);
                final Element xmlValueElt = XmlUtil.getFirstChildElement(xmlVarElt);
                // A variable saved without a child element maps to NOVALUE, matching
                // StateContextWriter, which omits the child when the value is NOVALUE.
                final Value value = xmlValueElt == null
                        ? Value.NOVALUE
                        : AbstractValueImpl.fromXml(xmlValueElt);
                // A null from fromXml leaves the name out of the mapping; if a name repeats, the
                // later value overwrites the earlier one.
                if (value != null) {
                    valueMapping.put(name, value);
                }
            }
        }
        return valueMapping;
    }

    protected static StateContext newDummyStateContext() {
        return new DummyStateContext();
    }

    /**
     * A context that does not do anything.
     */
    private static class DummyStateContext extends AbstractStateContextImpl implements StateContext {

        public DummyStateContext() {
            // Passes null to the base constructor; asXml returns null and getType returns 0, so
            // this context is only for evaluation, never for writing.
            super(null);
        }

        public Element asXml() throws ProcessException {
            // do nothing
            return null;
        }

        public int getType() {
            return 0;
        }
    }
}
