/*
 * Binds a single-node attribute through a bind element looked up by id, instead of evaluating its
 * own XPath. The bound model item is fetched from the bind for the owning object on every refresh,
 * and node follows that item's instance data node. Copies share the same bind.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsBind;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;

final class AttrSingleNodeBind extends AttrSingleNodeImpl {

    private final XFormsBind bind;

    AttrSingleNodeBind(XFormsObjectImpl parentImpl, String bindId, boolean shouldInitialize) {
        super(parentImpl, shouldInitialize);

        // The id must name an XFormsBind in the document; anything else, including no match,
        // raises a binding exception citing the id and the bind attribute.
        XFormsObject bindObject = getDocument().get(bindId, null);
        if (bindObject instanceof XFormsBind) {
            bind = (XFormsBind) bindObject;
        } else {
            throw new XFormsBindingException(Locale.getErrors().bindException(bindId,
                    ATTR_NAME_BIND), getParentImpl());
        }
        // The owner takes the bind's model before initialize(), which registers with getModel().
        parentImpl.setModel(bind.getModel());

        initialize();
    }

    private AttrSingleNodeBind(AttrSingleNodeBind bind, XFormsObjectImpl parentImpl) {
        super(parentImpl, bind.isShouldInitialize());

        this.bind = bind.bind;

        initialize();
    }

    public AttrSingleNodeImpl copy(XFormsObjectImpl parentImpl) {
        return new AttrSingleNodeBind(this, parentImpl);
    }

    String getExpression() {
        return bind.getAttribute("nodeset");
    }

    XFormsModelItemImpl init() {
        return maybeRefresh(-1);
    }

    /**
     * changesMask is not used; the bind is always asked again, and a null item clears node.
     */
    XFormsModelItemImpl maybeRefresh(int changesMask) {
        XFormsModelItemImpl item = bind.getInstanceNode((HasAttrsSingleNode) getParentImpl());
        node = item == null ? null : item.getInstanceDataNode();
        return item;
    }
}
