package com.emc.documentum.xml.xproc.serialization.impl;

import com.emc.documentum.xml.xproc.serialization.SerializationException;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Static helpers that read option values leniently: a value of the wrong type gives null or false
 * rather than an exception. getStandalone is the exception; it throws.
 */
public final class SerializationOptionsUtil {

    private SerializationOptionsUtil() {
    }

    // ---------- Public ----------

    public static Object getValue(SerializationOptions options,
            QName optionName) {
        return options.getOption(optionName);
    }

    /** Wrapper over {@link #getValue} to return a String; null if the value
     *  is not a String.
     */
    public static String getString(SerializationOptions options, QName optionName) {
        Object obj = getValue(options, optionName);
        return getString(obj);
    }

    public static String getString(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }

    /** Wrapper over {@link #getValue} to return a QName; null if the value
     *  is neither a QName nor a String.
     */
    public static QName getQName(SerializationOptions options, QName optionName) {
        Object obj = getValue(options, optionName);
        return getQName(obj);
    }

    /**
     * E.g. "{urn:x}a" gives namespace "urn:x" and local part "a"; a string without braces gives a
     * name in no namespace.
     */
    public static QName getQName(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof QName) {
            return (QName) obj;
        }
        // Strings are parsed with QName.valueOf, i.e. the {namespaceURI}localPart
        // notation.
        if (obj instanceof String) {
            return QName.valueOf((String) obj);
        }
        return null;
    }

    /** Wrapper over {@link #getValue} to return a set of QNames.
     *
     * <p>The value may be a Set whose items are converted with
     *  {@link #getQName(Object)}, or a String holding a whitespace separated
     *  list of QNames. Any other non-null value yields an empty Set.
     */
    public static Set<QName> getQNameSet (SerializationOptions options, QName optionName) {
        Object obj = getValue(options, optionName);
        return getQNameSet(obj);
    }

    /** Factored out method to support {@link #getQNameSet(SerializationOptions, QName)} */
    public static Set<QName> getQNameSet(Object obj) {
        // A non-null input never gives null; a value that is neither a Set nor a String gives an
        // empty set. E.g. "a {urn:x}b" gives two QNames.
        if (obj == null) {
            return null;
        }
        Set<QName> set = CollectionUtil.set();
        if (obj instanceof Set) {
            for (Object item : (Set) obj) {
                QName qName = getQName(item);
                set.add(qName);
            }
        }
        if (obj instanceof String) {
            String val = (String) obj;
            // Assumed to be whitespace separated list of QName strings.
            String[] qNames = val.split("\\s+");
            if (qNames != null) {
                for (String qNameString : qNames) {
                    QName qName = QName.valueOf(qNameString);
                    set.add(qName);
                }
            }
        }
        return set;
    }

    /** Converts a value to a Boolean.
     *  <p>null implies option is not set, or the value is neither a Boolean
     *   nor one of the strings "yes" and "no".
     */
    public static Boolean getBoolean(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        // String matching ignores case, so "YES" and "No" both convert.
        if (obj instanceof String) {
            String val = (String) obj;
            // May have been set using setAttribute jazz.
            if ("yes".equalsIgnoreCase(val)) {
                return Boolean.TRUE;
            }
            if ("no".equalsIgnoreCase(val)) {
                return Boolean.FALSE;
            }
        }
        // Doesn't follow the type we expect; don't try to coerse others.
        return null;
    }

    /** Wrapper over {@link #getBoolean} to return a primitive boolean. */
    public static boolean isTrue(SerializationOptions options, QName optionName) {
        Object obj = getValue(options, optionName);
        return isTrue(obj);
    }

    /**
     * A value getBoolean cannot convert is neither true nor false: isTrue and isFalse both return
     * false for "maybe".
     */
    public static boolean isTrue(Object obj) {
        Boolean val = getBoolean(obj);
        return val == null ? false : val.booleanValue();
    }

    public static boolean isFalse(Object obj) {
        Boolean val = getBoolean(obj);
        return val == null ? false : !val.booleanValue();
    }

    /** Wrapper over {@link #getValue} to return a Term that takes a value of yes
     *  or no, or a null value. null is equivalent to the "omit" string.
     *  <p>Note that the caller would still have to treat "omit" specially, and
     *   not output anything for "omit"
     *
     */
    public static String getStandalone(SerializationOptions options, QName optionName) {
        Object obj = getValue(options, optionName);
        return getStandalone(obj);
    }

    public static String getStandalone(Object obj) {
        if (obj == null) {
            // Not set implies default value which is "omit"
            return "omit";
        }
        // Try Boolean
        Boolean boolValue = getBoolean(obj);
        // A Boolean, or "yes"/"no" in any case, is normalized here to lower-case "yes" or "no".
        if (boolValue != null) {
            return boolValue ? "yes" : "no";
        }
        // Try String
        String strValue = getString(obj);
        // Every string getBoolean accepts has already returned above, so only "omit" can match
        // here.
        if (strValue != null && ("yes".equals(strValue) || "no".equals(strValue) || "omit".equals(strValue))) {
            return strValue;
        }
        // Anything else, e.g. the string "true" or an Integer, is a TYPE_MISMATCH.
        throw new SerializationException(SerializationException.TYPE_MISMATCH, "Not a valid 'standalone' value: " + obj);
    }

}
