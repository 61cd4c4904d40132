package com.emc.documentum.fs.datamodel.core.acl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>
 * Java class for AclVisibility.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * @XmlType(name = "AclVisibility", namespace = "http://acl.core.datamodel.fs.documentum.emc.com/")
 * 
 * 
 *               <pre>
 * &lt;simpleType name="AclVisibility"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="PRIVATE"/&gt;
 *     &lt;enumeration value="PUBLIC"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 * 
 */
@XmlEnum
@XmlType(name = "AclVisibility", namespace = "http://acl.core.datamodel.fs.documentum.emc.com/")
public enum AclVisibility {

    /**
     * The constant names travel as XML strings unchanged. Acl's no-argument constructor defaults
     * to PRIVATE.
     */
    PRIVATE,

    PUBLIC

}
