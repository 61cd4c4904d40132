/*
 * Exposes a security provider, which may be null, and a flag saying whether a domain name is
 * required.
 */
package com.emc.documentum.kerberos.utility.provider;

import java.security.Provider;

public interface IProvider {
	boolean isDomainNameRequired() ;
	Provider getProvider() ;
}
