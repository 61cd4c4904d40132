/*
 * Singleton that, on first use, adds its HTTP properties file as the last property source, then
 * reads the link-relation validation flag, defaulting to false.
 */
package com.emc.documentum.rest.config;

public enum HttpConfig {
	INSTANCE;

	private HttpConfig() {
		AppEnvironment.INSTANCE.addLastPropertySource(HTTP_CONFIG_FILE);
	}

	public boolean validateLinkRelation(){
		return AppEnvironment.INSTANCE.get(VALIDATE_LINK_RELATION, Boolean.class, false);
	}
	
	private static final String VALIDATE_LINK_RELATION = "rest.link.relation.validate";
	
    private static final String HTTP_CONFIG_FILE = "rest-api-http-config.properties";
}
