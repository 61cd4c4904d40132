/*
 * Lists relations as a paged feed and creates new ones. GET narrows the query by an optional
 * related object id, relation name and role, with the role defaulting from CoreConfig. It then
 * builds and runs a paged query the same way as the relation-types listing. POST fills a missing
 * relation type from CoreConfig, creates the relation, resolves the basic types of its parent and
 * child, and renders it with the same extra data RelationController supplies, plus a marker that
 * it came from the collection.
 */
package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.CoreConfig;
import com.emc.documentum.rest.constant.RelationRole;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.ObjectManager;
import com.emc.documentum.rest.dfc.RelationManager;
import com.emc.documentum.rest.dfc.impl.query.RelationsQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.RelationObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.RelationView;
import com.emc.documentum.rest.view.impl.RelationsFeedView;
import com.google.common.base.Objects;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller(value = "relations")
@RequestMapping("/repositories/{repositoryName}/relations")
@ResourceViewBinding({ RelationsFeedView.class, RelationView.class })
public class RelationsController extends AbstractController {
	
	@Autowired
	private RelationManager dfcRelationManager;
	
	@Autowired
	private ObjectManager dfcPersistentManager; 
	
	@RequestMapping(
			method = RequestMethod.GET, 
			produces = { "application/vnd.emc.documentum+json", "application/atom+xml",
						"application/json", "application/xml" })
	public @ResponseBody @ResponseStatus(HttpStatus.OK) AtomFeed get(
			@PathVariable("repositoryName") String repositoryName,
			@TypedParam CollectionParam param,
			@RequestParam(value = "related-object-id", required = false)
				String relatedObjectId,
			@RequestParam(value = "related-object-role", required = false)
				RelationRole relationRole,
			@RequestParam(value = "relation-name", required = false) String relationName,
			@RequestUri UriInfo uriInfo) throws MissingServletRequestParameterException, DfException {
		
		// Guava's firstNonNull throws if the configured default is also null, so the template
		// always gets a non-null role.
		relationRole = Objects.firstNonNull(relationRole, CoreConfig.INSTANCE.defaultRelationRole());
		
		// relatedObjectId and relationName are null when not given and go to the template as they
		// are, together with the standard filter, sort, paging and attribute view.
		PagedQueryTemplate template = new RelationsQueryTemplate(relatedObjectId, relationName, relationRole).
				filter(param.getFilterQualification()).
				order(param.getSortSpec().get()).
				page(param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage()).
				selectedFields(param.getAttributeView());
		
		PagedDataRetriever<RelationObject> dataRetriever = new PagedPersistentDataRetriever<RelationObject>(template,
				param.getPagingParam().getPage(), param.getPagingParam().getItemsPerPage(), 
				param.getPagingParam().isIncludeTotal(), param.getAttributeView(), RelationObject.class);		
		Page<RelationObject> page = dataRetriever.get();		
		
		return getRenderedPage(repositoryName, page, param.isLinks(), param.isInline(), uriInfo, null);	
	}
	
	@RequestMapping(
			method = RequestMethod.POST, 
			produces = { "application/vnd.emc.documentum+json", "application/vnd.emc.documentum+xml", 
						 "application/json", "application/xml" })
	@ResourceViewBinding(RelationView.class)
	public @ResponseBody @ResponseStatus(HttpStatus.CREATED) RelationObject createRelation(@PathVariable("repositoryName") String repositoryName,
			@RequestBody RelationObject relationObject, @RequestUri UriInfo uriInfo) throws DfException, MissingServletRequestParameterException {
		
		// Runs before the relation is created, so if this check throws, nothing is written.
		validateTargetControllerAccessible(RelationController.class);
		
		// Only a null type is replaced by the configured default; a type sent in the body is kept.
		if (relationObject.getType() == null) {
			relationObject.setType(CoreConfig.INSTANCE.defaultRelationType());
		}
		
		RelationObject createdRelation = dfcRelationManager.createRelation(relationObject);
		
		// The types come from the created relation, not from the request body, and each is looked
		// up only when its id is set.
		BasicType parentType = null;
		if (createdRelation.getParentId() != null) {
			parentType = dfcPersistentManager.getBasicObjectTypeById(createdRelation.getParentId()); 
		}
		
		BasicType childType = null;
		if (createdRelation.getChildId() != null) {
			childType = dfcPersistentManager.getBasicObjectTypeById(createdRelation.getChildId()); 
		}

		Map<String, Object> others = new HashMap<String, Object>();
		others.put("parent_type", parentType);
		others.put("child_type", childType);
		// post_from_collection is the only key this path adds beyond what RelationController's GET
		// sends.
		others.put("post_from_collection", true);
		
		// Links are always rendered here, since this endpoint has no links parameter.
		return getRenderedObject(repositoryName, createdRelation, true, uriInfo, others);
	}
}
