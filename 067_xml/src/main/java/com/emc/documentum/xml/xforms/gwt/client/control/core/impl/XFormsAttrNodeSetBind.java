/*
 * Node-set binding that takes its nodes from a bind element looked up by id rather than evaluating
 * its own expression. Model and query are the bind's, and refresh copies the bind's current nodes
 * for the owner into a local list, notifying the owner only when that list changed.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsBind;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelImpl;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

final class XFormsAttrNodeSetBind extends XFormsAttrsNodeSet {

    private static final String ATTR_NAME_BIND = "bind";

    private final List<Node> nodes = new ArrayList<Node>();
    private final XFormsBind bind;

    XFormsAttrNodeSetBind(HasAttrsNodeSet node, Node context, String bindId) {
        super((XFormsObjectImpl)node, context);

        // No object, or a non-bind object, for this id raises a binding exception naming the id
        // and the bind attribute.
        XFormsObject bindObject = getDocument().get(bindId, null);
        if (bindObject instanceof XFormsBind) {
            bind = (XFormsBind) bindObject;
        } else {
            throw new XFormsBindingException(Locale.getErrors().bindException(bindId,
                    ATTR_NAME_BIND), node);
        }
    }

    public XFormsBind getBind() {
        return bind;
    }

    public XFormsModelImpl getModel() {
        return bind.getModel();
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public XPathQuery getXPathQuery() {
        return bind.getXPathQuery();
    }

    /**
     * changesMask is not used; the bind is asked on every refresh.
     */
    public void refresh(int changesMask) {
        boolean valueChanged = false;

        List<Node> bindNodes = bind.getNodes((HasAttrsNodeSet)getParentImpl());

        int len = bindNodes.size();
        // Same size: positions are compared by identity, so [a,b] becoming [a,c] replaces only
        // index 1.
        if (len == nodes.size()) {
            // update just different nodes
            int i = -1;
            for (Node node : bindNodes) {
                Node currentNode = nodes.get(++i);
                if (node != currentNode) {
                    nodes.set(i, node);
                    valueChanged = true;
                }
            }
        } else {
            // replace all the nodes with new list
            nodes.clear();
            // Different size: the list is rebuilt and counted as changed even if it starts with
            // the same nodes.
            for (int i = 0; i < len; i++) {
                nodes.add(bindNodes.get(i));
            }
            valueChanged = true;
        }

        if (valueChanged) {
            ((HasAttrsNodeSet)getParentImpl()).onChange(this);
        }
    }

}
