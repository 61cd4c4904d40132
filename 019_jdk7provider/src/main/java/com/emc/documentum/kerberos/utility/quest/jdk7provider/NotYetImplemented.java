package com.emc.documentum.kerberos.utility.quest.jdk7provider;

import com.sun.security.jgss.InquireType;

import org.ietf.jgss.GSSException;

//This class centralizes the methods interfacing with JDK7 functionality
//that has yet to be implemented.
class NotYetImplemented {

    /**
     * The requested state is ignored and no exception is thrown.
     */
    public static void requestDelegPolicy(final boolean state) throws GSSException {
        
    }

    /**
     * False regardless of any earlier requestDelegPolicy call.
     */
    public static boolean getDelegPolicyState() {
        return false;
    }

    public static Object inquireSecContext(final InquireType inqType) throws GSSException {
        return null;
    }
}
