package com.emc.documentum.kerberos.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Constrained delegation (S4U2Proxy) against a KDC on loopback ({@link LoopbackKdc}), on the third-party
 * library's path: this class runs in a surefire execution of its own, with the library's provider class
 * (stubs/jcsi/provider) on the class path, -Dconstrained.delegate.enable=true and the add-opens stubs/jcsi needs.
 */
public class ConstrainedDelegationTest
{
    private static final String WEB = "HTTP/web.example.com@" + LoopbackKdc.REALM;
    private static final String LDAP = "ldap/ldap.example.com:389@" + LoopbackKdc.REALM;

    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    @Test
    public void delegatesUserWhoForwardedNoTicketToTargetService() throws Exception
    {
        assumeTrue(Boolean.getBoolean("constrained.delegate.enable")); // skipped in the tests' JDK-path execution
        try (LoopbackKdc kdc = new LoopbackKdc(m_dir.getRoot(), "HTTP-web-example-com", "HTTP/web.example.com",
                "ldap-ldap-example-com-389", "ldap/ldap.example.com:389")) {
            AcceptResult accepted = KerberosUtility.accept(WEB, kdc.initiate(WEB, LoopbackKdc.KRB5, false).token);

            String targetToken = KerberosUtility.delegate(LDAP, accepted.getDelegatedCred());

            assertEquals(LoopbackKdc.USER, KerberosUtility.accept(LDAP, targetToken).getGSSName().toString());
        }
    }

    @Test
    public void disposesDelegatedCredentialOfUserWhoForwardedNoTicket() throws Exception
    {
        assumeTrue(Boolean.getBoolean("constrained.delegate.enable")); // skipped in the tests' JDK-path execution
        try (LoopbackKdc kdc = new LoopbackKdc(m_dir.getRoot(), "HTTP-web-example-com", "HTTP/web.example.com")) {
            KerberosUtility.accept(WEB, kdc.initiate(WEB, LoopbackKdc.KRB5, false).token).getDelegatedCred().dispose();
        }
    }
}
