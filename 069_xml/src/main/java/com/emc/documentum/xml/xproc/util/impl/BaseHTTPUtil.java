/*
 * Shared HTTP vocabulary and value types: header-name and status constants, enums for protocol,
 * method and authentication scheme, request and response holders with final fields, a base body
 * carrying MIME part metadata, and a base header compared by name only. The static parsers turn
 * case-insensitive strings into the enums and return null for anything they do not recognise. The
 * status helpers classify a response by its code alone. A request is always built through its
 * widest constructor, to which the two shorter ones delegate.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of HTTPUtil API.
 * 
 */

public abstract class BaseHTTPUtil {

	public static final String HEADER_CONTENT_TYPE = "Content-Type";

	public static final String HEADER_CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding";

	public static final String HEADER_CONTENT_ID = "Content-ID";

	public static final String HEADER_CONTENT_DESCRIPTION = "Content-Description";

	public static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";

	public static final int STATUS_OK = 200;

	public static final int STATUS_NOT_FOUND = 404;

	/**
	 * toString returns the stored upper-case label, so HTTPS prints as "HTTPS"; getProtocol
	 * performs the reverse lookup, ignoring case.
	 */
	public static enum Protocol {
		HTTP("HTTP"), HTTPS("HTTPS");
		private final String value;
		Protocol(String v) {
			value = v;
		}
		public String toString() {
			return value;
		}
	}

	public static enum Method {
		GET("GET"), POST("POST"), PUT("PUT"), HEAD("HEAD"), DELETE("DELETE");
		private final String value;
		Method(String v) {
			value = v;
		}
		public String toString() {
			return value;
		}
	}

	public static enum AuthMethod {
		/**
		 * Unlike the Protocol and Method labels, these are lower case, so toString of BASIC gives
		 * "basic".
		 */
		BASIC("basic"), DIGEST("digest");
		private final String value;
		AuthMethod(String v) {
			value = v;
		}
		public String toString() {
			return value;
		}
	}

	public static final class HTTPRequest {
		private final Method method;
		private final String uri;
		private final Set<HTTPUtil.HTTPHeader> headers;
		private final HTTPUtil.HTTPBody body;
		private final AuthMethod authenticationMethod;
		private final String username;
		private final String password;
		private final boolean sendAuthorization;

		/**
		 * Shorthand for a plain GET with no headers, no body, no authentication method or
		 * credentials, and sendAuthorization false.
		 */
		public HTTPRequest(String uri) {
			this(Method.GET, uri, null, null, null, null, null, false);
		}

		public HTTPRequest(Method method, String uri,
				Set<HTTPUtil.HTTPHeader> headers, HTTPUtil.HTTPBody body) {
			this(method, uri, headers, body, null, null, null, false);
		}

		/**
		 * Both shorter constructors end here. The header set passes through
		 * CollectionUtil.immutableSet, and getHeaders returns that result, while the body and
		 * credentials are stored exactly as given.
		 */
		public HTTPRequest(Method method, String uri,
				Set<HTTPUtil.HTTPHeader> headers, HTTPUtil.HTTPBody body,
				AuthMethod authMethod, String username, String password,
				boolean sendAuthorization) {

			this.method = method;
			this.uri = uri;
			this.headers = CollectionUtil
					.immutableSet(headers);
			this.body = body;
			this.authenticationMethod = authMethod;
			this.username = username;
			this.password = password;
			this.sendAuthorization = sendAuthorization;
		}
		
		public Set<HTTPUtil.HTTPHeader> getHeaders() {
			return headers;
		}

		public Method getMethod() {
			return method;
		}

		public String getURI() {
			return uri;
		}
		
		public AuthMethod getAuthenticationMethod() {
			return authenticationMethod;
		}

		public String getUsername() {
			return username;
		}

		public String getPassword() {
			return password;
		}

		public boolean isSendAuthorization() {
			return sendAuthorization;
		}

		public HTTPUtil.HTTPBody getBody() {
			return body;
		}

	}

	public static final class HTTPResponse {
		private final int status;
		private final HTTPUtil.HTTPBody body;
		private final Set<HTTPUtil.HTTPHeader> headers;
		private final String uri;

		public HTTPResponse(int status, HTTPUtil.HTTPBody body,
				Set<HTTPUtil.HTTPHeader> headers, String uri) {
			this.status = status;
			this.body = body;
			this.headers = CollectionUtil
					.immutableSet(headers);
			this.uri = uri;
		}

		public int getStatus() {
			return status;
		}

		public HTTPUtil.HTTPBody getBody() {
			return body;
		}

		public Set<HTTPUtil.HTTPHeader> getHeaders() {
			return headers;
		}

		public String getURI() {
			return uri;
		}

		/**
		 * The body part of this text comes from the body's own toString, which for a BaseHTTPBody
		 * that does not override it is the fixed "SimpleBody[]".
		 */
		public String toString() {
			return "HTTPResponse[" + "uri=" + uri + ", status=" + status
					+ ", body=" + body
					+ "]";
		}
	}

	public static abstract class BaseHTTPBody {

		private final int contentLength;
		private final String contentType;
		private final String encoding;
		private final String id;
		private final String description;
		private final String disposition;

		/**
		 * The parameters run in a different order from the fields: encoding comes last, after
		 * disposition, so callers must follow this constructor's order.
		 */
		protected BaseHTTPBody(int contentLength, String contentType,
				String id, String description, String disposition,
				String encoding) {
			this.contentLength = contentLength;
			this.contentType = contentType;
			this.id = id;
			this.description = description;
			this.disposition = disposition;
			this.encoding = encoding;
		}

		public String getContentType() {
			return contentType;
		}

		public int getContentLength() {
			return contentLength;
		}

		/**
		 * Prints fixed text that includes none of the fields, whatever the content type or length.
		 */
		public String toString() {
			return "SimpleBody[]";
		}

		public String getID() {
			return id;
		}

		public String getDescription() {
			return description;
		}

		public String getDisposition() {
			return disposition;
		}

		public String getEncoding() {
			return encoding;
		}

	}

	public static abstract class BaseHTTPHeader {

		/**
		 * The parameters map is stored and returned as given, whereas the header's element list is
		 * wrapped by CollectionUtil.immutableList on construction.
		 */
		public static final class Element {

			private final String name;
			private final String value;
			private final Map<String, String> parameters;

			public Element(String name, String value,
					Map<String, String> parameters) {
				this.name = name;
				this.value = value;
				this.parameters = parameters;
			}

			public String getName() {
				return name;
			}

			public String getValue() {
				return value;
			}

			public Map<String, String> getParameters() {
				return parameters;
			}

		}

		private final String name;
		private final String value;
		private final List<Element> elements;

		public BaseHTTPHeader(String name, String value,
				List<Element> elements) {
			this.name = name;
			this.value = value;
			this.elements = CollectionUtil
					.immutableList(elements);
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public List<Element> getElements() {
			return elements;
		}

		/**
		 * Equality uses the name alone and is case-sensitive. Two Content-Type headers with
		 * different values are equal, so a Set keeps only one of them, yet "content-type" and
		 * "Content-Type" differ. A null name makes this throw NullPointerException.
		 */
		public boolean equals(Object o) {
			if (!(o instanceof BaseHTTPHeader)) {
				return false;
			}
			return name.equals(((BaseHTTPHeader) o).getName());
		}

		/**
		 * Hashes only the name, which keeps it consistent with equals for hashed collections; a
		 * null name throws here too.
		 */
		public int hashCode() {
			return name.hashCode();
		}

		/**
		 * Shows the name and the element list and leaves out the raw value.
		 */
		public String toString() {
			return '{' + name + ',' + elements + '}';
		}

	}

	protected BaseHTTPUtil() {
	}

	/**
	 * Any status below 400 counts as success, so 204 and 302 give true and 404 gives false. A null
	 * response throws NullPointerException instead of returning false.
	 */
	public static boolean isSuccess(HTTPResponse response) {
		if (response == null) {
			throw new NullPointerException("<null> response");
		}
		int status = response.getStatus();
		return status < 400;
	}

	/**
	 * Only 401 is treated as insufficient privileges, so 403 returns false.
	 */
	public static boolean isInsufficientPrivileges(HTTPResponse response) {
		if (response == null) {
			throw new NullPointerException("<null> response");
		}
		int status = response.getStatus();
		return status == 401;
	}

	/**
	 * Matches without regard to case, so "HttpS" gives HTTPS. Null or any other string gives null,
	 * because equalsIgnoreCase returns false for a null argument, so callers must check the
	 * result.
	 */
	public static Protocol getProtocol(String protocol) {
		if ("http".equalsIgnoreCase(protocol)) {
			return Protocol.HTTP;
		}
		else if ("https".equalsIgnoreCase(protocol)) {
			return Protocol.HTTPS;
		}
		else {
			return null;
		}
	}

	/**
	 * Uses the same case-insensitive matching over the five supported methods; an unsupported name
	 * such as "PATCH", or null, yields null.
	 */
	public static Method getMethod(String method) {
		if ("get".equalsIgnoreCase(method)) {
			return Method.GET;
		}
		else if ("post".equalsIgnoreCase(method)) {
			return Method.POST;
		}
		else if ("put".equalsIgnoreCase(method)) {
			return Method.PUT;
		}
		else if ("head".equalsIgnoreCase(method)) {
			return Method.HEAD;
		}
		else if ("delete".equalsIgnoreCase(method)) {
			return Method.DELETE;
		}
		else {
			return null;
		}
	}

	/**
	 * Accepts "basic" or "digest" in any case and returns null for anything else.
	 */
	public static AuthMethod getAuthMethod(String authMethod) {
		if ("basic".equalsIgnoreCase(authMethod)) {
			return AuthMethod.BASIC;
		}
		else if ("digest".equalsIgnoreCase(authMethod)) {
			return AuthMethod.DIGEST;
		}
		else {
			return null;
		}
	}

}
