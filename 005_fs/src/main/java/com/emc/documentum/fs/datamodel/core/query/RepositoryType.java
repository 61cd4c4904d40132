package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether a search source is a managed repository or an external source.
 */
@XmlEnum
@XmlType(name = "RepositoryType", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
public enum RepositoryType {
    MANAGED,
    EXTERNAL
}
