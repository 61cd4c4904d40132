package com.emc.documentum.xml.dds.user;

import com.emc.documentum.xml.dds.application.Application;

/**
 * The service that keeps which outside token belongs to which logged-in user.
 */
public interface TokenService {

    TokenToTokenMapping getTokenToTokenMapping();

    /** A new token for a user who has just logged in. */
    UserToken createToken(Application application, User user);
}
