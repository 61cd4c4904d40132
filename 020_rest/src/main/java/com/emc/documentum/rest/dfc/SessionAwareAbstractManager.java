package com.emc.documentum.rest.dfc;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>
 *     The abstract base class for all the manager classes that work with {@link com.emc.documentum.rest.dfc.RepositorySession}.
 * </p>
 * <p>
 *     It provides the getter/setter of the {@link com.emc.documentum.rest.dfc.RepositorySession} variable,
 *     which will be dynamically wired on by Spring.
 * </p>
 *
 * @see com.emc.documentum.rest.dfc.RepositorySession
 */
public abstract class SessionAwareAbstractManager {

    /**
     * Field injection: the value is null until Spring wires it, so subclass constructors cannot
     * use it.
     */
    @Autowired
    private RepositorySession sessionRepository;

    protected RepositorySession getSessionRepository() {
        return sessionRepository;
    }

    /**
     * A later call replaces the Spring-wired repository, for example with one built by hand.
     */
    protected void setSessionRepository(RepositorySession dfcSessionRepository) {
        this.sessionRepository = dfcSessionRepository;
    }
}
