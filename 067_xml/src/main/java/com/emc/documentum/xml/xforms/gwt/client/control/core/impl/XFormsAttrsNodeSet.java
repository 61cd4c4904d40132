/*
 * Builds the node-set binding for an element from its bind, ref or nodeset attribute and throws
 * when a required binding is missing. A bind attribute yields an XFormsAttrNodeSetBind; ref or
 * nodeset yields an XFormsAttrNodeSet. Both store an optional explicit context node. getContext
 * falls back to the parent's current context whenever no explicit context was given. Subclasses
 * supply the bind, the selected nodes and the compiled query.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsBind;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;

import java.util.List;

import org.w3c.dom.Node;

public abstract class XFormsAttrsNodeSet extends XFormsAttrsNodeBinding {

    /**
     * Precedence is bind, then ref, then nodeset. For example, an element with both ref="a" and
     * nodeset="b" binds to "a". With none of the three, requireData decides between throwing and
     * returning null.
     */
    public static < T extends XFormsObjectImpl & HasAttrsNodeSet > XFormsAttrsNodeSet process(
        final T objectImpl, final Node context, final boolean requireData
    ) {
        String attrValue = objectImpl.getAttribute(BIND_ATTR);
        if (attrValue != null) {
            return new XFormsAttrNodeSetBind(objectImpl, context, attrValue);
        }
        attrValue = objectImpl.getAttribute(REF_ATTR);
        if (attrValue == null) {
            attrValue = objectImpl.getAttribute(NODESET_ATTR);
            if (attrValue != null) {
                return new XFormsAttrNodeSet(objectImpl, context, attrValue);
            } else if (requireData) {
                final String name = objectImpl.getElement().getLocalName();
                // The error text is built from the element's local name, so the message names the
                // offending element.
                attrValue = Locale.getErrors().missingNodeSetBinding(name);
                throw new XFormsBindingException(attrValue, objectImpl);
            } else {
                return null;
            }
        }
        return new XFormsAttrNodeSet(objectImpl, context, attrValue);
    }

    /**
     * Prefixed variant: prefix "p" looks up "pbind", then "pnodeset". The ref attribute is never
     * consulted here. A missing binding always throws, and no explicit context is stored.
     */
    public static < T extends XFormsObjectImpl & HasAttrsNodeSet > XFormsAttrsNodeSet process(
        final T objectImpl, final String prefix
    ) {
        String attrValue = objectImpl.getAttribute(prefix == null ? BIND_ATTR : prefix + BIND_ATTR);
        if (attrValue != null) {
            return new XFormsAttrNodeSetBind(objectImpl, null, attrValue);
        }
        attrValue = objectImpl.getAttribute(prefix == null ? NODESET_ATTR : prefix + NODESET_ATTR);
        if (attrValue != null) {
            return new XFormsAttrNodeSet(objectImpl, null, attrValue);
        } else {
            final String name = objectImpl.getElement().getLocalName();
            attrValue = Locale.getErrors().missingNodeSetBinding(name);
            throw new XFormsBindingException(attrValue, objectImpl);
        }
    }

    private static final String BIND_ATTR = "bind";
    private static final String NODESET_ATTR = "nodeset";
    private static final String REF_ATTR = "ref";

    private final Node context;

    XFormsAttrsNodeSet(final XFormsObjectImpl parentImpl, final Node context) {
        super(parentImpl);
        this.context = context;
    }

    public abstract XFormsBind getBind();

    /**
     * The fallback is re-read on every call, so a binding built without a context follows the
     * parent's current context.
     */
    public final Node getContext() {
        return context != null ? context : getParentImpl().getContext();
    }

    public abstract List< Node > getNodes();

    public abstract XPathQuery getXPathQuery();

}
