package com.emc.documentum.xml.dds.configuration.user;

import com.emc.documentum.xml.dds.configuration.persistence.StoreUserConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the application keeps of a user: the id, the encrypted password, whether the user is an
 * administrator, and the user's own account on stores, by store alias.
 */
public class UserConfiguration {

    private final String id;
    private final String encryptedPassword;
    private boolean administrator;
    private final Map<String, StoreUserConfiguration> storeUsers = new LinkedHashMap<String, StoreUserConfiguration>();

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

    public boolean isAdministrator() {
        return administrator;
    }

    public void setAdministrator(boolean administrator) {
        this.administrator = administrator;
    }

    public Map<String, StoreUserConfiguration> getStoreUsers() {
        return storeUsers;
    }

    public void setStoreUser(String storeAlias, StoreUserConfiguration storeUser) {
        storeUsers.put(storeAlias, storeUser);
    }
}
