package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Options that shape how an operation works or what it returns. A service context or operation
 * options hold at most one profile of each class; the concrete class travels as xsi:type.
 */
@XmlType(name = "Profile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({CheckinProfile.class, CheckoutProfile.class, ClusteringProfile.class, ContentProfile.class,
		ContentTransferProfile.class, CopyProfile.class, CreateProfile.class, DeleteProfile.class,
		LifecycleExecutionProfile.class, MoveProfile.class, PermissionProfile.class, PropertyProfile.class,
		RelationshipProfile.class, RichTextProfile.class, SchemaProfile.class, SearchProfile.class,
		VdmRetrieveProfile.class, VdmUpdateProfile.class})
public abstract class Profile implements Cloneable, java.io.Serializable {

	/**
	 * A copy that can be changed without changing this profile.
	 */
	@Override
	public Profile clone() {
		try {
			return (Profile) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
