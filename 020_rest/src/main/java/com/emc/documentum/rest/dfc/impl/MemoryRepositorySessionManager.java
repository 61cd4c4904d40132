/*
 * Keeps one DFC session manager per login in a named cache and hands it out, building it on a
 * cache miss according to the authentication type. get derives a key from the repository, user,
 * credential string and auth type, and reads the cache. When no manager is there, it creates and
 * stores one. It then sets the manager's locale from the current request before returning it.
 * remove, list and clearAll act directly on the same cache, and the enum's single constant makes
 * that cache shared by every caller.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.dfc.RepositorySessionManager;
import com.emc.documentum.rest.dfc.cache.RestCache;
import com.emc.documentum.rest.dfc.cache.RestEHCache;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.error.IllegalLocaleException;
import com.emc.documentum.rest.util.CredentialUtil;
import com.emc.documentum.rest.util.RestKeyGen;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jasig.cas.client.authentication.AttributePrincipal;
import org.springframework.context.i18n.LocaleContextHolder;

public enum MemoryRepositorySessionManager implements RepositorySessionManager {
    INSTANCE;

    private final static Log logger = LogFactory.getLog(MemoryRepositorySessionManager.class);

    /**
     * Values are DFC session managers keyed by the user cache key built in get.
     */
    private final RestCache<String, IDfSessionManager> sessionManagerCache
        = new RestEHCache<String, IDfSessionManager>("sessionManagers");

    @Override
    public IDfSessionManager get(String repositoryName, String user, Object credential, AuthType authType)
        throws DfException {
        if (logger.isTraceEnabled()) {
            // The full list is built only when trace logging is on.
            List<IDfSessionManager> smInCache = list();
            logger.trace(String.format("SessionManager list in Cache [count = %s]: %s",
                smInCache.size(), DfcSessions.toStringSessionManagerList(smInCache)));
        }
        // The credential is turned into a string before keying, so the same user with a different
        // password or ticket gets a separate manager.
        String key = RestKeyGen.makeUserCacheKey(repositoryName,
                user, CredentialUtil.toStringCredentials(credential), authType);
        IDfSessionManager dfSessionManager = getSessionManagerFromCache(key);
        if (dfSessionManager == null) {
            // The extra user argument is read only on a miss, and only the CAS proxy and RSA
            // branches of newSessionManager use it.
            Object argument = RepositoryContextHolder.getUserArgument();
            dfSessionManager = newSessionManager(repositoryName, user, credential, authType, argument);

            sessionManagerCache.put(key, dfSessionManager);
            if (logger.isTraceEnabled()) {
                logger.trace(String.format("%s for {repository=%s, user=%s, auth=%s} is put into cache with key %s",
                    DfcSessions.toStringSessionManager(dfSessionManager), repositoryName, user, authType, key));
            }
        } else {
            if (logger.isTraceEnabled()) {
                logger.trace(String
                    .format("%s for {repository=%s, user=%s, auth=%s} is gotten from cache with key %s",
                        DfcSessions.toStringSessionManager(dfSessionManager), repositoryName, user, authType, key));
            }
        }
        try{
            // The locale is applied on hits as well as misses, because a cached manager is shared
            // by requests whose locales can differ. Only the language part is passed: for example,
            // a request locale of en_US sets "en".
            dfSessionManager.setLocale(LocaleContextHolder.getLocale().getLanguage());
        } catch(RuntimeException e) {
            // Any runtime failure from setLocale surfaces as IllegalLocaleException carrying the
            // language code.
            throw new IllegalLocaleException(e, LocaleContextHolder.getLocale().getLanguage());
        }
        return dfSessionManager;
    }

    private IDfSessionManager newSessionManager(String repositoryName, String user, Object credential,
                        AuthType authType, Object argument) throws DfException {
        IDfSessionManager dfSessionManager = null;
        // Switching on a null authType throws NullPointerException. DEFAULT, PASSWORD and
        // LOGIN_TICKET share the user-and-credential factory call, and the default branch repeats
        // that call for any other value.
        switch (authType) {
            case DEFAULT:
            case PASSWORD:
            case LOGIN_TICKET:
                dfSessionManager = SessionManagerFactory.INSTANCE.get(repositoryName, user, credential);
                break;
            case CAS_PROXY:
                // For CAS_PROXY the credential must be an AttributePrincipal and the argument a
                // String, or the casts throw ClassCastException.
                dfSessionManager = SessionManagerFactory.INSTANCE
                    .getForCasProxy(repositoryName, user, (AttributePrincipal) credential, (String) argument);
                break;
            case KERBEROS_TGT:
                dfSessionManager = SessionManagerFactory.INSTANCE
                    .getForKerberosTgt(repositoryName, user, credential);
                break;
            case PRINCIPAL:
                dfSessionManager = SessionManagerFactory.INSTANCE.getForPrincipal(repositoryName, user);
                break;
            case RSA:
                // RSA likewise casts the user argument to String and passes it with the
                // credential.
                dfSessionManager = SessionManagerFactory.INSTANCE
                    .getForRsaCtSession(repositoryName, user, credential, (String) argument);
                break;
            case SITEMINDER:
                dfSessionManager = SessionManagerFactory.INSTANCE.getForSMCtSession(repositoryName, user, credential);
                break;
            case CUSTOM:
                // CUSTOM passes only the repository name, ignoring user and credential.
                dfSessionManager = SessionManagerFactory.INSTANCE.get(repositoryName);
                break;
            default:
                dfSessionManager = SessionManagerFactory.INSTANCE.get(repositoryName, user, credential);
        }
        return dfSessionManager;
    }

    private IDfSessionManager getSessionManagerFromCache(String key) {
        return sessionManagerCache.get(key);
    }

    @Override
    public void remove(String repositoryName, String user, Object password, AuthType authType) {
        // Drops only the manager stored under the key built from these four values.
        String key = RestKeyGen.makeUserCacheKey(repositoryName, user, password, authType);
        sessionManagerCache.remove(key);
    }

    @Override
    public List<IDfSessionManager> list() {
        return sessionManagerCache.values();
    }

    @Override
    public void clearAll() {
        // Empties the cache for every user and repository; later get calls rebuild managers on
        // demand.
        sessionManagerCache.clear();
        if (logger.isTraceEnabled()) {
            logger.trace("All SessionManagers were flushed and removed from cache.");
        }
    }
}
