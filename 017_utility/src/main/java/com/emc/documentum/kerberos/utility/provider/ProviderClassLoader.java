/*
 * Loads a class by name and caches the Class object in a static field, so after the first success
 * every later call returns that class regardless of the name. Not-found and other exceptions are
 * logged and yield null.
 */
package com.emc.documentum.kerberos.utility.provider;

import org.apache.log4j.Logger;

public class ProviderClassLoader{

	private static Class classObj = null;

	static Class load(String name) 
	{
		try {
			if (classObj == null)
				classObj = Class.forName(name);
		} catch (ClassNotFoundException e) {
			logger.warn("class:" + e.getMessage()
					+ "   not found" 
					+ " Please make sure that Quest libraries are there in the class path \n");
		} catch (Exception e) {
			logger.warn("class:" + e.getMessage()
					+ "   not found"
					+ " Please make sure that Quest libraries are there in the class path \n");
		}
		return classObj;
	}
	

	private static Logger logger  = Logger.getLogger(ProviderClassInstantiator.class);
}
