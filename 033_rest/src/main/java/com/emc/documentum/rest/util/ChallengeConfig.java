/*
 * Singleton that builds the scheme name used when challenging an unauthenticated request, with an
 * optional suffix that can be configured.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.config.AppEnvironment;

/**
 * Config the scheme for response when browser challenge an unauthenticated HttpRequest.
 *
 */
public enum ChallengeConfig {
    INSTANCE;

    public static final String WWW_AUTHENTICATE = "WWW-Authenticate";
    public static final String DOCUMENTUM_CUSTOM_UNAUTH_SCHEME = "DOCUMENTUM-CUSTOM-UNAUTH-SCHEME";

    private ChallengeConfig() {
        // Registering the property source when the singleton is created lets the later suffix
        // lookup find its setting.
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-security-core.properties");
    }

    public String getSchemeType(boolean customized, String defaultSchemeType) {
        // For example, with customized true, default Basic and no configured suffix, the result is
        // Basic_Customized.
        return customized ? String.format("%s_%s", defaultSchemeType, getUnauthorizedSchemeSuffix()) : defaultSchemeType;
    }

    private String getUnauthorizedSchemeSuffix() {
        return AppEnvironment.INSTANCE.get("rest.api.unauthorized.response.scheme.suffix",
            String.class, "Customized");
    }
}
