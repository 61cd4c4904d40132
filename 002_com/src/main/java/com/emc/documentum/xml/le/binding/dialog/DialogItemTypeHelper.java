/*
 * Holds the lazily filled Class cache used by DialogItemType's type field, and reports a failed
 * by-name lookup as a NoClassDefFoundError that carries the original cause.
 */
package com.emc.documentum.xml.le.binding.dialog;

class DialogItemTypeHelper {
    static Class dialogItemTypeClass;
    
    static Class classForName(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }
}
