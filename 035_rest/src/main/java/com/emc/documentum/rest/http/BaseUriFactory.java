package com.emc.documentum.rest.http;

import com.emc.documentum.rest.config.HttpConfig;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.util.UriUtils;

/**
 * Builds URLs under the REST URI schema relative to a base URI, a repository
 * and a format extension.
 */
public class BaseUriFactory {

	public BaseUriFactory(String baseUri, String repositoryName, String formatExtension) {
		// The validation flag comes from HttpConfig and is false when the property is unset.
		this(baseUri, repositoryName, formatExtension, HttpConfig.INSTANCE.validateLinkRelation());
	}

	public BaseUriFactory(String baseUri, String repositoryName, String formatExtension, 
			boolean verifyLinkRelation) {
		this.baseUri = baseUri;
		// A null extension becomes "", so {ext} expands to nothing.
		this.formatExt = Strings.nullToEmpty(formatExtension);
		
		try {
			// Encoded once here as a path segment, e.g. "my repo" becomes "my%20repo". The encoded
			// value is reused by every builder and must not be encoded again.
			this.repositoryName = UriUtils.encodePathSegment(repositoryName,
					"UTF-8");
			this.repositoryUri = UriHelper.append(baseUri, "/repositories/",
					this.repositoryName);
		} catch (UnsupportedEncodingException uee) {
			// The checked encoding exception is rethrown unchecked, naming the unencoded
			// repository name.
			throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
					"E_URL_ENCODING_ERROR", new Object[] { repositoryName }),
					uee);
		}
		this.validate = verifyLinkRelation;
	}

	public String logoutUri() {
		// Expanded positionally with the base URI as the only variable.
		return buildUri(UriTemplate.LOGOUT_URI_TEMPLATE, null, getBaseUri());
	}

	public boolean isUriHrefTemplate(String uriTemplateName) {
		return UriTemplateRegistry.INSTANCE.isHrefTemplate(uriTemplateName);
	}

	public static boolean isActiveUrl(String url) {
		// INACTIVE_URL is the sentinel returned by buildUri in place of a link.
		return !INACTIVE_URL.equals(url);
	}

	public static boolean containsNullPathSegments(String href) {
		return href != null && href.contains(NULL_PATH_SEGMENT);
	}

	/**
	 * Build an URL string under the REST URI schema based on specified template
	 * name and URI path variable values.
	 * 
	 * @param name
	 *            The name of the custom URI template.
	 * @param varValueMap
	 *            The name-value pairs representing variable names of a URI
	 *            template mapped to corresponding value.
	 * @return The URL path string, which is not necessarily a full URL and
	 *         could be a relative schemeless path without the leading '/'.
	 */
	public String buildUriByTemplateName(String name,
			Map<String, String> varValueMap) {
		UriTemplateInfo template = UriTemplateRegistry.INSTANCE
				.lookupByName(name);

		if (template == null) {
			throw new IllegalArgumentException(
					MessageBundle.INSTANCE.get(
							"E_UNDEFINED_CUSTOM_URI_TEMPLATE", new Object[] {
									name }));
		}

		return buildUriByTemplate(template.getSimpleUriTemplate(),
				template.getEncodingMethod(), varValueMap);
	}
	
	/**
	 * Build an URL string under the REST URI schema based on the source
	 * template and URI path variable values.
	 * 
	 * @param template
	 *            The URI template.
	 * @param encoding
	 *            The encoding method applied to the template vars.
	 * @param varValueMap
	 *            Key - Uri template variable, Value - unencoded variable value.
	 * @return URL string.
	 */
	public String buildUriByTemplate(SimpleUriTemplate template,
			UrlEncodingMethod encoding, Map<String, String> varValueMap) {
		Map<String, String> vmap = generatePathVarValue(template, encoding,
				varValueMap);
		// Caller values are encoded in generatePathVarValue; base, repository and extension are
		// added already in final form.
		return template.fullExpand(vmap, null);
	}

	/**
	 * Build a URL string under the REST URI schema based on specified template
	 * and a variable length of variables.
	 * 
	 * @param uriTemplate
	 *            - the URL template.
	 * @param params
	 *            - query parameters.
	 * @param variables
	 *            - the values of the template variables.
	 * @return URL string.
	 * 
	 */
	public String buildUri(SimpleUriTemplate uriTemplate,
			SortedMap<String, String> params, Object... variables) {
		// Only when validation is on: an inactive template yields the sentinel instead of a link.
		if (this.validate && !UriTemplateRegistry.INSTANCE.isActive(uriTemplate)) {
			LogHelper.debugWithCode(LOGGER,
					"L_INACTIVE_RESOURCE_FOR_SPECIFIED_TEMPLATE",
					new Object[] { uriTemplate });
			return INACTIVE_URL;
		}
		
		return uriTemplate.fullExpand(variables, params, null);
	}

	/**
	 * Build a URL string under the REST URI schema with base URI, repository
	 * name and format extension are prepended. The variable length of URI
	 * template variables are expected as ones excluding these ones.
	 * 
	 * @param uriTemplate
	 *            Template without base, repository name and format extension.
	 * @param params
	 *            Key-value pairs of query parameters. Key is unencoded
	 *            parameter name and value is raw parameter value.
	 * @param variables
	 *            - the values of the other variables defined in the template.
	 * @return complete URL string.
	 */
	public String buildUriWithRepositoryExt(SimpleUriTemplate uriTemplate,
			SortedMap<String, String> params, Object... variables) {
		// Values are positional: base URI, repository, caller variables, then extension last. The
		// template must declare its variables in that order.
		List<Object> newVariables = new ArrayList<Object>();
		if (uriTemplate.hasBaseUriVariable()) {
			newVariables.add(this.baseUri);
		}
		
		if (uriTemplate.hasRepositoryVariable()) {
			newVariables.add(this.repositoryName);
		}
		// Null or no variables adds nothing between repository and extension.
		if (variables != null && variables.length > 0) {
			for (Object var : variables) {
				newVariables.add(var);
			}
		}
		if (uriTemplate.hasExtensionVariable()) {
			newVariables.add(this.formatExt);
		}

		return buildUri(uriTemplate, params, newVariables.toArray());
	}

	protected String getRepositoryUri() {
		return repositoryUri;
	}

	protected String getFormatExtension() {
		return formatExt;
	}

	protected String getBaseUri() {
		return baseUri;
	}

	protected Map<String, String> generatePathVarValue(
			SimpleUriTemplate simpleUriTemplate,
			UrlEncodingMethod encodingMethod, Map<String, String> varMap) {
		// Works on a copy so the caller's map is not changed by encoding; null counts as empty.
		Map<String, String> vMap = Maps
				.newHashMap(varMap == null ? Maps.<String, String> newHashMap()
						: varMap);

		// URI template variables are encoded according to the encoding method
		for (Entry<String, String> var : vMap.entrySet()) {
			// Only SAFE selects the safe encoding; any other method, including null, passes false.
			var.setValue(UriHelper.encodeUriVariable(var.getValue(),
					UrlEncodingMethod.SAFE == encodingMethod));
		}

		// Set after the encoding loop, so these override caller values of the same name and are
		// not encoded a second time.
		if (simpleUriTemplate.hasBaseUriVariable()) {
			vMap.put(AbstractUriTemplate.BASE_URI_VAR_NAME, this.baseUri);
		}

		if (simpleUriTemplate.hasRepositoryVariable()) {
			vMap.put(AbstractUriTemplate.REPOSITORY_VAR_NAME, this.repositoryName);
		}

		if (simpleUriTemplate.hasExtensionVariable()) {
			vMap.put(AbstractUriTemplate.EXT_VAR_NAME, formatExt);
		}

		return vMap;
	}

	protected final String baseUri;
	protected final String formatExt;
	protected final String repositoryUri;

	// repositoryName url encode
	protected final String repositoryName;

	protected final boolean validate;

	private static final Log LOGGER = LogFactory
			.getLog(BaseUriFactory.class);

	public static final String INACTIVE_URL = "_inactive_url_";

	public static final String NULL_PATH_SEGMENT = "_null_path_segment_";

}
