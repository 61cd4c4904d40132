/*
 * Issues and checks CSRF tokens, using settings from the injected CSRF runtime. delaySetCSRFToken
 * builds a new token entry, either generated on the server from random bytes or taken from the
 * client's request headers. It stores the entry in the ClientToken and echoes it in response
 * headers. validateCSRFRequest later compares a token sent with a request against the digest held
 * in that ClientToken, but only for HTTP methods the runtime lists. Both steps do nothing while
 * protection is disabled.
 */
package com.emc.documentum.rest.security.csrf;

import com.emc.documentum.rest.common.crypto.Crypto;
import com.emc.documentum.rest.context.jc.CSRFRuntime;
import com.emc.documentum.rest.security.exception.CSRFClientProvidingException;
import com.emc.documentum.rest.security.exception.CSRFServerException;
import com.emc.documentum.rest.security.ticket.ClientToken;
import com.emc.documentum.rest.security.ticket.ClientToken.TokenField;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.codec.Base64;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;

public class CSRFHandler {

    /** Log. */
    private static final Log LOGGER = LogFactory.getLog(CSRFHandler.class);

    @Autowired
    private CSRFRuntime csrfRuntime;

    @Autowired
    private Crypto crypto;

    @Autowired
    ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver;

    public String getCSRFHeaderName() {
        return csrfRuntime.headerName;
    }

    public String getCSRFQueryName() {
        return csrfRuntime.parameterName;
    }

    public Boolean isCSRFProtectionEnabled() {
        return csrfRuntime.isCSRFProtectionEnabled();
    }

    /**
     * Writes the ClientToken's header name, query name and token into response headers through
     * CSRFUtil.
     */
    public void setCSRFResponse(ClientToken ct, HttpServletResponse response) {
        CSRFUtil.setCSRFResponse(ct, response);
    }

    /**
     * Methods the runtime does not list skip the check entirely. A missing or wrong token surfaces
     * as a CSRFValidationException thrown from CSRFUtil.
     */
    public void validateCSRFRequest(ClientToken ct, HttpServletRequest request) {
        if (isCSRFProtectionEnabled() && csrfRequiredMethod(request)) {
            CSRFUtil.validateCSRFRequestToken(ct, request);
        }
    }

    /**
     * The order matters: setCSRFResponse reads its values back from ct, so the entry must be
     * stored in ct first, or the response would carry the previous token.
     */
    public void delaySetCSRFToken(ClientToken ct, HttpServletRequest request,
                                  HttpServletResponse response) {
        if (isCSRFProtectionEnabled()) {
            Map<TokenField, ?> csrf = newCSRFEntry(request);
            ct.delaySetCSRFToken(csrf);
            setCSRFResponse(ct, response);
            LogHelper.debugWithCode(LOGGER, "L_RESET_RESPONSE_CSRF_TOKEN",
                    ct.getCSRFToken());
        }
    }

    /**
     * Hands the exception to the MVC exception resolver with a null handler, so the application's
     * exception handlers write the error response.
     */
    public void handleCSRFException(HttpServletRequest request, HttpServletResponse response, Exception e) {
        exceptionHandlerExceptionResolver.resolveException(request, response, null, e);
    }

    /**
     * The method name, for example "POST", is looked up in the runtime's list of methods that need
     * a token.
     */
    private boolean csrfRequiredMethod(HttpServletRequest request) {
        String httpMethod = request.getMethod();
        return csrfRuntime.supportMethod(httpMethod);
    }

    private Map<TokenField, ?> newCSRFEntry(HttpServletRequest request) {
        Map<TokenField, Object> entry = new HashMap<TokenField, Object>();
        String csrf = null;
        String headerName = null;
        String queryName = null;

        // In server mode, the names come from the runtime configuration and the token is freshly
        // random.
        if (csrfRuntime.isServerSideGenerate()) {
            headerName = getCSRFHeaderName();
            queryName = getCSRFQueryName();
            csrf = generateCSRFToken();
        } else {
            // In client mode, the client supplies the token and the header and query names it will
            // use, in the DOCUMENTUM-CSRF-* request headers. The token is required, and at least
            // one name must be given, because validation finds no token without one.
            headerName = request.getHeader(CSRFUtil.DOCUMENTUM_CSRF_HEADER_NAME);
            queryName = request.getHeader(CSRFUtil.DOCUMENTUM_CSRF_QUERY_NAME);
            csrf = request.getHeader(CSRFUtil.DOCUMENTUM_CSRF_TOKEN);
            if (Strings.isNullOrEmpty(csrf)) {
                throw new CSRFClientProvidingException(
                        "E_LACK_OF_CSRF_TOKEN");
            }
            if (Strings.isNullOrEmpty(headerName) && Strings.isNullOrEmpty(queryName)) {
                throw new CSRFClientProvidingException(
                        "E_LACK_OF_CSRF_KEY_DEFINITION");
            }
        }
        entry.put(TokenField.CSRF_HEADER_NAME, headerName);
        entry.put(TokenField.CSRF_QUERY_NAME, queryName);
        entry.put(TokenField.CSRF_TOKEN, csrf);
        // Only the digest is compared during validation, so it is computed once here from the same
        // token.
        entry.put(TokenField.CSRF_TOKEN_MD, CSRFUtil.tokenMessageDigest(csrf));
        return entry;
    }


    /**
     * Returns tokenLength random bytes, Base64-encoded; for example, 32 bytes give a 44-character
     * token. Any failure, including an encoding error, becomes a CSRFServerException.
     */
    private String generateCSRFToken() {
        try {
            byte[] bytes = crypto.generateRandomBytes(csrfRuntime.tokenLength);
            return new String(Base64.encode(bytes), "UTF-8");
        } catch (Exception e) {
            throw new CSRFServerException(e, "E_FAILED_TO_CSRF_TOKEN_GENERATION");
        }
    }


}
