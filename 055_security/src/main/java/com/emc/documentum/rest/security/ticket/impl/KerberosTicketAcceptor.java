package com.emc.documentum.rest.security.ticket.impl;

import com.emc.documentum.kerberos.utility.AcceptResult;
import com.emc.documentum.kerberos.utility.provider.IProvider;
import com.emc.documentum.kerberos.utility.provider.ProviderFactory;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;
import org.springframework.security.crypto.codec.Base64;

public class KerberosTicketAcceptor {

    private static IProvider s_provider = null;

    private static final String SPN_SEPARATOR = "/";

    private static final String CTX_SEPARATOR = "-";

    private static final String REALM_SEPARATOR = "@";

    private static final String PORT_SEPARATOR = ":";

    /**
     * Entire source SPN string.
     */
    private String sourceSPN;

    /**
     * Login subject of the service principal
     */
    private Subject acceptSubject;

    /**
     * ReadWriteLock used to ensure the acceptSubject is properly locked across threads for creation
     * and reading
     */
    private ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    private final Lock r = rwl.readLock();
    private final Lock w = rwl.writeLock();


    static {
        // Created once per class load and shared by every acceptor. It decides whether the realm
        // stays in the principal name.
        s_provider = ProviderFactory.createProvider();
    }


    /**
     * API to instantiate an instance of <code>KerberosTicketAcceptor</code> class for specific
     * context/REST application.
     *
     * @param sourceSPN Source service principal name to be used to accept the Kerberos
     *        service tickets.
     * 
     */
    public KerberosTicketAcceptor(String sourceSPN) {
        this.sourceSPN = sourceSPN;
        // the login subject is created on demand
    }


    /**
     * API to accept and validate a Kerberos service ticket using the specific implementation of
     * Provider
     *
     * @param serviceTicket Kerberos service ticket in base 64 encoded format
     * @return AcceptResult Result of acceptance operation
     * @throws GSSException
     */
    public AcceptResult accept(String serviceTicket) throws GSSException {
        // decode the service ticket
        byte[] sourceST;
        try {
            // A null ticket throws inside this try as well, so it also leaves as
            // IllegalArgumentException.
            sourceST = Base64.decode(serviceTicket.getBytes());
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }

        // execute accept
        return executeAcceptAction(sourceST);
    }


    /**
     * Helper method to execute a privileged action for accepting in a secure context
     *
     * @param sourceST Decoded service ticket
     * @return AcceptResult Result of acceptance operation
     * @throws GSSException
     */
    private AcceptResult executeAcceptAction(byte[] sourceST) throws GSSException {
        PrivilegedExceptionAction<AcceptResult> acceptAction = new AcceptAction(
                sourceSPN, sourceST, lazilyGetAcceptSubject());
        // Once the subject is set it is never replaced, so this second lookup returns the same
        // subject the action holds.
        return executePrivilegedAction(acceptAction);
    }


    /**
     * Helper method to execute the privileged action and interpret any privilege exceptions
     *
     * @param privAction Action to execute in privileged manner
     * @return <T> Result of action
     * @throws GSSException
     */
    private <T> T executePrivilegedAction(
            PrivilegedExceptionAction<T> privAction) throws GSSException {
        try {
            // The action runs as the service principal, so GSS can find its Kerberos credentials
            // in the subject.
            return Subject.doAs(lazilyGetAcceptSubject(), privAction);
        }
        catch (PrivilegedActionException e) {
            // Unwraps the cause so callers see the declared GSSException or the original runtime
            // exception. Other checked causes are wrapped.
            if (e.getCause() instanceof GSSException) {
                throw (GSSException) e.getCause();
            }
            else if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            else {
                throw new RuntimeException(e.getCause());
            }
        }
    }


    /**
     * Helper method to get the login subject of the service principal, creating it on first use
     *
     * @return Subject of the service principal
     */
    private Subject lazilyGetAcceptSubject() {
        r.lock();
        try {
            // A read lock cannot be upgraded to a write lock, so it is released first. The null
            // check is repeated under the write lock because another thread may have logged in
            // meanwhile.
            if (acceptSubject == null) {
                r.unlock();
                w.lock();
                try {
                    if (acceptSubject == null) {
                        String spn = removeDomainInfoIfNotRequired(sourceSPN);
                        // If login throws, acceptSubject stays null and the next call tries again.
                        acceptSubject = getLoginSubject(spn);
                    }
                }
                finally {
                    // The read lock is taken before the write lock is released so that the outer
                    // finally always unlocks a held read lock.
                    r.lock();
                    w.unlock();
                }
            }
            return acceptSubject;
        }
        finally {
            r.unlock();
        }
    }


    private static Subject getLoginSubject(String spnName) {
        int index = spnName.indexOf(REALM_SEPARATOR);
        // The '@' index is still valid after this replacement because one character replaces one
        // character. Example: "HTTP/a.b:8080@R" becomes "HTTP-a-b-8080".
        String partialContextName = spnName.replaceFirst(SPN_SEPARATOR, CTX_SEPARATOR);
        // remove realm
        String contextName = (index != -1) ? partialContextName.substring(0, index)
                : partialContextName;
        // replace ':' with '-'
        if (contextName.contains(":")) {
            contextName = contextName.replaceFirst(":", "-");
        }
        try {
            // the JAAS login context name uses '-' in place of '.'
            contextName = contextName.replace('.', '-');
            // The name must match an entry in the JAAS login configuration, or login throws and is
            // rethrown as IllegalArgumentException.
            LoginContext loginContext = new LoginContext(contextName);
            loginContext.login();
            return loginContext.getSubject();
        }
        catch (LoginException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }


    private static String removeDomainInfoIfNotRequired(String spnName) {
        if (!isDomainRequired()) {
            // remove realm
            int index = spnName.indexOf(REALM_SEPARATOR);
            // The realm is dropped only when the provider says the domain is not required.
            spnName = (index != -1) ? spnName.substring(0, index) : spnName;
        }
        return spnName;
    }


    private static boolean isDomainRequired() {
        return s_provider.isDomainNameRequired();
    }


    /**
     * Privileged action for creating/accepting GSS context
     *
     */
    private static class AcceptAction implements
            PrivilegedExceptionAction<AcceptResult> {

        private String m_spnName;

        private byte[] m_sourceST;

        private Subject m_subject;


        AcceptAction(String spnName, byte[] sourceST, Subject acceptSubject) {
            m_spnName = spnName;
            m_sourceST = sourceST;
            m_subject = acceptSubject;
        }


        @Override
        public AcceptResult run() throws GSSException {
            GSSManager manager = GSSManager.getInstance();

            // create acceptor credentials for the service principal
            Oid krb5Mechanism = new Oid("1.2.840.113554.1.2.2");
            Oid notNeededForAccept = null;
            GSSName serverName = manager.createName(m_spnName, notNeededForAccept);
            // An accept-only credential with indefinite lifetime, used only for the Kerberos
            // mechanism.
            GSSCredential serverCreds = manager.createCredential(serverName,
                    GSSCredential.INDEFINITE_LIFETIME, krb5Mechanism,
                    GSSCredential.ACCEPT_ONLY);

            // create context and accept the service ticket
            GSSContext secContext = manager.createContext(serverCreds);
            byte[] dataForMutualAuth = secContext.acceptSecContext(m_sourceST, 0, m_sourceST.length);

            // acceptSecContext returns null when no token has to be sent back; a one-byte array
            // is used instead so that a token is always returned
            if (dataForMutualAuth == null) {
                dataForMutualAuth = new byte[1];
            }

            // The context is returned still open. A missing reply token becomes one zero byte,
            // which encodes as "AA==".
            return new AcceptResult(new String(Base64.encode(dataForMutualAuth)), secContext, m_subject);
        }
    }
}
