package com.emc.documentum.rest.dfc;

/**
 * Define all the available login types in rest HTTP headers. If
 * <code> authType</code> is not provided, <code>Default</code> will be used.
 *
 */
public enum AuthType {
    /**
     * RepositoryContextHolder.getAuthType returns DEFAULT when no type is set in the context.
     */
    DEFAULT, LOGIN_TICKET, CAS_PROXY, PASSWORD, KERBEROS_TGT, PRINCIPAL, RSA, CUSTOM, SITEMINDER;
}
