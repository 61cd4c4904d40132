/*
 * Answers GET on a repository's current-user resource. It asks the user manager for the user tied
 * to the request context, using the attribute view the client requested. It then renders that user
 * through the inherited getRenderedObject helper, adding links when the parameter asks for them.
 * No user name appears in the URL. The login name is read from RepositoryContextHolder only to
 * name the missing user when the manager returns null.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.UserManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.UserObject;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.UserView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Binds the response to UserView; unlike the per-name user controller, this binding lists no query
 * types.
 */
@Controller("current-user")
@RequestMapping(value = "/repositories/{repositoryName}/currentuser")
@ResourceViewBinding(value = UserView.class)
public final class CurrentUserController extends AbstractController {

    /**
     * Spring-injected user manager; its currentUser call supplies the user, so this controller
     * never decodes a name.
     */
    @Autowired
    private UserManager dfcUserManager;

    @RequestMapping(method = RequestMethod.GET, produces = { "application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml", "application/json", "application/xml" })
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public UserObject getUser(@PathVariable("repositoryName")
    String repositoryName, @TypedParam
    SingleParam param, @RequestUri
    UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
        // Only the attribute view is passed; which user comes back is decided by the manager, not
        // by any request parameter.
        UserObject user = dfcUserManager.currentUser(param.getAttributeView());

        // The login name is used only for the not-found exception; rendering is driven by the
        // returned object.
        return renderUserData(RepositoryContextHolder.getLoginName(), user, repositoryName, param.isLinks(), uriInfo);
    }

    /**
     * Throws a DfNoMatchException if the given user is null, otherwise calls getRenderedObject
     *
     * @param userName
     * @param user
     * @param repositoryName
     * @param appendLinks
     * @param uriInfo
     * @return a fully renderable UserObject
     * @throws DfException
     * @throws MissingServletRequestParameterException
     */
    private UserObject renderUserData(String userName, UserObject user, String repositoryName, boolean appendLinks,
            UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
        // A null user becomes a DfNoMatchException carrying the login name, so a null object never
        // reaches getRenderedObject.
        if (user == null) {
            throw new DfNoMatchException(userName);
        }
        return getRenderedObject(repositoryName, user, appendLinks, uriInfo, null);
    }

}
