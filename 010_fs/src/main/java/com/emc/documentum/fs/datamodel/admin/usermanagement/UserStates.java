package com.emc.documentum.fs.datamodel.admin.usermanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Describes the possible states of user in the repository.
 */
@XmlType(name = "UserStates", namespace = "http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum UserStates {
    /**
     * Constant names are the XML values; renaming one breaks exchange of existing documents.
     */
    ACTIVE, INACTIVE, LOCKED, LOCKED_INACTIVE
}
