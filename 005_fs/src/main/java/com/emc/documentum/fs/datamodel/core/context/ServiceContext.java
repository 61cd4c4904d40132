/*
 * Holds the per-client call state as JAXB-mapped fields: two lists, a runtime property set, three
 * single objects and two string attributes. The list and property-set getters create an empty
 * container on the first call, so callers can add to it directly and get the same container back
 * afterwards. A setter replaces the container, and a null set there is replaced by a new empty one
 * on the next get. getProfile searches the profile list by exact class. clone gives the copy its
 * own containers while sharing their elements and the single-valued objects.
 */
package com.emc.documentum.fs.datamodel.core.context;

import com.emc.documentum.fs.datamodel.core.profiles.Profile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The state a client keeps with the services between calls: identities, profiles, runtime
 * properties, locale, and the token under which the server registered it. It travels as the
 * ServiceContext SOAP header.
 */
@XmlRootElement(name = "ServiceContext", namespace = "http://context.core.datamodel.fs.documentum.emc.com/")
@XmlType(name = "ServiceContext", namespace = "http://context.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceContext implements Serializable, Cloneable {
	@XmlElement(name = "Identities")
	private List<Identity> identities;

	@XmlElement(name = "Profiles")
	private List<Profile> profiles;

	@XmlElement(name = "RuntimeProperties")
	private PropertySet runtimeProperties;

	@XmlElement(name = "OverridePermission")
	private OverridePermission overridePermission;

	@XmlElement(name = "UserInfo")
	private UserInfo userInfo;

	@XmlElement(name = "ProductInfo")
	private ProductInfo productInfo;

	@XmlAttribute
	private String token;

	@XmlAttribute
	private String locale;

	/**
	 * Returns the live list, not a copy, so identities added to it become part of this context and
	 * of what is marshalled.
	 */
	public List<Identity> getIdentities() {
		if (identities == null) {
			identities = new ArrayList<Identity>();
		}
		return identities;
	}

	public void setIdentities(List<Identity> identities) {
		this.identities = identities;
	}

	public List<Profile> getProfiles() {
		if (profiles == null) {
			profiles = new ArrayList<Profile>();
		}
		return profiles;
	}

	public void setProfiles(List<Profile> profiles) {
		this.profiles = profiles;
	}

	/**
	 * The profile of exactly that class, or null.
	 */
	public <T extends Profile> T getProfile(Class<T> profileClass) {
		// Classes are compared with ==, so a subclass of profileClass does not match. The first
		// match in list order wins, and null entries are skipped. Going through getProfiles also
		// leaves an empty profile list behind if there was none.
		for (Profile profile : getProfiles()) {
			if (profile != null && profile.getClass() == profileClass) {
				return profileClass.cast(profile);
			}
		}
		return null;
	}

	public PropertySet getRuntimeProperties() {
		if (runtimeProperties == null) {
			runtimeProperties = new PropertySet();
		}
		return runtimeProperties;
	}

	public void setRuntimeProperties(PropertySet runtimeProperties) {
		this.runtimeProperties = runtimeProperties;
	}

	/**
	 * Sets (or replaces) the property of that name; its type follows the value's Java type.
	 */
	public <T> Property setRuntimeProperty(String name, T value) {
		// Goes through getRuntimeProperties, so an empty property set is created first if this
		// context had none. The returned Property is whatever PropertySet.set gives back.
		return getRuntimeProperties().set(name, value);
	}

	public OverridePermission getOverridePermission() {
		return overridePermission;
	}

	public void setOverridePermission(OverridePermission overridePermission) {
		this.overridePermission = overridePermission;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public ProductInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	/**
	 * New lists and property set, so adding to or removing from the clone leaves this context as it
	 * is; the identities and profiles themselves are shared.
	 */
	@Override
	public ServiceContext clone() {
		// The copy starts from a new instance rather than super.clone, so every field has to be
		// copied by hand below. A field added to the class but not listed here stays null in the
		// clone.
		ServiceContext clone = new ServiceContext();
		clone.token = token;
		clone.locale = locale;
		clone.overridePermission = overridePermission;
		clone.userInfo = userInfo;
		clone.productInfo = productInfo;
		// A null container stays null in the clone rather than becoming empty, so the clone keeps
		// the same absent parts as the original.
		if (identities != null) {
			clone.identities = new ArrayList<Identity>(identities);
		}
		if (profiles != null) {
			clone.profiles = new ArrayList<Profile>(profiles);
		}
		if (runtimeProperties != null) {
			clone.runtimeProperties = runtimeProperties.clone();
		}
		return clone;
	}

	@Override
	public String toString() {
		// Calls getIdentities, so printing a context with no identity list leaves it holding an
		// empty one. Each identity prints with its own toString.
		return "ServiceContext[token=" + token + ", identities=" + getIdentities() + "]";
	}
}
