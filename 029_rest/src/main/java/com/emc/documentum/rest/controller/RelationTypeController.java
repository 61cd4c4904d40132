/*
 * Returns one relation type. It finds the type by the name in the URL path, decoded with
 * NameAsPathCoder, and renders it with the attribute view and links setting from the typed request
 * parameters.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.RelationTypeManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.RelationTypeObject;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.RelationTypeView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller(value = "relation-type")
@RequestMapping(value = "/repositories/{repositoryName}/relation-types/{relationName}")
@ResourceViewBinding(value = RelationTypeView.class, queryTypes = { "dm_relation_type" })
public class RelationTypeController extends AbstractController {
	
	@Autowired
	private RelationTypeManager dfcRelationTypeManager;
	
	@RequestMapping(
			method = RequestMethod.GET, 
			produces = { "application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", 
						 "application/json", "application/xml" })
	public @ResponseBody @ResponseStatus(HttpStatus.OK) RelationTypeObject get(
			@PathVariable("repositoryName") String repositoryName,
			@PathVariable("relationName") String relationName,
			@TypedParam SingleParam param, @RequestUri UriInfo uriInfo) throws DfException {
		
		// The name is decoded from its path form before the manager is asked for it, and the
		// request's attribute view limits which attributes are loaded.
		RelationTypeObject relationType = dfcRelationTypeManager.get(NameAsPathCoder.decode(relationName), 
				param.getAttributeView());
		// A null result becomes a DfNoMatchException carrying the decoded name, so a missing type
		// comes out as a DFC error rather than an empty body.
		if (relationType == null) {
			throw new DfNoMatchException(NameAsPathCoder.decode(relationName));
		}

		// No extra view data is needed, so the others map is null.
		return getRenderedObject(repositoryName, relationType, param.isLinks(), uriInfo, null);
	}
}
