package com.emc.documentum.rest.controller;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.ValueAssistanceManager;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.http.annotation.RequestUri;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.http.parameter.SingleParam;
import com.emc.documentum.rest.model.ValueAssistances;
import com.emc.documentum.rest.model.ValueAssistancesInputs;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.view.annotation.ResourceViewBinding;
import com.emc.documentum.rest.view.impl.ValueAssistancesView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Controller for value Assistances.
 * 
 * 
 */
@Controller("type-assist-values")
@RequestMapping(value = "/repositories/{repositoryName}/types/{typeName}/assist-values")
@ResourceViewBinding(ValueAssistancesView.class)
public class TypeValueAssistancesController extends AbstractController {

	@Autowired
	private ValueAssistanceManager valueAssistanceManager;

	/**
	 * Returns the value assistance for applicable attributes. The result
	 * depends on the state of the objects specified by type. To get the list of
	 * applicable attributes, use a GET method with the type GENERIC/ attributes
	 * locator.
	 * 
	 * @param repositoryName
	 *            repository name.
	 * @param typeName
	 *            type name.
	 * @param singleParam
	 *            query parameters.
	 * @param includedAttrs
	 *            included properties.
	 * @param lcId
	 *            life cycle identity.
	 * @param lcState
	 *            life cycle state.
	 * @param valueAssistancesInputs
	 *            input attributes.
	 * @param uriInfo
	 * @return value assistance for attributes.
	 * @throws DfException
	 * @throws MissingServletRequestParameterException
	 */
	@RequestMapping(method = RequestMethod.POST, produces = {
			"application/vnd.emc.documentum+json",
			"application/vnd.emc.documentum+xml",
			MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE })
	@ResponseBody
	@ResponseStatus(HttpStatus.OK)
	public ValueAssistances post(
			@PathVariable("repositoryName") String repositoryName,
			@PathVariable("typeName") String typeName,
			@TypedParam SingleParam singleParam,
			@RequestParam(value = "included-properties", required = false) String includedAttrs,
			@RequestParam(value = "lifecycle-id", required = false) String lcId,
			@RequestParam(value = "state", required = false) String lcState,
			@RequestBody(required = false) ValueAssistancesInputs valueAssistancesInputs,
			@RequestUri UriInfo uriInfo)
			throws DfException, MissingServletRequestParameterException {

		// With no body, an empty map is used instead of null, so the manager always receives a
		// map. That empty map is immutable and is not meant to be changed.
		Map<String, List<Object>> inputs = valueAssistancesInputs == null ? Collections.EMPTY_MAP
				: valueAssistancesInputs.toMap();
		// The type name in the path is encoded by NameAsPathCoder and must be decoded before the
		// lookup.
		String decodedTypeName = NameAsPathCoder.decode(typeName);

		// If included-properties is absent, null is passed instead of an empty list, which keeps
		// "not given" apart from a given value.
		ValueAssistances valueAssistances = valueAssistanceManager
				.getTypeValueAssistances(decodedTypeName,
						includedAttrs == null? null: toList(includedAttrs), inputs, lcId, lcState);
		return getRenderedObject(repositoryName, valueAssistances,
				singleParam.isLinks(), uriInfo, null);
	}

	/**
	 * Splits on commas without trimming or removing duplicates. For example, "a, b" yields "a" and
	 * " b", and "a,b," yields "a" and "b" because String.split drops trailing empty strings. An
	 * empty parameter yields one empty name.
	 */
	private List<String> toList(String includedAttrs) {
		List<String> result = new ArrayList<String>();
		String[] attrs = includedAttrs.split(",");
		for (int i = 0; i < attrs.length; i++) {
			result.add(attrs[i]);
		}
		return result;

	}

}
