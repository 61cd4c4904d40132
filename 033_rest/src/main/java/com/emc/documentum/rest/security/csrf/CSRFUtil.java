/*
 * Static helpers behind CSRFHandler. They write a ClientToken's CSRF names and token to response
 * headers, digest tokens, and check a request's token against the digest stored in a ClientToken.
 * The three constants name headers used in responses and, in client-generated mode, in requests.
 */
package com.emc.documentum.rest.security.csrf;

import com.emc.documentum.rest.security.exception.CSRFValidationException;
import com.emc.documentum.rest.security.ticket.ClientToken;
import com.emc.documentum.rest.util.RestKeyGen;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.google.common.base.Strings;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.StringUtils;

public final class CSRFUtil {

	public static final String DOCUMENTUM_CSRF_HEADER_NAME = "DOCUMENTUM-CSRF-HEADER-NAME";
	public static final String DOCUMENTUM_CSRF_QUERY_NAME = "DOCUMENTUM-CSRF-QUERY-NAME";
	public static final String DOCUMENTUM_CSRF_TOKEN = "DOCUMENTUM-CSRF-TOKEN";
	
	private CSRFUtil() {
		
	}
	
	public static String tokenMessageDigest(String token) {
		return RestKeyGen.makeDigest(token);
	}
	
	/**
	 * Validation compares digests rather than raw tokens, so ct needs only the stored digest. A
	 * token found in neither the header nor the query parameter fails with
	 * E_CSRF_TOKEN_NOT_PROVIDED; a mismatch fails with E_CSRF_TOKEN_NOT_VALID.
	 */
	public static void validateCSRFRequestToken(ClientToken ct, HttpServletRequest request) {
		String headerName = ct.getCSRFHeaderName();
		String queryName = ct.getCSRFQueryName();

		// Header has priority over the query parameter
		String csrfFromRequest = getCSRFTokenFromHeaders(request, headerName);
		if (csrfFromRequest == null) {
			csrfFromRequest = getCSRFTokenFromQueries(request, queryName);
		}

		if (csrfFromRequest == null) {
			throw new CSRFValidationException(
					"E_CSRF_TOKEN_NOT_PROVIDED");
		}
		String digest = tokenMessageDigest(csrfFromRequest);
		String csrfFromCT = ct.getCSRFTokenMessageDigest();
		if (!digest.equals(csrfFromCT)) {
			throw new CSRFValidationException(
					"E_CSRF_TOKEN_NOT_VALID", csrfFromRequest);
		}
	}
	
	/**
	 * Empty names are left out, so a client that set only a query name gets no header-name header.
	 * The token header is added in every case.
	 */
	public static void setCSRFResponse(ClientToken ct, HttpServletResponse response) {
		setNonNullHeader(response, DOCUMENTUM_CSRF_HEADER_NAME,
				ct.getCSRFHeaderName());
		setNonNullHeader(response, DOCUMENTUM_CSRF_QUERY_NAME,
				ct.getCSRFQueryName());
		
		// Added as a separate header so that all tokens can be parsed from
		// the response
		response.addHeader(DOCUMENTUM_CSRF_TOKEN, ct.getCSRFToken());
	}
	
	private static String getCSRFTokenFromQueries(HttpServletRequest request,
			String queryName) {
		// Without a configured query name, the query parameter is not consulted at all.
		if (StringUtils.isEmpty(queryName)) {
			return null;
		}
		String token = request.getParameter(queryName);
		if (token == null) {
			return null;
		}
		// Query values are decoded with NameAsPathCoder before they are digested; header values
		// are used as received.
		return NameAsPathCoder.decode(token);
	}

	private static String getCSRFTokenFromHeaders(HttpServletRequest request,
			String headerName) {
		if (StringUtils.isEmpty(headerName)) {
			return null;
		}
		return request.getHeader(headerName);
	}
	
	private static void setNonNullHeader(HttpServletResponse response,
			String header, String value) {
		if (!Strings.isNullOrEmpty(value)) {
			response.addHeader(header, value);
		}
	}

}
