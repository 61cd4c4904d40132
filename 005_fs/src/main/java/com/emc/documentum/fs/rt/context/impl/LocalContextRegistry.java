package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.rt.impl.configuration.DfsConfigurationException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This class is used to maintain the mapping between session tokens and service contexts.
 * 
 */
public class LocalContextRegistry {
	/**
	 * Generates a unique value.<br>
	 * the sessionId is composed of 4 parts:<br>
	 * - the machineIdentifier,<br/>
	 * - the currentTimeMillis, <br>
	 * - a random number<br>
	 * - a sequential number that is incremented by AtomicLong
	 */
	public final static AtomicLong counter = new AtomicLong();
	private FixedDelayCleanupCache<String, CacheValue> s_contextCache;

	private static long CACHE_EXPIRATION_AFTER_X_MINUTES = 60;
	private static long PERFORM_CLEANUP_EVERY_X_MINUTES = 20;

	/**
	 * Declared after the minute fields so their initializers run first; placed above them, they
	 * would reset the configured values to 60 and 20.
	 */
	private static LocalContextRegistry s_instance = new LocalContextRegistry();

	private LocalContextRegistry() {
		try {
			// Each key is read in turn, so if only the second lookup fails, the first value is
			// still applied.
			CACHE_EXPIRATION_AFTER_X_MINUTES = ConfigurationBuilder.RUNTIME
					.getInteger("dfs.crs.cache_expiration_after_x_minutes");
			PERFORM_CLEANUP_EVERY_X_MINUTES = ConfigurationBuilder.RUNTIME
					.getInteger("dfs.crs.perform_cleanup_every_x_minutes");
		} catch (DfsConfigurationException e) {
			// configuration not found, uses default one
		}

		// Only the sweep interval is fixed here; each entry gets its own expiry of
		// CACHE_EXPIRATION_AFTER_X_MINUTES when it is put.
		s_contextCache = new SimpleFixedDelayCleanupCache<String, CacheValue>(PERFORM_CLEANUP_EVERY_X_MINUTES);
	}

	/**
	 * returns the instance of the LocalContextRegistry.
	 * 
	 * @return
	 */
	public static LocalContextRegistry getInstance() {
		return s_instance;
	}

	/**
	 * Force the specified <code>context</code> to be registered with the registry under its current session id.
	 * 
	 * @param context
	 *            The context to force registration for.
	 * @param host
	 *            The host for which we are forcing to register the context.
	 * @return The session id of the context.
	 */
	public String forceRegister(ServiceContext context, String host) {
		// get session ID
		String token = context.getToken();

		// Store the context
		CacheValue cacheValue = new CacheValue(context, host);

		// Store the context in the cache
		IExpirableValue expirableContext = new FixedDelayExpirableValue<>(cacheValue,
				CACHE_EXPIRATION_AFTER_X_MINUTES);
		// Overwrites any entry already stored under this token, without checking whether it
		// changed.
		s_contextCache.put(token, expirableContext);

		// Store the session ID inside the context
		context.setToken(token);

		return token;
	}

	/**
	 * Registers the specified session. If the session is a brand new one, it receives a new ID and is associated
	 * with the specified <code>host</code>. If the session ID is unknown or the context has changed, we regenerate
	 * the session id.
	 * 
	 * @param context
	 *            The context to be registered.
	 * @param host
	 *            The host with which the context should be associated.
	 * @return The session id for the context. This is either the original id or a new one if the id has changed.
	 * @throws ContextRegistryException
	 *             when this method fails.
	 */
	public String register(ServiceContext context, String host) throws ContextRegistryException {
		// get session ID
		String token = context.getToken();

		// Check if context was already present but modified
		// if it has changed register it with a new session ID.
		if (wasNeverRegistered(token) || contextHasUnknownToken(token) || hasChangedInCache(host, context))
			token = generateNewToken();
		else if (!contextHasUnknownToken(token))
			// Already registered and unchanged
			return token;

		// Store the session ID inside the context
		context.setToken(token);

		// Store the context
		CacheValue cacheValue = new CacheValue(context, host);

		// Store the context in the cache
		IExpirableValue expirableContext = new FixedDelayExpirableValue<>(cacheValue,
				CACHE_EXPIRATION_AFTER_X_MINUTES);
		// Any entry under the previous token is not removed here and stays until it expires.
		s_contextCache.put(token, expirableContext);

		// Return the session ID
		return token;
	}

	/**
	 * Looks for a token in the map of registered contexts.
	 * 
	 * @param token
	 *            The token to look for.
	 * @return The corresponding <code>ServiceContext</code> or <code>null</code> if no contexts with the
	 *         given token exist.
	 */
	public ServiceContext lookup(String token) {
		ServiceContext result = null;
		CacheValue cacheValue = s_contextCache.get(token);
		if (cacheValue != null) {
			// Only a hit is touched, so looking up an unknown token never creates an entry.
			s_contextCache.touch(token);
			result = cacheValue.getContext();
		}
		return result;
	}

	/**
	 * Verifies if the given context has changed since last use.
	 * 
	 * @param host
	 *            The host name.
	 * @param context
	 *            The context to check.
	 * @return <code>true</code> if the context has changed. <code>false</code> if it has not.
	 */
	public boolean hasChangedInCache(String host, ServiceContext context) {
		CacheValue cacheValue = new CacheValue(context, host);

		// Throws NullPointerException when the token has no entry; register calls this only after
		// contextHasUnknownToken returns false.
		return !s_contextCache.get(context.getToken()).equals(cacheValue);
	}

	/**
	 * Unregisters a token. The associated cache entry is removed from the map.
	 * 
	 * @param token
	 *            The token to unregister.
	 */
	public void unregister(String token) {
		CacheValue cacheValue = s_contextCache.remove(token);
		if (cacheValue == null) {
			return;
		}
		ServiceContext context = cacheValue.getContext();
		if (context != null) {
			// Clearing the token makes a later register of this context count as never registered,
			// so it gets a fresh token.
			context.setToken(null);
		}
	}

	/**
	 * Convenience method for determining locally if the context was never used
	 * 
	 * @param sid
	 *            The session id to check.
	 * @return <code>true</code> if it's a brand new context. <code>false</code> if it's not.
	 */
	private boolean wasNeverRegistered(String sid) {
		// A null token marks a context that has not been registered yet.
		return (sid == null);
	}

	/**
	 * Checks if the provided session ID is already registered.
	 * 
	 * @param token
	 *            The session ID to check.
	 * @return <code>true</code> if it is not. <code>false</code> if it is.
	 */
	private boolean contextHasUnknownToken(String token) {
		return (s_contextCache.get(token) == null);
	}

	/**
	 * generates a new session id based on <code>counter</code>, the machine identifier and currentTimeMillis.
	 * 
	 * @return The generated session id.
	 */
	private String generateNewToken() {
		String machineIdentifier = s_unknownHost; // be safe in case of an
		// environment
		// will return
		// exceptions to this call.
		try {
			// InetAddress.toString gives "hostname/address".
			machineIdentifier = InetAddress.getLocalHost().toString();
		} catch (UnknownHostException e) {
			// ignored, this value will be unknown
		}
		String random = UUID.randomUUID().toString();
		// Yields "host/addr-millis-uuid-counter"; the UUID and the counter keep tokens distinct
		// even when host and millisecond match.
		return new StringBuilder().append(machineIdentifier).append("-")
				.append(String.valueOf(System.currentTimeMillis())).append("-").append(random).append("-")
				.append(counter.incrementAndGet()).toString();
	}

	/**
	 * Unknown host name.
	 */
	private static final String s_unknownHost = "unknown";
}
