package com.emc.documentum.xml.xproc.util.impl;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;

import org.apache.xerces.util.XMLChar;

/**
 * DOM helpers keyed by QName, and the checks of XML names.
 */
public final class XMLUtil extends BaseXMLUtil {

    private XMLUtil() {
    }

    /**
     * Whether the text is an NCName (a name without colon) of Namespaces in XML.
     */
    public static boolean isValidNCName(CharSequence name) {
        return name != null && XMLChar.isValidNCName(name.toString());
    }

    /**
     * The QName a value of type xs:QName denotes: an unprefixed name is in no namespace, a
     * prefixed one in the namespace its prefix is bound to. Null if the prefix is not bound.
     *
     * @throws IllegalArgumentException if the value is not a lexical QName
     */
    public static QName getQNameFromValue(String value, NamespaceContext namespaceContext) {
        String qname = value == null ? null : value.trim();
        if (Util.isEmpty(qname)) {
            throw new IllegalArgumentException("Not a valid QName: " + value);
        }
        int colon = qname.indexOf(':');
        String prefix = colon == -1 ? null : qname.substring(0, colon);
        String localPart = qname.substring(colon + 1);
        if (!isValidNCName(localPart) || (prefix != null && !isValidNCName(prefix))) {
            throw new IllegalArgumentException("Not a valid QName: " + value);
        }
        if (prefix == null) {
            return new QName(localPart);
        }
        String namespaceURI = namespaceContext == null ? null
            : namespaceContext.getNamespaceURI(prefix);
        if (Util.isEmpty(namespaceURI)) {
            return null;
        }
        return new QName(namespaceURI, localPart, prefix);
    }
}
