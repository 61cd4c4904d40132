/*
 * Uses a delegated credential to start a Kerberos context with a target SPN and returns the first
 * initiator token in Base64. Credential delegation is requested, and the context is disposed after
 * that single token, so no further exchange happens here.
 */
package com.emc.documentum.kerberos.utility;

import java.security.PrivilegedExceptionAction;

import org.apache.commons.codec.binary.Base64;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

final class DelegateAction implements PrivilegedExceptionAction<String> {
	private final String m_targetSPN;
	private final GSSCredential m_delegCred;

	DelegateAction(final String targetSPN, final GSSCredential credential) {
		m_targetSPN = targetSPN;
		m_delegCred = credential;
	}

	public String run() throws GSSException {
		// This array is only the input for the first initSecContext call, and it is then replaced
		// by the token that call returns.
		byte[] targetST = new byte[1];
		GSSManager manager = GSSManager.getInstance();
		Oid krb5Mechanism = new Oid("1.2.840.113554.1.2.2");
		Oid notNeededForAccept = null;

		GSSName peerName = manager.createName(m_targetSPN, notNeededForAccept);
		GSSContext targetcontext = manager.createContext(peerName,
				krb5Mechanism, m_delegCred, GSSContext.DEFAULT_LIFETIME);
		try {
			// The delegation flag must be set before initSecContext, which is the call that puts
			// it into the token.
			targetcontext.requestCredDeleg(true);
			targetST = targetcontext.initSecContext(targetST, 0, targetST.length);
		} finally {
			targetcontext.dispose();
		}

		return new String(new Base64().encode(targetST));
	}
}
