package com.emc.documentum.kerberos.utility.actions;

import java.security.PrivilegedExceptionAction;

import org.ietf.jgss.GSSException;

/**
 * This action represents the server's reception of a service ticket.
 */
public interface IAcceptAction<AcceptResult> extends PrivilegedExceptionAction<AcceptResult>
{
    /**
     * Executes the accept action for java login process
     * 
     * @return The accept result
     * @throws GSSException
     */
    public AcceptResult run() throws GSSException;
}
