package com.emc.documentum.rest.utils;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RestController;

public class ControllerNameParser {
	
	private ControllerNameParser () {}

	/**
	 * Take simple name from class name of {@code controllerClazz}. The suffix
	 * "Controller" is removed, each upper case letter is lower-cased and
	 * preceded by a dash (except at the start), and a trailing dash is
	 * appended. E.g. the name of class {@code com.emc.rest.AboutFooController}
	 * is about-foo-.
	 * 
	 * @param controllerClazz the controller class
	 * @return the dashed resource name prefix
	 */
	public static String parse(Class controllerClazz) {
		// Only the simple name is used. A nested class ignores its outer class, and an anonymous
		// class gives an empty name, resulting in "-".
		String resourceName = controllerClazz.getSimpleName();
		int suffixLength = "Controller".length();
		// Only an exact trailing suffix is removed. A class named just Controller becomes empty
		// and parses to "-".
		if (resourceName.endsWith("Controller")) {
			resourceName = resourceName.substring(0, resourceName.length()
					- suffixLength);
		}

		// The extra 10 is only a capacity hint for the dashes.
		StringBuilder sb = new StringBuilder(resourceName.length() + 10);
		for (int i = 0; i < resourceName.length(); i++) {
			char c = resourceName.charAt(i);
			if (Character.isUpperCase(c)) {
				// Each capital gets its own dash, so ABCController parses to "a-b-c-".
				if (sb.length() > 0)
					sb.append('-');
				sb.append(Character.toLowerCase(c));
			} else {
				sb.append(c);
			}
		}

		resourceName = sb.append("-").toString();
		return resourceName;
	}
	
	/**
	 * Looks up the RestController annotation on the given class or its
	 * hierarchy, falling back to the Controller annotation, and returns its
	 * value. Returns null if neither annotation is found.
	 *
	 * @param controllerClazz input class to get the controller name
	 * @return class controller name
	 */
	public static String getControllerName(Class<?> controllerClazz) {
		String name = null;
		// RestController is checked first, so it takes precedence when both annotations are found.
		RestController restControllerAnn = AnnotationUtils.findAnnotation(controllerClazz, RestController.class);
		if (restControllerAnn != null) {
			name = restControllerAnn.value();
		} else {
			Controller controllerAnn = AnnotationUtils.findAnnotation(controllerClazz, Controller.class);
			if (controllerAnn != null) {
				name = controllerAnn.value();
			}
		}
		return name;
	}
}
