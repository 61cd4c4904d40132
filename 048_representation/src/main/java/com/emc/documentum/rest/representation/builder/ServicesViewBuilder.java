/*
 * Fluent builder in which each resource call describes one resource by its rel, href, methods and
 * representations.
 */
package com.emc.documentum.rest.representation.builder;

import java.util.List;

public interface ServicesViewBuilder extends ViewBuilder {
	ServicesViewBuilder resource(String rel,
							     String href,
								 List<String> allowedHttpMethods,
								 List<String> supportedRepresentations);
}
