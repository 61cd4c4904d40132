package com.emc.documentum.xml.dds.configuration.user;

/**
 * What the application keeps of a user: the id and the encrypted password.
 */
public class UserConfiguration {

    private final String id;
    private final String encryptedPassword;

    public UserConfiguration(String id, String encryptedPassword) {
        this.id = id;
        this.encryptedPassword = encryptedPassword;
    }

    public String getId() {
        return id;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }
}
