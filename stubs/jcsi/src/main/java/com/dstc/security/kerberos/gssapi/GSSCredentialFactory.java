// Stand-in for the third-party Kerberos library's credential factory (com.dstc.security.kerberos.gssapi.GSSCredentialFactory),
// over the JDK's Kerberos: a service's own ticket-granting credential by a login with its keytab, and a credential
// for a user obtained through an S4U2Proxy exchange: the JDK's credential delegated by the context that accepted the
// user's ticket, taken under the service's login (for a user who forwarded no ticket-granting ticket the JDK makes
// it a proxy credential, with which the JDK asks the KDC for a ticket to the target in the user's name, offering the
// accepted ticket as the additional ticket). The TGT is not renewed here: it lasts as long as the KDC issued it for.
package com.dstc.security.kerberos.gssapi;

import com.dstc.security.kerberos.FileKeyTab;
import com.dstc.security.kerberos.Kerberos;
import com.dstc.security.kerberos.KerberosContext;
import com.dstc.security.kerberos.Ticket;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

public final class GSSCredentialFactory
{
    public static GSSCredential createImmortalTGT(Kerberos kerberos, long minValidMillis, FileKeyTab keyTab) throws GSSException
    {
        KerberosContext context = kerberos.getContext();
        final Map<String, String> options = new HashMap<String, String>();
        options.put("useKeyTab", "true");
        options.put("keyTab", keyTab.getLocation());
        options.put("principal", context.getPrincipal() + "@" + context.getRealm());
        options.put("doNotPrompt", "true");
        options.put("isInitiator", "true");
        Subject login = new Subject();
        try
        {
            new LoginContext("", login, null, new Configuration() {
                public AppConfigurationEntry[] getAppConfigurationEntry(String name)
                {
                    return new AppConfigurationEntry[] {new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
                            AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options)};
                }
            }).login();
            GSSCredential tgt = Subject.doAs(login, new PrivilegedExceptionAction<GSSCredential>() {
                public GSSCredential run() throws GSSException
                {
                    return org.ietf.jgss.GSSManager.getInstance().createCredential(null, GSSCredential.DEFAULT_LIFETIME,
                            new Oid(KRB5), GSSCredential.INITIATE_ONLY);
                }
            });
            return (GSSCredential) Proxy.newProxyInstance(GSSCredential.class.getClassLoader(),
                    new Class<?>[] {GSSCredential.class}, new ServiceTGT(login, tgt));
        }
        catch (LoginException e)
        {
            throw (GSSException) new GSSException(GSSException.NO_CRED, 0, e.getMessage()).initCause(e);
        }
        catch (PrivilegedActionException e)
        {
            throw (GSSException) e.getCause();
        }
    }

    public static GSSCredential createS4U2Proxy(GSSCredential serviceTGT, Ticket initiatorTicket) throws GSSException
    {
        final GSSContext accepted = ((AcceptedTicket) initiatorTicket).getContext();
        try
        {
            return Subject.doAs(((ServiceTGT) Proxy.getInvocationHandler(serviceTGT)).m_login, new PrivilegedExceptionAction<GSSCredential>() {
                public GSSCredential run() throws GSSException
                {
                    return accepted.getDelegCred();
                }
            });
        }
        catch (PrivilegedActionException e)
        {
            throw (GSSException) e.getCause();
        }
    }

    /** The JDK's credential of the service's TGT, which keeps the login that holds the TGT. */
    private static final class ServiceTGT implements InvocationHandler
    {
        ServiceTGT(Subject login, GSSCredential tgt)
        {
            m_login = login;
            m_tgt = tgt;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            try
            {
                return method.invoke(m_tgt, args);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
        }

        private final Subject m_login;
        private final GSSCredential m_tgt;
    }

    private static final String KRB5 = "1.2.840.113554.1.2.2";

    private GSSCredentialFactory()
    {
    }
}
