package com.emc.documentum.fs.datamodel.core.acl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>
 * Java class for AccessType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * 
 * 
 * @XmlType(name = "AccessType", namespace = "http://acl.core.datamodel.fs.documentum.emc.com/")
 * 
 *               <pre>
 * &lt;simpleType name="AccessType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="PERMIT"/&gt;
 *     &lt;enumeration value="RESTRICT"/&gt;
 *     &lt;enumeration value="REQUIRE_GROUP"/&gt;
 *     &lt;enumeration value="REQUIRE_GROUP_SET"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 * 
 */
@XmlEnum
@XmlType(name = "AccessType", namespace = "http://acl.core.datamodel.fs.documentum.emc.com/")
public enum AccessType {

    PERMIT,

    RESTRICT,

    REQUIRE_GROUP,

    REQUIRE_GROUP_SET

}
