/*
 * Builds a class loader that hands every lookup to a parent chosen when getInstance runs,
 * preferring this class's own loader when that loader's class belongs to a com.documentum package.
 */
package com.emc.documentum.fs.rt.impl;

public class SafeContextClassLoader extends ClassLoader {
	/**
	 * Hands every class and resource lookup to the loader chosen by getInstance.
	 */
	private SafeContextClassLoader(ClassLoader delegate) {
		super(delegate);
	}


	public static SafeContextClassLoader getInstance() {
		ClassLoader result = null;
        // Checks run in order: the own loader if it qualifies, then the thread context loader if
        // set, then the own loader again, which may be null and so leaves the bootstrap loader as
        // parent.
        if(SafeContextClassLoader.class.getClassLoader() != null &&
        		SafeContextClassLoader.class.getClassLoader().getClass().getPackage().getName().startsWith("com.documentum"))
        	result = SafeContextClassLoader.class.getClassLoader();
        else if(Thread.currentThread().getContextClassLoader() != null)
            result = Thread.currentThread().getContextClassLoader();
        else
            result = SafeContextClassLoader.class.getClassLoader();
        return new SafeContextClassLoader(result);
	}
}
