/*
 * Accepts an incoming Kerberos service-ticket blob as the server side of GSS-API and hands back
 * the established context. run builds an accept-only credential and a context from the library's
 * anonymous GSSManager, then passes the whole blob to acceptSecContext in a single call. It wraps
 * the Base64 reply token, the live context and the stored subject in an AcceptResult.
 */
package com.emc.documentum.kerberos.utility.actions.ibm;

import com.emc.documentum.kerberos.utility.AcceptResult;
import com.emc.documentum.kerberos.utility.actions.IAcceptAction;

import javax.security.auth.Subject;

import org.apache.commons.codec.binary.Base64;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;

public class AcceptAction implements IAcceptAction
{

	private byte[] m_sourceST = null;
	private Subject m_subject = null;
	
	public AcceptAction(byte[] sourceBlob, Subject acceptSubject) {
		m_sourceST = sourceBlob;
		m_subject = acceptSubject;
	}

	@Override
    public AcceptResult run() throws GSSException
    {
        GSSManager manager = com.dstc.security.kerberos.gssapi.GSSManager.getAnonymousInstance();

        // create an accept-only server credential
        GSSCredential servercred= manager.createCredential(GSSCredential.ACCEPT_ONLY);
        // create a context and add the server credential to it.
        GSSContext secContext = manager.createContext(servercred);


        byte[] dataForMutualAuth;
        try
        {
            dataForMutualAuth = secContext.acceptSecContext(m_sourceST, 0, m_sourceST.length);
        }
        catch (GSSException e)
        {
            // Both objects are released before rethrowing, so a failed accept leaves no open GSS
            // objects behind.
            secContext.dispose();
            servercred.dispose();
            throw e;
        }
        // A null reply means there is no token for the peer, so a single zero byte is sent
        // instead; it encodes as "AA==".
        if (dataForMutualAuth == null)
        {
            dataForMutualAuth = new byte[1];
        }
        
        // The context is not disposed here, so whoever holds the result owns it and must release
        // it.
        return new AcceptResult(new String(new Base64().encode(dataForMutualAuth)), secContext,m_subject);
        
    }

}
