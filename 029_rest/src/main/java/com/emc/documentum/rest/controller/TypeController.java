package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.condition.EnableConditionalRequest;
import com.emc.documentum.rest.config.CoreConfig;
import com.emc.documentum.rest.config.version.CompatibleVersion;
import com.emc.documentum.rest.config.version.ResourceVersion;
import com.emc.documentum.rest.config.version.ResourceVersionCondition;
import com.emc.documentum.rest.dfc.TypeManager;
import com.emc.documentum.rest.dfc.TypeParameter;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.Digest;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.model.TypeObject;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.TypeView;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Controller for Type
 * 
 * 
 */
@Controller("type")
@RequestMapping(value = "/repositories/{repositoryName}/types/{type}")
@ResourceViewBinding(value = TypeView.class, queryTypes = {
		"dm_type",
		"dmi_dd_type_info" })
@ResourceVersion(value = CompatibleVersion.SEVEN_DOT_ONE, effectAnyLaterVersion = true)
@Conditional(ResourceVersionCondition.class)
@EnableConditionalRequest
public final class TypeController extends AbstractController {

	// Type lookup for this resource, which is only registered when the resource version condition
	// allows it.
	@Autowired
	private TypeManager dfcTypeManager;

	/**
	 * Get the information of a particular type (including its attributes), such
	 * as the name, supertype, and so on. Returns the type of the type object
	 * named by type.
	 * 
	 * @param repositoryName
	 *            repository name.
	 * @param type
	 *            type name.
	 * @param inherited
	 *            return inherited attributes.
	 * @param locale
	 *            the locale for the result.
	 * @param links
	 *            if render links
	 * @param includeVA
	 *            if includes value assistance
	 * @param includeLifecycle
	 *            if include life cycles
	 * @param includeAuditableEvents
	 *            if include auditable events
	 * @param includeDisplayConfigs
	 * @param includeMappingTables
	 *            if inlude mapping tables
	 * @param includeValueConstraints
	 *            if include value constraints
	 * @param includeAll
	 *            if include all the information of the type
	 * @param scope
	 * @param display
	 * @param uriInfo
	 * @param digest
	 * @return type object.
	 */
	@RequestMapping(method = RequestMethod.GET, produces = {
			"application/vnd.emc.documentum+json",
			"application/vnd.emc.documentum+xml",
			MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE })
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	public TypeObject getType(
			@PathVariable("repositoryName") String repositoryName,
			@PathVariable("type") String type,
			@RequestParam(value = "inherited", defaultValue = "true") boolean inherited,
			@RequestParam(value = "locale", required = false) String locale,
			@RequestParam(value = "links", defaultValue = "true") boolean links,
			@RequestParam(value = "include-value-assist", defaultValue = "false") boolean includeVA,
			@RequestParam(value = "include-lifecycle", defaultValue = "false") boolean includeLifecycle,
			@RequestParam(value = "include-auditable-events", defaultValue = "false") boolean includeAuditableEvents,
			@RequestParam(value = "include-display-configs", defaultValue = "false") boolean includeDisplayConfigs,
			@RequestParam(value = "include-mapping-tables", defaultValue = "false") boolean includeMappingTables,
			@RequestParam(value = "include-value-constraints", defaultValue = "false") boolean includeValueConstraints,
			@RequestParam(value = "include-all", defaultValue = "false") boolean includeAll,
			@RequestParam(value = "scope-config", required = false) String scope,
			@RequestParam(value = "display-config", required = false) String display,
			@RequestUri UriInfo uriInfo, @Digest String digest)
			throws DfException {

		// If no locale is sent, the configured default is used, so the manager never receives a
		// null locale.
		if (locale == null) {
			locale = CoreConfig.INSTANCE.defaultLocale();
		}
		// Basic attribute info and the extra data dictionary type and attribute info are always
		// requested, whatever the query string says. The include-* flags only add the optional
		// sections, and include-all is passed on separately rather than setting the other flags
		// here. Scope and display config may both be null. The request digest is passed along for
		// the conditional request handling enabled on this controller.
		TypeParameter parameter = new TypeParameter().locale(locale)
				.inherited(inherited).includeAuditableEvents(includeAuditableEvents)
				.includeBasicAttrInfo(true).includeDisplayConfigs(includeDisplayConfigs)
				.includeLifecycle(includeLifecycle).includeMappingTables(includeMappingTables)
				.includeValueConstraints(includeValueConstraints).includeMoreDDAttrInfo(true)
				.includeMoreDDTypeInfo(true).includeVA(includeVA).includeAll(includeAll)
				.display(scope, display).requestDigest(digest);

		// Called with the type name exactly as it appears in the path.
		TypeObject typeObject = dfcTypeManager.getTypeDefinition(type, parameter);
		return getRenderedObject(repositoryName, typeObject, links,
				uriInfo, null);
	}

}
