package com.emc.documentum.kerberos.utility.quest;

import org.apache.log4j.Logger;

/**
 * Loads a class by name and caches the result; logs a warning if the class
 * cannot be found on the class path.
 */
public class LibClassLoader {

	/**
	 * Returns null when the class cannot be loaded. Failures are logged as warnings and never
	 * thrown.
	 */
	static Class load(String className){
        try {
            if (classObj == null) {
				// Class.forName also initializes the class, so its static initializers run on this
				// call.
				classObj = Class.forName(className);
			}
        }
        catch(ClassNotFoundException classNotFoundException)
        {
        	
        	logger.warn("class:"+classNotFoundException.getMessage()+"   not found"+" Please make sure that Quest libraries are there in the class path \n");
            
        }
        catch(Exception exception)
        {
        	
        	logger.warn("class:"+exception.getMessage()+"   not found"+" Please make sure that Quest libraries are there in the class path \n");
            
        }
        return classObj;		
	}

	private static Logger logger = Logger.getLogger(ClassLoader.class);
	private static Class classObj;
}
