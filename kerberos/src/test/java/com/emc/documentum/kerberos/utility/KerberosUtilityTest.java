/*
 * Tests KerberosUtility's accept, delegate, SPNEGO unwrapping and NTLM detection against a single
 * KDC that the whole class shares, started before the first test and stopped after the last. Each
 * test gets a fresh first token from alice through LoopbackKdc.initiate, hands it to the library
 * as one of the two services, and checks the name or error that comes back. The KDC only has login
 * entries for WEB and LDAP, so any other service principal goes down the refusal path.
 */
package com.emc.documentum.kerberos.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The library against a real KDC on loopback ({@link LoopbackKdc}), with the JDK's own
 * Kerberos doing the work (the third-party library is absent).
 */
public class KerberosUtilityTest
{
    // JAAS entries are named by the library's rule: first "/" and ":" become "-", dots become "-",
    // the realm is cut off.
    private static final String WEB = "HTTP/web.example.com@" + LoopbackKdc.REALM;
    /**
     * The port in this principal exercises the ":" part of the naming rule, giving the entry name
     * "ldap-ldap-example-com-389" passed at startup.
     */
    private static final String LDAP = "ldap/ldap.example.com:389@" + LoopbackKdc.REALM;

    /**
     * As a class rule, the folder exists before startKdc runs and is deleted only after stopKdc,
     * so the keytabs and krb5.conf outlive every test.
     */
    @ClassRule
    public static TemporaryFolder s_dir = new TemporaryFolder();
    private static LoopbackKdc s_kdc;

    @BeforeClass
    public static void startKdc() throws Exception
    {
        // Arguments after the folder are pairs of JAAS entry name and realm-less service
        // principal.
        s_kdc = new LoopbackKdc(s_dir.getRoot(), "HTTP-web-example-com", "HTTP/web.example.com",
                "ldap-ldap-example-com-389", "ldap/ldap.example.com:389");
    }

    @AfterClass
    public static void stopKdc() throws Exception
    {
        s_kdc.close();
    }

    @Test
    public void acceptsServiceTicketAndAnswersMutualAuthentication() throws Exception
    {
        // false forwards no ticket-granting ticket; the returned context is kept so the
        // mutual-authentication reply can be fed back into it.
        LoopbackKdc.Initiation client = s_kdc.initiate(WEB, LoopbackKdc.KRB5, false);

        AcceptResult result = KerberosUtility.accept(WEB, client.token);

        assertEquals(LoopbackKdc.USER, result.getGSSName().toString());
        assertTrue(result.isMutualAuthEnabled());
        // Feeding the service's Base64 reply into alice's context proves that it is a valid answer
        // to her own request; only then does isEstablished turn true.
        client.context.initSecContext(Base64.decodeBase64(result.getMutualAuthToken()), 0,
                Base64.decodeBase64(result.getMutualAuthToken()).length);
        assertTrue(client.context.isEstablished());
    }

    @Test
    public void delegatesUserCredentialToTargetService() throws Exception
    {
        // true forwards alice's ticket-granting ticket, which is what gives the accepted result a
        // delegated credential in this JDK-only execution.
        AcceptResult accepted = KerberosUtility.accept(WEB, s_kdc.initiate(WEB, LoopbackKdc.KRB5, true).token);
        GSSCredential delegated = accepted.getDelegatedCred();
        assertEquals(LoopbackKdc.USER, delegated.getName().toString());

        String targetToken = KerberosUtility.delegate(LDAP, delegated);

        assertEquals(LoopbackKdc.USER, KerberosUtility.accept(LDAP, targetToken).getGSSName().toString());
    }

    @Test
    public void takesKerberosTicketOutOfSpnegoTokenAndTellsNtlmTokens() throws Exception
    {
        // SPNEGO wraps the Kerberos token, so the test first unwraps it and then accepts the inner
        // ticket directly.
        String spnego = s_kdc.initiate(WEB, LoopbackKdc.SPNEGO, false).token;

        String ticket = KerberosUtility.getSTFromSpenegoToken(spnego);

        assertEquals(LoopbackKdc.USER, KerberosUtility.accept(WEB, ticket).getGSSName().toString());
        assertFalse(KerberosUtility.isNTLMToken(spnego.getBytes(StandardCharsets.US_ASCII)));
        // An "NTLMSSP" signature, a terminating zero byte, then message type 1.
        byte[] ntlmNegotiate = {'N', 'T', 'L', 'M', 'S', 'S', 'P', 0, 1, 0, 0, 0};
        assertTrue(KerberosUtility.isNTLMToken(ntlmNegotiate));
        // The test expects the Base64 text form to be recognised as well as the raw bytes.
        assertTrue(KerberosUtility.isNTLMToken(Base64.encodeBase64(ntlmNegotiate)));
    }

    @Test
    public void keepsTheDomainWithTheJdkKerberos()
    {
        assertTrue(KerberosUtility.isDomainRequired());
        assertEquals(WEB, KerberosUtility.removeDomainInfoIfNotRequired(WEB));
    }

    @Test(expected = IllegalArgumentException.class)
    public void acceptForServiceWithoutLoginEntryIsRefused() throws Exception
    {
        // No JAAS entry is named "HTTP-other-example-com", so the library finds no login
        // configuration for this service.
        KerberosUtility.accept("HTTP/other.example.com@" + LoopbackKdc.REALM, s_kdc.initiate(WEB, LoopbackKdc.KRB5, false).token);
    }

    @Test(expected = GSSException.class)
    public void ticketForAnotherServiceIsNotAccepted() throws Exception
    {
        // A ticket sealed for LDAP cannot be decrypted with WEB's keytab.
        KerberosUtility.accept(WEB, s_kdc.initiate(LDAP, LoopbackKdc.KRB5, false).token);
    }

    @Test
    public void userWhoDidNotDelegateCannotBeDelegated() throws Exception
    {
        AcceptResult accepted = KerberosUtility.accept(WEB, s_kdc.initiate(WEB, LoopbackKdc.KRB5, false).token);

        try {
            // Without a forwarded ticket, and without the constrained-delegation provider, the
            // test expects delegation to fail with NO_CRED.
            KerberosUtility.delegate(LDAP, accepted.getDelegatedCred());
            fail("delegated without a delegated credential");
        } catch (GSSException e) {
            assertEquals(GSSException.NO_CRED, e.getMajor());
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void tokenThatIsNotSpnegoIsRefused()
    {
        KerberosUtility.getSTFromSpenegoToken(Base64.encodeBase64String(new byte[] {'N', 'T', 'L', 'M', 'S', 'S', 'P', 0, 1}));
    }

    @Test
    public void shortOrUnterminatedNtlmSignatureIsNotNtlm()
    {
        // Four bytes are too short to hold the signature.
        assertFalse(KerberosUtility.isNTLMToken(new byte[] {'N', 'T', 'L', 'M'}));
        // An 'X' stands where the signature's zero terminator belongs.
        assertFalse(KerberosUtility.isNTLMToken(new byte[] {'N', 'T', 'L', 'M', 'S', 'S', 'P', 'X', 1}));
    }
}
