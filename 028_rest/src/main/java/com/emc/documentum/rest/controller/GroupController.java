/*
 * Serves a single group by name. The group-name path segment is decoded with NameAsPathCoder and
 * looked up through the group manager with the requested attribute view. The result is rendered by
 * the inherited getRenderedObject helper, with links if asked. A lookup that returns null ends in
 * DfNoMatchException instead of a rendered body.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.GroupManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.GroupObject;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.GroupView;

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
 * queryTypes ties this view binding to the dm_group type, alongside the GroupView renderer.
 */
@Controller("group")
@RequestMapping(value = "/repositories/{repositoryName}/groups/{groupName}")
@ResourceViewBinding(value = GroupView.class, queryTypes = { "dm_group" })
public final class GroupController extends AbstractController {

   @Autowired
   private GroupManager dfcGroupManager;

   @RequestMapping(method = RequestMethod.GET, produces = { "application/vnd.emc.documentum+json",
         "application/vnd.emc.documentum+xml", "application/json", "application/xml" })
   @ResponseStatus(HttpStatus.OK)
   @ResponseBody
   public GroupObject getGroup(@PathVariable("repositoryName")
   String repositoryName, @PathVariable("groupName")
   String groupName, @TypedParam
   SingleParam param, @RequestUri
   UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
      // The URL carries the name in NameAsPathCoder form, and only the decoded name is passed to
      // the manager.
      GroupObject group = dfcGroupManager.get(NameAsPathCoder.decode(groupName), param.getAttributeView());
      if (group == null) {
         // The exception names the path segment as received, still encoded, not the decoded group
         // name.
         throw new DfNoMatchException(groupName);
      }
      // Links are appended only when the single-object parameter's links flag is set; null is
      // guaranteed excluded by the check above.
      return getRenderedObject(repositoryName, group, param.isLinks(), uriInfo, null);
   }

}
