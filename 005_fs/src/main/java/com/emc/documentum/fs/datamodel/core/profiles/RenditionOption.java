package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Which renditions to return: the primary content, the client-made or server-made renditions, or a combination.
 */
@XmlType(name = "RenditionOption", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum RenditionOption {
    PRIMARY,
    CLIENT,
    SERVER,
    CLIENT_AND_SERVER,
    PRIMARY_AND_CLIENT,
    PRIMARY_AND_SERVER
}
