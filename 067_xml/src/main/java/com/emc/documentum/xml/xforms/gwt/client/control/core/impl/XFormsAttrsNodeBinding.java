/*
 * Base for attributes that bind an element to instance nodes. It decides whether those nodes
 * changed enough to need a refresh. Subclasses fill references and implement refresh(version),
 * using shouldRefresh to skip unchanged bindings.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;

import java.util.List;

import org.w3c.dom.Node;

public abstract class XFormsAttrsNodeBinding extends XFormsAttrs {

    /**
     * Must be set before shouldRefresh runs, since it is dereferenced without a null check.
     */
    List< Node > references;

    XFormsAttrsNodeBinding(final XFormsObjectImpl parentImpl) {
        super(parentImpl);
    }

    /**
     * A version of -1 asks each owning instance document; an empty list falls back to the model's
     * default instance.
     */
    final boolean shouldRefresh(final int version) {
        if (version == -1) {
            if (references.isEmpty()) {
                return getModel().getInstance(null).shouldRefresh();
            }
            Node owner = null;
            // Walks from the last index down to 0; with an empty list the first decrement gives -1
            // and the loop ends. Adjacent references in one document query their instance only
            // once.
            for (int i = references.size(); -1 != --i;) {
                Node reference = references.get(i);
                Node ownerDoc = reference.getOwnerDocument();
                // A Document node has no owner document, so the node itself serves as the owner.
                if (ownerDoc == null) {
                    ownerDoc = reference;
                }
                if (owner != ownerDoc) {
                    owner = ownerDoc;
                    if (XFormsModelItemImpl.get(owner).getInstance().shouldRefresh()) {
                        return true;
                    }
                }
            }
        } else {
            for (int i = references.size(); -1 != --i;) {
                // Nodes without attached model item data are skipped rather than treated as
                // changed.
                final XFormsModelItemImpl reference = (XFormsModelItemImpl) references.get(i).getUserData(null);
                if (reference != null && reference.shouldRefresh(version)) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract void refresh(final int version);

}
