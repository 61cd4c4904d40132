package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * How fine the clustering of search hits is: fewer, larger clusters (LOW) to more, smaller ones (HIGH).
 */
@XmlEnum
@XmlType(name = "ClusteringRange", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
public enum ClusteringRange {
    LOW,
    MEDIUM,
    HIGH
}
