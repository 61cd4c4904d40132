/*
 * Holds a settable implied property filter mode and builds a default PropertyProfile.
 */
package com.emc.documentum.fs.services.core.impl.query.adapters;

import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;

public interface IObjectAdapterPolicy {

	public abstract PropertyFilterMode getImpliedMode();

	public abstract void setImpliedMode(PropertyFilterMode impliedPropertyFilterMode);

	public abstract PropertyProfile createDefaultPropertyProfile();
	
}
