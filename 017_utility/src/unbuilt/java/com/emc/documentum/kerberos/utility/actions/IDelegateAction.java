package com.emc.documentum.kerberos.utility.actions;

import java.security.PrivilegedExceptionAction;

import org.ietf.jgss.GSSException;

/**
 * This action requests for a new Kerberos service ticket
 * for a target SPN based on an already established delegated credential
 * of the current SPN.
 */
public interface IDelegateAction extends PrivilegedExceptionAction<String>
{
    
    /**
     * Generates a new SPNEGO Kerberos token
     * @return The SPNEGO token
     * @throws GSSException
     */
    public String run() throws GSSException;
}
