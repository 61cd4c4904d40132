/*
 * Wraps a title element. Its string form is the element's character content with whitespace
 * trimmed, or "<null>" when constructed with a null element.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import org.w3c.dom.Element;

public class Title {
    private final Element titleElt;

    public Title(Element titleElt) {
        this.titleElt = titleElt;
    }

    public Element getTitleElt() {
        return titleElt;
    }

    @Override
    public String toString() {
        String str = (titleElt == null)? "<null>": XMLUtil.getCharacterContent(titleElt, true);
        return str.trim();
    }
}
