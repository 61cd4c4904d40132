package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract class that represents the generic type to group objects or other
 * groups. For example, It could be a Cluster that groups ids or tags that group
 * other tags.
 */
@XmlType(name = "Grouping", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(value = {Cluster.class })
public abstract class Grouping {

}
