/*
 * Accepts a client's Kerberos service ticket on behalf of the given SPN and returns the reply
 * token with the open context. It is a PrivilegedExceptionAction, so run() builds an accept-only
 * credential for the SPN from whatever credentials its calling context makes available. The result
 * pairs the Base64 reply token with the context and the stored subject.
 */
package com.emc.documentum.kerberos.utility;

import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import org.apache.commons.codec.binary.Base64;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

final class AcceptAction implements PrivilegedExceptionAction<AcceptResult>
{
    private String  m_spnName;
    private byte[]  m_sourceST;
    private Subject m_subject;

    AcceptAction(final String spnName, final byte[] encodedST,
                 final Subject acceptSubject)
    {
        m_spnName = spnName;
        m_sourceST = encodedST;
        m_subject = acceptSubject;
    }

  
    
    public AcceptResult run() throws GSSException
    {
        GSSManager manager = GSSManager.getInstance();
        Oid krb5Mechanism = new Oid("1.2.840.113554.1.2.2");
        Oid notNeededForAccept = null;
        // A null name type leaves the manager to parse the SPN with its default name syntax.
        GSSName serverName = manager.createName(m_spnName, notNeededForAccept);
        GSSCredential serverCreds = manager.createCredential(serverName,
                GSSCredential.INDEFINITE_LIFETIME, krb5Mechanism,
                GSSCredential.ACCEPT_ONLY);

        GSSContext secContext = manager.createContext(serverCreds);
        byte[] dataForMutualAuth;
        // If acceptance fails, the context and the credential are disposed before rethrowing. On
        // success the context is returned still open, so whoever receives the AcceptResult owns
        // it.
        try {
            dataForMutualAuth = secContext.acceptSecContext(m_sourceST,
                    0, m_sourceST.length);
        } catch (GSSException e) {
            secContext.dispose();
            serverCreds.dispose();
            throw e;
        }

        // A null return means the client needs no reply token. Encoding one zero byte instead
        // gives "AA==", so the result string is never empty.
        if (dataForMutualAuth==null) {
            dataForMutualAuth = new byte[1];
        }

        return new AcceptResult(new String(new Base64()
                        .encode(dataForMutualAuth)), secContext, m_subject);
    }
}
