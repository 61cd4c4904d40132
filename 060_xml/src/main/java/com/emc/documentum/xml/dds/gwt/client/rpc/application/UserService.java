/*
 * Declares user account calls served at the path UserService: login and logout, creating, checking
 * and deleting users, a configuration check, and storing or retrieving a named
 * SerializableUserObject for a login.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.application;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("UserService")
public interface UserService extends RemoteService {

    boolean login(String login, String passwd);

    void logout();

    boolean storeUserObject(String login, String objectName, SerializableUserObject obj);

    SerializableUserObject retrieveUserObject(String login, String objectName);

    boolean existsUser(String user);

    boolean createUser(String user, String passwd);
        
    boolean deleteUser(String user);

    boolean isConfigured();
}
