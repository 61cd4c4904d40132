package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.SimpleUriTemplate;
import com.emc.documentum.rest.view.annotation.TemplateParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * A utility class for producing all URI templates and their query parameters
 * described by {@link RequestMapping}. The {@link #getUrlPatterns(Class)}
 * method first merges URI patterns described by controller and method
 * respectively. And then it does the same work for query parameters described
 * by controller and method respectively.
 * <p>
 * Note that there is an annotation defined by this project to describe query
 * parameters of a controller. When such annotation is found, it will be merged
 * with the ones described by RequestMapping.
 * </p>
 */
public class RequestMappingParser {
	
	private RequestMappingParser () {}

	/**
	 * Returns templates in first-seen order. Class params, TemplateParams and each method's params
	 * are combined per method.
	 */
	public static SimpleUriTemplate[] getUrlPatterns(Class<?> controllerClazz) {
		LinkedHashSet<SimpleUriTemplate> templates = new LinkedHashSet<SimpleUriTemplate>();
		RequestMapping classAnn = AnnotationUtils.findAnnotation(
				controllerClazz, RequestMapping.class);
		String[] primaryPaths = getPaths(classAnn);
		String[] primaryParams = getParams(classAnn);
		// Inherited methods are excluded. Declared methods without RequestMapping still contribute
		// the class paths with the class params.
		Method[] methods = controllerClazz.getDeclaredMethods();

		TemplateParams templateParams = AnnotationUtils.findAnnotation(
				controllerClazz, TemplateParams.class);
		if (templateParams != null) {
			primaryParams = merge(primaryParams, templateParams.params());
		}

		String[] secondaryPaths;
		String[] secondaryParams;
		if (methods != null && methods.length != 0) {
			for (Method m : methods) {
				RequestMapping methodAnn = AnnotationUtils.findAnnotation(m,
						RequestMapping.class);
				secondaryPaths = getPaths(methodAnn);
				secondaryParams = getParams(methodAnn);
				templates.addAll(produceTemplates(primaryPaths, primaryParams,
						secondaryPaths, secondaryParams));
			}
		} else { // There are no declared methods
			templates.addAll(produceTemplates(primaryPaths, primaryParams,
					new String[0], new String[0]));
		}

		// Thrown only when neither the class nor any method supplies a path.
		if (templates.isEmpty()) {
			throw new IllegalArgumentException(
					MessageBundle.INSTANCE.get(
							"E_NO_REQUEST_MAPPING_ANNOTATION",
							controllerClazz.getName()));
		}

		return templates.toArray(new SimpleUriTemplate[templates.size()]);
	}

	private static String[] getParams(RequestMapping methodAnn) {
		return methodAnn == null ? new String[0] : methodAnn.params();
	}

	private static String[] getPaths(RequestMapping classAnn) {
		return classAnn == null ? new String[0] : classAnn.value();
	}

	private static Collection<? extends SimpleUriTemplate> produceTemplates(
			String[] primaryPaths, String[] primaryParams,
			String[] secondaryPaths, String[] secondaryParams) {
		List<SimpleUriTemplate> templates = new ArrayList<SimpleUriTemplate>();
		String[] params = merge(primaryParams, secondaryParams);
		String[] paths = mergePaths(primaryPaths, secondaryPaths);
		SimpleUriTemplate template;
		for (String path : paths) {
			// With no params, the template is built without query parameters.
			template = params.length == 0 ? new SimpleUriTemplate(path, true,
					false, null) : new SimpleUriTemplate(path, true, true,
					params);
			templates.add(template);
		}

		return templates;
	}

	/**
	 * Produces the cross product by plain concatenation with no separator added. {"/a","/b"} and
	 * {"/x"} give "/a/x","/b/x", while "/a" and "x" give "/ax".
	 */
	private static String[] mergePaths(String[] primaryPaths,
			String[] secondaryPaths) {
		if (primaryPaths.length == 0) {
			return secondaryPaths;
		}

		if (secondaryPaths.length == 0) {
			return primaryPaths;
		}

		List<String> paths = new ArrayList<String>();
		for (String primaryPath : primaryPaths)
			for (String secondaryPath : secondaryPaths)
				paths.add(primaryPath + secondaryPath);
		return paths.toArray(new String[paths.size()]);
	}

	/**
	 * Keeps order and duplicates; nothing is deduplicated here.
	 */
	private static String[] merge(String[] a1, String[] a2) {
		List<String> paths = new ArrayList<String>(Arrays.asList(a1));
		paths.addAll(Arrays.asList(a2));
		return paths.toArray(new String[paths.size()]);
	}
}
