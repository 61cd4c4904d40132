package com.emc.documentum.fs.rt.context.impl;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.impl.session.ISessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfPreferences;
import com.documentum.fc.common.IDfLoginInfo;
import com.emc.documentum.fs.datamodel.core.context.BasicIdentity;
import com.emc.documentum.fs.datamodel.core.context.BinaryIdentity;
import com.emc.documentum.fs.datamodel.core.context.Identity;
import com.emc.documentum.fs.datamodel.core.context.OverridePermission;
import com.emc.documentum.fs.datamodel.core.context.PrincipalIdentity;
import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.datamodel.core.context.SsoIdentity;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.handlers.SsoTokenUtil;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ServiceFrameworkException;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;

import javax.xml.ws.handler.MessageContext;

import org.apache.commons.lang3.StringUtils;

/**
 * The SessionManagerFactory class provides functionality to manage IDfSessionManager instances. It allows to set up
 * new session manager instances, to retrieve them using a cache, and to remove them from the management again.
 * <br><br>
 * Managed session managers are kept in a cache keyed by the service context token. Expired entries are
 * periodically cleaned up, which clears the identities of their session managers.
 */
public class SessionManagerFactory
{
	/**
	 * the cache expiration time. The time intervall in MINUTES when a session manager instance has expired.
	 */
	private static long CACHE_EXPIRATION_AFTER_X_MINUTES = 60;

	/**
	 * the cache cleanup interval. The time intervall in MINUTES after the cache cleanup routine is called to remove all expired
	 * session manager instances from the CACHE.
	 */
	private static long PERFORM_CLEANUP_EVERY_X_MINUTES = 20;

	/**
	 * the SessionManagerFactory singleton instance
	 */
	private static SessionManagerFactory INSTANCE = new SessionManagerFactory();

	/**
	 * the cache for session manager instances, keyed by service context token.
	 */
	private FixedDelayCleanupCache<String, SessionManagerWrapper> CACHE;

	/**
	 * the logger that is to be used for all log-related output
	 */
	private static final IDfsLogger LOG = DfsLogger.getLogger(SessionManagerFactory.class);

	/**
	 * LOG is still null while this constructor runs, because INSTANCE is initialized before LOG in
	 * textual order; any logging added here would throw a NullPointerException.
	 */
	private SessionManagerFactory()
	{
		try
		{
			//get CACHE_EXPIRATION_AFTER_X_MINUTES and PERFORM_CLEANUP_EVERY_X_MINUTES from the runtime properties
			CACHE_EXPIRATION_AFTER_X_MINUTES = ConfigurationBuilder.RUNTIME.getInteger("dfs.crs.cache_expiration_after_x_minutes", 60);
			// If the first read throws, both fields keep their defaults; if only this one throws,
			// the first value is kept.
			PERFORM_CLEANUP_EVERY_X_MINUTES = ConfigurationBuilder.RUNTIME.getInteger("dfs.crs.perform_cleanup_every_x_minutes", 20);
		}
		catch(Exception e)
		{
			// ignore and use default values
		}

		//create the cache with the configured cleanup interval
		CACHE = new SimpleFixedDelayCleanupCache<String, SessionManagerWrapper>(PERFORM_CLEANUP_EVERY_X_MINUTES);
	}

	/**
	 * Returns the static instance of SessionManagerFactory. This is the factory to
	 * be used for all interactions with session managers.
	 *
	 * @return SessionManagerFactory
	 */
	public static SessionManagerFactory getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Sets up a new session manager instance based on the passed service context and
	 * puts it into the cache of managed instances under the context token.
	 *
	 * @param context ServiceContextAdapter
	 * @return SessionManagerWrapper
	 */
	public SessionManagerWrapper setup(ServiceContextAdapter context)
	{
		SessionManagerWrapper result = new SessionManagerWrapper(context.getLocale(), context);
		String token = context.getToken();
		// With the defaults, an entry expires after 60 minutes and the cleanup runs every 20
		// minutes.
		CACHE.put(token, new SessionManagerDelayExpirableValue(result, CACHE_EXPIRATION_AFTER_X_MINUTES));
		return result;
	}

	/**
	 * Returns the managed session manager instance which is indicated by the passed
	 * service context.
	 *
	 * @param context ServiceContextAdapter
	 * @return IDfSessionManager
	 */
	public IDfSessionManager getCachedSessionManager(ServiceContextAdapter context)
	{
		IDfSessionManager result = null;

		if (context != null)
		{
			SessionManagerWrapper entry = CACHE.get(context.getToken());

			if (entry != null)
			{
				// Only returns a manager that getManager has already built; this never creates
				// one, so a fresh cache entry yields null here.
				result = entry.getInternalManager();
			}
		}

		return result;
	}

	/**
	 * If a session manager instance is already managed for the service context,
	 * this instance will be returned. Otherwise, a new session manager will be created using
	 * the context, be put into the cache of managed session managers and then returned to
	 * the caller.
	 *
	 * @param context ServiceContextAdapter
	 * @return IDfSessionManager
	 * @throws ServiceFrameworkException
	 */
	public synchronized IDfSessionManager getSessionManager(ServiceContextAdapter context) throws ServiceFrameworkException
	{
		if (context == null)
		{
			// Unlike getCachedSessionManager, a null context is rejected here rather than answered
			// with null.
			throw new ServiceFrameworkException("E_NEW_SESSION_MANAGER_FAILED_NO_SERVICE_CONTEXT");
		}
		SessionManagerWrapper entry = CACHE.get(context.getToken());
		IDfSessionManager result = null;
		if (entry == null)
		{

			// Creation is lazy, so if getManager throws, the wrapper stays cached with no manager
			// and the next call for this token retries creation.
			result = setup(context).getManager();
			if (LOG.isDebugEnabled())
			{
				LOG.debug("Created new session manager: " + result + " for token: " + context.getToken());
			}
		}
		else
		{
			result = entry.getManager();
		}
		return result;
	}

	/**
	 * The session manager managed under the token, or null if the token has none; unlike
	 * getSessionManager(ServiceContextAdapter) this never sets one up.
	 */
	public IDfSessionManager getSessionManager(String token) throws ServiceFrameworkException
	{
		SessionManagerWrapper entry = CACHE.get(token);
		return entry == null ? null : entry.getManager();
	}

	/**
	 * Returns true if the passed token identifies a managed session manager.
	 *
	 * @param token String
	 * @return boolean
	 */
	public boolean containsSessionManager(String token)
	{
		return CACHE.containsKey(token);
	}

	/**
	 * Removes the managed session manager identified by the token.
	 *
	 * @param token String
	 */
	public void removeSessionManager(String token)
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("Removing session manager from cache for token: " + token);
		}
		CACHE.remove(token);
	}


	private static class SessionManagerWrapper
	{

		private String m_locale;
		private IServiceContext m_context;
		private IDfSessionManager m_manager;
		private IDfClient m_client;

		public SessionManagerWrapper(String locale, IServiceContext serviceContext)
		{
			m_locale = locale;
			m_context = serviceContext;
		}

		public IDfSessionManager getInternalManager()
		{
			return m_manager;
		}

		public synchronized IDfSessionManager getManager() throws ServiceFrameworkException
		{
			if (m_manager == null)
			{
				m_manager = newManager();
			}

			return m_manager;
		}

		private IDfSessionManager newManager() throws ServiceFrameworkException
		{
			IDfSessionManager result = null;

			try
			{
				//delegate to Documentum API to let it create a new internal session manager instance hold by the session manager which will be returned
				IDfSessionManager sessionManager = getClient().newSessionManager();
				//use the session manager proxy for adding API capability
				sessionManager = SessionManagerProxy.getProxy(sessionManager);
				// if not null locale
				if (StringUtils.isNotBlank(m_locale))
				{
					// A blank locale leaves the session manager's default locale in place.
					sessionManager.setLocale(m_locale);
				}

				//set an identity for each repository alias.
				if (LOG.isDebugEnabled())
				{
					String identities = "";

					// The debug listing uses its own iterator, so the registration loop below
					// still sees every identity.
					for (Iterator iterator = ((ServiceContextAdapter)m_context).getIdentityPerRepositoryIterator(); iterator.hasNext(); )
					{
						identities += iterator.next() + "; ";
					}

					LOG.debug("Creating new session manager: " + sessionManager + " with identities: " + identities);
				}

				for (Iterator iterator = ((ServiceContextAdapter)m_context).getIdentityPerRepositoryIterator(); iterator.hasNext(); )
				{
					Identity identity = (Identity)iterator.next();
					// Identities that carry no repository name are registered under the "*" alias.
					String repositoryAlias = "*";

					if (identity instanceof RepositoryIdentity)
					{
						repositoryAlias = ((RepositoryIdentity)identity).getRepositoryName();
					}

					// A fresh login info for each identity keeps fields from one identity out of
					// the next.
					IDfLoginInfo info = new DfClientX().getLoginInfo();

					switch (identity.getIdentityType())
					{
					case BASIC:
						BasicIdentity basicIdentity = (BasicIdentity)identity;
						populateLoginInfo(info, basicIdentity.getUserName(), basicIdentity.getPassword());
						break;

					case REPOSITORY:
						RepositoryIdentity repositoryIdentity = (RepositoryIdentity)identity;
						populateLoginInfo(info, repositoryIdentity.getUserName(), repositoryIdentity.getPassword());
						info.setDomain(repositoryIdentity.getDomain());
						break;

					case SSO:
						SsoIdentity ssoIdentity = (SsoIdentity)identity;
						populateLoginInfo(info, ssoIdentity.getUserName(), SsoIdentityUtil.calculateSsoPassword(ssoIdentity));
						info.setUserArg1(SsoIdentityUtil.getSsoArgument());
						break;

					case PRINCIPAL:
						PrincipalIdentity principalIdentity = (PrincipalIdentity)identity;
						info.setUser(principalIdentity.getUserName());
						info.setPrincipalMode(true);
						break;

					case BINARY:
						BinaryIdentity binaryIdentity = (BinaryIdentity)identity;

						// Only Kerberos TGT credentials are applied; other credential types leave
						// the login info empty.
						if (BinaryIdentity.CredentialType.KERBEROS_TGT.equals(binaryIdentity.getCredentialType()))
						{
							info.setBinaryCredential(binaryIdentity.getCredential());
							info.setForceAuthentication(false);
						}
						break;
					}

					// Identities that filled neither a user nor a binary credential are not
					// registered, e.g. a BINARY identity whose credential type is not
					// KERBEROS_TGT, or a BASIC identity with a null user name.
					if (info.getUser() != null || info.getBinaryCredential() != null)
					{
						if (LOG.isDebugEnabled())
						{
							LOG.debug(String.format("Set login info %s to session manager %s for repository %s.",
								info, sessionManager, repositoryAlias));
						}
						sessionManager.setIdentity(repositoryAlias, info);
					}
				}

				result = sessionManager;
			}
			catch (Exception e)
			{
				// Any failure leaves m_manager null, so the next getManager call tries again.
				throw new ServiceFrameworkException("E_SESSION_MANAGER_CREATION_FAILED", e);
			}

			return result;
		}

		private IDfClient getClient() throws DfException
		{
			if (m_client == null)
			{
				m_client = newClient();
			}

			return m_client;
		}

		private IDfClient newClient() throws DfException
		{
			IDfClient result;

			try
			{
				result = DfClient.getLocalClient();
			}
			catch (DfException e)
			{
				LOG.error("Failed to initialize IDfClient instance");
				throw e;
			}

			// allow trusted login only when it is explicitly allowed in the preferences, otherwise disable it
			DfPreferences dfPreferences = DfPreferences.getInstance();

			// Trusted login is enabled only when the preference is explicitly set and allowed;
			// defaulted or disallowed turns it off. This changes the shared DfPreferences instance
			// each time a wrapper creates its client.
			if (!dfPreferences.isTrustedLoginDefaulted() && dfPreferences.isTrustedLoginAllowed())
			{
				dfPreferences.setAllowTrustedLogin(true);
			}
			else
			{
				dfPreferences.setAllowTrustedLogin(false);
			}
			return result;
		}

		private void populateLoginInfo(IDfLoginInfo loginInfo, String username, String password)
		{
			loginInfo.setUser(username);
			loginInfo.setPassword(password);
			// Authentication is not forced at login, and periodic re-authentication is turned on.
			loginInfo.setForceAuthentication(false);
			loginInfo.setPeriodicAuthentication(true);
		}
	}

	/**
	 * Proxy class to override some DFC API method to enhance some extended functionality
	 *
	 */
	private static class SessionManagerProxy
	{
		public static IDfSessionManager getProxy(IDfSessionManager sessionManager)
		{
			// The proxy exposes ISessionManager as well, and those calls are forwarded to the
			// wrapped object, so that object must implement it too.
			return (IDfSessionManager)Proxy.newProxyInstance(
				sessionManager.getClass().getClassLoader(),
				new Class[] {IDfSessionManager.class, ISessionManager.class},
				new SMInvocationHandler(sessionManager));
		}
	}

	/**
	 * The class intends to provide all available operations as IDfSessionManager defined, but also to provide additional
	 * operations like overriding session permission. This class is wrapped by SessionManagerProxy.
	 *
	 */
	private static class SMInvocationHandler implements InvocationHandler
	{
		private IDfSessionManager underlyingSessionManager;

		private static final String METHOD_NEW_SESSION = "newSession";
		private static final String METHOD_GET_SESSION = "getSession";
		private static final String METHOD_RELEASE = "release";
		private static final String MSG_ID_DM_SESSION_E_PRIVILEGE_REQUIRED = "DM_SESSION_E_PRIVILEGE_REQUIRED";
		private static final String MSG_ID_DM_SESSION_E_OP_DISALLOWED_IN_STATE = "DM_SESSION_E_OP_DISALLOWED_IN_STATE";

		private SMInvocationHandler(IDfSessionManager sessionManager)
		{
			underlyingSessionManager = sessionManager;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
		{
			Object result = null;

			try {
				// Matches by name only, so every overload of getSession and of newSession gets the
				// permission override.
				if (METHOD_GET_SESSION.equals(method.getName()))
				{
					// delegate to underlying session manager
					IDfSession session = (IDfSession) method.invoke(underlyingSessionManager, args);
					// override its save in dormant state permission as per service context setting
					result = overridePermission(underlyingSessionManager, session);
				}
				else if (METHOD_NEW_SESSION.equals(method.getName()))
				{
					// delegate to underlying session manager
					IDfSession session = (IDfSession) method.invoke(underlyingSessionManager, args);
					// override its save in dormant state permission as per service context setting
					result = overridePermission(underlyingSessionManager, session);
				}
				else if (METHOD_RELEASE.equals(method.getName()))
				{
					// The permission is reset while the session is still held, before the
					// underlying release runs.
					resetPermission((IDfSession) args[0]);
					// delegate to underlying session manager
					result = method.invoke(underlyingSessionManager, args);
				}
				else
				{
					// delegate to underlying session manager
					result = method.invoke(underlyingSessionManager, args);
				}
			} catch (InvocationTargetException ite) {
				// Rethrows the exception from the real method, which it declares, so callers never
				// see InvocationTargetException or UndeclaredThrowableException.
				throw ite.getTargetException();
			}

			return result;
		}

		/**
		 * Override the permission on the session object: enables or disables saving in dormant state
		 * according to the override permission of the current service context.
		 *
		 * @param sessionManager The session manager used to obtain the session
		 * @param session the session whose permission is overridden
		 * @return the passed session
		 * @throws ServiceException
		 */
		private Object overridePermission(IDfSessionManager sessionManager, IDfSession session) throws ServiceException
		{
			// Without a service context on this thread, the session is returned with its
			// permission untouched.
			IServiceContext context = ThreadLocalContextStorage.get();

			if (context != null)
			{
				try
				{
					OverridePermission overridePermission = context.getOverridePermission();

					if (overridePermission != null)
					{
						// only consider updating in dormant state permission as the only
						// potential permission to be overridden
						if (overridePermission.isEnableUpdateInDormantState())
						{
							session.enableSaveInDormantState();
						}
						else
						{
							session.disableSaveInDormantState();
						}
					}
				}
				catch (UnsupportedOperationException uoe)
				{
					//ignore, the override permission is not supported here
					LOG.debug("Override permission failed", uoe);
				}
				catch (DfException dfe)
				{
					String messageId = dfe.getMessageId();

					// A DfException with no message id, or with either of these two ids, is
					// tolerated and the session is returned unchanged; any other id releases the
					// session and fails the call.
					if (messageId != null &&
						!(MSG_ID_DM_SESSION_E_PRIVILEGE_REQUIRED.equals(messageId) ||
							MSG_ID_DM_SESSION_E_OP_DISALLOWED_IN_STATE.equals(messageId)))
					{
						// Releases through the underlying manager, not the proxy, so
						// resetPermission does not run for a session that failed here.
						sessionManager.release(session);
						throw new ServiceException("E_ENABLE_DIABLE_SAVE_IN_DORMANT_STATE_FAILED", dfe);
					}
				}
			}

			return session;
		}

		/**
		 * Reset the save in dormant state permission on the session object before it is released.
		 *
		 * @param session the session being released
		 */
		private void resetPermission(IDfSession session)
		{
			if (session != null)
			{
				IServiceContext context = ThreadLocalContextStorage.get();

				if (context != null)
				{
					try
					{
						OverridePermission overridePermission = context.getOverridePermission();

						// Sessions whose context has no override were never changed, so they are
						// left alone here.
						if (overridePermission != null)
						{
							// reset to default
							session.disableSaveInDormantState();
						}
					}
					catch (Exception e)
					{
						// A failed reset is only logged and never prevents the release.
						LOG.debug("Reset permission failed", e);
					}
				}
			}
		}
	}

	/**
	 * Expirable cache value whose cleanup clears the identities of the wrapped session manager.
	 *
	 */
	private static class SessionManagerDelayExpirableValue extends FixedDelayExpirableValue<SessionManagerWrapper>
	{

		public SessionManagerDelayExpirableValue(SessionManagerWrapper value, long expirationDelay)
		{
			super(value, expirationDelay);
		}

		@Override
		public void cleanup()
		{
			if (getValue() != null)
			{
				if (getValue().getInternalManager() != null)
				{
					// Clears the identities only; a manager that was never created has nothing to
					// clear.
					getValue().getInternalManager().clearIdentities();
				}
			}
		}
	}

	private boolean isContextCachedBasedOnDerivedKey(ServiceContextAdapter context)
	{
		return SsoTokenUtil.isSsoDerivedContextKey(context);
	}

	/**
	 * Used to indicate if Authentication was performed successfully for the current message context.
	 * @return boolean
	 */
	private boolean authenticationHappened()
	{
		final MessageContext context = (MessageContext)ThreadLocalStorage.get(ThreadLocalStorage.Entry.MESSAGE_CONTEXT);
		final Boolean succ = (Boolean) context.get("authentication-success");
		// Both a missing flag and false count as no authentication.
		return (succ != null && succ == true);
	}
}
