/*
 * Serves a single relation. GET loads it by id and renders it with the basic types of its parent
 * and child objects, and DELETE removes it. The relation manager supplies the relation itself, the
 * object manager resolves the type of each end, and those types reach the view through the others
 * map.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.dfc.RelationManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.RelationObject;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.RelationView;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller(value = "relation")
@RequestMapping(value = "/repositories/{repositoryName}/relations/{relationId}")
@ResourceViewBinding(value = RelationView.class, queryTypes = { "dm_relation" })
public class RelationController extends AbstractController {
	
	@Autowired
	private RelationManager dfcRelationManager;
	
	@Autowired
	private ObjectManager dfcPersistentManager;
	
	@RequestMapping(
			method = RequestMethod.GET, 
			produces = { "application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml",
						 "application/json", "application/xml" })
	public @ResponseBody @ResponseStatus(HttpStatus.OK) RelationObject get(
			@PathVariable("repositoryName") String repositoryName,
			@PathVariable("relationId") String relationId,
			@TypedParam SingleParam param, @RequestUri UriInfo uriInfo) throws MissingServletRequestParameterException, DfException {
		
		RelationObject relation = dfcRelationManager.getRelationById(relationId, param.getAttributeView());
		
		BasicType parentType = null;
		// Each end is looked up only when its id is set; a missing id leaves its type null, and
		// that null is still put into the map.
		if (relation.getParentId() != null) {
			parentType = dfcPersistentManager.getBasicObjectTypeById(relation.getParentId()); 
		}
		
		BasicType childType = null;
		if (relation.getChildId() != null) {
			childType = dfcPersistentManager.getBasicObjectTypeById(relation.getChildId()); 
		}

		// RelationsController uses the same parent_type and child_type keys after it creates a
		// relation, so both paths give the view the same extra data.
		Map<String, Object> others = new HashMap<String, Object>();
		others.put("parent_type", parentType);
		others.put("child_type", childType);

		return getRenderedObject(repositoryName, relation, param.isLinks(), uriInfo, others);
	}
	
	@RequestMapping(
			method = RequestMethod.DELETE)
	public @ResponseStatus(HttpStatus.NO_CONTENT) void delete(@PathVariable("relationId") String relationId)
		throws MissingServletRequestParameterException, DfException {
		
		// Returns 204 with no body; the repositoryName path segment is not bound, so the delete
		// uses only the relation id.
		dfcRelationManager.deleteRelationById(relationId);
	}
}
