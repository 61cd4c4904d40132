package com.emc.documentum.fs.rt.handlers;

import com.emc.documentum.fs.datamodel.impl.soap.BinarySecurityToken;
import com.emc.documentum.fs.rt.impl.configuration.ServiceResourceBundle;

import org.apache.commons.lang3.StringUtils;

/**
 * SOAP header containing a Kerberos ticket.
 *
 */
public class KerberosBinarySecurityToken extends BinarySecurityToken {
    /**
     * Constructor.
     *
     * @param    token    token.
     *
     * @throws   IllegalArgumentException   if null token is passed.
     */
    public KerberosBinarySecurityToken(BinarySecurityToken token) {
        if (token == null) {
            throw new IllegalArgumentException(ServiceResourceBundle.getInstance()
                                                                    .getFormattedString(
                                                                        "E_KRB_NULL_SECURITY_TOKEN", new Object[0]));
        }

        // Copies the already encoded value as it is, without encoding it again. A blank value is
        // still rejected by setValue.
        setEncodingType(token.getEncodingType());
        setId(token.getId());
        setQualificationValueType(token.getQualificationValueType());
        setValue(token.getValue());
        setValueType(token.getValueType());
    }

    /**
     * Constructor.
     *
     * @param    kerberosToken    kerberos ticket.
     * @param    id               identifier.
     * @param    valueType        value type.
     * @param    codec            encoding type.
     *
     * @throws   IllegalArgumentException   if null ticket is passed.
     */
    public KerberosBinarySecurityToken(
        byte[] kerberosToken, String id, KerberosValueType valueType, KerberosEncodingType codec) {
        if (kerberosToken == null) {
            throw new IllegalArgumentException(ServiceResourceBundle.getInstance()
                                                                    .getFormattedString(
                                                                        "E_KRB_NULL_TICKET", new Object[0]));
        }

        // The id may be null; the two-argument constructor passes null.
        setId(id);
        setValueType(valueType);
        // The encoding type must be set before the value, because the next line reads it back to
        // pick the encoder.
        setEncodingType(codec);
        // If encoding the ticket yields a blank string, setValue rejects it with
        // E_KRB_NULL_TICKET.
        setValue(getKerberosEncodingType().encode(kerberosToken));
    }

    /**
     * Constructor with BASE64 encoding type.
     *
     * @param    kerberosToken    kerberos ticket.
     * @param    id               identifier.
     * @param    valueType        value type.
     *
     * @throws   IllegalArgumentException   if null ticket is passed.
     */
    public KerberosBinarySecurityToken(byte[] kerberosToken, String id, KerberosValueType valueType) {
        this(kerberosToken, id, valueType, KerberosEncodingType.BASE64);
    }

    /**
     * Constructor with BASE64 encoding type.
     *
     * @param    kerberosToken    kerberos ticket.
     * @param    valueType        value type.
     *
     * @throws   IllegalArgumentException   if null ticket is passed.
     */
    public KerberosBinarySecurityToken(byte[] kerberosToken, KerberosValueType valueType) {
        this(kerberosToken, null, valueType, KerberosEncodingType.BASE64);
    }

    /**
     * Setter for encoding type.
     *
     * @param    encodingType  encoding type.
     */
    public void setEncodingType(KerberosEncodingType encodingType) {
        // A null encoding type falls back to BASE64. It is stored in its string form and read back
        // by getKerberosEncodingType.
        super.setEncodingType(((encodingType == null) ? KerberosEncodingType.BASE64 : encodingType).toString());
    }

    /**
     * Setter for encoding type.
     *
     * @param    encodingType  encoding type.
     */
    @Override
    public void setEncodingType(String encodingType) {
        // String input goes through the enum setter, so a lookup that yields null stores BASE64.
        setEncodingType(KerberosEncodingType.get(encodingType));
    }


    /**
     * Gets encoding type.
     *
     * @return   encoding type as enum.
     */
    public KerberosEncodingType getKerberosEncodingType() {
        return KerberosEncodingType.get(getEncodingType());
    }

    /**
     * Setter for value type.
     *
     * @param    valueType  value type.
     */
    public void setValueType(KerberosValueType valueType) {
        // The value type is mandatory. The String overload also ends up here, so a lookup that
        // yields null throws.
        if (valueType == null) {
            throw new IllegalArgumentException(ServiceResourceBundle.getInstance()
                                                                    .getFormattedString(
                                                                        "E_KRB_NULL_VALUE_TYPE", new Object[0]));
        }

        super.setValueType(valueType.toString());
    }

    /**
     * Setter for value type.
     *
     * @param    valueType  value type.
     */
    @Override
    public void setValueType(String valueType) {
        setValueType(KerberosValueType.getByValue(valueType));
    }


    /**
     * Returns value type.
     *
     * @return   value type as enum.
     */
    public KerberosValueType getKerberosValueType() {
        return KerberosValueType.getByValue(getValueType());
    }

    /**
     * Assigns the already encoded kerberos ticket.
     *
     * @param    value  ticket.
     *
     * @throws   IllegalArgumentException   if null or blank ticket is passed.
     */
    @Override
    public void setValue(String value) {
        // Expects an already encoded ticket. Null and blank input share the null-ticket message.
        if (StringUtils.isBlank(value)) {
            throw new IllegalArgumentException(ServiceResourceBundle.getInstance()
                                                                    .getFormattedString(
                                                                        "E_KRB_NULL_TICKET", new Object[0]));
        }

        super.setValue(value);
    }

    /**
     * Decodes value.
     *
     * @return   decoded value.
     */
    public byte[] getDecodedValue() {
        // Decodes with the current encoding type, so changing the encoding type after setting the
        // value changes how the value is decoded.
        return getKerberosEncodingType().decode(getValue());
    }
}
