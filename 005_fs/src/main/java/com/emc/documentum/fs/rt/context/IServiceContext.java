package com.emc.documentum.fs.rt.context;

import com.emc.documentum.fs.datamodel.core.context.Identity;
import com.emc.documentum.fs.datamodel.core.context.OverridePermission;
import com.emc.documentum.fs.datamodel.core.context.ProductInfo;
import com.emc.documentum.fs.datamodel.core.context.UserInfo;
import com.emc.documentum.fs.datamodel.core.profiles.Profile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.Cookie;

/**
 * Service call context: locale, identities, runtime properties, profiles,
 * cookies and user and product information.
 */
public interface IServiceContext extends Serializable {

    public abstract String getLocale();
    
	public abstract void setLocale(String locale);

    public abstract Iterator<Identity> getIdentities();

    public abstract int getIdentityCount();

    public abstract Identity getIdentity(int index);

    public abstract void addIdentity(Identity identity);

    public abstract void setIdentities(List<Identity> value);

    public abstract Iterator<Property> getRuntimeProperties();

    public abstract Property getRuntimeProperty(String propertyName);

    /**
     * The value type is inferred per call and is not constrained by the compiler.
     */
    public abstract <T> void setRuntimeProperty(String propertyName, T value);
    
    public abstract void setRuntimeProperties(PropertySet value);

    public abstract Iterator<Profile> getProfiles();

    public abstract int getProfileCount();

    public abstract void setProfile(Profile sp);

    public abstract <T extends Profile> T getProfile(Class<T> profileClass);

    public abstract void setProfiles(List<Profile> value);

    /**
     * Declared to return IServiceContext and with no checked exception, so callers need neither a
     * cast nor a catch of CloneNotSupportedException.
     */
    public abstract IServiceContext clone();

    public abstract void setOverridePermission(OverridePermission value);

    public abstract OverridePermission getOverridePermission();

    public abstract Collection<Cookie> getCookies();

    /**
     * DfcSessionManager reads the client host and client location from this. A null value is
     * accepted and leaves both blank.
     */
    public abstract UserInfo getUserInfo();
    public abstract void setUserInfo(UserInfo value);

    /**
     * DfcSessionManager prefers this product's name and version over the request context path. A
     * null value is accepted.
     */
    public abstract ProductInfo getProductInfo();
    public abstract void setProductInfo(ProductInfo productInfo);
    
    /***** Runtime property names and values *****/
    
    /**
     * Runtime property name for overriding the WSDL endpoint address.
     */
    public static final String OVERRIDE_WSDL_ENDPOINT_ADDRESS = "OVERRIDE_WSDL_ENDPOINT_ADDRESS";

    /**
     * Runtime property name for the user transaction hint.
     */
    public static final String USER_TRANSACTION_HINT = "USER_TRANSACTION_HINT";

    /**
     * Runtime property value to indicate that a call requires a transaction
     */
    public static final String TRANSACTION_REQUIRED = "TRANSACTION_REQUIRED";

    /**
     * Runtime property value to indicate that a call does not require a transaction
     */
    public static final String TRANSACTION_NOT_REQUIRED = "TRANSACTION_NOT_REQUIRED";

    /**
     * Runtime property name for the payload processing policy.
     */
    public static final String PAYLOAD_PROCESSING_POLICY = "PAYLOAD_PROCESSING_POLICY";
}
