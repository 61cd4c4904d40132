package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether content comes back as a URL: always, when the server can (prefer), never, or as a URL only, without the content.
 */
@XmlType(name = "UrlReturnPolicy", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum UrlReturnPolicy {
    ALWAYS,
    PREFER,
    NEVER,
    ONLY
}
