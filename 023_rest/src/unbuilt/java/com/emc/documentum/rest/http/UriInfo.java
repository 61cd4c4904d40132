/*
 * Mutable holder for one request's base URI, full URI, request URI and format extension. toString
 * returns the full URI. PageUri reads its query parameters from the full URI and builds links on
 * the request URI.
 */
package com.emc.documentum.rest.http;

public final class UriInfo {
	private String baseUri;
	private String fullUri;
	private String requestUri;
	private String formatExtension;

	public String getFormatExtension() {
		return formatExtension;
	}

	public void setFormatExtension(String formatExtension) {
		this.formatExtension = formatExtension;
	}

	public String getBaseUri() {
		return baseUri;
	}

	public void setBaseUri(String baseUri) {
		this.baseUri = baseUri;
	}

	public String getFullUri() {
		return fullUri;
	}

	public void setFullUri(String fullUri) {
		this.fullUri = fullUri;
	}

	public String getRequestUri() {
		return requestUri;
	}

	public void setRequestUri(String requestUri) {
		this.requestUri = requestUri;
	}

	@Override
	public String toString() {
		return fullUri;
	}
}
