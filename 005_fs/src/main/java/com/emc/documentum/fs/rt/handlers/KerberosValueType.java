package com.emc.documentum.fs.rt.handlers;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The value types of the WS-Security Kerberos token profile 1.1: a plain AP-REQ or one wrapped in
 * a GSS-API token, each in the three variants the profile names. toString gives the URI carried in
 * the ValueType attribute.
 */
public enum KerberosValueType {
    KERBEROSV5_AP_REQ("#Kerberosv5_AP_REQ"),
    GSS_KERBEROSV5_AP_REQ("#GSS_Kerberosv5_AP_REQ"),
    KERBEROSV5_AP_REQ1510("#Kerberosv5_AP_REQ1510"),
    GSS_KERBEROSV5_AP_REQ1510("#GSS_Kerberosv5_AP_REQ1510"),
    KERBEROSV5_AP_REQ4120("#Kerberosv5_AP_REQ4120"),
    GSS_KERBEROSV5_AP_REQ4120("#GSS_Kerberosv5_AP_REQ4120");

    private static final String PROFILE = "http://docs.oasis-open.org/wss/oasis-wss-kerberos-token-profile-1.1";

    /**
     * The value type URIs of the GSS-wrapped tickets.
     */
    public static final Set<String> Wrapped = Collections.unmodifiableSet(new java.util.HashSet<String>(java.util.Arrays.asList(
            GSS_KERBEROSV5_AP_REQ.toString(), GSS_KERBEROSV5_AP_REQ1510.toString(), GSS_KERBEROSV5_AP_REQ4120.toString())));

    private final String value;

    KerberosValueType(String fragment) {
        this.value = PROFILE + fragment;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * The type whose URI is the given value, or null.
     */
    public static KerberosValueType getByValue(String value) {
        for (KerberosValueType type : EnumSet.allOf(KerberosValueType.class)) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
