package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeleteVersionStrategy.
 *
 * <pre>
 *  &lt;simpleType name="DeleteVersionStrategy">
 *    &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *      &lt;enumeration value="IMPLIED"/>
 *      &lt;enumeration value="SELECTED_VERSIONS"/>
 *      &lt;enumeration value="UNUSED_VERSIONS"/>
 *      &lt;enumeration value="ALL_VERSIONS"/>
 *    &lt;/restriction>
 *  &lt;/simpleType>
 * </pre>
 */
@XmlEnum
@XmlType(name = "DeleteVersionStrategy", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
public enum DeleteVersionStrategy {
    /**
     * The versions involved in the delete operation are implied by the supplied object IDs.
     */
    IMPLIED,
    /**
     * The versions involved in the delete operation are specified by the selectedVersions element.
     */
    SELECTED_VERSIONS,
    /**
     * All versions involved in the delete operation must not have any virtual links.
     */
    UNUSED_VERSIONS,
    /**
     * All versions involved in the delete operation.
     */
    ALL_VERSIONS
}
