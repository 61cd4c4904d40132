/*
 * Produces a Base64 initiator token for a target service principal from a delegated credential,
 * with credential forwarding requested. run makes one initSecContext call on a new Kerberos v5
 * context and disposes the context afterwards, so only that first token is returned.
 */
package com.emc.documentum.kerberos.utility.actions.ibm;

import com.emc.documentum.kerberos.utility.actions.IDelegateAction;

import org.apache.commons.codec.binary.Base64;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

public class DelegateAction implements IDelegateAction {
	
	private final String m_targetSPN;
	private final GSSCredential m_delegCred;
	
	public DelegateAction(String targetSPN, GSSCredential delegCred) {
		m_targetSPN = targetSPN;
		m_delegCred = delegCred;
	}
	@Override
	public String run() throws GSSException {
		byte[] targetST = new byte[1];

		GSSManager manager = com.dstc.security.kerberos.gssapi.GSSManager.getAnonymousInstance();

		Oid krb5Mechanism = new Oid("1.2.840.113554.1.2.2");
        // A null name type leaves the reading of the principal string to the mechanism's default.
        GSSName peerName = manager.createName(m_targetSPN, null);
        // A lifetime of 0 equals GSSContext.DEFAULT_LIFETIME.
        GSSContext targetcontext = manager.createContext(peerName,
        		krb5Mechanism, m_delegCred, 0);

        try {
        // Important to set the credential delegation flag to true.
        targetcontext.requestCredDeleg(true);
        
        // The input token is the one zero byte from the initial array.
        targetST = targetcontext.initSecContext(targetST, 0, targetST.length);
        } finally {
        	targetcontext.dispose();
        }
		return new String(new Base64().encode(targetST));
	}
}
