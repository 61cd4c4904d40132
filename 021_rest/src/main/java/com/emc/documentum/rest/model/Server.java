/*
 * A plain mutable bean for one server of a repository. It has four unchecked string properties,
 * listed in the order name, host, version, docbroker. Unlike Repository it has no parent class,
 * and links is not in its field order.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

/**
 * A content server of a repository: its name, host, version and connection broker.
 */
@SerializableType(value = "server", fieldOrder = {"name", "host", "version", "docbroker"},
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class Server {
    private String name;

    private String host;

    private String version;

    // A plain string, not a nested object.
    private String docbroker;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDocbroker() {
        return docbroker;
    }

    public void setDocbroker(String docbroker) {
        this.docbroker = docbroker;
    }
}
