/*
 * Stores serialization options in a map keyed by QName, and accepts only a fixed set of sixteen
 * option names, each with values of an expected shape. getOption and setOption reject unknown
 * names with NOT_SUPPORTED. setOption also rejects disallowed values with SEPM0016. canSetOption
 * runs the same two checks but returns false instead of throwing. Value checks use the
 * SerializationOptionsUtil conversions, so strings such as "yes" pass for boolean options. A null
 * value always clears an option, so the map holds only options set to non-null values.
 */
package com.emc.documentum.xml.xproc.serialization.impl;

import com.emc.documentum.xml.xproc.serialization.SerializationException;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.MIMEUtil;

import java.util.Collection;
import java.util.Map;

import javax.xml.namespace.QName;

public class SerializationOptionsImpl
        implements SerializationOptions {

    // ---------- Public ----------

    @Override
    public boolean canSetOption(QName option, Object value) {
        // Unknown names give false here, where getOption and setOption would throw instead.
        if (!isRecognized(option)) {
            return false;
        }
        if (!isValueAllowed(option, value)) {
            return false;
        }
        return true;
    }

    @Override
    public Object getOption(QName optionName) {
        checkRecognized(optionName);
        // A recognized option that was never set, or was cleared with null, yields null.
        return this.opts.get(optionName);
    }

    @Override
    public Collection<QName> getOptionNames() {
        // Lists only the options that currently hold a value, not every recognized name.
        return CollectionUtil.immutableSet(this.opts.keySet());
    }

    @Override
    public void setOption(QName optionName, Object value) {
        checkRecognized(optionName);
        checkValueAllowed(optionName, value);
        // Null passes checkValueAllowed for any recognized option and removes the entry, so a
        // later getOption returns null.
        if (value == null) {
            this.opts.remove(optionName);
        } else {
            this.opts.put(optionName, value);
        }
    }

    // ---------- Private ----------

    private Map<QName, Object> opts = CollectionUtil.map();

    /**
     * The exception message names the rejected option.
     */
    private void checkRecognized(QName optionName) {
        if (!isRecognized(optionName)) {
            throw new SerializationException(
                SerializationException.NOT_SUPPORTED,
                "Option not supported: " + optionName);
        }
    }

    private boolean isRecognized(QName optionName) {
        return BYTE_ORDER_MARK.equals(optionName)
            || CDATA_SECTION_ELEMENTS.equals(optionName)
            || DOCTYPE_PUBLIC.equals(optionName)
            || DOCTYPE_SYSTEM.equals(optionName)
            || ENCODING.equals(optionName)
            || ESCAPE_URI_ATTRIBUTES.equals(optionName)
            || INCLUDE_CONTENT_TYPE.equals(optionName)
            || INDENT.equals(optionName)
            || MEDIA_TYPE.equals(optionName)
            || METHOD.equals(optionName)
            || NORMALIZATION_FORM.equals(optionName)
            || OMIT_XML_DECLARATION.equals(optionName)
            || STANDALONE.equals(optionName)
            || UNDECLARE_PREFIXES.equals(optionName)
            || USE_CHARACTER_MAPS.equals(optionName)
            || VERSION.equals(optionName);
    }

    private void checkValueAllowed(QName optionName, Object value) {
        if (!isValueAllowed(optionName, value)) {
            throw new SerializationException(
                SerializationException.SEPM0016,
                "Unsupported value for option " + optionName + ":" + value);
        }
    }

    private boolean isValueAllowed(QName optionName, Object value) {
        if (!isRecognized(optionName)) {
            return false;
        }
        if (value == null) {
            // Allow null always; clears the option
            return true;
        }
        // Boolean options take a Boolean or the strings yes and no in any case. For example, "YES"
        // passes, but "true" fails because getBoolean returns null for it.
        if (BYTE_ORDER_MARK.equals(optionName)
                || ESCAPE_URI_ATTRIBUTES.equals(optionName)
                || INCLUDE_CONTENT_TYPE.equals(optionName)
                || INDENT.equals(optionName)
                || OMIT_XML_DECLARATION.equals(optionName)
                || UNDECLARE_PREFIXES.equals(optionName)) {
            // Boolean
            return SerializationOptionsUtil.getBoolean(value) != null;
        }
        // Only String instances pass; getString returns null for any other type.
        if (DOCTYPE_PUBLIC.equals(optionName)
                || DOCTYPE_SYSTEM.equals(optionName)
                || ENCODING.equals(optionName)
                || VERSION.equals(optionName)) {
            // String
            return SerializationOptionsUtil.getString(value) != null;
        }
        // Any non-null value passes, since getQNameSet returns a set for it, empty when the value
        // is neither a Set nor a String.
        if (CDATA_SECTION_ELEMENTS.equals(optionName)) {
            // Set<QName>
            return SerializationOptionsUtil.getQNameSet(value) != null;
        }
        if (METHOD.equals(optionName)) {
            // QName
            QName qValue = SerializationOptionsUtil.getQName(value);
            // A String value is first parsed with QName.valueOf, and the result must equal one of
            // the four method constants.
            return SerializationUtil.METHOD_XML.equals(qValue)
                || SerializationUtil.METHOD_HTML.equals(qValue)
                || SerializationUtil.METHOD_XHTML.equals(qValue)
                || SerializationUtil.METHOD_TEXT.equals(qValue);
        }
        if (MEDIA_TYPE.equals(optionName)) {
            // String. This is just for definition; the media type need not
            // actually be used in the processing. Besides there really is no
            // sensible way to use it with an OutputStream.
            String mediaType = SerializationOptionsUtil.getString(value);
            return mediaType != null
                && MIMEUtil.getCharset(mediaType) == null;
        }
        // Terms are matched case-sensitively, so "nfc" is rejected while "NFC" passes.
        if (NORMALIZATION_FORM.equals(optionName)) {
            // Term
            String nForm = SerializationOptionsUtil.getString(value);
            return "NFC".equals(nForm)
                || "NFD".equals(nForm)
                || "NFKC".equals(nForm)
                || "NFKD".equals(nForm)
                || "fully-normalized".equals(nForm)
                || "none".equals(nForm);
        }
        // Accepts a Boolean, yes or no in any case through getBoolean, or exactly "omit".
        if (STANDALONE.equals(optionName)) {
            // Boolean or Term ("omit")
            return SerializationOptionsUtil.getBoolean(value) != null
                || "omit".equals(SerializationOptionsUtil.getString(value));
        }
        // Null was already accepted above, so this option can only be cleared, never set.
        if (USE_CHARACTER_MAPS.equals(optionName)) {
            // Not supported; we support only empty value
            return false;
        }
        // We don't expect to get here.
        return false;
    }

    /**
     * Renders only the options that are set, in the map's own format.
     */
    @Override
    public String toString() {
        return opts.toString();
    }
}
