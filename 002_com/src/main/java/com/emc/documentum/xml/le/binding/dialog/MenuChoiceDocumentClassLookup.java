/*
 * Resolves a class by name, converting ClassNotFoundException into NoClassDefFoundError with the
 * cause, and stores MenuChoiceDocument's cached class.
 */
package com.emc.documentum.xml.le.binding.dialog;

class MenuChoiceDocumentClassLookup {
    static Class lookupClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

    static Class cachedClass;
}
