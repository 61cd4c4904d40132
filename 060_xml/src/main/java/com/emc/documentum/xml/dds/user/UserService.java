package com.emc.documentum.xml.dds.user;

import com.emc.documentum.xml.dds.configuration.user.UserConfiguration;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.exception.UserNotFoundException;
import com.emc.documentum.xml.dds.service.exception.ServiceNotAvailableException;
import com.emc.documentum.xml.dds.user.exception.BadPasswordException;

/**
 * The service that knows the application's users, checks their passwords and gives each a home
 * location.
 */
public interface UserService {

    /** The user, or null when there is none with this id. */
    User getUser(String id);

    /** True when the password is the user's; a wrong one throws BadPasswordException. */
    boolean loginUser(String id, String password)
            throws UserNotFoundException, BadPasswordException, ServiceNotAvailableException;

    void logoutUser(String id) throws UserNotFoundException, ServiceNotAvailableException;

    Location getHome(String id);

    User createUser(UserConfiguration configuration) throws DDSException;

    void deleteUser(User user) throws DDSException;
}
