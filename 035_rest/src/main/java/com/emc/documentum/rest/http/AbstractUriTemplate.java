package com.emc.documentum.rest.http;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.utils.UriTemplateParser;
import com.emc.documentum.rest.utils.UriTemplateValidator;
import com.google.common.base.Joiner;
import com.google.common.base.Objects;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Uri Template utility for resolve path template and query templates.
 */
public abstract class AbstractUriTemplate {
	// raw template
	protected final String raw;

	// whether this is created for href
	protected final boolean isHrefTemplate;

	// for hrefTemplate, including mandatory query parameters
	protected Set<String> templateIncludingParamNames = new TreeSet<String>();

	// for hrefTemplate, excluding mandatory query parameters
	protected Set<String> templateExcludingParamNames = new TreeSet<String>();

	// uri template recording mandatory query parameters, each parameter has one
	// name & value
	// it also include non-template query parameters in this raw template
	protected Map<String, String> templateFixedQueryParams = new HashMap<String, String>(
			SMALL_COLLECTION_SIZE);

	// excluding query params need to make sure active resources not include
	// them
	protected Map<String, String> templateExcludingQueryParams = new HashMap<String, String>(
			SMALL_COLLECTION_SIZE);

	/**
	 * Query params as variables. Although some of its param may never be used,
	 * e.g.: {@code uri{?query}} Avoid collection iterating overhead so choose
	 * MultiValueMap.
	 */
	protected MultiValueMap<String, String> queryVarToParamsMap = new LinkedMultiValueMap<String, String>(
			SMALL_COLLECTION_SIZE);

	// pattern without query parameters
	protected String normalizedPattern;
	/**
	 * Filled by the parser from raw and normalizedPattern; equals compares these.
	 */
	protected String patterns[];
	protected List<String> pathVariables;
	protected final String[] mandatoryQueryParams;

	/**
	 * Exact name match against the parsed path variables only. Names turned into query parameters
	 * do not count.
	 */
	public boolean hasVariable(String match) {
		return pathVariables().contains(match);
	}

	public boolean hasBaseUriVariable() {
		return hasVariable(BASE_URI_VAR_NAME);
	}

	public boolean hasRepositoryVariable() {
		return hasVariable(REPOSITORY_VAR_NAME);
	}

	public boolean hasExtensionVariable() {
		return hasVariable(EXT_VAR_NAME);
	}

	/**
	 * Convert into Ant style Uri pattern by replacing each variable whose name
	 * consists of lowercase letters only, e.g. {repository}, with "*".
	 */
	public String convertToAntVersion() {
		return raw.replaceAll("\\{[a-z]*\\}", "*");
	}

	@Override
	public boolean equals(Object other) {
		// Equality uses the parsed segments and the href flag, not the raw text.
		return other != null
				&& other instanceof AbstractUriTemplate
				&& Arrays.equals(this.patterns,
						((AbstractUriTemplate) other).patterns)
				&& this.isHrefTemplate == ((AbstractUriTemplate) other).isHrefTemplate;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(Arrays.hashCode(patterns), isHrefTemplate);
	}

	@Override
	public String toString() {
		return raw;
	}

	/**
	 * get the raw path string specified for this template
	 */
	public String raw() {
		return raw;
	}

	public boolean isHrefTemplate() {
		return isHrefTemplate;
	}

	public String[] getMandatoryQueryParams() {
		return mandatoryQueryParams;
	}

	/**
	 * get all previously declared template's path variables, e.g.:
	 * {@code uri/{var}} if {@code 'var'} is the only template variable, the
	 * return value will contain {@code 'var'}. However if an template path
	 * variable is turned into mandatory parameter, e.g.: {@code uri{?var}} the
	 * the return value will not contain {@code 'var'} any more.
	 */
	public List<String> pathVariables() {
		return pathVariables;
	}

	public String getHrefTemplateQuery() {
		// Names come from a TreeSet, so they come out sorted: included names b and a give
		// "{?a,b}".
		StringBuilder builder = new StringBuilder("{?");
		builder.append(Joiner.on(",").join(this.templateIncludingParamNames))
			.append("}");
		return builder.toString();
	}

	protected String getNormalizedPattern() {

		return this.normalizedPattern;
	}

	/**
	 * Check whether the path variable at the given index is the extension
	 * variable.
	 */
	protected boolean isExtensionVariable(final int index) {
		// The size check makes an out-of-range index return false instead of throwing.
		return this.pathVariables.size() > index
				&& EXT_VAR_NAME.equals(this.pathVariables.get(index));
	}

	protected boolean isBaseUriVariable(final int index) {
		return this.pathVariables.size() > index
				&& BASE_URI_VAR_NAME.equals(this.pathVariables.get(index));
	}
	
	/**
	 * Creates a new {@code AbstractUriTemplate} instance from the template
	 * pattern.
	 * 
	 * @param pattern
	 */
	protected AbstractUriTemplate(String pattern) {
		this(pattern, false, null);
	}

	/**
	 * Creates a new {@code AbstractUriTemplate} instance from the template
	 * pattern.
	 * 
	 * @param pattern
	 * @param isHrefTemplate
	 */
	protected AbstractUriTemplate(String pattern, boolean isHrefTemplate, String[] mandatoryTemplateParams) {
		this(pattern, true, isHrefTemplate, mandatoryTemplateParams);
	}

	protected AbstractUriTemplate(String pattern, boolean shouldNormalize,
			boolean isHrefTemplate, String[] mandatoryQueryParams) {
		this.isHrefTemplate = isHrefTemplate;
		this.mandatoryQueryParams = mandatoryQueryParams;
		this.raw = pattern;
		
		// Must run first: it sets normalizedPattern and fills the query maps that the parser and
		// later steps rely on.
		this.normalizePattern(pattern, shouldNormalize);
		Entry<String[], List<String>> result = UriTemplateParser.parsePathSegments(this.raw,
				this.normalizedPattern);
		this.patterns = result.getKey();
		this.pathVariables = result.getValue();
	}

	private void normalizePattern(String raw,
			boolean requirePathNormalization) {
		String path = raw;
		
		// normalize the target path
		path = this.resolveNormalizedPath(requirePathNormalization, path);
		
		// generate href query template
		path = this.resolveTemplateIncludingParams(path);
		
		// Fixed values from the template must be recorded before mandatory params, so differing
		// values for the same name can be detected.
		this.resolveTemplateFixedQueryParams(raw, path);
		this.resolveMandatoryTemplateParams();

		// Runs last, once both the included and the excluded name sets are complete.
		this.validateInclusionsAndExclusions();
	}

	/**
	 * Resolve the target pattern by RepositoryUri pattern, e.g.:
	 * /repositories/{repository}, If required.
	 * 
	 * @param requirePathNormalization
	 * @param path
	 */
	private String resolveNormalizedPath(
			boolean requirePathNormalization, String path) {
		if (requirePathNormalization) {
			// For example /repositories/{repo}/x becomes
			// {baseUri}/repositories/{repositoryName}/x. Only the first variable is renamed.
			if (path.startsWith(REPOSITORY_URI_PREFIX)) {
				path = BASE_URI_VAR
						+ path.replaceFirst("\\{[^\\}]+\\}",
								REPOSITORY_NAME_VAR);
			}

			// For example {repositoryUri}/x becomes {baseUri}/repositories/{repositoryName}/x.
			if (path.startsWith(REPOSITORY_URI_VAR)) {
				path = path.replace(REPOSITORY_URI_VAR,
						NORMALIZED_REPOSITORY_URI_VAR);
			}

			// After this step every normalized path starts with {baseUri}.
			if (!path.startsWith(BASE_URI_VAR)) {
				path = BASE_URI_VAR + path;
			}

			this.normalizedPattern = UriTemplateValidator
					.getPathWithoutParams(path);
			// Only the text after the path remains, i.e. the query part, for the query steps
			// below.
			path = path.substring(this.normalizedPattern.length());

			// append {ext} in order to resolve path variable indexes
			if (!this.normalizedPattern.endsWith(EXT_VAR)) {
				// Only normalizedPattern gets {ext}; raw is unchanged. For example {baseUri}/a
				// becomes {baseUri}/a{ext}.
				this.normalizedPattern += EXT_VAR;
			}

		} else {
			// Without normalization, neither {baseUri} nor {ext} is added.
			this.normalizedPattern = UriTemplateValidator
					.getPathWithoutParams(path);
			path = path.substring(this.normalizedPattern.length());

		}
		
		return path;
	}

	/**
	 * Resolve href template query parameters such as {?a,b} and strip them
	 * from the path.
	 * 
	 * @param path
	 * @return the path without the href template query parameters
	 */
	private String resolveTemplateIncludingParams(String path) {
		// The pattern is anchored at the end, so only a trailing {?a,b} or {&a,b} block is taken.
		Matcher m4TemplateParams = HREF_TEMPLATE_PARAMS_PATTERN.matcher(path);
		if (m4TemplateParams.find()) {
			String templateParamStr = m4TemplateParams.group().trim();
			// Strips the two leading characters and the closing brace: "{?a,b}" gives a and b.
			String[] params = templateParamStr.substring(2,
					templateParamStr.length() - 1).split(",");
			this.templateIncludingParamNames.addAll(Arrays.asList(params));
			// Cuts the path at the block so the fixed-query step never sees it.
			path = path.substring(0, path.indexOf(templateParamStr));
		}
		return path;
	}

	/**
	 * @param raw
	 * @param path
	 */
	private void resolveTemplateFixedQueryParams(String raw ,String path) {
		// Matches from the first '?' onward, e.g. "?a=1&b={x}".
		Matcher m4QueryParams = QUERY_PARAMS_PATTERN.matcher(path);
		if (m4QueryParams.find()) {
			String queryParamStr = m4QueryParams.group().trim();
			// substring(1) drops the '?', then the rest splits on '&' into "a=1" and "b={x}".
			String[] queryParams = queryParamStr.substring(1).split("\\&");
			for (String param : queryParams) {
				String[] pair = param.split("\\=");

				// Each param must be exactly name=value. A bare "a", "a=" or "a=b=c" fails here.
				if (pair.length != 2) {
					throw new IllegalArgumentException(
							MessageBundle.INSTANCE.get(
									"E_INVALID_QUERY_PARAM_FORMAT",
									new Object[] { param, raw }));
				}

				Matcher m = VAR_PATTERN.matcher(pair[1]);
				if (m.find()) { // param is in the form of {xxx}
					// "b={x}" maps variable x to query name b; one variable may feed several
					// names.
					queryVarToParamsMap.add(pair[1].substring(1,
							pair[1].length() - 1), pair[0]);
				} else {// constant value
					// A repeated constant name keeps the last value.
					this.templateFixedQueryParams.put(pair[0], pair[1]);
				}
			}
		}
	}

	/**
	 * Resolve mandatory template parameters.
	 */
	private void resolveMandatoryTemplateParams() {
		// Null or empty means there are no mandatory params.
		if (this.mandatoryQueryParams == null
				|| this.mandatoryQueryParams.length == 0) {
			return;
		}

		for (String m : this.mandatoryQueryParams) {
			// "!a" excludes the name a, and "!a=1" excludes a only with value 1. Without '!', "a"
			// is an included name and "a=1" is a fixed param.
			if (m.startsWith("!")) { // excluded templates
				Entry<String, String> param = splitQueryParam(m.substring(1));
				if (param.getValue() == null) {
					this.templateExcludingParamNames.add(param.getKey());
				} else {
					this.templateExcludingQueryParams.put(param.getKey(),
							param.getValue());
				}
			} else {
				Entry<String, String> param = splitQueryParam(m);
				if (param.getValue() == null) {
					this.templateIncludingParamNames.add(param.getKey());
				} else {
					// Checked before put so a value differing from the raw template is reported
					// rather than overwritten.
					this.validateTemplateQueryParam(param);
					templateFixedQueryParams.put(param.getKey(),
							param.getValue());
				}
			}
		}

	}

	private void validateTemplateQueryParam(Entry<String, String> param) {
		// check whether there is same key=value already declared within
		// template
		if (this.templateFixedQueryParams.containsKey(param.getKey())
				&& !templateFixedQueryParams.get(param.getKey()).equals(
						param.getValue())) {
			throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
					"E_INPUT_QUERY_PARAM_DIFF_VALUES", new Object[] { param,
							this.raw,
							this.templateFixedQueryParams.get(param.getKey()),
							param.getValue() }));
		}
	}

	private void validateInclusionsAndExclusions() {
		// check whether there is same param name registered on both
		// included & excluded
		UriTemplateValidator.validateExcludeParamNames(this.raw,
						this.templateExcludingParamNames,
						this.templateIncludingParamNames);
		
	}

	private Entry<String, String> splitQueryParam(String mandatoryParam) {
		int kvIndex = mandatoryParam.indexOf('=');
		Entry<String, String> entry = null;

		// Requires '=' after the first character. "=x" is taken as a name with no value, while
		// "a=" gives an empty value, not null.
		if (kvIndex > 0) { // name-value pair as mandatory params
			entry = new SimpleImmutableEntry<String, String>(
					mandatoryParam.substring(0, kvIndex),
					mandatoryParam.substring(kvIndex + 1));
		} else { // mandatory param name only
			entry = new SimpleImmutableEntry<String, String>(mandatoryParam,
					null);
		}

		return entry;
	}

	/**
	 * {@value} - constants recording the standard naming convention for
	 * variables in the path of REST URL.
	 */
	public static final String BASE_URI_VAR_NAME = "baseUri";
	public static final String REPOSITORY_VAR_NAME = "repositoryName";
	public static final String EXT_VAR_NAME = "ext";

	private static final String BASE_URI_VAR = "{" + BASE_URI_VAR_NAME + "}";
	private static final String REPOSITORY_URI_VAR = "{repositoryUri}";
	private static final String REPOSITORY_NAME_VAR = "{" + REPOSITORY_VAR_NAME + "}";
	private static final String EXT_VAR = "{" + EXT_VAR_NAME + "}";

	private static final String NORMALIZED_REPOSITORY_URI_VAR = BASE_URI_VAR
			+ "/repositories/" + REPOSITORY_NAME_VAR;

	/**
	 * Initial capacity of the per-template maps.
	 */
	private static final int SMALL_COLLECTION_SIZE = 3;
	private static final int MEDIUM_COLLECTION_SIZE = SMALL_COLLECTION_SIZE;

	/**
	 * {@value} -- Pattern to recognize variable in the form of {XXX}
	 */
	private static final Pattern VAR_PATTERN = Pattern.compile("\\{.+\\}");

	/**
	 * '?' followed by '&'-separated runs, e.g. "?a=1&b=2".
	 */
	private static final Pattern QUERY_PARAMS_PATTERN = Pattern
			.compile("\\?[^\\&]+(\\&[^\\&]+)*");
	/**
	 * A brace block starting with '?' or '&' with comma-separated names, allowed only at the end
	 * (trailing whitespace is fine).
	 */
	private static final Pattern HREF_TEMPLATE_PARAMS_PATTERN = Pattern
			.compile("\\{[\\?\\&][^,]+(,[^,]+)*\\}\\s*$");

	/**
	 * Paths with this prefix have their first variable renamed to {repositoryName}.
	 */
	private static final String REPOSITORY_URI_PREFIX = "/repositories/{";
}
