package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Options of a search: whether the search runs asynchronously (the call returns at once and the
 * results are fetched later).
 */
@XmlType(name = "SearchProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchProfile extends Profile {
	@XmlAttribute
	private boolean asyncCall;

	public SearchProfile() {
	}

	public boolean isAsyncCall() {
		return asyncCall;
	}

	public void setAsyncCall(boolean asyncCall) {
		this.asyncCall = asyncCall;
	}

	@Override
	public SearchProfile clone() {
		return (SearchProfile) super.clone();
	}
}
