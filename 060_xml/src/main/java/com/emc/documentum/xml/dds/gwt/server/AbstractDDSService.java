/*
 * Base servlet for the server side of GWT RPC services, giving subclasses the running DDS
 * application and the user behind the current request. The user is found in steps: the HTTP
 * session id is mapped to a user token through the token service, and the user service then looks
 * up the user with that token's user id. Operations and URI resolution both run as that user.
 * Response writing and failure replies are delegated to a DDSServletCore bound to this servlet.
 */
package com.emc.documentum.xml.dds.gwt.server;

import com.emc.documentum.xml.dds.DDS;
import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.server.serialization.NodeSerializer;
import com.emc.documentum.xml.dds.gwt.server.serialization.NodeSerializerFactory;
import com.emc.documentum.xml.dds.operation.exception.OperationFailedException;
import com.emc.documentum.xml.dds.operation.exception.SessionTimeOutException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.servlet.DDSServletCore;
import com.emc.documentum.xml.dds.uri.DDSURI;
import com.emc.documentum.xml.dds.uri.URIResolver;
import com.emc.documentum.xml.dds.uri.URITarget;
import com.emc.documentum.xml.dds.uri.exception.DDSURIException;
import com.emc.documentum.xml.dds.user.TokenService;
import com.emc.documentum.xml.dds.user.TokenToTokenMapping;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.user.UserService;
import com.emc.documentum.xml.dds.user.UserToken;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractDDSService extends RemoteServiceServlet {

    /**
     * Helper created with this servlet as its owner; respondWithFailure and writeResponse forward
     * to it.
     */
    protected final DDSServletCore core = new DDSServletCore(this);

    protected Application getApplication() {
        return DDS.getApplication();
    }

    /**
     * Uses the request GWT holds for the current thread, which is set only while an RPC call is
     * being handled.
     */
    protected UserToken getUserTokenFromRequest() {
        return getUserTokenFromRequest(getThreadLocalRequest());
    }

    /**
     * Returns null when there is no application or no token service. Otherwise it returns the
     * token mapped to this request's session id, which is null if that session has none.
     * request.getSession() creates a session when none exists, so a fresh session finds no token.
     */
    protected UserToken getUserTokenFromRequest(HttpServletRequest request) {
        Application application = getApplication();
        if (application != null) {
            TokenService tokenManager = application.getServiceManager().<TokenService>getService(DDSServiceType.TOKEN);
            if (tokenManager != null) {
                TokenToTokenMapping tokenToTokenMapping = tokenManager.getTokenToTokenMapping();
                return tokenToTokenMapping.getUserToken(request.getSession().getId());
            }
        }
        return null;
    }

    protected User getUserFromRequest() throws OperationFailedException {
        return getUserFromRequest(getThreadLocalRequest());
    }

    /**
     * Falls back to the application user when no user service is registered or when no request is
     * given, for example outside an RPC call. With both a user service and a request, a missing
     * token is reported as SessionTimeOutException rather than as a null user. Null is returned
     * only when there is no application.
     */
    protected User getUserFromRequest(HttpServletRequest request) throws OperationFailedException {
        Application application = getApplication();
        if (application != null) {
            UserService userManager = application.getServiceManager().<UserService>getService(DDSServiceType.USER);
            if (userManager == null) {
                return application.getApplicationUser();
            } else if (request == null) {
                return application.getApplicationUser();
            } else {
                UserToken userToken = getUserTokenFromRequest(request);
                if (userToken != null) {
                    return userManager.getUser(userToken.getUserId());
                } else {
                    throw new SessionTimeOutException("Session timed out");
                }
            }
        }
        return null;
    }

    protected void respondWithFailure(HttpServletResponse response, int status, String message) {
        core.respondWithFailure(response, status, message);
    }

    protected void writeResponse(HttpServletRequest request, HttpServletResponse response, InputStream inputStream) throws IOException {
        core.writeResponse(request, response, inputStream);
    }

    /**
     * The user is resolved before the operation runs, so an unknown session fails here with
     * SessionTimeOutException. Unlike the lookups above, this dereferences the application
     * directly, so it expects one to be present.
     */
    protected <TYPE> TYPE execute(Operation<TYPE> operation) throws OperationFailedException {
        return getApplication().execute(getUserFromRequest(), operation);
    }

    /**
     * Overridable hook; by default it returns the application's default resolver.
     */
    protected URIResolver getURIResolver(Application application) {
        return application.getDefaultURIResolver();
    }

    /**
     * Parses the string with DDSURI.parseURI, so a malformed URI raises DDSURIException. The URI
     * is then resolved for the request's user.
     */
    protected URITarget resolveURI(String uri) throws DDSURIException, OperationFailedException {
        return getURIResolver(getApplication()).resolveURI(DDSURI.parseURI(uri), getUserFromRequest());
    }

    /**
     * Synchronized on this servlet instance, so concurrent RPC threads obtain the factory for the
     * current application one at a time.
     */
    protected synchronized NodeSerializerFactory getNodeSerializerFactory() {
        return NodeSerializerFactory.getInstance(getApplication());
    }

    /**
     * Each call asks the factory for a new serializer for the given store alias.
     */
    protected NodeSerializer getNodeSerializer(String storeAlias) throws DDSException {
        return getNodeSerializerFactory().newNodeSerializer(storeAlias);
    }

}
