package com.emc.documentum.rest.webapp;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;

import org.apache.commons.codec.binary.Base64;
import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * Test scaffolding (taken from the kerberos module's test class of the same name): a real KDC
 * (Apache Kerby) on a free loopback port, with a user "alice", service principals exported to a
 * keytab, a krb5.conf and a JAAS configuration, all in a temporary folder. Each service gets a
 * JAAS entry under the name given (the name the library derives from the service principal name),
 * as a service deployment would configure it.
 */
final class LoopbackKdc implements AutoCloseable
{
    static final String REALM = "EXAMPLE.COM";
    static final String USER = "alice@" + REALM;
    static final Oid SPNEGO = oid("1.3.6.1.5.5.2");
    private static final Oid KRB5_PRINCIPAL_NAME = oid("1.2.840.113554.1.2.2.1");
    private static final String CLIENT_ENTRY = "client";

    /**
     * @param services pairs of JAAS entry name and service principal (without realm)
     */
    LoopbackKdc(File dir, String... services) throws Exception
    {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        m_kdc = new SimpleKdcServer();
        m_kdc.setWorkDir(dir);
        m_kdc.setKdcHost("127.0.0.1");
        m_kdc.setKdcRealm(REALM);
        m_kdc.setKdcTcpPort(port);
        m_kdc.setAllowUdp(false);
        m_kdc.setInnerKdcImpl(new ForwardingKdcImpl(m_kdc.getKdcSetting()));
        m_kdc.init();
        m_kdc.start();

        File krb5Conf = new File(dir, "krb5.conf");
        String enctype = "aes128-cts-hmac-sha1-96";
        Files.write(krb5Conf.toPath(), ("[libdefaults]\n"
                + " default_realm = " + REALM + "\n"
                + " forwardable = true\n"
                + " udp_preference_limit = 1\n"
                + " dns_lookup_kdc = false\n"
                + " dns_lookup_realm = false\n"
                + " default_tkt_enctypes = " + enctype + "\n"
                + " default_tgs_enctypes = " + enctype + "\n"
                + " permitted_enctypes = " + enctype + "\n"
                + "[realms]\n"
                + " " + REALM + " = {\n  kdc = 127.0.0.1:" + port + "\n }\n").getBytes(StandardCharsets.US_ASCII));
        System.setProperty("java.security.krb5.conf", krb5Conf.getAbsolutePath());

        File userKeytab = new File(dir, "alice.keytab");
        m_kdc.createAndExportPrincipals(userKeytab, USER);
        m_entries.put(CLIENT_ENTRY, krb5Login(USER, userKeytab, true));
        for (int i = 0; i < services.length; i += 2) {
            String principal = services[i + 1] + "@" + REALM;
            File keytab = new File(dir, services[i] + ".keytab");
            m_kdc.createAndExportPrincipals(keytab, principal);
            m_entries.put(services[i], krb5Login(principal, keytab, false));
        }
        Configuration.setConfiguration(new Configuration() {
            @Override
            public AppConfigurationEntry[] getAppConfigurationEntry(String name)
            {
                return m_entries.get(name);
            }
        });
    }

    /**
     * Alice's first token for the service (Base64): a SPNEGO NegTokenInit (mechanism SPNEGO) around
     * a Kerberos AP-REQ, asking for mutual authentication and, if asked, forwarding her
     * ticket-granting ticket.
     */
    String initiate(final String servicePrincipal, final Oid mechanism, final boolean delegate) throws Exception
    {
        LoginContext login = new LoginContext(CLIENT_ENTRY);
        login.login();
        return Subject.doAs(login.getSubject(), new PrivilegedExceptionAction<String>() {
            public String run() throws Exception
            {
                GSSManager manager = GSSManager.getInstance();
                GSSName service = manager.createName(servicePrincipal, KRB5_PRINCIPAL_NAME);
                GSSContext context = manager.createContext(service, mechanism, null, GSSContext.DEFAULT_LIFETIME);
                context.requestMutualAuth(true);
                context.requestCredDeleg(delegate);
                byte[] token = context.initSecContext(new byte[0], 0, 0);
                return new String(Base64.encodeBase64(token), StandardCharsets.US_ASCII);
            }
        });
    }

    @Override
    public void close() throws Exception
    {
        m_kdc.stop();
    }

    private static AppConfigurationEntry[] krb5Login(String principal, File keytab, boolean initiator) throws IOException
    {
        Map<String, String> options = new HashMap<String, String>();
        options.put("useKeyTab", "true");
        options.put("keyTab", keytab.getCanonicalPath());
        options.put("principal", principal);
        options.put("storeKey", "true");
        options.put("doNotPrompt", "true");
        options.put("isInitiator", String.valueOf(initiator));
        options.put("refreshKrb5Config", "true");
        return new AppConfigurationEntry[] {new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options)};
    }

    private static Oid oid(String oid)
    {
        try {
            return new Oid(oid);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private final SimpleKdcServer m_kdc;
    private final Map<String, AppConfigurationEntry[]> m_entries = new HashMap<String, AppConfigurationEntry[]>();
}
