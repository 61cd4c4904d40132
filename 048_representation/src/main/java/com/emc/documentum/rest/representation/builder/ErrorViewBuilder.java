/*
 * Fluent builder that takes a RestError and returns the view from build().
 */
package com.emc.documentum.rest.representation.builder;

import com.emc.documentum.rest.representation.RestError;

public interface ErrorViewBuilder extends ViewBuilder {

	ErrorViewBuilder error(RestError error);

}
