/*
 * Does the same server-side ticket acceptance as the JGSS version, but uses the com.dstc anonymous
 * GSSManager and its default acceptor credential. No service principal name is given, so that
 * library's defaults decide which keys accept the ticket. The reply token is Base64-encoded and
 * returned in an AcceptResult together with the open context and the stored Subject.
 */
package com.emc.documentum.kerberos.utility.actions.quest;

import com.emc.documentum.kerberos.utility.AcceptResult;
import com.emc.documentum.kerberos.utility.actions.IAcceptAction;

import javax.security.auth.Subject;

import org.apache.commons.codec.binary.Base64;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;

public class AcceptAction implements IAcceptAction{
	
	public AcceptAction(byte[] sourceST, Subject acceptSubject){
		m_sourceST= sourceST;
		m_subject= acceptSubject;
	}

	@Override
	public AcceptResult run() throws GSSException{

	    // Instantiate manager and retrieve default credential
	    GSSManager manager = com.dstc.security.kerberos.gssapi.GSSManager.getAnonymousInstance();

	    // Create the acceptor credential
	    GSSCredential cred = manager.createCredential(GSSCredential.ACCEPT_ONLY);

	    // The context is handed to AcceptResult on success, so it is disposed here only when
	    // acceptance throws.
	    GSSContext secContext = manager.createContext(cred);
    	byte[] dataForMutualAuth;
    	try {
    		// A null m_sourceST throws NullPointerException at length before any disposal runs.
    		dataForMutualAuth = secContext.acceptSecContext(m_sourceST, 0, m_sourceST.length);
    	} catch (GSSException e) {
    		secContext.dispose();
    		cred.dispose();
    		throw e;
    	}
    	if (dataForMutualAuth == null){
    		dataForMutualAuth = new byte[1]; // no mutual auth token: return a one-byte placeholder
    	}
    	return new AcceptResult(new String(new Base64().encode(dataForMutualAuth)), secContext, m_subject);
	}
	
	private byte [] m_sourceST;
	private Subject m_subject;
}
