/*
 * Builds Jaxen XPath function objects that expose XProc runtime data to XPath expressions
 * evaluated within a pipeline step: a node's base URI, iteration position and size, step
 * availability, system properties and URI resolution. Each static factory returns an anonymous
 * XProcXPathFunction that captures a namespace context and a StepContext when it is created. On
 * each call it checks the argument list and then computes its result from the arguments, the Jaxen
 * context or the step's attributes and configuration. QName parsing failures are wrapped in
 * JaxenXProcFunctionCallException so the XProcException can be recovered after Jaxen propagates
 * it.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.TypeInfo;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;

import org.jaxen.Context;
import org.jaxen.Function;
import org.jaxen.FunctionCallException;
import org.jaxen.function.StringFunction;
import org.w3c.dom.Node;

public final class JaxenXPathFunctions {

    /**
     * Keeps the XProcException as a typed field as well as the cause, so a caller catching the
     * Jaxen exception can get it back without casting getCause().
     */
    public static class JaxenXProcFunctionCallException extends FunctionCallException {

        private final XProcException xpe;

        public JaxenXProcFunctionCallException(XProcException xpe) {
            super(xpe);
            this.xpe = xpe;
        }

        public JaxenXProcFunctionCallException(String message, XProcException xpe) {
            super(message, xpe);
            this.xpe = xpe;
        }

        public XProcException getWrappedException() {
            return xpe;
        }
    }

    /**
     * Common base for every function built here; the namespace context it holds is what
     * stepAvailable and systemProperty use to turn prefixed argument strings into QNames.
     */
    public static abstract class XProcXPathFunction implements Function {

        private final ExtendedNamespaceContext namespaceContext;

        public XProcXPathFunction(ExtendedNamespaceContext namespaceContext) {
            this.namespaceContext = namespaceContext;
        }

        protected ExtendedNamespaceContext getNamespaceContext() {
            return namespaceContext;
        }

    }

    /**
     * Not instantiable; all access goes through the static factories.
     */
    private JaxenXPathFunctions() {
    }

    public static XProcXPathFunction baseURI(ExtendedNamespaceContext namespaceContext, final StepContext context) {
        return new XProcXPathFunction(namespaceContext) {

            @Override
            public Object call(Context ctx, @SuppressWarnings("rawtypes") List args) throws FunctionCallException {
                // Zero or one argument is allowed; any more is rejected before the context is
                // touched.
                if (args != null && args.size() > 1) {
                    throw new FunctionCallException("Zero or one (Node) argument expected");
                }

                Object contextNode;

                // An argument usually arrives as a node-set List, and getContextNodeFromList takes
                // its first item, so a set of several nodes yields the base URI of the first one.
                // An empty set gives null, which fails the Node check below.
                if (args != null && !args.isEmpty()) {
                    contextNode = getContextNodeFromList(args);
                } else {
                    contextNode = getContextNode(ctx);
                }

                if (!(contextNode instanceof Node)) {
                    throw new FunctionCallException("Node argument expected, got: " + contextNode);
                }

                return XMLUtil.findBaseURI((Node) contextNode);
            }
        };
    }

    public static XProcXPathFunction iterationPosition(ExtendedNamespaceContext namespaceContext, final StepContext stepContext) {
        return new XProcXPathFunction(namespaceContext) {

            @Override
            public Object call(Context ctx, @SuppressWarnings("rawtypes") List args) throws FunctionCallException {
                if (args != null && args.size() > 0) {
                    throw new FunctionCallException("Zero arguments expected");
                }

                // The position is returned as a Double because XPath numbers are doubles; for
                // example, an Integer attribute of 3 comes back as 3.0.
                Object val = stepContext.getAttribute(SchemaDictionary.EMCInternal.ITERATION_POSITION);

                // When the attribute is unset, as outside an iteration, both the position and the
                // size default to 1.
                if (val == null) {
                    return Double.valueOf(1);
                }

                if (!(val instanceof Integer)) {
                    throw new FunctionCallException(SchemaDictionary.EMCInternal.ITERATION_POSITION
                            + " environment attribute must be bound to an Integer object, got: " + val);
                }

                return Double.valueOf(((Integer) val).intValue());
            }
        };
    }

    public static XProcXPathFunction iterationSize(ExtendedNamespaceContext namespaceContext, final StepContext stepContext) {
        return new XProcXPathFunction(namespaceContext) {

            @Override
            public Object call(Context ctx, @SuppressWarnings("rawtypes") List args) throws FunctionCallException {
                // The attribute is read before the argument check, but a non-empty argument list
                // still fails before the value is used.
                Object val = stepContext.getAttribute(SchemaDictionary.EMCInternal.ITERATION_SIZE);

                if (args != null && args.size() > 0) {
                    throw new FunctionCallException("Zero arguments expected");
                }

                if (val == null) {
                    return Double.valueOf(1);
                }

                if (!(val instanceof Integer)) {
                    throw new FunctionCallException(SchemaDictionary.EMCInternal.ITERATION_SIZE + " environment attribute must be bound"
                            + " to an Integer object, got: " + val);
                }

                return Double.valueOf(((Integer) val).intValue());
            }
        };
    }

    public static XProcXPathFunction stepAvailable(ExtendedNamespaceContext namespaceContext, final StepContext stepContext) {
        return new XProcXPathFunction(namespaceContext) {

            @Override
            public Object call(Context ctx, @SuppressWarnings("rawtypes") List args) throws FunctionCallException {
                if (args == null || args.size() != 1) {
                    throw new FunctionCallException("One (QName) argument expected");
                }
                Object obj = args.get(0);
                // Only a String argument is accepted, such as a string literal; a node set or a
                // number is rejected rather than converted to a string.
                if (!(obj instanceof String)) {
                    throw new FunctionCallException("One (QName) argument expected, got: " + obj);
                }
                String arg = (String) obj;
                QName type;
                try {
                    type = XMLUtil.getQNameFromValue(arg, getNamespaceContext());
                    // A null result from the parser is treated as an unbound prefix and becomes an
                    // XProcException, which the catch then wraps for Jaxen.
                    if (type == null) {
                        throw new XProcException(XProcException.XPROC_ERROR,
                                "Namespace prefix not bound: " + arg);
                    }
                } catch (XProcException e) {
                    throw new JaxenXProcFunctionCallException(e);
                }

                // Only in-scope step types are searched, and the first type equal to the QName
                // decides the result. Atomic types also need the step registry to report an
                // implementation. Non-atomic types count as available without consulting the
                // registry.
                InScopeTypesInfo inScopeTypes = XProcConfigUtil.getInScopeTypesInfo(stepContext);

                if (inScopeTypes != null) {
                    Collection<TypeInfo> typeInfos = inScopeTypes.getInScopeStepTypes();
                    if (typeInfos != null) {
                        for (TypeInfo typeInfo : typeInfos) {
                            if (type.equals(typeInfo.getType())) {
                                if (typeInfo.isAtomic()) {
                                    StepRegistry stepRegistry = XProcConfigUtil.getStepRegistry(stepContext);
                                    return stepRegistry.isStepAvailable(type);
                                }
                                return true;
                            }
                        }
                    }
                }

                // Reached when there is no in-scope info, no type collection, or no matching type.
                return false;
            }
        };
    }

    public static XProcXPathFunction systemProperty(ExtendedNamespaceContext namespaceContext, final StepContext stepContext) {
        return new XProcXPathFunction(namespaceContext) {

            @Override
            public Object call(Context ctx, @SuppressWarnings("rawtypes") List args) throws FunctionCallException {
                if (args == null || args.size() != 1) {
                    throw new FunctionCallException("One (QName) argument expected");
                }
                Object obj = args.get(0);
                if (!(obj instanceof String)) {
                    throw new FunctionCallException("One (QName) argument expected, got: " + obj);
                }
                String arg = (String) obj;
                QName property;
                // Any exception, not just an XProcException, is reported as ERR_XD0015 wrapping an
                // XPROC_ERROR that names the bad value. If the parser returns null instead of
                // throwing, no branch below matches and the empty string is returned.
                try {
                    property = XMLUtil.getQNameFromValue(arg, getNamespaceContext());
                } catch (Exception e) {
                    throw new JaxenXProcFunctionCallException(new XProcException(
                            XProcException.ERR_XD0015,
                            new XProcException(XProcException.XPROC_ERROR,
                                    "Invalid QName: " + arg)));
                }

                // Properties are compared as QNames, so the namespace bound to the argument's
                // prefix must match, not just the local name.
                if (SchemaDictionary.XProcFunctions.PROP_EPISODE.equals(property)) {
                    return XProcConfigUtil.getEpisode(stepContext);
                } else if (SchemaDictionary.XProcFunctions.PROP_LANGUAGE.equals(property)) {
                    return XProcConfigUtil.getLanguage(stepContext);
                } else if (SchemaDictionary.XProcFunctions.PROP_PRODUCT_NAME.equals(property)) {
                    return XProcConfigUtil.getProductName(stepContext);
                } else if (SchemaDictionary.XProcFunctions.PROP_PRODUCT_VERSION.equals(property)) {
                    return XProcConfigUtil.getProductVersion(stepContext);
                } else if (SchemaDictionary.XProcFunctions.PROP_PSVI_SUPPORTED.equals(property)) {
                    // The PSVI flag is the only property returned as a Boolean, so XPath sees a
                    // boolean rather than a string.
                    return Boolean.valueOf(XProcConfigUtil.isPSVISupported(stepContext));
                } else if (SchemaDictionary.XProcFunctions.PROP_VENDOR.equals(property)) {
                    return XProcConfigUtil.getVendor(stepContext);
                } else if (SchemaDictionary.XProcFunctions.PROP_VENDOR_URI.equals(property)) {
                    return XProcConfigUtil.getVendorURI(stepContext);
                } else if (SchemaDictionary.XProcFunctions.PROP_VERSION.equals(property)) {
                    return XProcConfigUtil.getXProcVersion(stepContext);
                } else if (SchemaDictionary.XProcFunctions.PROP_XPATH_VERSION.equals(property)) {
                    return XProcConfigUtil.getXPathVersion(stepContext);
                }

                // Unknown properties yield the empty string
                return "";
            }
        };
    }

    public static XProcXPathFunction resolveURI(ExtendedNamespaceContext namespaceContext, final StepContext stepContext) {
        return new XProcXPathFunction(namespaceContext) {

            @Override
            public Object call(Context ctx, @SuppressWarnings("rawtypes") List args) throws FunctionCallException {
                // One or two arguments: href, then an optional base.
                if (args == null || args.isEmpty() || args.size() > 2) {
                    throw new FunctionCallException("One or two (String) arguments expected");
                }

                Object hrefObj = args.get(0);
                // StringFunction applies XPath string() conversion, so a node-set argument
                // contributes the string value of its first node and a number is formatted as a
                // string.
                String href = StringFunction.evaluate(hrefObj, ctx.getNavigator());

                String base;
                if (args.size() > 1) {
                    Object baseObj = args.get(1);
                    base = StringFunction.evaluate(baseObj, ctx.getNavigator());
                } else {
                    // Without an explicit base, the base URI of the first context node is used;
                    // getContextNode throws if the context does not start with a DOM Node.
                    Node contextNode = getContextNode(ctx);
                    base = XMLUtil.findBaseURI(contextNode);
                }

                // URIUtil combines href with the base chosen above, which is either the explicit
                // second argument or the context node's base URI.
                return URIUtil.resolve(href, base);
            }
        };
    }

    /**
     * Shared by baseURI and resolveURI to take the implicit context node from Jaxen's current node
     * set.
     */
    private static Node getContextNode(Context ctx) throws FunctionCallException {
        @SuppressWarnings("rawtypes")
        List nodeSet = ctx.getNodeSet();
        // Only the first node of the context node set counts; a null or empty set yields null,
        // which the check below rejects with a FunctionCallException.
        Object contextNode = nodeSet != null && !nodeSet.isEmpty() ? nodeSet.get(0) : null;
        if (!(contextNode instanceof Node)) {
            throw new FunctionCallException("Node argument expected as context node, got: " + contextNode);
        }
        return (Node) contextNode;
    }

    /**
     * Unwraps a node-set argument by one level and returns its first item, or null if it is empty.
     * A non-list argument such as a String is returned as is and then fails baseURI's Node check.
     */
    @SuppressWarnings("unchecked")
    private static Object getContextNodeFromList(@SuppressWarnings("rawtypes") List args) {
        if (args == null || args.isEmpty())
            return null;
        Object obj = args.get(0);
        if (obj instanceof List<?>) {
            List<Object> list = (List<Object>) obj;
            if (list.isEmpty())
                return null;
            return list.get(0);
        }
        return obj;
    }
}
