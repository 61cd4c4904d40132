/*
 * Shared contract through which both credential wrappers expose their delegated credential.
 */
package com.emc.documentum.kerberos.utility;

import org.ietf.jgss.GSSCredential;

public interface IConstrDelegatedCredential
{
	GSSCredential getDelegatedCred();

}
