package com.emc.documentum.fs.datamodel.core;

import com.emc.documentum.fs.datamodel.core.context.OverridePermission;
import com.emc.documentum.fs.datamodel.core.profiles.CheckinProfile;
import com.emc.documentum.fs.datamodel.core.profiles.CheckoutProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ClusteringProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.datamodel.core.profiles.CopyProfile;
import com.emc.documentum.fs.datamodel.core.profiles.CreateProfile;
import com.emc.documentum.fs.datamodel.core.profiles.DeleteProfile;
import com.emc.documentum.fs.datamodel.core.profiles.LifecycleExecutionProfile;
import com.emc.documentum.fs.datamodel.core.profiles.MoveProfile;
import com.emc.documentum.fs.datamodel.core.profiles.PermissionProfile;
import com.emc.documentum.fs.datamodel.core.profiles.Profile;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.datamodel.core.profiles.SchemaProfile;
import com.emc.documentum.fs.datamodel.core.profiles.SearchProfile;
import com.emc.documentum.fs.datamodel.core.profiles.VdmRetrieveProfile;
import com.emc.documentum.fs.datamodel.core.profiles.VdmUpdateProfile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Option bag passed with a service call. JAXB reads and writes the three fields directly, so any
 * of them may be null after unmarshalling. The getters below fill them in lazily. At most one
 * profile per exact class is kept when profiles go through setProfile; the constructor keeps
 * whatever it is given.
 */
@XmlType(namespace = "http://core.datamodel.fs.documentum.emc.com/", name = "OperationOptions")
@XmlAccessorType(XmlAccessType.FIELD)
public class OperationOptions {

	public OperationOptions() {
	}

	/**
	 * Constructs OperationOptions object with given operation properties bag and list of profiles.
	 *
	 * @param properties
	 *      property bag for operation properties
	 * @param profiles
	 *      specific operation profile
	 *
	 */
	public OperationOptions(PropertySet properties, Profile... profiles) {
		// Same as the three-argument form, with no override permission.
		this(properties, null, profiles);
	}

	/**
	 * Constructs OperationOptions object with given operation properties bag, overridePermission, and list of profiles.
	 *
	 * @param properties
	 *      property bag for operation properties
	 * @param overridePermission
	 *      override permission for operation
	 * @param profiles
	 *      specific operation profile
	 */
	public OperationOptions(PropertySet properties, OverridePermission overridePermission, Profile... profiles) {
		this.properties = properties;
		this.overridePermission = overridePermission;
		// Arrays.asList is fixed-size, so it is copied into an ArrayList; the lazy getters and
		// setProfile add and remove entries, which would otherwise throw
		// UnsupportedOperationException. Duplicate classes are kept as given; lookups return the
		// first. A null array throws NullPointerException.
		this.profiles = new ArrayList<Profile>(Arrays.asList(profiles));
	}


	/**
	 * Set the generic operation property.
	 * @param name
	 *            property name
	 * @param value
	 *            property value
	 */
	public <T> void setOperationProperty(String name, T value) {
		// Goes through getProperties so that a missing bag is created and seeded from the thread
		// context first.
		getProperties().set(name, value);
	}

	/**
	 * @return the properties
	 */
	public PropertySet getProperties() {	
		// Seeding from the thread context happens only when the bag is created. Later context
		// changes are not picked up, and setProperties(null) makes the next call seed a fresh bag.
		if (properties == null) {
			properties = new PropertySet();

			if (ThreadLocalContextStorage.get() != null) {
				Iterator<Property> iter = ThreadLocalContextStorage.get().getRuntimeProperties();
				while(iter.hasNext()){
					properties.set(iter.next());
				}
			}
		}
		return properties;
	}

	/**
	 * @param properties
	 *            the properties to set
	 */
	public void setProperties(PropertySet properties) {
		this.properties = properties; 
	}

	/**
	 * Gets the property profile.
	 * 
	 * @return the property profile
	 */
	public PropertyProfile getPropertyProfile() {

		// Lookup falls back to the thread context (see getProfile). If both miss, a default
		// profile is appended, so this getter changes the list and later edits to the returned
		// object take effect. All typed getters below follow this pattern.
		PropertyProfile profile = getProfile(PropertyProfile.class);
		if (profile == null){
			profile = new PropertyProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the property profile.
	 * 
	 * @param propertyProfile
	 *            the new property profile
	 */
	public void setPropertyProfile(PropertyProfile propertyProfile) {
		// Passing null removes any PropertyProfile; the same holds for every typed setter below.
		setProfile(propertyProfile, PropertyProfile.class);
	}

	/**
	 * Gets the lifecycle execution profile.
	 * 
	 * @return the lifecycle execution profile
	 */
	public LifecycleExecutionProfile getLifecycleExecutionProfile() {
		LifecycleExecutionProfile profile = getProfile(LifecycleExecutionProfile.class);
		if (profile == null){
			profile = new LifecycleExecutionProfile();
			getProfiles().add(profile);
		}
		return profile; 
	}

	/**
	 * Sets the lifecycle execution profile.
	 * 
	 * @param profile
	 *            the new lifecycle execution profile
	 */
	public void setLifecycleExecutionProfile(LifecycleExecutionProfile profile) {
		setProfile(profile, LifecycleExecutionProfile.class);
	}

	/**
	 * Gets the content profile.
	 * 
	 * @return the content profile
	 */
	public ContentProfile getContentProfile() {
		ContentProfile profile = getProfile(ContentProfile.class);
		if (profile == null){
			profile = new ContentProfile();
			getProfiles().add(profile);
		}
		return profile; 
	}

	/**
	 * Sets the content profile.
	 * 
	 * @param contentProfile
	 *            the new content profile
	 */
	public void setContentProfile(ContentProfile contentProfile) {
		setProfile(contentProfile, ContentProfile.class);
	}

	/**
	 * Gets the clustering profile.
	 * 
	 * @return the clustering profile
	 */
	public ClusteringProfile getClusteringProfile() {
		ClusteringProfile profile = getProfile(ClusteringProfile.class);
		if (profile == null){
			profile = new ClusteringProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the clustering profile.
	 * 
	 * @param clusteringProfile
	 *            the new clustering profile
	 */
	public void setClusteringProfile(ClusteringProfile clusteringProfile) {
		setProfile(clusteringProfile, ClusteringProfile.class);
	}


	/**
	 * Gets the search profile.
	 * 
	 * @return the search profile
	 */
	public SearchProfile getSearchProfile() {
		SearchProfile profile = getProfile(SearchProfile.class);
		if (profile == null) {
			profile = new SearchProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the search profile.
	 * 
	 * @param searchProfile
	 *            the new search profile
	 */
	public void setSearchProfile(SearchProfile searchProfile) {
		setProfile(searchProfile, SearchProfile.class);
	}


	/**
	 * Gets the content transfer profile.
	 * 
	 * @return the content transfer profile
	 */
	public ContentTransferProfile getContentTransferProfile() {
		ContentTransferProfile profile = getProfile(ContentTransferProfile.class);
		if (profile == null) {
			profile = new ContentTransferProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the content transfer profile.
	 * 
	 * @param contentTransferProfile
	 *            the new content transfer profile
	 */
	public void setContentTransferProfile(ContentTransferProfile contentTransferProfile) {
		setProfile(contentTransferProfile, ContentTransferProfile.class);
	}


	/**
	 * Gets the relationship profile.
	 * 
	 * @return the relationship profile
	 */
	public RelationshipProfile getRelationshipProfile() {
		RelationshipProfile profile = getProfile(RelationshipProfile.class);
		if (profile == null) {
			profile = new RelationshipProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the relationship profile.
	 * 
	 * @param relationProfile
	 *            the new relationship profile
	 */
	public void setRelationshipProfile(RelationshipProfile relationProfile) {
		setProfile(relationProfile, RelationshipProfile.class);
	}

	/**
	 * Gets the permission profile.
	 * 
	 * @return the permission profile
	 */
	public PermissionProfile getPermissionProfile() {
		PermissionProfile profile = getProfile(PermissionProfile.class);
		if (profile == null){
			profile = new PermissionProfile();
			getProfiles().add(profile);
		}
		return profile; 
	}

	/**
	 * Sets the permission profile.
	 * 
	 * @param permissionProfile
	 *            the new permission profile
	 */
	public void setPermissionProfile(PermissionProfile permissionProfile) {
		setProfile(permissionProfile, PermissionProfile.class);
	}


	/**
	 * Gets the schema profile.
	 * 
	 * @return the schema profile
	 */
	public SchemaProfile getSchemaProfile() {

		SchemaProfile profile = getProfile(SchemaProfile.class);
		if (profile == null){
			profile = new SchemaProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the schema profile.
	 * 
	 * @param schemaProfile
	 *            the new schema profile
	 */
	public void setSchemaProfile(SchemaProfile schemaProfile) {
		setProfile(schemaProfile, SchemaProfile.class);
	} 

	/**
	 * Gets the delete profile.
	 * 
	 * @return DeleteProfile
	 */
	public DeleteProfile getDeleteProfile() {
		DeleteProfile profile = getProfile(DeleteProfile.class);
		if (profile == null) {
			profile = new DeleteProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the delete profile.
	 * 
	 * @param deleteProfile
	 */
	public void setDeleteProfile(DeleteProfile deleteProfile) {
		setProfile(deleteProfile, DeleteProfile.class);
	}

	/**
	 * Gets the copy profile.
	 * 
	 * @return CopyProfile
	 */
	public CopyProfile getCopyProfile() {
		CopyProfile profile = getProfile(CopyProfile.class);
		if (profile == null) {
			profile = new CopyProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the copy profile.
	 * 
	 * @param copyProfile
	 */
	public void setCopyProfile(CopyProfile copyProfile) {
		setProfile(copyProfile, CopyProfile.class);
	}

	/**
	 * Gets the move profile.
	 * 
	 * @return MoveProfile
	 */
	public MoveProfile getMoveProfile() {
		MoveProfile profile = getProfile(MoveProfile.class);
		if (profile == null) {
			profile = new MoveProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the move profile.
	 * 
	 * @param moveProfile
	 */
	public void setMoveProfile(MoveProfile moveProfile) {
		setProfile(moveProfile, MoveProfile.class);
	}

	/**
	 * Gets the checkout profile.
	 * 
	 * @return CheckoutProfile
	 */
	public CheckoutProfile getCheckoutProfile() {

		CheckoutProfile profile = getProfile(CheckoutProfile.class);
		if (profile == null) {
			profile = new CheckoutProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the checkout profile.
	 * 
	 * @param checkoutProfile
	 *            the new checkout profile
	 */
	public void setCheckoutProfile(CheckoutProfile checkoutProfile) {
		setProfile(checkoutProfile, CheckoutProfile.class);
	}


	/**
	 * Gets the checkin profile.
	 * 
	 * @return CheckinProfile
	 */
	public CheckinProfile getCheckinProfile() {

		CheckinProfile profile = getProfile(CheckinProfile.class);
		if (profile == null) {
			profile = new CheckinProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the checkin profile.
	 * 
	 * @param checkinProfile
	 *            the new checkin profile
	 */
	public void setCheckinProfile(CheckinProfile checkinProfile) {
		setProfile(checkinProfile, CheckinProfile.class);
	}

	/**
	 * Gets the vdm object update profile.
	 * 
	 * @return VdmUpdateProfile
	 */
	public VdmUpdateProfile getVdmUpdateProfile() {

		VdmUpdateProfile profile = getProfile(VdmUpdateProfile.class);
		if (profile == null) {
			profile = new VdmUpdateProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the vdm object update profile.
	 * 
	 * @param vdProfile
	 *            the new vdm object update profile
	 */
	public void setVdmUpdateProfile(VdmUpdateProfile vdProfile) {
		setProfile(vdProfile, VdmUpdateProfile.class);
	}

	/**
	 * Gets the vdm object retrieve profile.
	 * 
	 * @return VdmRetrieveProfile
	 */
	public VdmRetrieveProfile getVdmRetrieveProfile() {

		VdmRetrieveProfile profile = getProfile(VdmRetrieveProfile.class);
		if (profile == null) {
			profile = new VdmRetrieveProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the vdm object retrieve profile.
	 * 
	 * @param vdProfile
	 *            the new vdm object retrieve profile
	 */
	public void setVdmRetrieveProfile(VdmRetrieveProfile vdProfile) {
		setProfile(vdProfile, VdmRetrieveProfile.class);
	}
	
	/**
	 * Gets the create profile.
	 * 
	 * @return CreateProfile
	 */
	public CreateProfile getCreateProfile() {

		CreateProfile profile = getProfile(CreateProfile.class);
		if (profile == null) {
			profile = new CreateProfile();
			getProfiles().add(profile);
		}
		return profile;
	}

	/**
	 * Sets the create profile.
	 * 
	 * @param createProfile
	 *            the new create profile
	 */
	public void setCreateProfile(CreateProfile createProfile) {
		setProfile(createProfile, CreateProfile.class);
	}

	/**
	 * Gets the profiles.
	 * 
	 * @return the profiles
	 * 
	 * @see #getProfile(Class)
	 */
	public List<Profile> getProfiles() {
		// Created on demand because JAXB or the no-argument constructor may leave it null.
		if (profiles == null) {
			profiles = new ArrayList<Profile>();
		}
		return profiles;
	}

	public void setOverridePermission(OverridePermission overridePermission) {
		this.overridePermission = overridePermission;
	}

	public OverridePermission getOverridePermission(){
		return overridePermission;
	}

	/**
	 * Gets the profile, falling back to the thread's context profile if none is in the list.
	 * 
	 * @param <T>
	 *            The desired profile type
	 * @param profileClass
	 *            the profile type
	 * @return the profile, or null if not found
	 */
	@SuppressWarnings("unchecked")
	public <T extends Profile> T getProfile(Class profileClass) {
		// Matches the exact class only, so a subclass instance is not returned for its parent
		// class.
		for (Profile profile : getProfiles()) {
			if (profile.getClass().equals(profileClass))
				return (T) profile;
		}
		Profile resultProfile = null;
		if (ThreadLocalContextStorage.get() != null) {
			resultProfile = ThreadLocalContextStorage.get().getProfile(profileClass);
			if (resultProfile != null) {
				// A profile found in the thread context is appended, so later lookups find it here
				// without consulting the context again.
				getProfiles().add(resultProfile);
			}
		}
		return (T) resultProfile;
	}

	/**
	 * Sets the profile.
	 * 
	 * @param profile
	 *            the profile. If null, nothing is changed
	 */
	public void setProfile(Profile profile) {
		// Unlike the typed setters, null is ignored here rather than removing anything.
		if (profile == null)
			return;
		setProfile(profile, profile.getClass());
	}

	/**
	 * A helper method that sets or replaces a profile in the profiles list.
	 * 
	 * @param profile
	 * @param clazz
	 */
	@SuppressWarnings({ "unchecked" })
	protected void setProfile(Profile profile, Class clazz) {
		// Checked only when assertions are enabled; otherwise a mismatched profile is stored under
		// the wrong class key.
		assert (profile == null || profile.getClass().equals(clazz));
		// getProfiles guarantees the list exists, which is why the append below can use the field
		// directly.
		ListIterator<Profile> it = getProfiles().listIterator();
		while (it.hasNext()) {
			Profile p = it.next();
			// Replaces the first match in place, keeping list order. Any later duplicates of the
			// same class stay.
			if (p.getClass().equals(clazz)) {
				if (profile != null) {
					it.set(profile);
				} else {
					it.remove();
				}
				return;
			}
		}
		// Null with no existing match changes nothing.
		if (profile != null) {
			profiles.add(profile);
		}
	}

	@Override
	public String toString() {
		// Reads the fields directly, so printing never creates defaults or pulls from the thread
		// context. Each profile is followed by ", ", including the last.
		StringBuilder buffer = new StringBuilder(1024);
		buffer.append("OperationOption: { ");

		buffer.append("properties: ");
		buffer.append(properties);

		buffer.append(", profiles: ");

		if(profiles != null){
			for( Profile profile:profiles){
				buffer.append(profile);
				buffer.append(", ");
			}
		} 
		else buffer.append(" null");

		buffer.append(", overridePermission: ");
		buffer.append(overridePermission);

		buffer.append("}");
		return buffer.toString();

	}

	@XmlElement(name = "Properties")
	private PropertySet properties; 

	@XmlElement(name = "Profiles")
	private List<Profile> profiles;

	@XmlElement(name = "OverridePermission")
	private OverridePermission overridePermission;
}
