/*
 * Gives localized messages drawn from every bundle named by the runtime resource.bundle setting,
 * with one cached instance per locale name. When no locale is supplied, the locale comes from the
 * thread's service context and then from the JVM default language. Lookups search the bundles in
 * their configured order and fall back to the key itself, so a missing message yields its key
 * rather than an exception.
 */
package com.emc.documentum.fs.rt.impl.configuration;

import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.LocaleUtils;

public class ServiceResourceBundle extends ResourceBundle {

	private final static IDfsLogger LOG = DfsLogger.getLogger(ServiceResourceBundle.class);
	private final List<ResourceBundle> m_bundles = new ArrayList<ResourceBundle>();
	/**
	 * Cache keyed by locale name, shared by all threads.
	 */
	private final static Map<String, ServiceResourceBundle> s_instances = new ConcurrentHashMap<String, ServiceResourceBundle>();

	private ServiceResourceBundle(String locale) {
		String definedBundles = "";
		String separator = "";
		String[] names = ConfigurationBuilder.RUNTIME.getStringArray("resource.bundle");
		for(String name : names) {
			try {
				m_bundles.add(ResourceBundle.getBundle(name, LocaleUtils.toLocale(locale)));
			} catch (MissingResourceException e) {
				// Collects only the names that failed to load, for the error message raised when
				// nothing loads.
				definedBundles += separator + "'" + name + "'";
				separator = ", ";
			}
		}		
		// One loadable bundle is enough. Construction fails only when every configured name is
		// missing.
		if(m_bundles.isEmpty()) {
			throw new IllegalStateException("The following resource bundles are defined: " 
					+ definedBundles 
					+ ", but none of them could be found in CLASSPATH. Please define a valid 'resource.bundle' runtime property");
		}
	}

	public static ServiceResourceBundle getInstance() {
		return getInstance(null);
	}

	public static ServiceResourceBundle getInstance(String localeName) {
		if(localeName == null) {
			if(ThreadLocalContextStorage.get() != null) {
				localeName = ThreadLocalContextStorage.get().getLocale();
			}
		}		
		if(localeName == null) {
			localeName = Locale.getDefault().getLanguage();
		}
		// Lookup and insert are separate steps, not one atomic operation.
		ServiceResourceBundle sb = s_instances.get(localeName);
		if(sb == null) {
			sb = new ServiceResourceBundle(localeName);
			s_instances.put(localeName, sb);
		}
		return sb;
	}

	public String getFormattedString(String key, Object[] args) {
		try {
			// For example, if the key maps to "Saved {0}" and args is {"x"}, the result is "Saved
			// x". Any formatting error logs a warning and returns the raw key.
			return MessageFormat.format(getString(key), args);
		} catch (Exception e) {
			LOG.warn("Failed to get formatted Sting for: " + key);
			return key;
		}
	}

	@Override
	protected Object handleGetObject(String key) {
		if(key == null) {
			return "";
		}
		Object lookup = null;
		for(ResourceBundle bundle : m_bundles) {
			try {
				lookup = bundle.getObject(key);
				// The first bundle in configured order that holds the key wins, even if later
				// bundles also define it.
				if(lookup != null) {
					break;
				}
			} catch (MissingResourceException e) {
				// not in this bundle, try the next one
			}
		}
		if(lookup == null) {
			lookup = key;
		}
		return lookup;
	}

	@Override
	public Enumeration<String> getKeys() {
		// A set is used so that keys defined in several bundles are reported once.
		Set<String> keys = new HashSet<String>();
		for(ResourceBundle bundle : m_bundles) {
			keys.addAll(Collections.list(bundle.getKeys()));
		}
		return Collections.enumeration(keys);
	}

}
