package com.emc.documentum.xml.dds.user;

/**
 * Proof that a user logged in; the token service maps HTTP sessions to tokens.
 */
public class UserToken {

    private final String userId;

    public UserToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
