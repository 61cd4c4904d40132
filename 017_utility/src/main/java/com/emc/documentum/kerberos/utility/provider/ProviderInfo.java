/*
 * Maps each provider type name to its provider class name and to whether a domain name is
 * required; both entries set that flag to false.
 */
package com.emc.documentum.kerberos.utility.provider;

enum ProviderInfo {
	QUEST("com.dstc.security.kerberos.provider.WedgetailGSSProvider", false), 
	QUEST_FOR_JDK7("com.emc.documentum.kerberos.utility.quest.jdk7provider.JDK7OnlyWedgetailGSSProvider", false);

	private String m_provider_className;
	private boolean m_isDomainRequired;

	ProviderInfo(String className, boolean isDomainRequired){
		m_provider_className = className;
		m_isDomainRequired = isDomainRequired;
	}

	/**
	 * The lookup uses the passed string, not this constant, so any constant gives the same answer;
	 * an unknown name throws IllegalArgumentException from valueOf.
	 */
	String getProviderClassName(String currentProviderType) {
		return ProviderInfo.valueOf(currentProviderType).m_provider_className;
	}

	boolean getDomainStatus(String currentProviderType) {
		return ProviderInfo.valueOf(currentProviderType).m_isDomainRequired;
	}
}
