package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;

/**
 * Conversions of the lexical values of the XML Schema types that XProc options and
 * attributes use (xs:boolean, xs:integer, xs:decimal, xs:QName).
 */
public final class XProcSchemaUtil {

    private XProcSchemaUtil() {
    }

    /**
     * 'true' or '1' is true, 'false' or '0' is false (leading and trailing whitespace is
     * ignored); null gives null.
     *
     * @throws XProcException (XD0019) for any other value
     */
    public static Boolean asBoolean(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim();
        if ("true".equals(v) || "1".equals(v)) {
            return Boolean.TRUE;
        }
        if ("false".equals(v) || "0".equals(v)) {
            return Boolean.FALSE;
        }
        throw new XProcException(XProcException.ERR_XD0019,
            "('true'|'1'|'false'|'0') expected, got: " + value);
    }

    /** As asBoolean(String), with the default for null. */
    public static boolean asBoolean(String value, boolean defaultValue) {
        Boolean result = asBoolean(value);
        return result == null ? defaultValue : result.booleanValue();
    }

    /**
     * @throws XProcException (XD0019) if the value is not an integer
     */
    public static Integer asInteger(String value) {
        if (value == null) {
            return null;
        }
        try {
            String v = value.trim();
            return Integer.valueOf(v.startsWith("+") ? v.substring(1) : v);
        } catch (NumberFormatException nfe) {
            throw new XProcException(XProcException.ERR_XD0019, nfe, "Integer expected, got: " + value);
        }
    }

    /**
     * @throws XProcException (XD0019) if the value is not a decimal
     */
    public static Double asDecimal(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim();
        if (!v.matches("[+-]?([0-9]+(\\.[0-9]*)?|\\.[0-9]+)")) {
            throw new XProcException(XProcException.ERR_XD0019, "Decimal expected, got: " + value);
        }
        return Double.valueOf(v);
    }

    /**
     * The QName the value denotes in the namespace context; null if its prefix is not bound.
     *
     * @throws XProcException (XD0019) if the value is not a lexical QName
     */
    public static QName asQName(String value, NamespaceContext namespaceContext) {
        if (value == null) {
            return null;
        }
        try {
            return XMLUtil.getQNameFromValue(value, namespaceContext);
        } catch (IllegalArgumentException iae) {
            throw new XProcException(XProcException.ERR_XD0019, iae, "QName expected, got: " + value);
        }
    }

    /**
     * The name given by a name option together with the prefix and namespace options (as
     * p:wrap, p:rename and others take them): with a namespace, the name must have no prefix
     * and is put in that namespace; a prefix needs a namespace.
     *
     * @throws XProcException (XD0034) for a prefix without namespace, or a namespace with a
     *         prefixed name
     */
    public static QName buildQName(QName name, String prefix, String namespace) {
        if (namespace == null) {
            if (prefix != null) {
                throw new XProcException(XProcException.ERR_XD0034,
                    "Prefix specified without namespace: " + prefix);
            }
            return name;
        }
        if (name == null) {
            return null;
        }
        if (!Util.isEmpty(name.getPrefix())) {
            throw new XProcException(XProcException.ERR_XD0034,
                "Namespace specified for a prefixed name: " + name.getPrefix() + ":"
                    + name.getLocalPart());
        }
        return new QName(namespace, name.getLocalPart(), prefix == null ? "" : prefix);
    }
}
