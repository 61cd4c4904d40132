/*
 * Holder returned by ProviderFactory and unchanged after construction, pairing a provider, null
 * when none could be created, with the domain-name flag.
 */
package com.emc.documentum.kerberos.utility.provider;

import java.security.Provider;

class ProviderWrapper implements IProvider{
	
	ProviderWrapper(Provider provider, boolean isDomainNameRequired) {
		m_provider = provider;
		m_isDomainNameRequired = isDomainNameRequired;
	}

	@Override
	public boolean isDomainNameRequired() {
		return m_isDomainNameRequired;
	}
	
	@Override
	public Provider getProvider() {
		return m_provider;
	}

	private Provider m_provider = null;
	private boolean m_isDomainNameRequired;
}
