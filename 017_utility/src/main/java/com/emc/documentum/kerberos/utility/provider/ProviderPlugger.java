/*
 * Registers the wrapped provider with the JVM security framework at preference position 4, but
 * only when it holds a non-null provider.
 */
package com.emc.documentum.kerberos.utility.provider;

import java.security.Security;

import org.apache.log4j.Logger;

public class ProviderPlugger {
	public static void plug(IProvider i_provider) {
		if (ProviderUtil.doesProviderExist(i_provider)) {
		try {
			// Positions are 1-based, and providers already at 4 or later shift down; if a provider
			// with the same name is already installed, it is left in place and the call returns
			// -1.
			Security.insertProviderAt(i_provider.getProvider(), PROVIDER_INDEX); // position
			} 
		catch (SecurityException se) {
		logger.warn("below security exception is thrown while loading quest libraries\n", se);
		}
		}
	}
	
	private static Logger logger  = Logger.getLogger(ProviderPlugger.class);
	private static final int PROVIDER_INDEX = 4;
}
