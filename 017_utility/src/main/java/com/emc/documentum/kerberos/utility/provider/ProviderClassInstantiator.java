/*
 * Creates an instance of a provider class loaded through ProviderClassLoader once per JVM and
 * caches it in a static field. Any loading or instantiation failure is logged as a warning and
 * swallowed, so callers then see null.
 */
package com.emc.documentum.kerberos.utility.provider;

import org.apache.log4j.Logger;

class ProviderClassInstantiator
{

    static Object newInstance(String name) {
		try {
			// Once the field is set, the cached object is returned on every later call, whatever
			// name is passed.
			if (questProviderInstance == null) {
				Class classObj = ProviderClassLoader.load(name);
				if (classObj != null) {
					questProviderInstance = classObj.newInstance();
				}
			}
		} catch (NoClassDefFoundError e) {
			logger.warn("class:" + e.getMessage()
					+ " definition not found"
					+ " Please make sure that Quest libraries are there in the class path \n");
		} catch (InstantiationException e) {
			logger.warn("Exception while instantiating the class : " + name
					+ " exception message: " + e.getMessage() + "\n");
		} catch (IllegalAccessException e) {
			logger.warn("Illegal access  exception while accessing the class : "
					+ name + " exception message: " + e.getMessage() + "\n");
		} catch (Exception e) {
			logger.warn("Exception while loading/instating the class : " + name
					+ " exception message: " + e.getMessage() + "\n");
		}
		// This is null when the class could not be loaded or constructed and nothing was cached
		// earlier.
		return questProviderInstance;
	}
	
	private static Object questProviderInstance = null;

	private static Logger logger = Logger.getLogger(ProviderClassInstantiator.class);
	
}
