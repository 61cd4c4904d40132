/*
 * Keeps the shared per-request state of the DDS JSP tags as PageContext attributes, almost all in
 * request scope, so that nested and sibling tags on one page see the same result set, read-only
 * flag, context node, user, throwable and store sessions. getSession opens at most one session per
 * store alias, records it in both a map and a stack, and begins it; registerSession adds sessions
 * opened elsewhere to the same two structures. getUser resolves the user once per request and
 * caches it, and setUser throws if a different user id was already cached. getLSSerializer builds
 * a serializer from an open XDB session found on the stack, and reset clears every key.
 */
package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.DDS;
import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.persistence.Session;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.StoreChild;
import com.emc.documentum.xml.dds.persistence.StoreType;
import com.emc.documentum.xml.dds.persistence.StoreUser;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBSession;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBXMLUtil;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.uri.DDSURI;
import com.emc.documentum.xml.dds.uri.URITarget;
import com.emc.documentum.xml.dds.user.TokenService;
import com.emc.documentum.xml.dds.user.TokenToTokenMapping;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.user.UserService;
import com.emc.documentum.xml.dds.user.UserToken;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBSessionManager;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBTemporaryDOMImplementationLS;
import com.xhive.core.interfaces.XhiveSessionIf;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

/**
 * Helper class for supporting DDS tags.
 */
public final class TagHelper
{
    // Key definition

    private static final String REQUEST_KEY_RESULTSET                = "com.emc.documentum.xml.dds.taglib.ResultSet";
    /**
     * Like the result-set key, these are attribute names, and reset nulls each of them in request
     * scope, so any new key needs a matching line in reset to be cleared with the rest.
     */
    private static final String REQUEST_KEY_READ_ONLY                = "com.emc.documentum.xml.dds.taglib.ReadOnly";
    private static final String REQUEST_KEY_SESSION_STACK            = "com.emc.documentum.xml.dds.taglib.SessionStack";
    private static final String REQUEST_KEY_DDS_USER                 = "com.emc.documentum.xml.dds.taglib.User";
    private static final String REQUEST_KEY_CONTEXTNODE              = "com.emc.documentum.xml.dds.taglib.ContextNode";
    private static final String REQUEST_KEY_SESSION_TAG              = "com.emc.documentum.xml.dds.taglib.SessionTag";
    private static final String REQUEST_KEY_SESSION_MAP              = "com.emc.documentum.xml.dds.taglib.SessionMap";
    private static final String REQUEST_KEY_XPROC_CONFIGURATION_STACK = "com.emc.documentum.xml.dds.taglib.XProcConfigurationStack";
    private static final String REQUEST_KEY_THROWABLE                = "com.emc.documentum.xml.dds.taglib.Throwable";

    // Throwable

    public static Throwable getThrowable(PageContext pageContext)
    {
        // Returns null when no throwable has been stored in this request.
        return (Throwable) pageContext.getAttribute(REQUEST_KEY_THROWABLE, PageContext.REQUEST_SCOPE);
    }
        
    public static void setThrowable(PageContext pageContext, Throwable throwable)
    {
        // Under the JSP PageContext contract, passing a null throwable removes the attribute
        // rather than storing null.
        pageContext.setAttribute(REQUEST_KEY_THROWABLE, throwable, PageContext.REQUEST_SCOPE);
    }
        
    // ResultSet

    public static Vector getResultSet(PageContext pageContext)
    {
        // Page scope is checked first, so a page-scope value under the same key shadows the
        // request-scope one, even though setResultSet itself writes only request scope.
        Vector nodes = (Vector) pageContext.getAttribute(REQUEST_KEY_RESULTSET, PageContext.PAGE_SCOPE);
        if (nodes == null) 
        {
            nodes = (Vector) pageContext.getAttribute(REQUEST_KEY_RESULTSET, PageContext.REQUEST_SCOPE);
        }
        return nodes;
    }

    static void setResultSet(PageContext pageContext, Vector resultSet)
    {
        // A null result set removes the attribute, so a later getResultSet falls through both
        // scopes and returns null.
        if (resultSet == null)
            pageContext.removeAttribute(REQUEST_KEY_RESULTSET, PageContext.REQUEST_SCOPE);
        else 
            pageContext.setAttribute(REQUEST_KEY_RESULTSET, resultSet, PageContext.REQUEST_SCOPE);
    }

    // ReadOnly

    public static boolean getReadOnly(PageContext pageContext) 
    {
        Boolean result = (Boolean) pageContext.getAttribute(REQUEST_KEY_READ_ONLY, PageContext.REQUEST_SCOPE);
        if (result == null) 
        {
            // An absent flag means read-write, so pages that never call setReadOnly open writable
            // sessions.
            return false;   // default it to read write
        }
        return result.booleanValue();
    }
    
    static void setReadOnly(PageContext pageContext, boolean readOnly)
    {
        // The flag is read only when getSession creates a session, so it must be set before the
        // first getSession call for a store; sessions already open keep their mode.
        pageContext.setAttribute(REQUEST_KEY_READ_ONLY, Boolean.valueOf(readOnly) ,PageContext.REQUEST_SCOPE);
    }

    // ContextNode

    public static Node getContextNode(PageContext pageContext)
    {
        // May return null; callers such as ToStringTag test for this before using the node.
        return (Node) pageContext.getAttribute(REQUEST_KEY_CONTEXTNODE, PageContext.REQUEST_SCOPE);
    }

    public static void setContextNode(PageContext pageContext, Node contextNode)
    {
        pageContext.setAttribute(REQUEST_KEY_CONTEXTNODE, contextNode, PageContext.REQUEST_SCOPE);
    }

    // SessionStack

    static Stack<Session> getSessionStack(PageContext pageContext)
    {
        // Created lazily and stored, so every caller in the same request gets the same Stack
        // instance.
        Stack<Session> sessionStack = (Stack<Session>) pageContext.getAttribute(REQUEST_KEY_SESSION_STACK, PageContext.REQUEST_SCOPE);
        if (sessionStack == null) 
        {
            sessionStack = new Stack<Session>();
            pageContext.setAttribute(REQUEST_KEY_SESSION_STACK, sessionStack, PageContext.REQUEST_SCOPE);
        }
        return sessionStack;
    }    
    
    static boolean setSessionStack(PageContext pageContext)
    {
        // Returns true only when this call installed a new stack, letting the caller tell whether
        // it was first in the request.
        if (pageContext.getAttribute(REQUEST_KEY_SESSION_STACK, PageContext.REQUEST_SCOPE) == null) 
        {
            pageContext.setAttribute(REQUEST_KEY_SESSION_STACK, new Stack<Session>() ,PageContext.REQUEST_SCOPE);
            return true;
        }
        return false;        
    }      
    
    // XProcConfigurationStack

    static Stack<XProcTag.XProcConfiguration> getXProcConfigurationStack(PageContext pageContext)
    {
        Stack<XProcTag.XProcConfiguration> xprocConfigurationStack = (Stack<XProcTag.XProcConfiguration>) pageContext.getAttribute(REQUEST_KEY_XPROC_CONFIGURATION_STACK, PageContext.REQUEST_SCOPE);
        if (xprocConfigurationStack == null) 
        {
            xprocConfigurationStack = new Stack<XProcTag.XProcConfiguration>();
            pageContext.setAttribute(REQUEST_KEY_XPROC_CONFIGURATION_STACK, xprocConfigurationStack, PageContext.REQUEST_SCOPE);
        }
        return xprocConfigurationStack;
    }    
    
    static boolean setXProcConfigurationStack(PageContext pageContext)
    {
        // Same pattern as setSessionStack: true only if this call created the configuration stack.
        if (pageContext.getAttribute(REQUEST_KEY_XPROC_CONFIGURATION_STACK, PageContext.REQUEST_SCOPE) == null) 
        {
            pageContext.setAttribute(REQUEST_KEY_XPROC_CONFIGURATION_STACK, new Stack<XProcTag.XProcConfiguration>() ,PageContext.REQUEST_SCOPE);
            return true;
        }
        return false;        
    }      
    
    private static void pushSession(PageContext pageContext, Session session)
    {
        // getSessionStack creates the stack on demand, so pushing never fails for lack of one.
        Stack<Session> stackOfSessions = TagHelper.getSessionStack(pageContext);
        stackOfSessions.push(session);
    }
    
    private static Object getFromScope(PageContext pageContext, String key)
    {
        // attempt to retrieve the String based on the key passed
        // in. We will look it up in the following place:
        //   1. Page scope
        //   2. Request Scope
        //   3. Session Scope
        //   4. Servlet init parameters
        //   5. WebContainer initparameters

        // 1. page scope
        Object result = pageContext.getAttribute(key);
        // The first non-null value wins; values from steps 4 and 5 are always Strings because init
        // parameters are strings.
        if (result != null) {
            return result;
        }

        // 2. request scope
        result = pageContext.getRequest().getAttribute(key);
        if (result != null) {
            return result;
        }

        // 3. session scope
        HttpSession session = pageContext.getSession();
        // getSession can return null when the page does not take part in an HTTP session, so
        // session scope is then skipped.
        if (session != null) {
            result = session.getAttribute(key);
            if (result != null) {
                return result;
            }
        }

        // 4. servlet init parameters
        ServletConfig servletConfig = pageContext.getServletConfig();
        if (servletConfig != null) {
            result = servletConfig.getInitParameter(key);
            if (result != null) {
                return result;
            }
        }

        // 5. web container init parameters
        ServletContext servletContext = pageContext.getServletContext();
        if (servletContext != null) {
            result = servletContext.getInitParameter(key);
            if (result != null) {
                return result;
            }
        }        

        // if we got here, it means we couldn't find a matching value
        return null;
    }
    
    public static Application getApplication(PageContext pageContext) 
    {
        // The pageContext argument is not used; the application comes from the DDS entry point for
        // every request.
        return DDS.getApplication();
    }    
    
    public static User getUser(PageContext pageContext) 
    {
        // A user already cached in this request is returned without any service lookups.
        User user = (User) pageContext.getAttribute(REQUEST_KEY_DDS_USER, PageContext.REQUEST_SCOPE);
        if (user != null)
            return user;

        Application application = TagHelper.getApplication(pageContext);
        if (application == null) 
            return null;

        UserService userManager = (UserService)application.getServiceManager().getService(DDSServiceType.USER);
        // Without a user service, the application's own user stands in for everyone and is cached.
        if (userManager == null) 
        {
            user = application.getApplicationUser();
            pageContext.setAttribute(REQUEST_KEY_DDS_USER, user, PageContext.REQUEST_SCOPE);
            return user;
        }

        TokenService tokenManager = (TokenService) application.getServiceManager().getService(DDSServiceType.TOKEN);
        if (tokenManager == null) 
        {
            // Missing token service or HTTP session yields null without caching, so each later
            // call repeats these checks.
            return null;
        }

        TokenToTokenMapping tokenToTokenMapping = tokenManager.getTokenToTokenMapping();
        HttpSession session = pageContext.getSession();
        if (session == null) 
        {
            return null;
        }
        String userName = null;
        
        // Without a user token for this session, fall back to a user id
        // found in one of the scopes under "dds.user.id".
        UserToken userToken = tokenToTokenMapping.getUserToken(session.getId());
        if (userToken == null) 
        {
            userName = (String) getFromScope(pageContext, "dds.user.id");
        } 
        else 
        {
            userName = userToken.getUserId();
        }

        // If neither the token nor the scopes name a user, null is returned and nothing is cached.
        if (userName != null)
        {
            user = userManager.getUser(userName);

            // If the user service returns null, storing null removes the attribute, so the next
            // call looks the user up again.
            pageContext.setAttribute(REQUEST_KEY_DDS_USER, user, PageContext.REQUEST_SCOPE);

            return user;
        }
        return null;
    }
    
    static void setUser(PageContext pageContext, String name) throws JspException
    {
        User user = (User) pageContext.getAttribute(REQUEST_KEY_DDS_USER, PageContext.REQUEST_SCOPE);
        if (user != null) 
        {
            // Setting the same id again is allowed and simply refetches the user; only a different
            // id is rejected.
            if (user.getId().equals(name) == false) 
            {
                throw new JspException("Cannot set user to '" + name + "'. It was set before to " + user.getId());
            }
        }

        Application application = TagHelper.getApplication(pageContext);
        // Without an application or user service the call silently leaves the request user
        // unchanged.
        if (application == null) 
            return;

        UserService userManager = (UserService)application.getServiceManager().getService(DDSServiceType.USER);
        if (userManager == null) 
            return;

        user = userManager.getUser(name);
        pageContext.setAttribute(REQUEST_KEY_DDS_USER, user, PageContext.REQUEST_SCOPE);
    }
    
    // SessionTag (outer)

    static boolean isOuter(PageContext pageContext, SessionTag tag)
    {
        // The first SessionTag to ask in a request records itself and gets true; every later call,
        // including a repeat by that same tag, gets false until reset clears the key.
        SessionTag outerTag = (SessionTag) pageContext.getAttribute(REQUEST_KEY_SESSION_TAG, PageContext.REQUEST_SCOPE);
        if (outerTag == null)
        {
            pageContext.setAttribute(REQUEST_KEY_SESSION_TAG, tag, PageContext.REQUEST_SCOPE);
            return true;
        }
        return false;
    }
    
    // SessionMap

    static void registerSession(PageContext pageContext, Session session)
    {
        // The map is keyed by store alias and shared with getSession, so both methods see the same
        // sessions.
        Map<String, Session> sessionMap = (Map<String, Session>) pageContext.getAttribute(REQUEST_KEY_SESSION_MAP, PageContext.REQUEST_SCOPE);
        if (sessionMap == null) 
        {
            sessionMap = new HashMap<String,Session>();
            pageContext.setAttribute(REQUEST_KEY_SESSION_MAP, sessionMap, PageContext.REQUEST_SCOPE);
        }
        String storeId = session.getStore().getAlias();
        // A second session for an alias already in the map is neither pushed nor stored. Unlike
        // getSession, this method does not call begin on the session.
        if (sessionMap.get(storeId) == null) 
        {
            pushSession(pageContext, session);
            sessionMap.put(storeId, session);
        }
    }
    
    static Session getSession(PageContext pageContext, Store store) throws DDSException
    {
        // Reuses the session already mapped to the store's alias; otherwise it opens one for the
        // current user's store user.
        Map<String, Session> sessionMap = (Map<String, Session>) pageContext.getAttribute(REQUEST_KEY_SESSION_MAP, PageContext.REQUEST_SCOPE);
        if (sessionMap == null) 
        {
            sessionMap = new HashMap<String, Session>();
            pageContext.setAttribute(REQUEST_KEY_SESSION_MAP, sessionMap, PageContext.REQUEST_SCOPE);
        }
        Session session = sessionMap.get(store.getAlias());
        // The result stays null when there is no application, no user, or no store user for this
        // store, and callers must handle that.
        if (session == null) 
        {
            Application application = getApplication(pageContext);
            if (application != null) 
            {
                User user = getUser(pageContext);
                if (user != null)
                {
                    StoreUser storeUser = application.getSessionStoreUserStrategy().getStoreUser(application, user, store.getAlias());
                    if (storeUser != null)
                    {
                        // The read-only flag in force at this moment decides the session mode for
                        // the rest of the request.
                        session = store.getSession(storeUser, getReadOnly(pageContext));
                        // The session is pushed and mapped before begin runs, so if begin throws,
                        // the session is still registered and later calls get it back from the
                        // map.
                        TagHelper.pushSession(pageContext, session);
                        sessionMap.put(store.getAlias(), session);
                        session.begin();
                    }
                }
            }
        }
        return session;
    }
    
    // Helper
    
    public static Node getNodeFromURI(PageContext pageContext, String uri) throws JspException, DDSException
    {
        // Resolves the URI for the current user, obtains that store's session through getSession,
        // then fetches the node through the XDB session.
        URITarget uriTarget = null;
        Store     store = null;
        Session   session = null;

        Application application = TagHelper.getApplication(pageContext);
        if (application != null) 
        {
            // getUser may return null here, and that null is passed on to the resolver unchanged.
            uriTarget = application.getDefaultURIResolver().resolveURI(DDSURI.parseURI(uri), getUser(pageContext));
            store = uriTarget.getStore();
            if (store != null) 
            {
                session = getSession(pageContext, store);
            }
        }
        
        // No application, no store, or no session all end in the same JspException carrying the
        // code-0 message.
        if (session == null)
            throw new JspException(TaglibException.lookupMessage(TaglibException.CONTEXTNODETAG_NO_SESSION));
        
        StoreChild storeChild = uriTarget.getStoreChild();
        // The store session's underlying object is cast to XhiveSessionIf, so this path expects an
        // XDB store.
        return XDBXMLUtil.retrieveNode((XhiveSessionIf) session.getSession(), storeChild.asXMLNode()); 
    }
    
    static LSSerializer getLSSerializer(PageContext pageContext)
    {
        // TODO implement this for all store types

        XDBTemporaryDOMImplementationLS domImplLS = null;
        // Stack iterates from bottom to top, and each open XDB session overwrites domImplLS, so
        // the most recently pushed open XDB session is the one used.
        for (Session session : getSessionStack(pageContext)) 
        {
            if (session.getStoreType() == StoreType.XDB) 
            {
                XhiveSessionIf xhiveSession = ((XDBSession)session).getSession();
                if (xhiveSession.isOpen()) 
                {
                    domImplLS = new XDBTemporaryDOMImplementationLS(new XDBSessionManager(xhiveSession));
                }
            }
        }
        // Returns null when the stack holds no open XDB session.
        if (domImplLS != null) 
        {
            LSSerializer lsSerializer = ((DOMImplementationLS) domImplLS).createLSSerializer();
            // The XML declaration is switched off only where the DOM configuration allows it, so
            // serialized fragments are written without a leading XML prolog.
            if (lsSerializer.getDomConfig().canSetParameter("xml-declaration", "false")) 
            {
                lsSerializer.getDomConfig().setParameter("xml-declaration", "false");
            }                    
            return lsSerializer;
        }        
        return null;
    }    
         
    // Reset

    static void reset(PageContext pageContext)
    {
        // Per the JSP PageContext contract, setting null removes each attribute, so later getters
        // see them as absent and the lazy getters create fresh stacks and maps.
        pageContext.setAttribute(REQUEST_KEY_RESULTSET, null, PageContext.REQUEST_SCOPE);
        pageContext.setAttribute(REQUEST_KEY_READ_ONLY, null, PageContext.REQUEST_SCOPE);
        pageContext.setAttribute(REQUEST_KEY_SESSION_STACK, null, PageContext.REQUEST_SCOPE);
        pageContext.setAttribute(REQUEST_KEY_DDS_USER, null, PageContext.REQUEST_SCOPE);
        pageContext.setAttribute(REQUEST_KEY_CONTEXTNODE, null, PageContext.REQUEST_SCOPE);
        pageContext.setAttribute(REQUEST_KEY_SESSION_TAG, null, PageContext.REQUEST_SCOPE);
        pageContext.setAttribute(REQUEST_KEY_SESSION_MAP, null, PageContext.REQUEST_SCOPE);
        pageContext.setAttribute(REQUEST_KEY_XPROC_CONFIGURATION_STACK, null, PageContext.REQUEST_SCOPE);
        pageContext.setAttribute(REQUEST_KEY_THROWABLE, null, PageContext.REQUEST_SCOPE);
    }
    
    /**
     * Private constructor.
     */

    private TagHelper()
    {
    }
}
