/*
 * A mutable bean for one repository: a numeric id, a name, a description and a list of Server
 * entries. fieldOrder also names links, which is not declared in this class.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.List;

/**
 * A repository known to the connection broker, and its servers.
 */
@SerializableType(value = "repository", fieldOrder = {"id", "name", "description", "servers", "links"},
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class Repository extends AbstractLinkable {
    // A primitive int, so an unset id reads as 0, never null.
    private int id;

    private String name;

    private String description;

    // fieldOrder names this field servers, and itemName gives server as the name of each list
    // item.
    @SerializableField4XmlList(itemName = "server")
    @SerializableField("servers")
    private List<Server> servers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }
}
