/*
 * Loads a class by name, rethrowing ClassNotFoundException as NoClassDefFoundError with its cause,
 * and keeps MenuChoiceType's cached class.
 */
package com.emc.documentum.xml.le.binding.dialog;

class MenuChoiceTypeClassLookup {
    static Class lookupClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

    static Class cachedClass;
}
