package com.emc.documentum.rest.config;

/**
 * REST specific persistence related configurations.
 *
 */
public enum PersistenceContextConfig {

    INSTANCE;

    private PersistenceContextConfig() {
        // Runs once, when INSTANCE is first used, so the properties file is added a single time
        // before any setting is read.
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-context-config.properties");
    }

    /**
     * Defines how user sessions will be reused. </p> If set to <i>private</i>
     * (default), there is a pool of reusable sessions for each particular user
     * (identified by loginname + password + auth_type). When request arrives,
     * private pool is searched for available session. If none could be found,
     * new session created. </p> If set to <b>public <b/>, the only one pool is
     * reused for all the users.
     * 
     * @return True if session pool is private. False if there is only one
     *         session pool for all the incoming requests.
     */
    public boolean preferPrivateDfcSessions() {
        // Lower-cased first, so "Private" or "PRIVATE" also selects per-user pools; any other
        // value, including a misspelled one, means one public pool.
        return "private".equals(getPrivateDfcSessionUsePreference());
    }

    private String getPrivateDfcSessionUsePreference() {
        String prefer = AppEnvironment.INSTANCE.get("rest.dfc.session.use", String.class, "private");
        return prefer.toLowerCase();
    }

}
