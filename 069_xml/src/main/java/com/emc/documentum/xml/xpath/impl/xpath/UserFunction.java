/*
 * Evaluates a call to a function that the XPath context binds by qualified name. The function is
 * looked up on the first go after each setContext, and the lookup also fixes the expression's
 * static result type from the interface the function implements. go then evaluates the arguments
 * in order in the same context, passes their results to the function, and wraps the returned value
 * as an XPath result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathBooleanFunction;
import com.emc.documentum.xml.xpath.impl.XPathContext;
import com.emc.documentum.xml.xpath.impl.XPathFunction;
import com.emc.documentum.xml.xpath.impl.XPathNodeSetFunction;
import com.emc.documentum.xml.xpath.impl.XPathNumberFunction;
import com.emc.documentum.xml.xpath.impl.XPathResult;
import com.emc.documentum.xml.xpath.impl.XPathStringFunction;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

public class UserFunction extends XPathEvaluator {

    private final QName functionName;
    private final List<XPathEvaluator> arguments;

    private XPathFunction function;

    public UserFunction(QName functionName, List<XPathEvaluator> arguments) {
        this.functionName = functionName;
        this.arguments = arguments;
    }

    /**
     * Clearing the function makes the next go look it up again in the new context, which may bind
     * the name to a different function or to none.
     */
    public void setContext(XPathContext context) {
        super.setContext(context);
        this.function = null;
    }

    public AbstractXPathResult go() {
        if (this.function == null)
            resolveFunction();
        XPathResult[] delegateArguments = new XPathResult[this.arguments.size()];
        Iterator<XPathEvaluator> iterator = this.arguments.iterator();
        // Starts at -1 because it is incremented before each store, so the first argument lands at
        // index 0.
        int i = -1;
        AbstractXPathResult result;
        while (iterator.hasNext()) {
            XPathEvaluator evaluator = iterator.next();
            evaluator.setContext(this.context);
            result = evaluator.go();
            delegateArguments[++i] = result;
            // For a node-set argument only its first node is registered with the context; an empty
            // set registers nothing.
            if (result.getType() == XPathResult.NODESET) {
                Node first = result.getNodeSetValue().getFirst();
                if (first != null)
                    this.context.registerReferencedNode(first);
            }
        }
        // An argument's own error is passed on as it is; only the function's are reported below.
        try {
            Object resultValue = function.execute(context, delegateArguments);
            result = XPathUtils.createXPathResult(this.context, resultValue);
            // Only a function whose interface gave no static type takes the type of its first
            // result, and it keeps that type on later calls.
            if (this.getType() == XPathResult.UNKNOWN)
                this.setType(result.getType());
            return result;
        } catch (ClassCastException e) {
            throw new XPathException(XPathException.INVALID_ARGUMENT_TYPE,
                                     "USER SPECIFIED METHOD HAS AN INVALID ARGUMENT TYPE",
                                     functionName.getExpandedName());
        } catch (Exception e) {
            throw new XPathException(
                                     XPathException.USERMETHOD_ERROR,
                                     "EXCEPTION IN EXECUTION OF USER SPECIFIED METHOD",
                                     functionName.getExpandedName());
        }
    }

    private void resolveFunction() {
        String NamespaceURI = this.functionName.getNamespaceUri();
        this.function = context.getFunction(NamespaceURI,
                                            this.functionName.getLocalPart());
        if (this.function == null)
            throw new XPathException(XPathException.FUNCTION_NOT_BOUND,
                                     "UNBOUND USER SPECIFIED METHOD USED",
                                     this.functionName.getExpandedName());
        // The interfaces are tested in this order, so a function that implements several gets the
        // first type that matches.
        if (this.function instanceof XPathBooleanFunction) {
            this.setType(XPathResult.BOOLEAN);
        } else if (this.function instanceof XPathNodeSetFunction) {
            this.setType(XPathResult.NODESET);
        } else if (this.function instanceof XPathNumberFunction) {
            this.setType(XPathResult.NUMBER);
        } else if (this.function instanceof XPathStringFunction) {
            this.setType(XPathResult.STRING);
        } else {
            this.setType(XPathResult.UNKNOWN);
        }
    }

}
