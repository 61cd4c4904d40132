/*
 * Static helpers that decide which provider class to use and whether it can be used. The Java
 * version picks the provider type, ProviderInfo turns that type into a class name and a domain
 * flag, and the vendor property decides whether instantiation is attempted.
 */
package com.emc.documentum.kerberos.utility.provider;

public final class ProviderUtil {

	public static boolean isProviderPluggableApproachCompatibleWithJDK() {
		// Pluggable loading is skipped whenever the vendor string contains "IBM".
		return (!getJavaVendor().contains("IBM"));
	}
	
	/**
	 * This is used to get the java vendor attribute of the system
	 */
	static String getJavaVendor() {
		return System.getProperty(JAVA_VENDOR);
	}
	
	/**
	 *Checks whether the provider is there
	 */
	public static boolean doesProviderExist(IProvider i_provider)
	{
		if(null == i_provider) {
			return false;
		}
		
		return i_provider.getProvider() != null;
		
	}
	
	static String getProviderType()
	{
		// For example, "1.7.0_80" gives QUEST_FOR_JDK7 and "1.8.0_202" gives QUEST.
		return (System.getProperty("java.version").contains("1.7") ? QUEST_PROVIDER_TYPE_FOR_JDK7 : QUEST_PROVIDER_TYPE);
	}

	public static boolean isProviderClassAvailable() {
		return ProviderClassLoader.load(getProviderClassName()) != null;
    }
	
	static String getProviderClassName() {
		return getProviderInfo().getProviderClassName(getProviderType());
	}

	static ProviderInfo getProviderInfo() {
		return ProviderInfo.valueOf(ProviderInfo.class, getProviderType());
	}

	static boolean getProviderDomainStatus() {
		return getProviderInfo().getDomainStatus(getProviderType());
	}

	public static boolean isIBMSpecificImplNeeded() {
        // This call also creates the shared provider wrapper on first use.
        IProvider provider = ProviderFactory.createProvider();
        // Returns true when the class is on the class path but no provider instance exists, for
        // instance when the vendor check blocked instantiation.
        if(isProviderClassAvailable() && !ProviderUtil.doesProviderExist(provider)) {
            return true;
        }
        return false;	        
    }
	
	private static String QUEST_PROVIDER_TYPE = "QUEST";	
	private static String QUEST_PROVIDER_TYPE_FOR_JDK7 = "QUEST_FOR_JDK7";	
	private static final String JAVA_VENDOR = "java.vendor";
}
