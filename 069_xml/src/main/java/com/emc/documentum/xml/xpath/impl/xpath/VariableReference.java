/*
 * Evaluates a variable reference by reading its binding from the context by namespace URI and
 * local part. The converted result is cached until the next setContext, so a binding changed
 * within the same context is not seen.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

public class VariableReference extends XPathEvaluator {

    private final QName variableName;
    private AbstractXPathResult cachedResult;

    public VariableReference(QName variableName) {
        this.variableName = variableName;
    }

    public void setContext(XPathContext context) {
        super.setContext(context);
        this.cachedResult = null;
    }

    public AbstractXPathResult go() {
        if (this.cachedResult == null) {
            Object resultValue = context.getVariableBindingValue(variableName.getNamespaceUri(), variableName.getLocalPart());
            // An unbound variable, with a null value, throws VAR_NOT_BOUND. A value the converter
            // cannot turn into a result throws with the invalid-argument-type message.
            if (resultValue == null)
                throw new XPathException(XPathException.VAR_NOT_BOUND,
                                         "UNBOUND VARIABLE USED",
                                         this.variableName.getExpandedName());
            this.cachedResult = XPathUtils.createXPathResult(context,
                                                             resultValue);
            if (this.cachedResult == null)
                throw new XPathException(
                                         5,
                                         "USER SPECIFIED METHOD HAS AN INVALID ARGUMENT TYPE",
                                         this.variableName.getExpandedName());
            // The expression's type is known only after the first go.
            this.setType(this.cachedResult.getType());
        }
        return this.cachedResult;
    }
}
