package com.emc.documentum.kerberos.utility;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The README example: a web service accepts a user's SPNEGO token and calls an LDAP service on
 * the user's behalf. A KDC on loopback ({@link LoopbackKdc}) issues the tickets and keytabs.
 * Run: mvn -B -q -f kerberos/pom.xml test-compile exec:java (with -Dconstrained.delegate.enable=true and the
 * MAVEN_OPTS the README gives: constrained delegation)
 */
public final class KerberosExample
{
    /** -Dconstrained.delegate.enable=true, which also puts the library's provider on the class path (kerberos/pom.xml) */
    private static final boolean CONSTRAINED = Boolean.getBoolean("constrained.delegate.enable");

    public static void main(String[] args) throws Exception
    {
        String web = "HTTP/web.example.com@" + LoopbackKdc.REALM;
        String ldap = "ldap/ldap.example.com@" + LoopbackKdc.REALM;
        Path dir = Files.createTempDirectory("kerberos-example");
        try (LoopbackKdc kdc = new LoopbackKdc(dir.toFile(), "HTTP-web-example-com", "HTTP/web.example.com",
                "ldap-ldap-example-com", "ldap/ldap.example.com")) {
            // what a browser sends in "Authorization: Negotiate ...", for alice: with her TGT forwarded, or, for
            // constrained delegation (S4U2Proxy), without it
            String negotiate = kdc.initiate(web, LoopbackKdc.SPNEGO, !CONSTRAINED).token;
            System.out.println("NTLM token: " + KerberosUtility.isNTLMToken(negotiate.getBytes(StandardCharsets.US_ASCII)));

            AcceptResult accepted = KerberosUtility.accept(web, KerberosUtility.getSTFromSpenegoToken(negotiate));
            System.out.println("accepted by " + web + ": " + accepted.getGSSName()
                    + ", mutual authentication token " + accepted.getMutualAuthToken().length() + " chars");

            String ldapToken = KerberosUtility.delegate(ldap, accepted.getDelegatedCred());
            System.out.println((CONSTRAINED ? "delegated by S4U2Proxy to " : "delegated to ") + ldap + ": token "
                    + ldapToken.length() + " chars, accepted there as " + KerberosUtility.accept(ldap, ldapToken).getGSSName());
        } finally {
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }
}
