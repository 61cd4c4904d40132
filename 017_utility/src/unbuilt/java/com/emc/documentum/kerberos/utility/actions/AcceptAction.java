package com.emc.documentum.kerberos.utility.actions;

import javax.security.auth.Subject;

import com.emc.documentum.kerberos.utility.AcceptResult;

import org.apache.commons.codec.binary.Base64;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * This action represents the server's reception of a service ticket.
 */
public class AcceptAction implements IAcceptAction
{

    /**
     * Constructs the accept action for the java login process
     * 
     * @param spnName The spnName to be operated for
     * @param sourceST The source service ticket
     * @param acceptSubject Subject operated upon
     */
    public AcceptAction(String spnName, byte[] sourceST, Subject acceptSubject)
    {
        m_spnName  =  spnName;
        m_sourceST = sourceST;
        m_subject = acceptSubject;
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.kerberos.utility.actions.IAcceptAction#run()
     */
    public AcceptResult run() throws GSSException 
    {        
        GSSManager manager = GSSManager.getInstance();        
        // The Kerberos 5 mechanism. The acceptor credential is limited to it.
        Oid krb5Mechanism = new Oid("1.2.840.113554.1.2.2");
        Oid notNeededForAccept = null;
        GSSName serverName = manager.createName(m_spnName, notNeededForAccept);
        GSSCredential serverCreds = manager.createCredential(serverName, GSSCredential.INDEFINITE_LIFETIME, krb5Mechanism, GSSCredential.ACCEPT_ONLY);
        GSSContext secContext = manager.createContext(serverCreds);
        
        // A single accept call is made. Its output, if any, is returned as the
        // mutual-authentication token, and the context is not driven any further.
        byte[] dataForMutualAuth = secContext.acceptSecContext(m_sourceST, 0, m_sourceST.length);
        // acceptSecContext may return null; use a dummy token so that
        // a message can still be sent from the server
        if(dataForMutualAuth == null)
        	dataForMutualAuth = new byte[1];
        // The context and subject are kept so the delegated credential and source name can be read
        // later.
        return new AcceptResult(new String((new Base64()).encode(dataForMutualAuth)), secContext, this.m_subject);
    }
    
    private String m_spnName;
    private byte[] m_sourceST;
    private Subject m_subject;
}
