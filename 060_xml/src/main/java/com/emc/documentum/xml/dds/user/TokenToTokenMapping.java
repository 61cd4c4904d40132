package com.emc.documentum.xml.dds.user;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps outside tokens (HTTP session ids) to the user tokens of logged-in users.
 */
public class TokenToTokenMapping {

    private final Map<String, UserToken> tokens = new ConcurrentHashMap<String, UserToken>();

    public UserToken getUserToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void storeTokenMapping(String token, UserToken userToken) {
        tokens.put(token, userToken);
    }

    /** Forgets every outside token that maps to the user token. */
    public void removeTokenMapping(UserToken userToken) {
        tokens.values().removeIf(t -> t == userToken);
    }
}
