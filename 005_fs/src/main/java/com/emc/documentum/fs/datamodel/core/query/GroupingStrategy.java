package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * How query hits are grouped: by clusters (ClusteringStrategy) or facets (FacetDefinition).
 */
@XmlType(name = "GroupingStrategy", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({ClusteringStrategy.class, FacetDefinition.class})
public abstract class GroupingStrategy {
}
