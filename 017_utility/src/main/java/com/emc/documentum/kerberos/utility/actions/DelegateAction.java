package com.emc.documentum.kerberos.utility.actions;

import org.apache.commons.codec.binary.Base64;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * This action requests for a new Kerberos service ticket
 * for a target SPN based on an already established delegated credential
 * of the current SPN before the action is executed. 
 */
public class DelegateAction implements IDelegateAction
{
    /**
     * Constructor
     * 
     * @param targetSPN The security principal name of the target
     * @param credential The delegated credential
     */
    public DelegateAction(String targetSPN, GSSCredential credential)
    {
        m_targetSPN = targetSPN;
        m_delegCred = credential;
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.kerberos.utility.actions.IDelegateAction#run()
     */
    public String run() throws GSSException
    {
        // This is a placeholder input. On the first initiator call, the content is not used as a
        // peer token.
        byte[] targetST= new byte[1];
        GSSManager manager = GSSManager.getInstance();
        Oid krb5Mechanism = new Oid("1.2.840.113554.1.2.2");
        Oid notNeededForAccept = null;
        GSSName peerName = manager.createName(m_targetSPN, notNeededForAccept);
        // The delegated credential acts as the initiator, so the new ticket is issued for the
        // original client rather than for this service.
        GSSContext targetcontext = manager.createContext(peerName, krb5Mechanism, m_delegCred, GSSContext.DEFAULT_LIFETIME);
        // This must come before initSecContext. Delegation requests made after context
        // establishment has started have no effect.
        try
        {
            targetcontext.requestCredDeleg(true);
            targetST = targetcontext.initSecContext(targetST, 0, targetST.length);
        }
        finally
        {
            targetcontext.dispose();
        }
        // Only the first initiator token is returned, Base64-encoded. The context is not continued
        // here.
        return new String(new Base64().encode(targetST));
    }    
    
    private final String m_targetSPN;
    private final GSSCredential m_delegCred;
}
