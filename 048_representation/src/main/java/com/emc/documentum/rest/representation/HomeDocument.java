/*
 * Holds a list of resources for a home document. Each resource pairs a rel and href with its
 * allowed HTTP methods and supported representations, the same four values that
 * ServicesViewBuilder.resource takes.
 */
package com.emc.documentum.rest.representation;

import java.util.List;

public class HomeDocument {

	/**
	 * The constructor stores the list reference as passed, and getResources returns that same
	 * reference, so later changes by the caller show through.
	 */
	private final List<Resource> resources;
	
	public HomeDocument(List<Resource> resources) {
		this.resources = resources;
	}

	public List<Resource> getResources() {
		return resources;
	}
	
	public static class Resource {
		
		private final String rel;
		private final String href;
		private final List<String> allowedHttpMethods;
		private final List<String> supportedRepresentations;
		
		public Resource(String rel, String href, List<String> allowedHttpMethods, List<String> supportedRepresentations) {
			this.rel = rel;
			this.href = href;
			this.allowedHttpMethods = allowedHttpMethods;
			this.supportedRepresentations = supportedRepresentations;
		}
		
		public String getRel() {
			return rel;
		}

		public String getHref() {
			return href;
		}

		public List<String> getAllowedHttpMethods() {
			return allowedHttpMethods;
		}

		public List<String> getSupportedRepresentations() {
			return supportedRepresentations;
		}
		
	}
	
}
