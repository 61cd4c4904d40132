package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.profile.AuthSchemeProfile;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

/**
 * Provides runtime configurations specific to the Kerberos (SPNEGO) auth schemes.
 */
@AuthSchemeProfile(schemes = {KerberosWebSecurity.MODE, BasicKerberosWebSecurity.MODE})
@Configuration
@PropertySource("classpath:rest-api-runtime.properties")
public class KerberosRuntime extends SecurityRuntimeBase {
    /**
     * The service principal name of the web app, e.g. HTTP/rest.example.com@EXAMPLE.COM; its keytab
     * login is the JAAS entry named after it (HTTP-rest-example-com).
     */
    @Value("${rest.security.kerberos.spn:}")
    public String servicePrincipalName;

    /**
     * Written to the system properties java.security.auth.login.config, jcsi.kerberos.nameservers,
     * jcsi.kerberos.maxpacketsize and constrained.delegate.enable unless they are set; empty for
     * none.
     */
    @Value("${rest.security.kerberos.login.config:}")
    public String loginConfig;

    @Value("${rest.security.kerberos.nameservers:}")
    public String nameservers;

    @Value("${rest.security.kerberos.maxpacketsize:}")
    public String maxPacketSize;

    @Value("${rest.security.kerberos.constrained.delegation:}")
    public String constrainedDelegation;
}
