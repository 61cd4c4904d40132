package com.emc.documentum.rest.dfc;

import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;

import java.util.List;

/**
 * A <code>RepositorySessionManager</code> is used to acquire or release a
 * session. All allocated session and session manager must be released.
 *
 */
public interface RepositorySessionManager {
    /**
     * Get a session manager (and a session) by repository, user credential and
     * login type. If no matched session manager is cached, a new one will be
     * created (and a session).
     * <p/>
     * Caller is responsible to release the session (using the session manager
     * instance). Some methods in this class are to help release a session.
     *
     * @param repository
     *            the repository name. Session manager will be found by repository first.
     * @param user
     *            a user login name
     * @param password
     *            the password/credentials for this user
     * @param loginType
     *            the login ticket type
     * @return A session manager which can create a session for the requested repository
     * @throws DfException
     */
    IDfSessionManager get(String repository, String user, Object password, AuthType loginType) throws DfException;

    /**
     * Get a list of session managers.
     *
     * @return a session manager list
     */
    List<IDfSessionManager> list();

    /**
     * Remove/release a session manager by repository, user and password. All matched session managers
     * will be removed.
     *
     * @param repository
     *            the name of the repository
     * @param userName
     *            login user name
     * @param password
     *            login credentials
     * @param loginType
     *            the login ticket type
     */
    void remove(String repository, String userName, Object password, AuthType loginType);

    /**
     * Release (and remove) all session managers.
     */
    void clearAll();

}
