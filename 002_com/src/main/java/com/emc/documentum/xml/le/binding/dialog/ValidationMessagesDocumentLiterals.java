/*
 * Loads a class by name and caches it here for ValidationMessagesDocument's schema type lookup.
 */
package com.emc.documentum.xml.le.binding.dialog;

class ValidationMessagesDocumentLiterals
{
    // Cached class, filled in on first use
    static Class validationMessagesDocumentClass;
    
    static Class classForName( final String s ) {
        try {
            return Class.forName( s );
        }
        catch ( java.lang.ClassNotFoundException localClassNotFoundException ) {
            // Rethrown unchecked with the original as cause, since an interface field initializer
            // cannot throw checked exceptions.
            NoClassDefFoundError n= new NoClassDefFoundError();
            n.initCause( localClassNotFoundException );
            throw n;
        }
    }
}
