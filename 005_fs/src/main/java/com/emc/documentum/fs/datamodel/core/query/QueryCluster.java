/*
 * Groups the cluster trees and status that belong to one query id, bound to XML by field. The tree
 * list is created lazily by its getter, and addClusterTree goes through that getter. JAXB reads
 * the field itself, so a list that was never touched writes no ClusterTrees elements.
 */
package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "QueryCluster", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryCluster {
	
	@XmlAttribute
	private String queryId;
	
	/**
	 * With no wrapper element, each tree in the list is written as its own ClusterTrees element.
	 */
	@XmlElement(name="ClusterTrees")
	private List<ClusterTree> clusterTrees;
	
	@XmlElement
	private QueryStatus queryStatus;

	public String getQueryId() {
		return queryId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	public List<ClusterTree> getClusterTrees() {
		// The list is created on first read so callers can add to it without a null check. A list
		// passed to setClusterTrees, null included, replaces it outright.
		if(null == clusterTrees){
			clusterTrees = new ArrayList<ClusterTree>();
		}
		return clusterTrees;
	}

	public void setClusterTrees(List<ClusterTree> clusterTrees) {
		this.clusterTrees = clusterTrees;
	}
	
	/**
	 * Adds through getClusterTrees, so the list is created on first use here too.
	 */
	public void addClusterTree(ClusterTree clusterTree){
		getClusterTrees().add(clusterTree);
	}
	
	public QueryStatus getQueryStatus() {
		return queryStatus;
	}

	public void setQueryStatus(QueryStatus queryStatus) {
		this.queryStatus = queryStatus;
	}

	
}
