/*
 * Formats a data module reference as one parenthesised chunk in the data module reference font,
 * built from the element's XLink href and optional title. The DataModuleRef overload first fetches
 * the reference element and rewraps a ProcessException as a RenderException with INTERNAL_ERROR,
 * so callers handle only RenderException.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import org.w3c.dom.Element;

/**
 * <code>DataModuleRefConverter</code> converts data module references.
 */

public final class DataModuleRefConverter {

    private DataModuleRefConverter() {
    }

    public static PText convertDataModuleRef(Element elt, PText pText) throws RenderException {
        // Example: an href of A and a title of B give "(A - B)"; with neither attribute the text
        // is "(DM REF)".
        StringBuffer buff = new StringBuffer("(");
        if (XmlUtil.hasAttribute(elt, SchemaDictionary.XLink.ATTR_HREF)) {
            buff.append(XmlUtil.getAttribute(elt, SchemaDictionary.XLink.ATTR_HREF));
        } else {
            buff.append("DM REF");
        }
        if (XmlUtil.hasAttribute(elt, SchemaDictionary.XLink.ATTR_TITLE)) {
            buff.append(" - ").append(XmlUtil.getAttribute(elt, SchemaDictionary.XLink.ATTR_TITLE));
        }
        buff.append(')');

        PTextChunk tc = new PTextChunk(buff.toString(), ProcessGraphRenderableOptions.DMREF_FONT);
        pText.addTextChunk(tc);
        return pText;
    }

    public static PText convertDataModuleRef(DataModuleRef dmRef, PText pText) throws RenderException {
        try {
            Element elt = dmRef.getDataModuleReference();
            return convertDataModuleRef(elt, pText);
        } catch (ProcessException pe) {
            // The ProcessException is kept as the cause.
            throw new RenderException(RenderException.INTERNAL_ERROR, pe);
        }
    }

}
