/*
 * Keeps one in-memory mapping per service instance, which every caller of getTokenToTokenMapping
 * shares; tokens carry only the user's id.
 */
package com.emc.documentum.xml.dds.user.internal;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.user.TokenService;
import com.emc.documentum.xml.dds.user.TokenToTokenMapping;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.user.UserToken;

/**
 * Keeps the tokens of logged-in users in memory.
 */
public class SimpleTokenService implements TokenService {

    private final TokenToTokenMapping mapping = new TokenToTokenMapping();

    public TokenToTokenMapping getTokenToTokenMapping() {
        return mapping;
    }

    /**
     * Gives a new token on each call, ignores the application, and does not record the token in
     * the mapping.
     */
    public UserToken createToken(Application application, User user) {
        return new UserToken(user.getId());
    }
}
