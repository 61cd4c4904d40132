/*
 * Holds the CSRF settings read from rest-api-runtime.properties and checks them once Spring has
 * injected the values. afterPropertiesSet first turns the comma-separated HTTP method list into an
 * upper-cased set. Only when protection is enabled does it then reject a generation method other
 * than server or client, and for server generation it requires a header or parameter name.
 * supportMethod reads the set built there, so it works only after initialization.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.security.exception.CSRFServerException;
import com.google.common.base.Strings;

import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.util.StringUtils;

@Configuration
@PropertySource("classpath:rest-api-runtime.properties")
public class CSRFRuntime extends SecurityRuntimeBase implements InitializingBean {
    public static final String METHOD_SERVER = "server";
    public static final String METHOD_CLIENT = "client";
    protected Set<String> supportedMethods;
    @Value("${rest.security.csrf.enabled:true}")
    public Boolean enabled;
    @Value("${rest.security.csrf.generation.method:server}")
    public String method;
    @Value("${rest.security.csrf.http_methods:DELETE,POST,PUT}")
    public String httpMethods;
    @Value("${rest.security.csrf.header_name:DOCUMENTUM-CSRF-TOKEN}")
    public String headerName;
    @Value("${rest.security.csrf.parameter_name:csrf-token}")
    public String parameterName;
    @Value("${rest.security.csrf.token.length:256}")
    public Integer tokenLength;

    @Override
    public void afterPropertiesSet() throws Exception {
        // The set is built before the enabled check, so a null or empty method list throws even
        // when CSRF protection is switched off.
        supportedMethods = supportedMethods(httpMethods);
        if (!isCSRFProtectionEnabled()) {
            return;
        }
        if (methodInvalid()) {
            throw new CSRFServerException("E_CSRF_METHOD_SETTING_ERROR");
        }
        // Client-side generation skips the key check, so both names may then be empty.
        if (isServerSideGenerate() && lackOfKeyConfig()) {
            throw new CSRFServerException("E_LACK_OF_CSRF_KEY_CONFIGURATION");
        }
    }

    private boolean lackOfKeyConfig() {
        // Startup fails only when both names are empty; either one alone is enough.
        return StringUtils.isEmpty(headerName) && StringUtils.isEmpty(parameterName);
    }

    public Boolean isCSRFProtectionEnabled() {
        return enabled;
    }

    private boolean methodInvalid() {
        return !isServerSideGenerate() && !isClientSideGenerate();
    }

    public boolean isClientSideGenerate() {
        // The match ignores case, so "Client" counts; a null method matches neither mode.
        return METHOD_CLIENT.equalsIgnoreCase(method);
    }

    public boolean isServerSideGenerate() {
        return METHOD_SERVER.equalsIgnoreCase(method);
    }

    private static Set<String> supportedMethods(String setting) {
        if (Strings.isNullOrEmpty(setting)) {
            throw new CSRFServerException("E_CSRF_HTTP_METHODS_SETTING_ERROR");
        }
        // Example: " delete,post , Put" gives the sorted set {DELETE, POST, PUT}, and repeated
        // entries collapse into one.
        String[] methods = setting.split(",");
        Set<String> result = new TreeSet<>();
        for (String method : methods) {
            result.add(method.trim().toUpperCase());
        }
        return result;
    }

    public boolean supportMethod(String httpMethod) {
        // The request method is trimmed and upper-cased to match the stored form, so " post " is
        // supported; null gives false.
        return httpMethod != null && supportedMethods.contains(httpMethod.trim().toUpperCase());
    }

}
