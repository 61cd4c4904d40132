/*
 * Returns the current version of a sysObject: the path's object id is SQL-escaped and resolved by
 * VersioningManager to the current version, which is then rendered through SysObjectView.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.VersioningManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.SysObjectView;

import org.apache.commons.lang.StringEscapeUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Current Version Resource for a sysObject.
 */
@Controller(value = "current-version")
@RequestMapping(value = "/repositories/{repositoryName}/objects/{objectId}/versions/current")
@ResourceViewBinding(SysObjectView.class)
public class CurrentVersionController extends AbstractController {
    @Autowired
    private VersioningManager versioningManager;

    /**
     * links defaults to true, so a GET without the parameter returns the object with its links.
     */
    @RequestMapping(method = RequestMethod.GET, produces = {"application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", "application/json", "application/xml"})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public SysObject get(
            @PathVariable(value = "repositoryName") String repositoryName,
            @PathVariable(value = "objectId") String objectId,
            @RequestParam(value = "links", defaultValue = "true") boolean links,
            @RequestUri UriInfo uriInfo)
            throws MissingServletRequestParameterException, DfException {
        // escapeSql doubles single quotes, so an id such as a'b reaches the manager as a''b.
        SysObject object = versioningManager.getCurrentVersion(StringEscapeUtils.escapeSql(objectId));
        // repositoryName is only used for rendering, and no extra parameters are passed to the
        // view.
        return getRenderedObject(repositoryName, object, links, uriInfo, null);
    }
}
