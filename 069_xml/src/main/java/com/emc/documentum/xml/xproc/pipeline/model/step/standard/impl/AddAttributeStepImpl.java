/*
 * Sets one attribute on every element that the match pattern selects in a copy of the primary
 * input. The copy is then sent to the primary output with the input's public and system IDs. The
 * attribute name is built from attribute-name plus the optional prefix and namespace options, and
 * it is checked against the xmlns rules before any matching is done. setAttribute is static and
 * package-visible.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Standard step p:add-attribute: the attribute is set (added or replaced) on every element
 * the match pattern matches. Matching anything but elements is an error, and so is an
 * attribute named xmlns or in the xmlns namespace.
 */
public final class AddAttributeStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_MATCH = new QName("match");
    private static final QName OPT_ATTRIBUTE_NAME = new QName("attribute-name");
    private static final QName OPT_ATTRIBUTE_PREFIX = new QName("attribute-prefix");
    private static final QName OPT_ATTRIBUTE_NAMESPACE = new QName("attribute-namespace");
    private static final QName OPT_ATTRIBUTE_VALUE = new QName("attribute-value");

    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        // Passing true requests a copy, which is edited in place below. Steps in this package that
        // only read their input pass false here.
        Source copy = getSourceAsDOMSource(src, true);
        QName attrName = XProcSchemaUtil.buildQName(getOptionValueAsQName(OPT_ATTRIBUTE_NAME, env),
            getOptionValue(OPT_ATTRIBUTE_PREFIX, env), getOptionValue(OPT_ATTRIBUTE_NAMESPACE, env));
        // Rejects a name in the xmlns namespace, for example when attribute-namespace is set to
        // that URI. It also rejects the bare local name xmlns in no namespace, since either one
        // would be a namespace declaration rather than an ordinary attribute.
        if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attrName.getNamespaceURI())
                || (XMLConstants.XMLNS_ATTRIBUTE.equals(attrName.getLocalPart())
                    && XMLUtil.isInNoNamespace(attrName))) {
            dynamicError(XProcException.ERR_XC0059, "Cannot add attribute: " + attrName);
        }
        String value = getOptionValue(OPT_ATTRIBUTE_VALUE, env);
        // The matches are collected into a list first, so the tree is not changed while the node
        // sequence is still being walked.
        List<Node> matches = CollectionUtil.asList(getMatchingNodesSeq(copy,
            getOptionValue(OPT_MATCH, env), false, getOptionNamespaceContext(OPT_MATCH, env), env));
        for (Node node : matches) {
            // Any match on a text, comment, processing-instruction or attribute node raises
            // XC0023.
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                dynamicError(XProcException.ERR_XC0023, "Match is not an element: " + node);
            }
            setAttribute((Element) node, attrName, value);
        }
        setPrimaryOutputPortBinding(new InlineBinding(
            new Source(copy.getNode(), src.getPublicID(), src.getSystemID())), env);
    }

    /** Sets the attribute, declaring a prefix for its namespace where needed. */
    static void setAttribute(Element elt, QName attrName, String value) {
        // The namespace context is taken from elt itself. The prefix chosen therefore fits the
        // bindings in scope at that element, not at the document root.
        QName useName = XMLUtil.constructAttributeName(attrName, XMLUtil.getNamespaceContext(elt), elt);
        XMLUtil.setAttribute(elt, useName, value);
    }
}
