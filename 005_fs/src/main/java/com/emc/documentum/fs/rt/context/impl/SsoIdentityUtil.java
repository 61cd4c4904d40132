/*
 * Loads SSO settings once, when the class is initialised, from a classpath properties file into
 * static fields; built-in defaults apply when the file is absent or lists no header names. Request
 * helpers walk the configured user header names in order to find either the user name or the
 * header that carries it, and resolve the SSO type from the "ssoType" header or the configured
 * default. calculateSsoPassword turns an SsoIdentity into a password string whose prefix depends
 * on its SSO type, and valid checks that the identity has both a user name and a password. These
 * static fields are shared by every caller, so setSsoArgument affects all later reads.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.context.SsoIdentity;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.configuration.DfsConfigurationException;
import com.emc.documentum.fs.rt.impl.configuration.ILocalConfiguration;
import com.emc.documentum.fs.rt.impl.configuration.InputStreamConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * Utilities for SsoIdentity and related functions.
 */
public class SsoIdentityUtil {
    /**
     * Header names used when the file is missing or its list comes back empty; their order decides
     * which header wins in the lookups below.
     */
    private static final List<String> DEFAULT_USER_HEADER_NAMES =
            Arrays.asList("CT_REMOTE_USER", "HTTP_CT_REMOTE_USER", "ct-remote-user");
    private static List<String> userHeaderNames = DEFAULT_USER_HEADER_NAMES;
    private static String ssoType = "dm_rsa";
    private static final String OTDSSSO_PASSWORD_TYPE = "dm_otds_password";
    private static final String OTDSSSO_TOKEN_TYPE = "dm_otds_token";
    private static final String OTDSSSO_TYPE = "dm_otds";
    private static String passwordCookieName = "sso_ticket";
    private static String ssoArgument = "RSA 127.0.0.1 5608 2";

    private static final IDfsLogger LOG = DfsLogger.getLogger(SsoIdentityUtil.class);
    /**
     * Matches a uid/ou/dc/dc distinguished name regardless of case; find() is used, so text may
     * surround the match.
     */
    private static final Pattern PATTERN = Pattern.compile("uid=.*,\\s*ou=.*,\\s*dc=.*,\\s*dc=.*",
            Pattern.CASE_INSENSITIVE);

    public static final String CONFIG_FILE = "dfs-sso-config.properties";

    static {
        try {
            // Loading configuration from dfs-sso-config.properties in the classpath root, and parse
            // individual properties.
            //
            // "user.header.name" is read as a list, plural entries allowed.
            //
            String configFile = "dfs-sso-config.properties";
            InputStream in = SsoIdentityUtil.class.getResourceAsStream("/" + configFile);
            if (in != null) {
                ILocalConfiguration config = new InputStreamConfiguration(in);
                // If the property yields no entries, the check below restores the defaults.
                userHeaderNames = Arrays.asList(config.getStringArray("user.header.name"));

                // if not found, use default value
                if (userHeaderNames.isEmpty()) {
                    userHeaderNames = DEFAULT_USER_HEADER_NAMES;
                }

                // Each key falls back to the same value as its field initialiser, so a partial
                // file keeps the defaults for keys it omits.
                ssoType = config.getString("sso.type", "dm_rsa");
                passwordCookieName = config.getString("password.cookie.name", "sso_ticket");
                ssoArgument = config.getString("sso.argument", "RSA 127.0.0.1 5608 2");
            } else {
                LOG.info(configFile + " file is not found in class path, using default SSO parameter values.");
            }

            if (LOG.isDebugEnabled()) {
                LOG.debug(String.format("SSO user header names are: %s", userHeaderNames));
                LOG.debug(String.format("SSO type is: %s", ssoType));
                LOG.debug(String.format("SSO password cookie name is: %s", passwordCookieName));
                LOG.debug(String.format("SSO argument is: %s", ssoArgument));
            }
        } catch (IOException e) {
            // Static initialisers cannot throw checked exceptions, so the IOException is wrapped;
            // class initialisation then fails and the class cannot be used.
            throw new DfsConfigurationException("Failed to setup configuration", e);
        }
    }

    /**
     * (Configurable) Returns the SSO user name from the first matching user HTTP header, or null if it is not found.
     */
    public static String getUserNameHeaderValue(HttpServletRequest request) {
        String userName = null;
        // A value that does not match the pattern is used as it stands, so "jdoe" gives "jdoe".
        for (String headerName : userHeaderNames) {
            String headerValue = request.getHeader(headerName);
            if (LOG.isDebugEnabled()) {
                LOG.debug(String.format(
                        "Retrieving SSO user name from HTTP header, header name is %s, header value is %s",
                        headerName, headerValue));
            }
            if (StringUtils.isNotEmpty(headerValue)) {
                Matcher matcher = PATTERN.matcher(headerValue);
                String matched;
                if (matcher.find()) {
                    // Cuts between the first '=' and the first ',' of the match, not of the whole
                    // header value. "uid=u1,ou=staff,dc=x,dc=y" gives "u1".
                    String matchedText = matcher.group();
                    matched = matchedText.substring(matchedText.indexOf("=") + 1, matchedText.indexOf(","));
                } else {
                    matched = headerValue;
                }
                // An empty extracted name, as from "uid=,ou=a,dc=b,dc=c", does not stop the
                // search; the loop moves on to the next configured header.
                if (StringUtils.isNotEmpty(matched)) {
                    userName = matched;
                    if (LOG.isDebugEnabled()) {
                        LOG.debug(String.format(
                                "Retrieving SSO user name from HTTP header, matched user name is %s", userName));
                    }
                    break;
                }
            }
        }
        if (LOG.isDebugEnabled()) {
            if (userName == null) {
                LOG.debug(String.format("No matched SSO user name found in request"));
            }
        }
        return userName;
    }

    public static final String SSO_TYPE_HEADER_NAME = "ssoType";

    public static String getSsoTypeHeaderValue(HttpServletRequest request) {
        String ssoTypeHeaderValue = request.getHeader(SsoIdentityUtil.SSO_TYPE_HEADER_NAME);
        if (LOG.isDebugEnabled()) {
            LOG.debug(String.format(
                    "Retrieving SSO type from HTTP header, header name is %s, header value is %s",
                    SsoIdentityUtil.SSO_TYPE_HEADER_NAME, ssoTypeHeaderValue));
        }
        // A missing or whitespace-only header falls back to the configured type.
        if (StringUtils.isBlank(ssoTypeHeaderValue)) {
            ssoTypeHeaderValue = getSsoType();
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("SSO type " + ssoTypeHeaderValue);
        }
        return ssoTypeHeaderValue;
    }

    /**
     * Returns the first configured header with any non-empty value, without applying the pattern.
     * For "uid=,ou=a,dc=b,dc=c" this header is returned even though getUserNameHeaderValue skips
     * it.
     */
    public static String getUserNameHeaderName(HttpServletRequest request) {
        String headerName = null;
        for (String name : userHeaderNames) {
            String headerValue = request.getHeader(name);
            if (StringUtils.isNotEmpty(headerValue)) {
                headerName = name;
                break;
            }
        }
        return headerName;
    }

    public static String calculateSsoPassword(SsoIdentity ssoIdentity) {
        // Falls back to the configured SSO type when the identity has none.
        String identitySsoType = ssoIdentity.getSsoType();
        if (identitySsoType == null) {
            identitySsoType = getSsoType();
        }

        String password = "";
        // Type matching ignores case. Both the token type and plain dm_otds produce the
        // dm_otds_oauth prefix, so type "dm_otds" with password "abc" gives "dm_otds_oauth=abc".
        if (OTDSSSO_TOKEN_TYPE.equalsIgnoreCase(identitySsoType)) {
            password = "dm_otds_oauth=" + ssoIdentity.getPassword();
        } else if (OTDSSSO_PASSWORD_TYPE.equalsIgnoreCase(identitySsoType)) {
            password = "dm_otds_password=" + ssoIdentity.getPassword();
        } else if (OTDSSSO_TYPE.equalsIgnoreCase(identitySsoType)) {
            password = "dm_otds_oauth=" + ssoIdentity.getPassword();
        } else {
            // Any other type is embedded in the string; the default type with password "t1" gives
            // "DM_PLUGIN=dm_rsa/t1".
            password = "DM_PLUGIN=" + identitySsoType + "/"
                    + ssoIdentity.getPassword();
        }
        LOG.debug("calculate SSO password for SSO type :  " + identitySsoType);

        return password;
    }

    /**
     * A null identity is invalid. Whitespace-only values count as present, because isNotEmpty
     * rather than isNotBlank is used.
     */
    public static boolean valid(SsoIdentity ssoIdentity) {
        if (ssoIdentity != null && StringUtils.isNotEmpty(ssoIdentity.getUserName())
                && StringUtils.isNotEmpty(ssoIdentity.getPassword())) {
            return true;
        }
        return false;
    }

    public static String getSsoType() {
        return ssoType;
    }

    public static String getPasswordCookieName() {
        return passwordCookieName;
    }

    public static String getSsoArgument() {
        return ssoArgument;
    }

    /**
     * Replaces the shared static value for every later caller, overriding what the file set.
     */
    public static void setSsoArgument(String ssoArgument) {
        SsoIdentityUtil.ssoArgument = ssoArgument;
    }
}
