/*
 * Turns authentication credential objects into '#'-separated strings, for example for logging.
 * toStringCredentials dispatches on the runtime type to the GSS or CAS principal formatter and
 * uses String.valueOf for anything else, so null yields "null".
 */
package com.emc.documentum.rest.util;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.jasig.cas.client.authentication.AttributePrincipal;

public class CredentialUtil {

    /**
     * For Object. Only considers GSSCredential and AttributePrincipal to get its usage information.
     */
    public static String toStringCredentials(Object credentials) {
        if (credentials instanceof GSSCredential) {
            return toStringGssCredential((GSSCredential) credentials);
        } else if (credentials instanceof AttributePrincipal) {
            return toStringAttributePrincipal((AttributePrincipal) credentials);
        }

        return String.valueOf(credentials);
    }


    /**
     * For GSSCredential.
     */
    public static String toStringGssCredential(GSSCredential credential) {
        try {
            // For example, name, one mechanism oid and usage give "name#[oid]#usage#", with usage
            // printed as its int constant and each part ending in '#'.
            return credential.getName() + "#" +
                   Arrays.toString(credential.getMechs()) + "#" +
                   credential.getUsage() + "#";
        } catch (GSSException e) {
            // If any getter throws, the credential's own toString is used instead.
            return credential.toString();
        }
    }


    /**
     * For AttributePrincipal.
     */
    public static String toStringAttributePrincipal(AttributePrincipal credential) {
        StringBuilder builder= new StringBuilder().append(credential.getName()).append("#");

        // Copying the attributes into a TreeMap orders them by key, so the same attributes always
        // give the same string; for example, {b=2, a=1} gives "name#a#1#b#2#".
        TreeMap<String, Object> sortedAttributes= new TreeMap<String, Object>(credential.getAttributes());  // force sorted by key
        for (Map.Entry<String, Object> entry : sortedAttributes.entrySet()) {
            builder.append(entry.getKey()).append("#").append(entry.getValue()).append("#");
        }

        return builder.toString();
    }
}
