/*
 * Keeps a list of clustering strategies, which JAXB writes as repeated ClusteringStrategies
 * elements. The getter creates the list on first use so callers add to it in place. clone copies
 * the list so each profile can change its own, while the strategy objects stay shared.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import com.emc.documentum.fs.datamodel.core.query.ClusteringStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * How search results are clustered: one tree per strategy.
 */
@XmlType(name = "ClusteringProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClusteringProfile extends Profile {
	@XmlElement(name = "ClusteringStrategies")
	private List<ClusteringStrategy> clusteringStrategies;

	public ClusteringProfile() {
	}

	public List<ClusteringStrategy> getClusteringStrategies() {
		if (clusteringStrategies == null) {
			clusteringStrategies = new ArrayList<ClusteringStrategy>();
		}
		return clusteringStrategies;
	}

	public void setClusteringStrategies(List<ClusteringStrategy> clusteringStrategies) {
		this.clusteringStrategies = clusteringStrategies;
	}

	@Override
	public ClusteringProfile clone() {
		// super.clone copies only the list reference; without the new list below, both profiles
		// would edit one list. A null list stays null.
		ClusteringProfile clone = (ClusteringProfile) super.clone();
		if (clusteringStrategies != null) {
			clone.clusteringStrategies = new ArrayList<ClusteringStrategy>(clusteringStrategies);
		}
		return clone;
	}
}
