package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.UserObject;

/**
 * help to create a SystemSession and retrieve some user information
 * 
 */
public interface UserManager {

    /**
     * get user object by userId and view directly from docbase.
     *
     * @param userId   user name to retrieve
     * @param view     the attribute set to retrieve
     * @return UserObject

     */
    UserObject get(String userId, AttributeView view)
            throws DfException;

    /**
     * Resolves the user of the current context instead of a named one. view selects the attributes
     * to fill.
     */
    UserObject currentUser(AttributeView view)
            throws DfException;
}
