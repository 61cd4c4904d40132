/*
 * Rebuilds the primary input as a new document. Each top-level child is copied, and then the
 * source and copy element trees are walked in step, so that xml:base is set or removed on each
 * copied element from its source element's computed base URI. The input is only read; all writes
 * go to the new document, which keeps the source's document URI and public and system IDs. The all
 * and relative options are combined and validated before the copy is made.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Standard step p:add-xml-base: xml:base attributes are added so that each element's base
 * URI is explicit: on the document element always, and on every element whose base URI
 * differs from its parent's (with all, on every element). With relative, the value is
 * relative to the parent's base URI; all and relative together are an error.
 */
public final class AddXMLBaseStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_ALL = new QName("all");
    private static final QName OPT_RELATIVE = new QName("relative");

    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source domSrc = getSourceAsDOMSource(src, false);
        Boolean allOpt = getOptionValueAsBoolean(OPT_ALL, env);
        Boolean relativeOpt = getOptionValueAsBoolean(OPT_RELATIVE, env);
        // When unset, all defaults to false and relative to true. Setting all to true while
        // leaving relative unset still gives all=true, relative=true and hits the XC0058 check
        // below.
        boolean all = allOpt != null && allOpt.booleanValue();
        boolean relative = relativeOpt == null || relativeOpt.booleanValue();
        if (all && relative) {
            dynamicError(XProcException.ERR_XC0058, "The all and relative options are both true");
        }
        Node srcNode = domSrc.getNode();
        Document result = getXMLBuilder().createDocument(null, null, null);
        for (Node child : XMLUtil.getChildNodes(srcNode)) {
            Node copy = XMLUtil.appendChildWithImport(result, child, true);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                // The top-level element gets a null parent base, which forces an xml:base on the
                // document element whatever the options are, as long as a base is known.
                addXMLBase((Element) child, (Element) copy, null, src.getSystemID(), all, relative);
            }
        }
        result.setDocumentURI(((Document) srcNode).getDocumentURI());
        setPrimaryOutputPortBinding(new InlineBinding(
            new Source(result, src.getPublicID(), src.getSystemID())), env);
    }

    private void addXMLBase(Element src, Element copy, String parentBase, String documentBase,
            boolean all, boolean relative) {
        String base = XMLUtil.findBaseURI(src);
        // An element with no base of its own falls back to the document's system ID. Otherwise its
        // base is resolved against the system ID, so a relative base sub/ under file:/a/doc.xml
        // becomes file:/a/sub/.
        if (base == null || base.length() == 0) {
            base = documentBase;
        } else if (documentBase != null) {
            base = URIUtil.resolve(base, documentBase);
        }
        if (base != null && (parentBase == null || all || !base.equals(parentBase))) {
            // With relative on, the value is this base relativized against the parent's, e.g.
            // file:/a/sub/x.xml under file:/a/ gives sub/x.xml. The document element always gets
            // the absolute value, because its parentBase is null.
            String value = relative && parentBase != null ? URIUtil.relativize(base, parentBase) : base;
            XMLUtil.setAttribute(copy, SchemaDictionary.XML.ATTR_BASE, value);
        } else if (XMLUtil.hasAttribute(copy, SchemaDictionary.XML.ATTR_BASE)) {
            XMLUtil.removeAttribute(copy, SchemaDictionary.XML.ATTR_BASE);
        }
        Node srcChild = src.getFirstChild();
        Node copyChild = copy.getFirstChild();
        // Source and copy children advance together, relying on the deep import having produced
        // the same child sequence as the source. Recursion happens only for element children and
        // passes this element's resolved base as their parent base.
        while (srcChild != null && copyChild != null) {
            if (srcChild.getNodeType() == Node.ELEMENT_NODE) {
                addXMLBase((Element) srcChild, (Element) copyChild, base, documentBase, all, relative);
            }
            srcChild = srcChild.getNextSibling();
            copyChild = copyChild.getNextSibling();
        }
    }
}
