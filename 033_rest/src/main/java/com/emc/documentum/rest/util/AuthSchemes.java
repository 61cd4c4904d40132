/*
 * Lists the supported authentication schemes, each paired with the display string that value()
 * returns, such as Basic or SAML2.
 */
package com.emc.documentum.rest.util;

/**
 * Documentum Rest Service Authentication Schemes
 *
 */
public enum AuthSchemes {
    BASIC("Basic"),
    CAS("CAS"),
    NEGOTIATE("Negotiate"),
    RSA("RSA"),
    SITEMINDER("SiteMinder"),
    PREAUTH("PreAuth"),
    SAML2("SAML2")
    ;

    private String value;

    AuthSchemes(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
