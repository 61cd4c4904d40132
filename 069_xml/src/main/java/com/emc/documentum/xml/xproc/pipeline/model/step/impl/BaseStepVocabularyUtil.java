/*
 * Static helpers that build and read the small XML documents used by steps: error reports, result
 * documents and parameter sets. Error reporting wraps one error element in an errors root; the
 * code, location and user data are taken only from XProcException, and any other Throwable
 * contributes just a formatted message. Parameter reading accepts a parameter-set element or a
 * single parameter element, checks its attributes, resolves each name to a QName and collects the
 * parameters into a set. parameterSetDocument does the opposite and writes maps or paired lists as
 * a parameter-set document, in a form that readParameter reads back through its namespace branch.
 * Validation problems are reported through ErrorUtil.error together with an XProc error code.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Parameter;
import com.emc.documentum.xml.xproc.pipeline.model.impl.ParameterImpl;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ErrorFormatter;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;
import com.emc.documentum.xml.xproc.util.impl.RuntimeLocation;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StaticLocation;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * All members are static. The abstract modifier and the protected constructor stop direct
 * instantiation while still allowing subclasses.
 */
abstract class BaseStepVocabularyUtil {

    protected BaseStepVocabularyUtil() { }

    /**
     * Creates an errors document holding an error element for the supplied error.
     *
     * @param error the error which is usually {@link XProcException error} or a {@link RuntimeException exception}
     * @param xmlBuilder XMLBuilder to be used
     */
    public static Source errorsDocument(Throwable error, XMLBuilder xmlBuilder) {
        // The root document is built first so that the error element belongs to the same document
        // and can be appended without importing it.
        Document errorsDocument = errorsDocument(xmlBuilder);
        addErrorElement(errorsDocument, error);
        return new Source(errorsDocument);
    }

    /**
     * The errors element becomes the document root, and addErrorElement relies on that root being
     * present.
     */
    private static Document errorsDocument(XMLBuilder xmlBuilder) {
        Document doc = xmlBuilder.createDocument(null, null, null);
        Element resultElt = XMLUtil.createElement(doc, SchemaDictionary.XProcStep.ELT_ERRORS);
        doc.appendChild(resultElt);
        return doc;
    }

    /**
     * Appends an step:error element as the last child of the current document element
     * in the errorsDocument.  That element is also returned as a result.
     *
     * @param errorsDocument the document tree to which to append the element
     * @param error the error which is usually {@link XProcException error} or a {@link RuntimeException exception}
     * @return the freshly created and added to docElt error element
     */
    private static Element addErrorElement(Document errorsDocument, Throwable error) {
        Element docElt = errorsDocument.getDocumentElement();
        Element errorElt = createErrorElement(errorsDocument, error);

        // The child is appended to the document element, so repeated calls on the same document
        // would add errors in call order.
        return (Element) XMLUtil.appendChild(docElt, errorElt);
    }

    public static Element createErrorElement(Document ownerDoc, Throwable error) {
        QName code = error instanceof XProcException ? ((XProcException) error).getErrorCode() : null;
        Object userData = (error instanceof XProcException) ? ((XProcException) error).getUserData() : null;
        Location location = error instanceof XProcException ? ((XProcException) error).getLocation() : null;

        Element errorElt = XMLUtil.createElement(ownerDoc, SchemaDictionary.XProcStep.ELT_ERROR);

        // The code is written as a QName using the element's namespace context so that its prefix
        // can be resolved in the output.
        if (code != null) {
            ExtendedNamespaceContext namespaceContext = XMLUtil.getNamespaceContext(errorElt);
            XMLUtil.setAttribute(errorElt, SchemaDictionary.XProcStep.ATTR_CODE, code, namespaceContext);
        }

        if (location instanceof RuntimeLocation) {
            String name = ((RuntimeLocation) location).getStepName();
            if (name != null) {
                XMLUtil.setAttribute(errorElt, SchemaDictionary.XProcStep.ATTR_NAME, name);
            }

            QName type = ((RuntimeLocation) location).getStepType();
            if (type != null) {
                ExtendedNamespaceContext namespaceContext = XMLUtil.getNamespaceContext(errorElt);
                XMLUtil.setAttribute(errorElt, SchemaDictionary.XProcStep.ATTR_TYPE, type, namespaceContext);
            }
        }

        if (location instanceof StaticLocation) {
            String href = ((StaticLocation) location).getHref();
            if (href != null) {
                XMLUtil.setAttribute(errorElt, SchemaDictionary.XProcStep.ATTR_HREF, href);
            }

            Integer line = ((StaticLocation) location).getLine();
            if (line != null) {
                XMLUtil.setAttribute(errorElt, SchemaDictionary.XProcStep.ATTR_LINE, line.toString());
            }

            Integer column = ((StaticLocation) location).getColumn();
            if (column != null) {
                XMLUtil.setAttribute(errorElt, SchemaDictionary.XProcStep.ATTR_COLUMN, column.toString());
            }

            Integer offset = ((StaticLocation) location).getOffset();
            if (offset != null) {
                XMLUtil.setAttribute(errorElt, SchemaDictionary.XProcStep.ATTR_OFFSET, offset.toString());
            }
        }

        // With a null error the element stays empty: no attributes are set, because all three
        // instanceof checks fail, and no content is added.
        if (error != null) {
            // When the user data is a DOM node, it replaces the message entirely. A Document is
            // narrowed to its root element, and a document without a root adds nothing. The node
            // is imported because it may belong to another document.
            if (userData instanceof Node) {
                Node appendNode = (Node) userData;
                if (appendNode.getNodeType() == Node.DOCUMENT_NODE) {
                    appendNode = ((Document) appendNode).getDocumentElement();
                }
                if (appendNode != null) {
                    XMLUtil.appendChildWithImport(errorElt, appendNode, true);
                }
            } else {
                String message = ErrorFormatter.format(error);
                CDATASection cdataNode = XMLUtil.createCDATA(ownerDoc, message);
                errorElt.appendChild(cdataNode);
            }
        }

        return errorElt;
    }

    /**
     * Returns only the message, which can be null, and nothing about the exception class or stack
     * trace.
     */
    protected static String serializeException(Throwable e) {
        return e.getMessage();
    }

    /**
     * Creates a result data structure with single c:result element.
     *
     * @param result the result data that is to be stored inside of the c:result element
     * @param xmlBuilder XMLBuilder to be used
     */
    public static Document singleResult(String result, XMLBuilder xmlBuilder) {
        // A null result becomes an empty text node, so the result element always gets exactly one
        // text child.
        Document doc = emptyResult(xmlBuilder);
        Text text = XMLUtil.createText(doc, (result == null) ? "" : result);
        doc.getDocumentElement().appendChild(text);
        return doc;
    }

    public static Document emptyResult(XMLBuilder xmlBuilder) {
        Document doc = xmlBuilder.createDocument(null, null, null);
        Element resultElt = XMLUtil.createElement(doc, SchemaDictionary.XProcStep.ELT_RESULT);
        doc.appendChild(resultElt);
        return doc;
    }

    /**
     * Accepts either a Document or an element. A parameter-set element may carry no unqualified
     * attributes at all, because no exceptions are passed, and each of its child elements must be
     * a parameter. Any other element is read as a single parameter and fails the name check unless
     * it is a parameter element.
     */
    public static Set<Parameter> readParameters(Source domSource) {
        Node node = domSource.getNode();
        // A source without a DOM node, such as a stream-based one, is rejected.
        if (node == null) throw new IllegalArgumentException("DOM parameter source expected");

        if (node.getNodeType() == Node.DOCUMENT_NODE) node = ((Document) node).getDocumentElement();

        // Catches a Document that has no root element, where getDocumentElement returned null, as
        // well as non-element nodes such as text.
        if (node == null || node.getNodeType() != Node.ELEMENT_NODE) {
            throw new IllegalArgumentException("DOM element expected for a parameter source, got: " + node);
        }

        Set<Parameter> parameters = CollectionUtil.orderedSet();
        if (XMLUtil.matches(node, SchemaDictionary.XProcStep.ELT_PARAM_SET)) {
            checkUnqualifiedAttributes((Element) node);
            for (Element chElt: XMLUtil.getChildElements((Element) node)) {
                readParameter(chElt, parameters);
            }
        } else {
            readParameter((Element) node, parameters);
        }
        return parameters;
    }

    /**
     * Fixes the expected element name to the standard parameter element. The public overload lets
     * callers accept a different element name.
     */
    private static void readParameter(Element parameterElt, Set<Parameter> parameters) {
        readParameter(parameterElt, SchemaDictionary.XProcStep.ELT_PARAM, parameters);
    }

    /**
     * Only the unqualified name, value and namespace attributes are allowed; attributes in any
     * namespace pass the check. Name and value are fetched as required, and namespace as optional.
     */
    public static void readParameter(Element parameterElt, QName paramEltName, Set<Parameter> parameters) {
        if (!XMLUtil.matches(parameterElt, paramEltName)) {
            ErrorUtil.error(XProcException.ERR_XD0018, "Unrecognized element: " + XMLUtil.getQName(parameterElt));
        }

        checkUnqualifiedAttributes(parameterElt,
                SchemaDictionary.XProcStep.ATTR_NAME,
                SchemaDictionary.XProcStep.ATTR_VALUE,
                SchemaDictionary.XProcStep.ATTR_NAMESPACE);
        String name = XMLUtil.getRequiredAttributeValue(parameterElt, SchemaDictionary.XProcStep.ATTR_NAME, false);
        String value = XMLUtil.getRequiredAttributeValue(parameterElt, SchemaDictionary.XProcStep.ATTR_VALUE, true);
        String namespace = XMLUtil.getAttributeValue(parameterElt, SchemaDictionary.XProcStep.ATTR_NAMESPACE, true);

        QName qName;
        // Without a namespace attribute, the name is resolved as a lexical QName against the
        // element's in-scope namespace bindings.
        if (Util.isEmpty(namespace)) {
            qName = XMLUtil.getQName(name, parameterElt);
        } else {
            // With an explicit namespace, a prefixed name must have its prefix bound to that same
            // URI. For example, name="a:x" with namespace="urn:n" while a is bound to "urn:m" is
            // reported as XD0025. An unprefixed name simply takes the declared namespace, and the
            // prefix is never kept in the QName.
            int index = name.indexOf(':');
            String localPart;
            String prefix;
            if (index == -1) {
                localPart = name;
                prefix = null;
            } else {
                localPart = name.substring(index + 1);
                prefix = name.substring(0, index);

                ExtendedNamespaceContext namespaceContext = XMLUtil.getNamespaceContext(parameterElt);
                String inscopeNamespaceURI = namespaceContext.getNamespaceURI(prefix);
                if (!namespace.equals(inscopeNamespaceURI)) {
                    ErrorUtil.error(XProcException.ERR_XD0025,
                            "Namespace binding inconstent for prefix: '" + prefix +
                            "'. Declared namespace URI: " + namespace +
                            ", in-scope binding: " + inscopeNamespaceURI);
                }
            }
            qName = new QName(namespace, localPart);
        }

        // Parameters in the XProc namespace are reported as XD0031, whichever branch produced the
        // QName.
        if ("http://www.w3.org/ns/xproc".equals(qName.getNamespaceURI())) {
            ErrorUtil.error(XProcException.ERR_XD0031, "Parameter in the XProc namespace: " + qName);
        }

        Parameter parameter = new ParameterImpl(qName, value, null, null, null);
        // Set.add leaves an existing equal element in place, so the old entry is removed first.
        // This lets the newer parameter, with its value, replace an earlier equal one according to
        // ParameterImpl's equality.
        if (parameters.contains(parameter)) {
            parameters.remove(parameter);
        }
        parameters.add(parameter);
    }

    /**
     * Only attributes with an empty namespace URI are checked. Called with no exceptions, it
     * reports every unqualified attribute as XD0014.
     */
    private static void checkUnqualifiedAttributes(Element elt, QName... exceptions) {
        for (Attr attr: XMLUtil.getAttributeNodes(elt)) {
            QName name = XMLUtil.getQName(attr);
            if ("".equals(name.getNamespaceURI())) {
                // No namespace URI: attribute not allowed -> check exceptions
                boolean allowed = false;
                for (QName exception : exceptions) {
                    if (exception.equals(name)) {
                        allowed = true;
                        break;
                    }
                }
                if (!allowed) {
                    ErrorUtil.error(XProcException.ERR_XD0014,
                            "Attribute not allowed in " + XMLUtil.getQName(elt) + ": " + name);
                }
            }
        }
    }

    /**
     * Writes one parameter element per map entry, in the map's iteration order. Both arguments are
     * checked for null before any document is built.
     */
    public static Document parameterSetDocument(Map<QName, String> parameters,
                                                XMLBuilder xmlBuilder) {
        if (parameters == null) throw new NullPointerException("<null> parameter");
        if (xmlBuilder == null) throw new NullPointerException("<null> xmlBuilder");

        Document doc = xmlBuilder.createDocument(null, null, null);
        Element rootElt = XMLUtil.createElement(doc, SchemaDictionary.XProcStep.ELT_PARAM_SET);       
        doc.appendChild(rootElt);

        for (Map.Entry<QName, String> parameterEntry: parameters.entrySet()) {
            QName parameter = parameterEntry.getKey();
            String value = parameterEntry.getValue();

            appendParameterElt(doc, rootElt, parameter, value);
        }

        return doc;
    }

    /**
     * Names and values are paired by position, so both lists must have the same size. Repeated
     * names produce repeated parameter elements; when they are read back, the later one wins.
     */
    public static Document parameterSetDocument(List<QName> parameterNames,
                                                List<String> parameterValues,
                                                XMLBuilder xmlBuilder) {

        if (parameterNames == null) throw new NullPointerException("<null> parameterNames");
        if (parameterValues == null) throw new NullPointerException("<null> parameterValues");
        if (parameterNames.size() != parameterValues.size()) {
            throw new IllegalArgumentException("The lists of parameter names and values must have the same size");
        }
        if (xmlBuilder == null) throw new NullPointerException("<null> xmlBuilder");

        Document doc = xmlBuilder.createDocument(null, null, null);
        Element rootElt = XMLUtil.createElement(doc, SchemaDictionary.XProcStep.ELT_PARAM_SET);
        doc.appendChild(rootElt);

        Iterator<QName> nameIt = parameterNames.iterator();
        Iterator<String> valueIt = parameterValues.iterator();

        while (nameIt.hasNext()) {
            QName parameter = nameIt.next();
            // Calling valueIt.next() is safe because the sizes were checked to be equal.
            String value = valueIt.next();

            appendParameterElt(doc, rootElt, parameter, value);
        }

        return doc;
    }

    /**
     * The name is written as a local part plus a separate namespace attribute. On reading,
     * readParameter therefore takes the explicit-namespace branch with a colon-free name and skips
     * the prefix consistency check.
     */
    private static void appendParameterElt(Document doc, Element rootElt, QName parameter, String value) {
        Element elt = XMLUtil.createElement(doc, SchemaDictionary.XProcStep.ELT_PARAM);
        rootElt.appendChild(elt);

        XMLUtil.setAttribute(elt, SchemaDictionary.XProcStep.ATTR_NAMESPACE, XMLUtil.getNamespaceURI(parameter));
        XMLUtil.setAttribute(elt, SchemaDictionary.XProcStep.ATTR_NAME, XMLUtil.getLocalPart(parameter));
        XMLUtil.setAttribute(elt, SchemaDictionary.XProcStep.ATTR_VALUE, value);
    }

}
