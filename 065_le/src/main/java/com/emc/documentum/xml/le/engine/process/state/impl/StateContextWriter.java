/*
 * Serializes the variables of any state context into the variables child of an XMLBeans context
 * element; subclass writers call writeVariables before adding their own data. Each variable
 * becomes a named entry whose single child element is the value's XML. A variable holding NOVALUE
 * is written as a name with no child, which StateContextReader reads back as NOVALUE.
 */
package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.binding.state.ContextType;
import com.emc.documentum.xml.le.binding.state.VariableType;
import com.emc.documentum.xml.le.binding.state.VariablesType;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import org.w3c.dom.Element;

/**
 * Base class for all state context writers.
 */
public class StateContextWriter {

    protected StateContextWriter() {

    }

    protected static void writeVariables(StateContext context, ContextType xmlContext) throws ProcessException {
        final Variables variables = context.getVariables();
        // Null variables remove any existing variables child, so no values from an earlier write
        // remain.
        if (variables == null) {
            // no variables to write
            if (xmlContext.getVariables() != null) {
                // unset the current variables
                xmlContext.unsetVariables();
            }
        } else {
            // write the variables
            final VariablesType xmlVariables = (VariablesType) XmlBeansUtil.newXmlObject(VariablesType.Factory.class, VariablesType.class);
            for (Variable variable : variables) {
                final Value value = variable.getValue();
                final VariableType xmlVariable = xmlVariables.addNewVariable();
                final String name = variable.getName();
                xmlVariable.setName(name);
                // Identity check against the NOVALUE constant; leaving out the child element is
                // how NOVALUE is encoded.
                if (value != Value.NOVALUE) {
                    final Element valueElt = value.toXml();
                    final Element xmlVariableElt = XmlBeansUtil.getElement(xmlVariable, true);
                    // The value element comes from its own document, so it is imported into the
                    // variable's document before being appended.
                    XmlUtil.appendChildWithImport(xmlVariableElt, valueElt, true);
                }
            }
            xmlContext.setVariables(xmlVariables);
        }
    }

}
