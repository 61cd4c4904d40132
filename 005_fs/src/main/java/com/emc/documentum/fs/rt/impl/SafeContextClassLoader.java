package com.emc.documentum.fs.rt.impl;

public class SafeContextClassLoader {
	/**
	 * Uses this class's own loader when its class is in a com.documentum package, else the thread
	 * context loader. May return null.
	 */
	public static ClassLoader getInstance() {
		ClassLoader result = null;
        if(SafeContextClassLoader.class.getClassLoader() != null &&
        		SafeContextClassLoader.class.getClassLoader().getClass().getPackage().getName().startsWith("com.documentum"))
        	result = SafeContextClassLoader.class.getClassLoader();
        else if(Thread.currentThread().getContextClassLoader() != null)
            result = Thread.currentThread().getContextClassLoader();
        else
            result = SafeContextClassLoader.class.getClassLoader();
        return result;
	}
}
