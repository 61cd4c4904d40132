package com.emc.documentum.fs.rt.handlers;

import org.apache.commons.codec.binary.Base64;

/**
 * How a Kerberos ticket is encoded in a BinarySecurityToken. toString gives the URI carried in the
 * EncodingType attribute.
 */
public enum KerberosEncodingType {
    BASE64("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary") {
        @Override
        public String encode(byte[] data) {
            return new String(Base64.encodeBase64(data));
        }

        @Override
        public byte[] decode(String data) {
            return Base64.decodeBase64(data.getBytes());
        }
    };

    private final String value;

    KerberosEncodingType(String value) {
        this.value = value;
    }

    public abstract String encode(byte[] data);

    public abstract byte[] decode(String data);

    @Override
    public String toString() {
        return value;
    }

    /**
     * The encoding with that URI (or the URI's fragment, e.g. "Base64Binary"), or null.
     */
    public static KerberosEncodingType get(String value) {
        for (KerberosEncodingType type : values()) {
            if (type.value.equals(value) || type.value.endsWith("#" + value)) {
                return type;
            }
        }
        return null;
    }
}
