package com.emc.documentum.xml.le.binding.util;

/** Lazily resolves the class whose loader locates the schema type system. */
class ContainerTypeLoader {
	static Class containerTypeClass;

	static Class loadClass(String name) {
		try {
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException e) {
				// Rethrown as an unchecked error with the cause kept, for use in static
				// initializers.
				throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable x) {
			throw x;
		}
	}
}
