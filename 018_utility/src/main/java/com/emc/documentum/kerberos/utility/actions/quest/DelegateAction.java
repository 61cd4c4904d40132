/*
 * Builds a Base64 initiator token for a target service by acting with a delegated credential
 * through the com.dstc GSSManager. The constructor unwraps an IConstrDelegatedCredential to its
 * inner credential and records that case. run creates one context for the target name, makes a
 * single initSecContext call and disposes of the context before returning.
 */
package com.emc.documentum.kerberos.utility.actions.quest;

import com.emc.documentum.kerberos.utility.IConstrDelegatedCredential;
import com.emc.documentum.kerberos.utility.actions.IDelegateAction;

import org.apache.commons.codec.binary.Base64;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

public class DelegateAction implements IDelegateAction{
	
	public DelegateAction(String targetSPN, GSSCredential credential){
		m_targetSPN= targetSPN;
		// This one flag decides both which credential is stored and, in run, whether credential
		// forwarding is requested.
		m_constrainedDelegEnabled= credential instanceof IConstrDelegatedCredential;
		if(m_constrainedDelegEnabled){
			m_delegCred = ((IConstrDelegatedCredential)credential).getDelegatedCred();
		}else{
			m_delegCred= credential;
		}
	}
	
	@Override
	public String run() throws GSSException {
		byte[] targetST = new byte[1];
		GSSManager manager = com.dstc.security.kerberos.gssapi.GSSManager.getAnonymousInstance();
		Oid krb5Mechanism = new Oid("1.2.840.113554.1.2.2"); 
		Oid notNeededForAccept = null;
		GSSName peerName = manager.createName(m_targetSPN, notNeededForAccept);
		GSSContext targetcontext = manager.createContext(peerName, krb5Mechanism, m_delegCred, 0);
		try {

		// Forwarding is requested only for credentials that were not unwrapped from
		// IConstrDelegatedCredential.
		if (!m_constrainedDelegEnabled){
		    // set a flag to indicate that delegation is desired on the context
		    targetcontext.requestCredDeleg(true);
		}
		// The one-byte array from above is the input token. Only the first output token is
		// returned, so this class never carries out a multi-step exchange.
		targetST = targetcontext.initSecContext(targetST, 0, targetST.length);
		return new String(new Base64().encode(targetST));
		} finally {
			// Runs on both success and exception, so the context is never left open.
			targetcontext.dispose();
		}
	}
	
	private final String m_targetSPN;
	private final GSSCredential m_delegCred;
	private final boolean m_constrainedDelegEnabled;
}
