/*
 * Copies every non-namespace attribute of the attributes-port document element onto each element
 * the match pattern selects in the primary input document. The attribute list is built once and
 * reused for every match. The edited DOM node is bound to the output with the source's public and
 * system IDs.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Standard step p:set-attributes: the attributes of the document element on the attributes
 * port are set on every element the match pattern matches.
 */
public final class SetAttributesStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_MATCH = new QName("match");
    private static final String PORT_ATTRIBUTES = "attributes";

    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source copy = getSourceAsDOMSource(src, true);
        Node attrsNode = getSourceAsDOMSource(getInputPortSource(PORT_ATTRIBUTES, env), false).getNode();
        // The attributes port may give a whole document or a bare element. In both cases the
        // element whose attributes are copied is used.
        Element attrsElt = attrsNode instanceof Document ? ((Document) attrsNode).getDocumentElement()
            : (Element) attrsNode;
        List<Attr> attrs = CollectionUtil.list();
        for (Attr attr : XMLUtil.getAttributeNodes(attrsElt)) {
            // Namespace declarations (xmlns attributes) are not copied as attributes.
            if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attr.getNamespaceURI())) {
                attrs.add(attr);
            }
        }
        List<Node> matches = CollectionUtil.asList(getMatchingNodesSeq(copy,
            getOptionValue(OPT_MATCH, env), false, getOptionNamespaceContext(OPT_MATCH, env), env));
        for (Node node : matches) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                // A non-element match raises XC0023.
                dynamicError(XProcException.ERR_XC0023, "Match is not an element: " + node);
            }
            for (Attr attr : attrs) {
                // The QName keeps the attribute's namespace, so setAttribute places it in the same
                // namespace on the target element.
                QName name = XMLUtil.getQName(attr);
                AddAttributeStepImpl.setAttribute((Element) node, name, attr.getValue());
            }
        }
        setPrimaryOutputPortBinding(new InlineBinding(
            new Source(copy.getNode(), src.getPublicID(), src.getSystemID())), env);
    }
}
