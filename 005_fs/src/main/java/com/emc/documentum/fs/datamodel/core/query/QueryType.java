/*
 * Names three query kinds, PASSTHROUGH, STRUCTURED and UNKNOWN, bound to XML as the QueryType
 * enumeration.
 */
package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(
   name = "QueryType", 
   namespace = "http://query.core.datamodel.fs.documentum.emc.com/"
)
public enum QueryType 
{

   PASSTHROUGH,
   STRUCTURED,
   UNKNOWN;

}
