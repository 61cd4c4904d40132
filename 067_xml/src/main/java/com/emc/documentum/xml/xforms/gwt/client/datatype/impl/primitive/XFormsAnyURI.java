/*
 * XFormsAnyURI is a URI type placed in the XForms namespace. Its getValue ignores its input and
 * builds a new URI on each call.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive;

import com.emc.documentum.xml.gwt.client.impl.URI;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSAnyURI;

public class XFormsAnyURI extends XSAnyURI {

    @Override
    public String getNamespace() {
        // Every type in this package returns this same XForms namespace string.
        return "http://www.w3.org/2002/xforms";
    }

    /**
     * Returns an empty URI, whatever <code>lexical</code> holds.
     *
     * @see com.emc.documentum.xml.xs.gwt.client.primitive.XSAnyURI#getValue(String)
     */
    @Override
    public URI getValue(String lexical) {
        // There is no isEmpty() check here, so a null lexical does not throw.
        return new URI();
    }
}
