package com.emc.documentum.fs.datamodel.core.query;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The dormancy status enum.
 */
@XmlType(name = "DormancyStatus", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum DormancyStatus {
	/**
	 * Each constant's XML value is the same string passed to its constructor, so the XML form and
	 * getStatus agree.
	 */
	@XmlEnumValue("ACTIVE")
	ACTIVE("ACTIVE"), @XmlEnumValue("DORMANT")
	DORMANT("DORMANT"), @XmlEnumValue("DORMANCY_REQUESTED")
	DORMANCY_REQEUSTED("DORMANCY_REQUESTED"), @XmlEnumValue("PROJECTED_DORMANT")
	PROJECTED_DORMANT("PROJECTED_DORMANT"), @XmlEnumValue("INVALID")
	INVALID("INVALID");

	private String m_status;

	/**
	 * Maps each status string to its constant. It is filled once during class initialization from
	 * every constant, with keys exactly as given to the constructors.
	 */
	private static final Map<String, DormancyStatus> s_enumMap = new HashMap<String, DormancyStatus>();

	static {
		Iterator<DormancyStatus> it = EnumSet.allOf(DormancyStatus.class)
				.iterator();
		while (it.hasNext()) {
			DormancyStatus status = it.next();
			s_enumMap.put(status.getStatus(), status);
		}
	}

	private DormancyStatus(String status) {
		m_status = status;
	}

	/**
	 * @return the status string.
	 */
	public String getStatus() {
		return m_status;
	}

	/**
	 * Get the dormancy status value from the given string.
	 * 
	 * @param status
	 *            the string value of the dormancy status.
	 * @return dormancy status enum value.If the status string is invalid,
	 *         return INVALID.
	 */
	public static DormancyStatus fromString(String status) {
		// The input is upper-cased before lookup, so "active" finds ACTIVE. An unknown string
		// gives INVALID. A null status throws NullPointerException.
		DormancyStatus dormancyStatus = s_enumMap.get(status.toUpperCase());
		return dormancyStatus != null ? dormancyStatus : INVALID;
	}

	@Override
	public String toString() {
		return m_status;
	}
}
