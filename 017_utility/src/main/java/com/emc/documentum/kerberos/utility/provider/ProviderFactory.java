package com.emc.documentum.kerberos.utility.provider;

import java.security.Provider;

import org.apache.log4j.Logger;

public final class ProviderFactory {
	/**
	 * Synchronized, so the wrapper is built once and the same one is returned after that, even
	 * when its provider is null.
	 */
	public static synchronized IProvider createProvider() {
		Provider provider = null;
		boolean isDomainNameNeeded = true;
		
		if (null != s_providerWrapper)
			return s_providerWrapper;
			
		provider = instantiateNewProvider(); //Instantiate the class 
		
		// If neither the provider nor its class is available, isDomainNameNeeded keeps its default
		// of true.
		if(provider != null || ProviderUtil.isProviderClassAvailable()) { //Domain status is read if provider is not null or the Quest jar is in the class path 
			isDomainNameNeeded = ProviderUtil.getProviderDomainStatus(); 
		}
		s_providerWrapper = new ProviderWrapper(provider, isDomainNameNeeded);
		
		return s_providerWrapper;
	}

	private ProviderFactory() {
		// This is a utility class. Instances of this class need not be
		// created
	}
	
	/**
	 * Instantiates the Quest provider, unless the JDK is not compatible with it.
	 * 
	 * @return the provider, or null if it could not be created
	 */
	private static Provider instantiateNewProvider() {
		try {
			// Vendors containing "IBM" never get a pluggable provider.
			if(!ProviderUtil.isProviderPluggableApproachCompatibleWithJDK()) {
				return null;
			}
			
			// If the instance is not a Provider, the cast throws ClassCastException, which is
			// caught below.
			return (Provider)ProviderClassInstantiator.newInstance(ProviderUtil.getProviderClassName());
		} catch(Exception ex) {
		    logger.warn("loading Quest libraries failed\n");
		    return null;
		}
	}
	
	private static Logger logger  = Logger.getLogger
			(ProviderFactory.class);
	
	private static IProvider s_providerWrapper= null;
}
