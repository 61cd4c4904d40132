/*
 * Returns one user by name. The userName path segment is decoded with NameAsPathCoder and fetched
 * from the user manager with the requested attribute view. The user is then rendered through the
 * inherited getRenderedObject helper, with links when asked. A null lookup result is turned into
 * DfNoMatchException.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.UserManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.UserObject;
import com.emc.documentum.rest.utils.NameAsPathCoder;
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
 * Unlike the current-user resource, this binding ties UserView to the dm_user query type.
 */
@Controller("user")
@RequestMapping(value = "/repositories/{repositoryName}/users/{userName}")
@ResourceViewBinding(value = UserView.class, queryTypes = { "dm_user" })
public final class UserController extends AbstractController {

    @Autowired
    private UserManager dfcUserManager;

    @RequestMapping(method = RequestMethod.GET, produces = { "application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml", "application/json", "application/xml" })
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public UserObject getUser(@PathVariable("repositoryName")
    String repositoryName, @PathVariable("userName")
    String userName, @TypedParam
    SingleParam param, @RequestUri
    UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
        // Decoding must happen before the lookup because the URL carries the name in
        // NameAsPathCoder's encoded form.
        UserObject user = dfcUserManager.get(NameAsPathCoder.decode(userName), param.getAttributeView());
        if (user == null) {
            // The exception reports the name exactly as it arrived in the path, still encoded.
            throw new DfNoMatchException(userName);
        }
        // The null check above ensures only a found user reaches rendering; links depend on the
        // parameter's links flag.
        return getRenderedObject(repositoryName, user, param.isLinks(), uriInfo, null);
    }

}
