/*
 * Async twin of UserService, obtained through DDSServices.getUserService. Boolean results arrive
 * boxed as Boolean in the callbacks.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.application;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The async counterpart of <code>UserService</code>.
 */
public interface UserServiceAsync {

    void login(String login, String passwd, AsyncCallback<Boolean> callback);

    /**
     * Raw callback, since logout returns nothing; onSuccess receives null.
     */
    void logout(AsyncCallback callback);

    void storeUserObject(String login, String objectName, SerializableUserObject obj,
            AsyncCallback<Boolean> callback);

    void retrieveUserObject(String login, String objectName,
            AsyncCallback<SerializableUserObject> callback);

    void existsUser(String user, AsyncCallback<Boolean> callback);

    void createUser(String user, String passwd, AsyncCallback<Boolean> callback);

    void deleteUser(String user, AsyncCallback<Boolean> callback);
    
    void isConfigured(AsyncCallback<Boolean> callback);
}
