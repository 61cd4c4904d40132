package com.emc.documentum.rest.config;

import org.apache.commons.lang.StringUtils;

public enum MimeFormatMappingConfig {

    INSTANCE;

    MimeFormatMappingConfig() {
        // Runs once, on first use of INSTANCE, registering the mapping properties file with the
        // environment.
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-mime-format-mapping-config.properties");
    }

    /**
     * Gets the corresponding format name from configuration by applying
     * a repository name and MIME type, if currently not found, falls back
     * to discovery by applying a common MIME type
     *
     * @param repositoryName
     * @param mimeType
     * @return the configured format name
     */
    public String getFormatName(String repositoryName, String mimeType) {
        // Example: repository "repo1" with "application/pdf" looks up "repo1.application/pdf",
        // then "*.application/pdf". Returns null or empty when neither key is set.
        String key = String.format("%s.%s", repositoryName, mimeType);
        String value = AppEnvironment.INSTANCE.get(key);

        if(StringUtils.isEmpty(value)) {
            key = String.format("*.%s", mimeType);
            value = AppEnvironment.INSTANCE.get(key);
        }

        return value;
    }

    /**
     * check if MIME->Format mapping is enabled
     *
     * @return true if enabled
     */
    public boolean enabled() {
        // Mapping stays off unless the property is set to true.
        return AppEnvironment.INSTANCE.get("rest.mime.format.mapping.enabled", Boolean.class, false);
    }
}
