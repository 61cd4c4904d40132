package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Unit of time for relative dates using a number of different measures.
 */
@XmlEnum
@XmlType(name = "TimeUnit", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
public enum TimeUnit {
    /** A millisecond of time. */
	MILLISECOND, 
 	/** A second of time. */
	SECOND, 
    /** A minute of time. */
	MINUTE, 
    /** A hour of time. */
	HOUR, 
  	/** A day of time. */
	DAY, 
    /** A week of time. */
	WEEK, 
    /** A month of time. */
	MONTH, 
     /** A year of time. */
	YEAR, 
    /** An era of time. */
	ERA;
}
