/*
 * A privileged action that returns a String and narrows its checked exception to GSSException.
 */
package com.emc.documentum.kerberos.utility.actions;

import java.security.PrivilegedExceptionAction;

import org.ietf.jgss.GSSException;

public interface IDelegateAction extends PrivilegedExceptionAction<String>{
	
	@Override
	public abstract String run() throws GSSException;

}
