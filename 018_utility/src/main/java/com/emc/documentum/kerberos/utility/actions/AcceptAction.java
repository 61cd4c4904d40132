/*
 * Accepts a client's Kerberos service ticket on the server side through the standard JGSS API. run
 * builds an accept-only credential for the given service principal name and passes the whole
 * ticket to a new context in a single acceptSecContext call. It then packs the Base64 reply token,
 * the still-open context and the stored Subject into an AcceptResult. run does not use the Subject
 * itself; it only passes it through.
 */
package com.emc.documentum.kerberos.utility.actions;

import com.emc.documentum.kerberos.utility.AcceptResult;

import javax.security.auth.Subject;

import org.apache.commons.codec.binary.Base64;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

class AcceptAction implements IAcceptAction{
	AcceptAction(String spnName, byte[] sourceST, Subject acceptSubject){
		m_spnName= spnName;
		m_sourceST= sourceST;
		m_subject= acceptSubject;
	}
	@Override
	public AcceptResult run() throws GSSException {
    	// Instantiate manager and create the server credential
    	GSSManager manager = GSSManager.getInstance();
    	Oid krb5Mechanism = new Oid("1.2.840.113554.1.2.2");

    	Oid notNeededForAccept = null;
    	// A null name type lets the GSSManager apply its default interpretation to the principal
    	// string.
    	GSSName serverName = manager.createName(m_spnName, notNeededForAccept);

    	GSSCredential serverCreds = manager.createCredential(
    			serverName,
    		    GSSCredential.INDEFINITE_LIFETIME,
    		    krb5Mechanism,
    		    GSSCredential.ACCEPT_ONLY
    	);

    	// After a successful accept, the context goes to AcceptResult undisposed, so the caller
    	// owns it; only the failure path below releases it.
    	GSSContext secContext = manager.createContext(serverCreds);
    	byte[] dataForMutualAuth;
    	try {
    		dataForMutualAuth = secContext.acceptSecContext(m_sourceST, 0, m_sourceST.length);
    	} catch (GSSException e) {
    		secContext.dispose();
    		serverCreds.dispose();
    		throw e;
    	}

    	if (dataForMutualAuth == null){
    		dataForMutualAuth = new byte[1]; // no mutual auth token: return a one-byte placeholder
    	}

    	// A missing token becomes the zeroed one-byte array, which Base64 encodes as "AA==".
    	return new AcceptResult(new String(new Base64().encode(dataForMutualAuth)), secContext, m_subject);
	}
	
	private String m_spnName;
	private byte [] m_sourceST;
	private Subject m_subject;

}
