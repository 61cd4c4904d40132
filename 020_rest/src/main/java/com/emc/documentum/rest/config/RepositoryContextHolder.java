/*
 * Gives typed static access to the values of the current request context, stored in ContextHolder
 * under the ConfigKey strings. Callers set the credentials and repository name. User name,
 * privileges and groups are filled lazily on first read by a DQL lookup on the login name, and
 * user id and extended privileges by a second lookup on the user name, both over a short-lived
 * repository session. It also owns an optional context session: replacing or clearing it aborts
 * any open transaction and releases the session to its manager.
 */
package com.emc.documentum.rest.config;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfUser;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.dfc.RepositorySession;
import com.emc.documentum.rest.dfc.impl.MemoryRepositorySession;
import com.emc.documentum.rest.dfc.query.QueryExecutor;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.http.BaseUriInfo;
import com.emc.documentum.rest.http.ForwardedUri;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.i18n.LocaleContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class RepositoryContextHolder {

    private RepositoryContextHolder() {
    }

    private static final Log logger = LogFactory.getLog(RepositoryContextHolder.class);

    public static String getRepositoryName() {
        return (String) ContextHolder.get(ConfigKey.REPOSITORY.value());
    }

    public static String getLoginName() {
        return (String) ContextHolder.get(ConfigKey.LOGINNAME.value());
    }

    /**
     * On a miss, runs the login-name lookup, which stores user name, privileges and groups
     * together, then reads again; with no login name set the lookup is skipped and null comes
     * back.
     */
    public static String getUserName() {
        String userName = (String) ContextHolder.get(ConfigKey.USERNAME.value());
        if (userName == null) {
            initUserInfoViaLoginName(getLoginName());
            userName = (String) ContextHolder.get(ConfigKey.USERNAME.value());
        }
        return userName;
    }


    public static int getUserPrivileges() {
        Integer privileges = (Integer) ContextHolder.get(ConfigKey.USEPRIVILEGES.value());
        if (privileges == null) {
            initUserInfoViaLoginName(getLoginName());
            privileges = (Integer) ContextHolder.get(ConfigKey.USEPRIVILEGES.value());
        }
        return privileges;
    }


    /**
     * Groups share the same lazy lookup, so whichever of these three getters runs first fills all
     * of them.
     */
    public static Set<String> getUserGroups() {
        Set<String> groups = (Set<String>) ContextHolder.get(ConfigKey.GROUPS.value());
        if (groups == null) {
            initUserInfoViaLoginName(getLoginName());
            groups = (Set<String>) ContextHolder.get(ConfigKey.GROUPS.value());
        }
        return groups;
    }

    
    public static Object getPassword() {
        return ContextHolder.get(ConfigKey.PASSWORD.value());
    }

    public static void setRepositoryName(String repositoryName) {
        ContextHolder.put(ConfigKey.REPOSITORY.value(), repositoryName);
    }

    public static void setLoginName(String loginName) {
        ContextHolder.put(ConfigKey.LOGINNAME.value(), loginName);
    }

    public static void setUserName(String userName) {
        ContextHolder.put(ConfigKey.USERNAME.value(), userName);
    }

    public static void setPassword(Object password) {
        ContextHolder.put(ConfigKey.PASSWORD.value(), password);
    }

    public static Object getUserArgument() {
        return ContextHolder.get(ConfigKey.USERARG.value());
    }

    public static void setUserArgument(Object argument) {
        ContextHolder.put(ConfigKey.USERARG.value(), argument);
    }

    /**
     * An unset value, including one cleared by clearUserCredentials, reads as AuthType.DEFAULT.
     */
    public static AuthType getAuthType() {
        Object authType = ContextHolder.get(ConfigKey.AUTH_TYPE.value());

        return authType == null ? AuthType.DEFAULT : (AuthType) authType;
    }

    public static void setAuthType(AuthType authType) {
        ContextHolder.put(ConfigKey.AUTH_TYPE.value(), authType);
    }

    public static boolean isContextSessionTransactional() {
      Object enabled = ContextHolder.get(ConfigKey.TRANSACTIONAL_CONTEXT_SESSION.value());

      return enabled == null ? Boolean.FALSE : (Boolean)enabled;
    }

    public static void setContextSessionTransactional(boolean b) {
      ContextHolder.put(ConfigKey.TRANSACTIONAL_CONTEXT_SESSION.value(), b);
    }

    public static Boolean isContextSessionEnabled() {
      Object enabled = ContextHolder.get(ConfigKey.ENABLE_CONTEXT_SESSION.value()); 
      
      return enabled==null?Boolean.FALSE:(Boolean)enabled;
    }

    public static void setContextSessionEnabled(Boolean enabled) {
      ContextHolder.put(ConfigKey.ENABLE_CONTEXT_SESSION.value(), enabled);
    }

    public static IDfSession getContextSession() {
        Object session = ContextHolder.get(ConfigKey.CONTEXT_SESSION.value());

        return (IDfSession)session;
    }

    public static void setContextSession(IDfSession session) {
        // The previous session is cleared first, which aborts its open transaction and releases
        // it, so replacing a session never leaves the old one held.
        clearContextSession();
        ContextHolder.put(ConfigKey.CONTEXT_SESSION.value(), session);
    }

    /**
     * Besides releasing the session, resets both flags to false, so later reads of
     * isContextSessionEnabled and isContextSessionTransactional report false.
     */
    public static void safeClearContextSession() {
        clearContextSession();
        setContextSessionEnabled(false);
        setContextSessionTransactional(false);
    }

    /**
     * Uses the same store as the ConfigKey slots, so an attribute named like one of their strings,
     * such as repository, overwrites that value.
     */
    public static void setAttribute(String attribute, Object value){
        ContextHolder.put(attribute, value);
    }

    public static Object getAttribute(String attribute){
        return ContextHolder.get(attribute);
    }

    
    /**
     * Goes straight to ContextHolder.clear without calling clearContextSession, so a held context
     * session is not aborted or released here.
     */
    public static void clear() {
        ContextHolder.clear();
    }

    /**
     * Only the login name, password, user argument and auth type are reset; the cached user name,
     * privileges, groups, id and extended privileges stay in place.
     */
    public static void clearUserCredentials() {
        setLoginName(null);
        setPassword(null);
        setUserArgument(null);
        setAuthType(null);
    }

    public static String getUserId() {
        // On a miss, fills both the user id and the extended privileges through initUserExtras and
        // reads again; stays null when no user name can be found.
        String userId = (String) ContextHolder.get(ConfigKey.USERID.value());
        if (userId == null) {
            initUserExtras();
            userId = (String) ContextHolder.get(ConfigKey.USERID.value());
        }
        return userId;
    }

    public static UserExtendedPrivileges getUserExtendedPrivileges() {
        UserExtendedPrivileges privileges = (UserExtendedPrivileges) ContextHolder.get(ConfigKey.USERXPRIVILEGES.value());
        if (privileges == null) {
            initUserExtras();
            privileges = (UserExtendedPrivileges) ContextHolder.get(ConfigKey.USERXPRIVILEGES.value());
        }
        return privileges;
    }

    public static boolean isCurrentRepository(String repositoryName) {
        // Case-insensitive and null-safe on the argument: with repo1 stored, Repo1 gives true, and
        // null always gives false.
        return repositoryName != null && repositoryName.equalsIgnoreCase(getRepositoryName());
    }

    /**
     * The locale of the current request as Spring resolved it, or null outside a request.
     */
    public static Locale getPrimaryLocale() {
        LocaleContext context = LocaleContextHolder.getLocaleContext();
        return context == null ? null : context.getLocale();
    }

    /**
     * The base URI information of the current request: the one stored on the request, else one
     * built from the request URI.
     */
    public static BaseUriInfo getBaseUriInfo() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // Also false when no request attributes are bound, so callers outside a servlet request
        // get null.
        if (!(attributes instanceof ServletRequestAttributes)) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        BaseUriInfo baseUriInfo = (BaseUriInfo) request.getAttribute(BaseUriInfo.BASE_URI_INFO);
        return baseUriInfo != null ? baseUriInfo : new BaseUriInfo(new ForwardedUri(request));
    }

    private static void initUserExtras() {
        // Goes through getUserName, so an empty cache first triggers the login-name lookup before
        // the user object is fetched.
        String userName = getUserName();
        if (StringUtils.isNotEmpty(userName)) {
            RepositorySession sessionRepository = new MemoryRepositorySession();
            IDfSession session = null;
            try {
                session = sessionRepository.getSession(false);
                IDfUser user = session.getUser(userName);
                // The object id is stored as its string form, and the extended privileges are
                // wrapped from the raw value DFC returns.
                ContextHolder.put(ConfigKey.USERID.value(), user.getObjectId().getId());
                ContextHolder.put(ConfigKey.USERXPRIVILEGES.value(), new UserExtendedPrivileges(user.getUserXPrivileges()));
            } catch (DfException e) {
                // A DFC failure becomes an unchecked IllegalStateException; the finally block
                // still releases the session.
                throw new IllegalStateException(e);
            } finally {
                DfcSessions.release(session);
            }
        }
    }

    private static void clearContextSession() {
        IDfSession session = getContextSession();
        if (session == null) {
            return;
        }

        try {
            // The open transaction is aborted before the session is released, so uncommitted work
            // is not handed back along with it.
            if (session.isTransactionActive()) {
                session.abortTrans();
                if (logger.isTraceEnabled()) {
                    logger.trace("Abort transaction for " + DfcSessions.toStringSession(session));
                }
            }
        } catch (DfException e) {
            // A failed abort is only logged, so the release in the finally block still runs.
            logger.warn(MessageBundle.INSTANCE.get("E_FAILED_TO_ABORT_TRANSACTION", DfcSessions.toStringSession(session)), e);
        } finally {
            try {
              IDfSessionManager sm = session.getSessionManager();
            	if (logger.isTraceEnabled()) {
            		logger.trace(String.format("Release CONTEXT %s from %s.", DfcSessions.toStringSession(session), DfcSessions.toStringSessionManager(sm)));
            	}
            	sm.release(session);
            } catch (Throwable t) {
                logger.warn(MessageBundle.INSTANCE.get("E_FAILED_TO_RELEASE_TRANSACTION", DfcSessions
                        .toStringSession(session)), t);
            }

            // Runs whether or not the abort and release succeeded, leaving no stale session in the
            // context.
            ContextHolder.put(ConfigKey.CONTEXT_SESSION.value(), null);
        }
    }

    /**
     * retreive user info via loginname
     */
    private static void initUserInfoViaLoginName(String login) {
        if (StringUtils.isNotEmpty(login)) {
            RepositorySession sessionRepository = new MemoryRepositorySession();
            IDfSession session = null;
            try {
                session = sessionRepository.getSession(false);
                // Joins each user row to every group whose i_all_users_names lists that user, so
                // the result has one row per group. The left outer join keeps a single row with a
                // null group_name for a user in no group. escapeSql doubles single quotes, so
                // O'Brien becomes O''Brien inside the literal.
                String query = String.format(
                        "SELECT u.user_name,u.user_privileges,g.group_name FROM dm_user u left outer join (select group_name,i_all_users_names from dm_group enable(row_based)) g on u.user_name=g.i_all_users_names WHERE user_login_name='%s'",StringEscapeUtils.escapeSql(login));
                List<IDfTypedObject> users = QueryExecutor.run(session, query);
                // User name and privileges repeat on every row, so the first row supplies them.
                String userName = users.get(0).getString("user_name");
                int userPrivileges = users.get(0).getInt("user_privileges");
                Set<String> groups = new HashSet<String>();
                // Collects group_name from each row into a set, which drops duplicates and, for a
                // user in no group, holds a single null.
                for (IDfTypedObject obj : users) {
                    groups.add(obj.getString("group_name"));
                }
                ContextHolder.put(ConfigKey.USERNAME.value(), userName);
                ContextHolder.put(ConfigKey.USEPRIVILEGES.value(), userPrivileges);
                ContextHolder.put(ConfigKey.GROUPS.value(), groups);
            } catch (DfException e) {
                throw new IllegalStateException(e);
            } finally {
                DfcSessions.release(session);
            }
        }
    }
}
