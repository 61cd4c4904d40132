package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Enumeration describing the status of a Query being executed.
 */
@XmlEnum
@XmlType(name = "Status", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
public enum Status {
    /**
     * The query completed successfully.
     */
	SUCCESS,
    /**
     * The query failed.
     */
    FAILURE,
    /**
     * The query is still running.
     */
    RUNNING,
    /**
     * The query has been stopped.
     */
    STOPPED
}
