/*
 * Holds one flag a caller sends to relax a permission for its session. JAXB marshals it as an
 * attribute, and the class is Serializable.
 */
package com.emc.documentum.fs.datamodel.core.context;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Permissions the caller asks to have relaxed for its session, e.g. saving objects in a dormant
 * lifecycle state.
 */
@XmlType(name = "OverridePermission", namespace = "http://context.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class OverridePermission implements Serializable {
	/**
	 * Defaults to false, both from the no-argument constructor and when the attribute is absent on
	 * unmarshalling, so nothing is relaxed unless asked.
	 */
	@XmlAttribute
	private boolean enableUpdateInDormantState;

	public OverridePermission() {
	}

	public OverridePermission(boolean enableUpdateInDormantState) {
		this.enableUpdateInDormantState = enableUpdateInDormantState;
	}

	public boolean isEnableUpdateInDormantState() {
		return enableUpdateInDormantState;
	}

	public void setEnableUpdateInDormantState(boolean enableUpdateInDormantState) {
		this.enableUpdateInDormantState = enableUpdateInDormantState;
	}
}
