// Stand-in for the third-party Kerberos library's GSS manager (com.dstc.security.kerberos.gssapi.GSSManager).
// Its anonymous instance is a manager bound to no login: here it hands every call on to the JDK's own manager, and
// a context it creates for accepting is one of this library's (GSSContext): the JDK's context, which also gives the
// ticket it accepted (getInitiatorTicket) and, as delegated credential, the ticket-granting ticket the initiator
// forwarded, or null where the initiator forwarded none (see forwarded: needs two --add-opens).
package com.dstc.security.kerberos.gssapi;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Provider;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

public final class GSSManager extends org.ietf.jgss.GSSManager
{
    public static org.ietf.jgss.GSSManager getAnonymousInstance()
    {
        return new GSSManager(org.ietf.jgss.GSSManager.getInstance());
    }

    public Oid[] getMechs()
    {
        return m_jdk.getMechs();
    }

    public Oid[] getNamesForMech(Oid mech) throws GSSException
    {
        return m_jdk.getNamesForMech(mech);
    }

    public Oid[] getMechsForName(Oid nameType)
    {
        return m_jdk.getMechsForName(nameType);
    }

    public GSSName createName(String name, Oid nameType) throws GSSException
    {
        return m_jdk.createName(name, nameType);
    }

    public GSSName createName(byte[] name, Oid nameType) throws GSSException
    {
        return m_jdk.createName(name, nameType);
    }

    public GSSName createName(String name, Oid nameType, Oid mech) throws GSSException
    {
        return m_jdk.createName(name, nameType, mech);
    }

    public GSSName createName(byte[] name, Oid nameType, Oid mech) throws GSSException
    {
        return m_jdk.createName(name, nameType, mech);
    }

    public GSSCredential createCredential(int usage) throws GSSException
    {
        return m_jdk.createCredential(usage);
    }

    public GSSCredential createCredential(GSSName name, int lifetime, Oid mech, int usage) throws GSSException
    {
        return m_jdk.createCredential(name, lifetime, mech, usage);
    }

    public GSSCredential createCredential(GSSName name, int lifetime, Oid[] mechs, int usage) throws GSSException
    {
        return m_jdk.createCredential(name, lifetime, mechs, usage);
    }

    public org.ietf.jgss.GSSContext createContext(GSSName peer, Oid mech, GSSCredential credential, int lifetime) throws GSSException
    {
        return m_jdk.createContext(peer, mech, credential, lifetime);
    }

    /** A context for accepting: a GSSContext of this library over the JDK's. */
    public org.ietf.jgss.GSSContext createContext(GSSCredential credential) throws GSSException
    {
        final org.ietf.jgss.GSSContext jdk = m_jdk.createContext(credential);
        return (GSSContext) Proxy.newProxyInstance(GSSContext.class.getClassLoader(), new Class<?>[] {GSSContext.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                    {
                        if (method.getName().equals("getInitiatorTicket"))
                        {
                            return new AcceptedTicket(jdk);
                        }
                        if (method.getName().equals("getDelegCred"))
                        {
                            return forwarded(jdk) ? jdk.getDelegCred() : null;
                        }
                        try
                        {
                            return method.invoke(jdk, args);
                        }
                        catch (InvocationTargetException e)
                        {
                            throw e.getCause();
                        }
                    }
                });
    }

    /**
     * Whether the initiator forwarded a ticket-granting ticket. The JDK's own answer (getDelegCred,
     * getCredDelegState) first tries, once and for good, to make a proxy credential from a TGT of the service in
     * the caller's Subject, which here holds none; that try is kept for GSSCredentialFactory.createS4U2Proxy, under
     * the service's login. So this reads the credential the JDK's context took from the initiator, which needs
     * --add-opens java.security.jgss/sun.security.jgss=ALL-UNNAMED and
     * --add-opens java.security.jgss/sun.security.jgss.krb5=ALL-UNNAMED.
     */
    private static boolean forwarded(org.ietf.jgss.GSSContext jdk) throws ReflectiveOperationException
    {
        Field mechanism = Class.forName("sun.security.jgss.GSSContextImpl").getDeclaredField("mechCtxt");
        mechanism.setAccessible(true);
        Object krb5 = mechanism.get(jdk);
        Field delegated = krb5.getClass().getDeclaredField("delegatedCred");
        delegated.setAccessible(true);
        return delegated.get(krb5) != null;
    }

    public org.ietf.jgss.GSSContext createContext(byte[] context) throws GSSException
    {
        return m_jdk.createContext(context);
    }

    public void addProviderAtFront(Provider provider, Oid mech) throws GSSException
    {
        m_jdk.addProviderAtFront(provider, mech);
    }

    public void addProviderAtEnd(Provider provider, Oid mech) throws GSSException
    {
        m_jdk.addProviderAtEnd(provider, mech);
    }

    private GSSManager(org.ietf.jgss.GSSManager jdk)
    {
        m_jdk = jdk;
    }

    private final org.ietf.jgss.GSSManager m_jdk;
}
