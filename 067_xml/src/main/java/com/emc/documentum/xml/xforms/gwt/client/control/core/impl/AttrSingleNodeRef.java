/*
 * Single-node binding that evaluates a ref XPath expression and binds to the first node of the
 * result. The context node comes from the owner's parent when both share a model, otherwise from
 * the default instance's document element. Nodes read during evaluation are collected in
 * references; later refreshes re-evaluate only when the context node changes or
 * shouldRefresh(changesMask) asks for it.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.gwt.client.impl.FastList;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsInstanceImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathException;
import com.emc.documentum.xml.xs.gwt.client.impl.XMLChar;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

final class AttrSingleNodeRef extends AttrSingleNodeImpl {

    private Node contextNode;
    private final XPathQuery refAttrQuery;

    AttrSingleNodeRef(XFormsObjectImpl parentImpl, String expression, boolean shouldInitialize) {
        super(parentImpl, shouldInitialize);
        // The query is compiled once and shared with copies.
        refAttrQuery = getDocument().createXPathQuery(expression);
        initialize();
    }

    private AttrSingleNodeRef(AttrSingleNodeRef attr, XFormsObjectImpl parentImpl) {
        super(parentImpl, attr.isShouldInitialize());
        refAttrQuery = attr.refAttrQuery;
        initialize();
    }

    public AttrSingleNodeImpl copy(XFormsObjectImpl parentImpl) {
        return new AttrSingleNodeRef(this, parentImpl);
    }

    String getExpression() {
        return refAttrQuery.toString();
    }

    XFormsModelItemImpl init() {
        XFormsInstanceImpl instance = getModel().getInstance(null);
        // When the default instance has no element, a child named by the expression is created
        // under its document element so the ref has a node to bind to.
        if (instance.getElement() == null) {
            createBindingElement(instance);
        }

        // Fresh collection for the nodes read by the first evaluation.
        references = new FastList();
        contextNode = getContext();

        return evaluateBinding();
    }

    XFormsModelItemImpl maybeRefresh(int changesMask) {

        Node context = getContext();

        // -2 forces evaluation without clearing references or checking for changes.
        if (changesMask == -2) {
            contextNode = context;
            return evaluateBinding();
        }

        // Unchanged context and no change reported by shouldRefresh keep the current item without
        // evaluating.
        if (contextNode == context && !shouldRefresh(changesMask)) {
            return getInstanceNode();
        }

        contextNode = context;
        references.clear();

        return evaluateBinding();
    }

    private XFormsModelItemImpl evaluateBinding() {
        try {
            XPathContext xPathContext = getParentImpl().getXPathContext();
            // The referenced-nodes collection is attached only for this evaluation and detached
            // afterwards.
            xPathContext.setReferencedNodesCollection(references);

            // Only the first node of the result is bound; node is null for an empty result.
            node = XFormsXPath.evaluate(refAttrQuery, xPathContext, contextNode).
                    getNodeSetValue().getFirst();

            xPathContext.setReferencedNodesCollection(null);

            return XFormsModelItemImpl.get(node);

        } catch (XPathException e) {
            // XPath errors are rethrown as binding errors naming the expression.
            throw new XFormsBindingException(Locale.getErrors().illegalBindingExpression(
                    refAttrQuery.toString()), getParentImpl(), e);
        }
    }

    private Node getContext() {
        XFormsObjectImpl parentImpl = getParentImpl().getParent();
        
        // Sharing the model with the owner's parent makes the ref relative to that parent's
        // context; otherwise it starts at the root element of this model's default instance.
        if (getModel() == parentImpl.getModel()) {
            return parentImpl.getContext();
        }
        return getModel().getInstance(null).getInstanceDocument().getDocumentElement();
    }

    private void createBindingElement(XFormsInstanceImpl instance) {

        String expression = getExpression();

        // Only a valid QName can become an element name; anything else is an illegal binding
        // expression.
        if (!XMLChar.isValidQName(expression)) {
            throw new XFormsBindingException(Locale.getErrors().
                    illegalBindingExpression(expression), getParentImpl());
        }

        Document document = instance.getInstanceDocument();
        document.getDocumentElement().appendChild(document.createElement(expression));
    }
}
