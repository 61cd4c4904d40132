package com.emc.documentum.fs.datamodel.core.acl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>
 * Java class for AclType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * @XmlType(name = "AclType", namespace = "http://acl.core.datamodel.fs.documentum.emc.com/")
 * 
 * 
 *               <pre>
 * &lt;simpleType name="AclType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="REGULAR"/&gt;
 *     &lt;enumeration value="TEMPLATE"/&gt;
 *     &lt;enumeration value="TEMPLATE_INSTANCE"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 * 
 */
@XmlEnum
@XmlType(name = "AclType", namespace = "http://acl.core.datamodel.fs.documentum.emc.com/")
public enum AclType {
    /**
     * The constant names are the XML values as they stand. Adding or renaming one changes the
     * schema this enum accepts and writes.
     */
    REGULAR,

    TEMPLATE,

    TEMPLATE_INSTANCE

}
