/*
 * Builds a group container whose optional single-node binding controls its relevance. The
 * constructor order matters: the binding is processed first because initWidget receives it, then
 * actions, widget, child controls, and finally the collected widgets. A group whose binding
 * resolves to no node, or to a non-relevant node, is not relevant; otherwise the parent decides.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import java.util.List;

import org.w3c.dom.Element;

public class XFormsGroup extends XFormsContainerControl implements HasAttrsSingleNode {

    public XFormsGroup(XFormsContainerControl parent, Element element) {
        super(parent, element);
        attrsSingleNode = AttrSingleNodeImpl.process(this);
        AbstractXFormsAction.processActions(this, element, null);
        initWidget(attrsSingleNode, true);
        processChildren();
        List<XFormsWidgetOrText> widgets = getXFormsWidgets();
        // An empty result leaves the widget's children as initWidget set them.
        if (!widgets.isEmpty()) {
            getXFormsWidget().setChildren(widgets);
        }
    }

    @Override
    public AttrSingleNodeImpl getAttrsSingleNode() {
        return attrsSingleNode;
    }

    @Override
    public void onChange(AttrsSingleNode attrsSingleNode) {
    }

    @Override
    public String getAttribute(XFormsControl.Attribute attr) {
        return null;
    }

    @Override
    public int getType() {
        return 911;
    }

    @Override
    public boolean isRelevant() {
        // A null binding means the group is unbound, so only the parent's relevance applies.
        if (attrsSingleNode != null) {
            XFormsModelItemImpl instanceNode = attrsSingleNode.getInstanceNode();
            if ((instanceNode == null) || !instanceNode.isRelevant()) {
                return false;
            }
        }
        return super.isRelevant();
    }
    
    /**
     * Does nothing for a group.
     */
    @Override
    public void setType(XSAnyType<?> typeArg) {
    }

    private final AttrSingleNodeImpl attrsSingleNode;
}
