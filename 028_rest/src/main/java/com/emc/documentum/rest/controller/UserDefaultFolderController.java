/*
 * Resolves a user's home folder in two lookups. The decoded user name fetches the user with the
 * default attribute view, and its default_folder attribute gives a folder path. That path is
 * looked up through the sysobject manager with the client's attribute view, and the folder is
 * rendered via the inherited getRenderedObject helper. An unknown user ends in DfNoMatchException
 * before any folder lookup is made.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.dfc.UserManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.FolderObject;
import com.emc.documentum.rest.model.UserObject;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.FolderView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller("default-folder")
@RequestMapping(value = "/repositories/{repositoryName}/users/{userName}/home")
@ResourceViewBinding(value = FolderView.class)
public class UserDefaultFolderController extends AbstractController {

    @Autowired
    private UserManager dfcUserManager;

    /**
     * Used only for the folder-by-path lookup; user data comes from dfcUserManager.
     */
    @Autowired
    private SysObjectManager dfcSysObjectManager;

    @RequestMapping(method = RequestMethod.GET, produces = { "application/vnd.emc.documentum+json",
            "application/vnd.emc.documentum+xml", "application/json", "application/xml" })
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public FolderObject getDefaultFolder(@PathVariable("repositoryName")
    String repositoryName, @PathVariable("userName")
    String userName, @TypedParam
    SingleParam param, @RequestUri
    UriInfo uriInfo) throws DfException {
        // Decoded once and reused, so the not-found exception here carries the decoded name,
        // unlike the other user and group controllers.
        String decodedUserName = NameAsPathCoder.decode(userName);
        String defaultFolderPath = getDefaultFolderPath(decodedUserName);
        // The path comes from the user record, never from the request; the client's attribute view
        // applies only to the folder.
        FolderObject defaultFolder = dfcSysObjectManager.getFolderByPath(defaultFolderPath,
                param.getAttributeView(), true);
        return getRenderedObject(repositoryName, defaultFolder, param.isLinks(), uriInfo, null);
    }

    private String getDefaultFolderPath(String userName) throws DfException {
        // Uses AttributeView.DEFAULT rather than the caller's view, so reading default_folder does
        // not depend on which attributes the client selected.
        UserObject user = dfcUserManager.get(userName, AttributeView.DEFAULT);
        if (user == null) {
            throw new DfNoMatchException(userName);
        }
        // The attribute value is cast to String to serve as the folder path passed to
        // getFolderByPath.
        return (String) user.getAttributeByName("default_folder");
    }

}
