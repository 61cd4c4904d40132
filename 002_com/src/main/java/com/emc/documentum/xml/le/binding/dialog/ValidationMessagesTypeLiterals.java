/*
 * Loads a class by name and caches it here for ValidationMessagesType's schema type lookup.
 */
package com.emc.documentum.xml.le.binding.dialog;

class ValidationMessagesTypeLiterals
{
    // Cached class, filled in on first use
    static Class validationMessagesTypeClass;
    
    static Class classForName( final String s ) {
        try {
            return Class.forName( s );
        }
        catch ( java.lang.ClassNotFoundException localClassNotFoundException ) {
            // Rethrown unchecked with the original as cause, so the interface's field initializer
            // needs no catch.
            NoClassDefFoundError n= new NoClassDefFoundError();
            n.initCause( localClassNotFoundException );
            throw n;
        }
    }
}
