/*
 * Keeps two ServiceContext objects side by side: a consolidated one that holds the full state
 * every getter reads, and a delta that records only what was set since it was last cleared. Each
 * setter writes to the delta, through getDeltaContext so a cleared delta is recreated, and to the
 * consolidated context. mergeDelta goes the other way and folds an incoming delta into the
 * consolidated context only, with replacement rules per identity type, profile class and property
 * name. Setting the locale or identities, and constructing without a token, puts a fresh temporary
 * token into the delta and raises the flag that isTransient checks. Cookies and two boolean flags
 * live beside the contexts and are carried over by clone.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.context.BasicIdentity;
import com.emc.documentum.fs.datamodel.core.context.Identity;
import com.emc.documentum.fs.datamodel.core.context.IdentityType;
import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.datamodel.core.context.OverridePermission;
import com.emc.documentum.fs.datamodel.core.context.ProductInfo;
import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.datamodel.core.context.UserInfo;
import com.emc.documentum.fs.datamodel.core.profiles.Profile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.handlers.SsoTokenUtil;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.apache.commons.lang.StringUtils;

public class ServiceContextAdapter implements IServiceContext {
   
   private static final IDfsLogger LOG = 
      DfsLogger.getLogger(ServiceContextAdapter.class);

   /**
    * Holds the value passed to setRemotelyRegistred and is returned unchanged by
    * remoteRegistrationFailed; clone copies it.
    */
   private boolean m_forceLocal = false;

   /**
    * Every getter reads from this context, so it must not be null; each constructor fills it with
    * a clone of a context or a new one.
    */
   private ServiceContext m_consolidatedContext;
   /**
    * May be null after clearDeltaContext, setDelta(null) or the package-private constructor;
    * getDeltaContext recreates it on the next write, and isDeltaEmpty tests only for null.
    */
   private ServiceContext m_deltaContext;

   private boolean m_isRemoteInvocation; 

   /**
    * Set to true only by generateTemporaryToken and never reset here; isTransient also needs a
    * remote invocation and a context key that is not SSO-derived.
    */
   private boolean m_transientContextHint = false;

   /**
    * Keyed by cookie name, so a later cookie with the same name replaces the earlier one; clone
    * shares this map rather than copying it.
    */
   private Map<String,Cookie> m_cookies = new HashMap<String, Cookie>();
   
   public ServiceContextAdapter(String token) {
      m_deltaContext = new ServiceContext();
      m_consolidatedContext = new ServiceContext();
		// A whitespace-only token passes this length check and is kept; only null or "" leads to a
		// temporary token.
		if (token != null && token.length() != 0) {
			getDeltaContext().setToken(token);
		}
		else {
			generateTemporaryToken();
		}
	}

   public ServiceContextAdapter() {
      m_deltaContext = new ServiceContext();
      m_consolidatedContext = new ServiceContext();
      generateTemporaryToken();
   }

   /**
    * Both fields start as clones of the same context, so the initial delta carries the full state;
    * no temporary token is made, so the transient hint stays false.
    */
   public ServiceContextAdapter(ServiceContext serviceContext) {
      assert(serviceContext != null);
      m_deltaContext = serviceContext.clone();
      m_consolidatedContext = serviceContext.clone();
   }
   
   /**
    * Used by clone; a null delta stays null here instead of being replaced by an empty context.
    */
   ServiceContextAdapter(ServiceContext serviceContext, 
                         ServiceContext deltaContext) {
      assert(serviceContext != null);
      m_deltaContext = deltaContext != null ? deltaContext.clone() : null;
      m_consolidatedContext = serviceContext.clone();
   }

	public String getLocale() {
		return m_consolidatedContext.getLocale();
	}

	public void setLocale(String locale) {
		getDeltaContext().setLocale(locale);
		// The temporary token is written only to the delta, so the consolidated token keeps its
		// old value while getToken returns the new one.
		generateTemporaryToken();
		m_consolidatedContext.setLocale(locale);
	}

	public void setDelta(ServiceContext context) {
		m_deltaContext = context;
	}

	/**
	 * Prefers a non-blank delta token, else the consolidated one. Example: after setLocale the
	 * delta holds "temporary/..." and is returned; after clearDeltaContext the consolidated token
	 * is returned again.
	 */
	public String getToken() {
		String token = "";
		if (m_deltaContext != null && StringUtils.isNotBlank(m_deltaContext.getToken())) {
			token = m_deltaContext.getToken();
		}
		else {
			token = m_consolidatedContext.getToken();
		}
		return token;
	}

	/**
	 * Writing both contexts also overwrites any temporary token left in the delta.
	 */
	public void setToken(String token) {
		getDeltaContext().setToken(token);
		m_consolidatedContext.setToken(token);
	}

	public List<Identity> getIdentityList() {
		return m_consolidatedContext.getIdentities();
	}

	public Iterator getIdentities() {
		return m_consolidatedContext.getIdentities().iterator();
	}

	/**
	 * Yields one identity per repository name; all non-repository identities share one key, so
	 * only the last of them survives.
	 */
	public Iterator getIdentityPerRepositoryIterator() {
		return this.buildUniqueIdentityMap().values().iterator();
	}

	public int getIdentityCount() {
		return m_consolidatedContext.getIdentities().size();
	}

	public Identity getIdentity(int i) {
		return m_consolidatedContext.getIdentities().get(i);
	}

	/**
	 * Appends without checking for an equal identity already present, unlike mergeDelta, which
	 * replaces by key.
	 */
	public void addIdentity(Identity identity) {
		getDeltaContext().getIdentities().add(identity);
		generateTemporaryToken();
		m_consolidatedContext.getIdentities().add(identity);
	}
	
   /**
    * Same as addIdentity but leaves the delta token and the transient hint untouched.
    */
   public void addIdentityBypassingTokenGeneration(Identity identity) {
      getDeltaContext().getIdentities().add(identity);
      m_consolidatedContext.getIdentities().add(identity);
   }

	public void setIdentities(List<Identity> identities) {
		// Each context gets its own ArrayList copy, so adding to one list later does not show up
		// in the other or in the caller's list.
		getDeltaContext().setIdentities(new ArrayList<Identity>(identities));
		generateTemporaryToken();
		m_consolidatedContext.setIdentities(new ArrayList<Identity>(identities));
	}

	public <T> void setRuntimeProperty(String name, T value) {
		getDeltaContext().setRuntimeProperty(name, value);
		m_consolidatedContext.setRuntimeProperty(name, value);
	}

	public Iterator<Property> getRuntimeProperties() {
		return m_consolidatedContext.getRuntimeProperties().iterator();
	}

	public Property getRuntimeProperty(String name) {
		return m_consolidatedContext.getRuntimeProperties().get(name);
	}

	/**
	 * The same PropertySet object is passed to both contexts.
	 */
	public void setRuntimeProperties(PropertySet properties) {
		getDeltaContext().setRuntimeProperties(properties);
		m_consolidatedContext.setRuntimeProperties(properties);
	}

	public Iterator<Profile> getProfiles() {
		return m_consolidatedContext.getProfiles().iterator();
	}

	public int getProfileCount() {
		return m_consolidatedContext.getProfiles().size();
	}

	public void setProfile(Profile profile) {
		if (profile != null) {

			// A profile already held for the same class is removed from each context before the
			// new one is appended, so each context holds at most one profile per class set this
			// way; null is ignored.
			Profile profile2 = m_consolidatedContext.getProfile(profile.getClass());
			if (profile2 != null) {
				m_consolidatedContext.getProfiles().remove(profile2);
			}

			profile2 = getDeltaContext().getProfile(profile.getClass());
			if (profile2 != null) {
				getDeltaContext().getProfiles().remove(profile2);
			}

			m_consolidatedContext.getProfiles().add(profile);
			getDeltaContext().getProfiles().add(profile);
		}
	}

	public <T extends Profile> T getProfile(Class<T> profileClass) {
		// Unchecked cast; the caller's class decides the return type.
		return (T) m_consolidatedContext.getProfile(profileClass);
	}

	public void setProfiles(List<Profile> profiles) {
		// The consolidated context receives the caller's list itself, while the delta gets a copy;
		// null is passed through to both.
		m_consolidatedContext.setProfiles(profiles);
		getDeltaContext().setProfiles(profiles != null ? new ArrayList<Profile>(profiles) : null);
	}

	public OverridePermission getOverridePermission() {
		return m_consolidatedContext.getOverridePermission();
	}

	public void setOverridePermission(OverridePermission overridePermission) {
		getDeltaContext().setOverridePermission(overridePermission);
		m_consolidatedContext.setOverridePermission(overridePermission);
	}

	public UserInfo getUserInfo() {
		return m_consolidatedContext.getUserInfo();
	}

	public void setUserInfo(UserInfo userInfo) {
		getDeltaContext().setUserInfo(userInfo);
		m_consolidatedContext.setUserInfo(userInfo);
	}

	public ProductInfo getProductInfo() {
		return m_consolidatedContext.getProductInfo();
	}

	public void setProductInfo(ProductInfo productInfo) {
		getDeltaContext().setProductInfo(productInfo);
		m_consolidatedContext.setProductInfo(productInfo);
	}

	public boolean remoteRegistrationFailed() {
		return m_forceLocal;
	}

	public void setRemotelyRegistred(boolean forceLocal) {
		m_forceLocal = forceLocal;
	}

	/**
	 * Every setter goes through here, so a write after clearDeltaContext starts a fresh, empty
	 * delta holding only that change.
	 */
	public final ServiceContext getDeltaContext() {
		if (m_deltaContext == null) {
			m_deltaContext = new ServiceContext();
		}
		return m_deltaContext;
	}

	public void clearDeltaContext() {
		m_deltaContext = null;
	}

	/**
	 * True only when the delta is null; a delta recreated by getDeltaContext counts as non-empty
	 * even without changes.
	 */
	public boolean isDeltaEmpty() {
		return m_deltaContext == null;
	}

	public ServiceContext getConsolidatedContext() {
		return m_consolidatedContext;
	}

   /**
    * Changes only the consolidated context and never touches m_deltaContext or the token; only
    * locale, identities, profiles and runtime properties are taken from the argument, which must
    * not be null.
    */
   public void mergeDelta(ServiceContext deltaContext) {

      // Merge locales...
      if (StringUtils.isNotBlank(deltaContext.getLocale())) {
         // A blank locale in the delta leaves the current locale in place.
         m_consolidatedContext.setLocale(deltaContext.getLocale());
      }

      // Merge session identities...
      for (Identity identity : deltaContext.getIdentities()) {
         
         // For repository identities the composed key is repository + username.
         // I.e. identities for different users w/in the same repository are 
         // allowed. 
         if (identity.getIdentityType().equals(IdentityType.REPOSITORY)) {
            RepositoryIdentity rIdentity = (RepositoryIdentity) identity;

            // Example: with (repoA, alice) already held, a delta bringing (repoA, alice) replaces
            // it, while (repoA, bob) is added beside it.
            RepositoryIdentity mainRIdentity = getRIdentityByRepositoryAndUser(
                  rIdentity.getRepositoryName(), rIdentity.getUserName());
            if (mainRIdentity != null) {
               m_consolidatedContext.getIdentities().remove(mainRIdentity);
            }

            m_consolidatedContext.getIdentities().add(rIdentity);
            
         } else if (IdentityType.SSO.equals(identity.getIdentityType())) {
            // An SSO identity from the delta is merged in our consolidated context.
            // If a different SSO identity has already been set in the consolidated
            // context, we will replace it.
            
            if (LOG.isDebugEnabled()) {
               LOG.debug(String.format("Merging SSO identity %s from delta context", identity.toString()));
            }
            
            // All SSO identities are removed before the new one is added, so after the merge
            // exactly one SSO identity remains; if the delta carries several, the last one wins.
            Iterator<Identity> ssoIterator = m_consolidatedContext.getIdentities().iterator();
            Identity id;
            while (ssoIterator.hasNext()) {
               id = ssoIterator.next();
               if (IdentityType.SSO.equals(id.getIdentityType())) {
                  ssoIterator.remove();
               }
            }
            m_consolidatedContext.getIdentities().add(identity);
            
         } else {
            // Basic identity. The composed key is username, i.e. no
            // multiple basic identities are allowed for the same user.
            BasicIdentity bIdentity = (BasicIdentity) identity;
            
            // Keyed by user name alone, so a second basic identity for the same user replaces the
            // first.
            BasicIdentity mBasicIdentity = 
                  getBasicIdentityByUser(bIdentity.getUserName());
            if (mBasicIdentity != null) {
               m_consolidatedContext.getIdentities().remove(mBasicIdentity);
            }
            
            m_consolidatedContext.getIdentities().add(bIdentity);
         }
      }

      // Merge profiles...
      for (Profile profile : deltaContext.getProfiles()) {
         // Lookup is by the incoming profile's class, so the delta's profile replaces the
         // consolidated one of that class.
         Profile prf = getProfile(profile.getClass());
         if (prf != null) {
            m_consolidatedContext.getProfiles().remove(prf);
         }
         m_consolidatedContext.getProfiles().add(profile);
      }

      // Merge properties...
      for (Property property : deltaContext.getRuntimeProperties()) {
         // Properties are merged by name; same-name values are overwritten and properties absent
         // from the delta are kept.
         m_consolidatedContext.setRuntimeProperty(property.getName(), 
               property.getValueAsObject());
      }
   }
  
   /**
    * Compares repository and user names with String.equals, so matching is case-sensitive; returns
    * the first match or null.
    */
   private RepositoryIdentity getRIdentityByRepositoryAndUser(String repository, String username) {
      
      for (Identity identity : m_consolidatedContext.getIdentities()) {
         if (identity.getIdentityType().equals(IdentityType.REPOSITORY)) {
            RepositoryIdentity rIdentity = (RepositoryIdentity) identity;
            
            if (rIdentity.getRepositoryName().equals(repository) &&
                  rIdentity.getUserName().equals(username)) {
               return rIdentity;
            }
         }
      }
      
      return null;
   }

   /**
    * Looks only at identities of type BASIC and returns the first with an equal user name, or
    * null.
    */
   private BasicIdentity getBasicIdentityByUser(String username) {
      
      for (Identity identity : m_consolidatedContext.getIdentities()) {
         if (identity.getIdentityType().equals(IdentityType.BASIC)) {
            BasicIdentity basicIdentity = (BasicIdentity) identity;
            
            if (basicIdentity.getUserName().equals(username)) {
               return basicIdentity;
            }
         }
      }
      
      return null;
   }
   
   public boolean isRemoteInvocation() {
      return m_isRemoteInvocation;
   }
   
   public void setRemoteInvocation(boolean isRemoteInvocation) {
      m_isRemoteInvocation = isRemoteInvocation;
   }
   
   public Collection<Cookie> getCookies() {
      return m_cookies.values();
   }

   public Cookie getCookie(String name) {
      return m_cookies.get(name);
   }

   /**
    * Existing cookies with other names are kept; same-name cookies are replaced.
    */
   public void addCookies(Collection<Cookie> cookies) {
      for (Cookie cookie : cookies) {
         m_cookies.put(cookie.getName(), cookie);
      }
   }
   
   @Override
   public ServiceContextAdapter clone() {
      // The constructor clones both contexts, so the copy's context changes stay apart from this
      // one; the transient hint is not copied and starts as false in the clone.
      ServiceContextAdapter clone = 
            new ServiceContextAdapter(m_consolidatedContext, m_deltaContext);
      clone.setRemotelyRegistred(remoteRegistrationFailed());
      clone.setRemoteInvocation(isRemoteInvocation());
      // The cookie map is shared, not copied, so cookies added through either object are seen by
      // both.
      clone.m_cookies = this.m_cookies;
      return clone;
   }
   
   public boolean isTransient() {
      // All three conditions must hold: a temporary token was generated at some point, the call is
      // remote, and SsoTokenUtil does not report an SSO-derived key.
      return (m_transientContextHint && isRemoteInvocation() && !SsoTokenUtil.isSsoDerivedContextKey(this));
   }
   
   public void generateTemporaryToken() {
      // we must flag the fact that this invocation is a transient context. We are also
      // using the presence of a temporary token as another IServiceContext Interface
      // - isTransient
      // Generate and set the temporary token on the delta context.
      m_transientContextHint = true;
      // A new SecureRandom is created and reseeded with 20 bytes from generateSeed on each call
      // before one long is drawn.
      final SecureRandom secureRandom = new SecureRandom();
      final byte[] seed = secureRandom.generateSeed(20);
      secureRandom.setSeed(seed);
      String random = String.valueOf(secureRandom.nextLong());
      getDeltaContext().setToken("temporary/" +
            "127.0.0.1-" + 
            String.valueOf(System.currentTimeMillis()) + "-" + 
            random);
   }

   private Map<String, Identity> buildUniqueIdentityMap() {
      Map<String, Identity> map = new HashMap<String, Identity>();
      // Walks the consolidated identities in list order, so for each key the last identity wins.
      // Example: [basic alice, repoA bob, repoA carol] gives {"*": alice, "repoA": carol}, with
      // one warning for repoA.
      for (int k = 0; k < getIdentityCount(); k++) {
         Identity identity = getIdentity(k);

         // Non-repository identities are keyed under the wildcard "*"
         String repository = IdentityType.REPOSITORY.equals(identity.getIdentityType()) ?
               ((RepositoryIdentity) identity).getRepositoryName() :
               "*";

         putIdentity(map, repository, identity);

         if (LOG.isDebugEnabled()) {
            LOG.debug(String.format("Set identity %s for repository %s", identity.toString(),
                  repository));
         }
      }
      return map;
   }

	 private void putIdentity(Map<String, Identity> map, String repository, Identity identity) {
		// A duplicate key is logged as a warning and then overwritten, never rejected.
		if (map.containsKey(repository)) {
         LOG.warn(String
                     .format(
                              "Identity for repository '%s' already exists in ServiceContext: %s; the subsequent Identity %s will override it.",
                              repository, map.get(repository), identity));
		}
		map.put(repository, identity);
	}
}
