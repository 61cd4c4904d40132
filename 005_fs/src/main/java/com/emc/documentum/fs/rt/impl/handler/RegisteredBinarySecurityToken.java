package com.emc.documentum.fs.rt.impl.handler;

import com.emc.documentum.fs.datamodel.impl.soap.BinarySecurityToken;

import org.apache.commons.codec.binary.Base64;

/**
 * A binary security token that carries the token under which a service context is registered on
 * the server. Clients write it as plain text; a Base64 encoding type, if present, is decoded.
 */
public class RegisteredBinarySecurityToken extends BinarySecurityToken {

    public RegisteredBinarySecurityToken(BinarySecurityToken token) {
        setValue(token.getValue());
        setValueType(token.getValueType());
        setQualificationValueType(token.getQualificationValueType());
        setEncodingType(token.getEncodingType());
        setId(token.getId());
    }

    /**
     * The context token, trimmed.
     */
    public String getDecodedToken() {
        String value = getValue();
        if (value == null) {
            return null;
        }
        if (getEncodingType() != null && getEncodingType().endsWith("Base64Binary")) {
            value = new String(Base64.decodeBase64(value.trim().getBytes()));
        }
        return value.trim();
    }
}
