/*
 * Resolves a link attribute (src by default) through the document's linking data source. process
 * returns null when the document has no such source or the attribute is absent. Each instance gets
 * its own cloned data source; refresh points it at the attribute value. getValue then takes the
 * first item the source yields, dispatching XFORMS_LINK_ERROR on the model when there is none.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.gwt.client.AbstractDataSource;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import java.util.Iterator;

/**
 * XForms attributes that usually contain
 * references to external resources.
 *
 */
public final class XFormsAttrsLinking extends XFormsAttrs {

    private static final String SRC_ATTR = "src";

    public static XFormsAttrsLinking process(final XFormsObjectImpl objectImpl) {
        return process(objectImpl, SRC_ATTR);
    }

    public static XFormsAttrsLinking process(final XFormsObjectImpl objectImpl, final String attrName) {
        if (objectImpl.getDocument().getLinkingDataSource() == null) {
            return null;
        }
        final String attrValue = objectImpl.getAttribute(attrName);
        return attrValue == null ? null : new XFormsAttrsLinking(objectImpl, attrValue);
    }

    private final String attrValue;
    private final AbstractDataSource<String> dataSource;

    /**
     * Cloning gives this attribute a private data source, so setting its context does not disturb
     * other link attributes.
     */
    private < T extends XFormsObjectImpl > XFormsAttrsLinking(
        final T parentImpl, final String attrValue
    ) {
        super(parentImpl);
        this.attrValue = attrValue;
        dataSource = getDocument().getLinkingDataSource().cloneDataSource();
    }

    /**
     * Shares, rather than clones, the original's data source, so a refresh on either copy changes
     * what both read.
     */
    public XFormsAttrsLinking(final XFormsAttrsLinking attrs) {
        super(attrs.getParentImpl());
        attrValue = attrs.attrValue;
        dataSource = attrs.dataSource;
    }

    public String getValue() {
        final Iterator< String > i = dataSource.iterator();
        if (i.hasNext()) {
            final String content = i.next();
            if (content != null) {
                return content;
            }
        }
        // Reached both when the source yields nothing and when its first item is null; either way
        // callers get null after the event.
        XFormsEvent.dispatch(
            XFormsEvent.Name.XFORMS_LINK_ERROR, getModel()
        );
        return null;
    }

    public AbstractDataSource<String> refresh() {
        dataSource.setContext(attrValue);
        return dataSource;
    }

    public String getAttrValue() {
        return attrValue;
    }

}
