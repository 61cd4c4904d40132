/*
 * Labels matched elements in the primary input document. For each match, the label XPath is
 * evaluated with the element as context and a running index bound to $p:index, and the result is
 * written as the chosen attribute. Matching and edits happen on the DOM node returned for the
 * source, which becomes the output with the source's public and system IDs.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XPathUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Standard step p:label-elements: every element the match pattern matches gets the
 * attribute (xml:id by default) with the value of the label expression, evaluated with the
 * element as context and $p:index as its position among the matches. Without replace, an
 * attribute already there is kept.
 */
public final class LabelElementsStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_ATTRIBUTE = new QName("attribute");
    private static final QName OPT_ATTRIBUTE_PREFIX = new QName("attribute-prefix");
    private static final QName OPT_ATTRIBUTE_NAMESPACE = new QName("attribute-namespace");
    private static final QName OPT_LABEL = new QName("label");
    private static final QName OPT_MATCH = new QName("match");
    private static final QName OPT_REPLACE = new QName("replace");
    /**
     * Lives in the XProc namespace, so the label expression sees it as $p:index.
     */
    private static final QName VAR_INDEX = new QName(SchemaDictionary.XProc.XPROC_NS_URI, "index");

    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source copy = getSourceAsDOMSource(src, true);
        QName attrName = XProcSchemaUtil.buildQName(getOptionValueAsQName(OPT_ATTRIBUTE, env),
            getOptionValue(OPT_ATTRIBUTE_PREFIX, env), getOptionValue(OPT_ATTRIBUTE_NAMESPACE, env));
        String label = getOptionValue(OPT_LABEL, env);
        Boolean replaceOpt = getOptionValueAsBoolean(OPT_REPLACE, env);
        // An absent replace option counts as true, so existing attributes are overwritten by
        // default.
        boolean replace = replaceOpt == null || replaceOpt.booleanValue();
        List<Node> matches = CollectionUtil.asList(getMatchingNodesSeq(copy,
            getOptionValue(OPT_MATCH, env), false, getOptionNamespaceContext(OPT_MATCH, env), env));
        // The index goes up before the replace test, so skipped elements still use a number. With
        // three matches where only the second already has the attribute and replace is false, the
        // first gets 1 and the third gets 3.
        int index = 0;
        for (Node node : matches) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                // Any non-element match, such as a text node or attribute, raises XC0023.
                dynamicError(XProcException.ERR_XC0023, "Match is not an element: " + node);
            }
            index++;
            Element elt = (Element) node;
            if (!replace && XMLUtil.hasAttribute(elt, attrName)) {
                continue;
            }
            Map<QName, String> variables = CollectionUtil.map();
            variables.put(VAR_INDEX, Integer.toString(index));
            // Context position and size are both fixed at 1, so position() and last() in the label
            // always give 1. The match order reaches the expression only through $p:index.
            String value = XPathUtil.evaluateXPath(label, elt,
                getOptionNamespaceContext(OPT_LABEL, env), variables, 1, 1,
                getStep().getXPathVersion(), env, getStepContext(), false).getStringValue();
            // Shares the attribute-setting logic of AddAttributeStepImpl, so both steps handle the
            // name's namespace the same way.
            AddAttributeStepImpl.setAttribute(elt, attrName, value);
        }
        setPrimaryOutputPortBinding(new InlineBinding(
            new Source(copy.getNode(), src.getPublicID(), src.getSystemID())), env);
    }
}
