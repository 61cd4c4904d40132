package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Represents a repository
 */
@XmlType(name = "Repository", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class Repository
{

    /**
     * Name of the repository.
     */
    @XmlAttribute
    private String name;

    /**
     * Type of the repository
     */
    @XmlAttribute
    private RepositoryType type;

    /**
     * Property of the repository
     */
    @XmlElement
    private RepositoryProperty properties;

    /**
     * Servers of the repository
     */
    @XmlElement(name = "servers")
    private List<Server> servers;

    /**
     * Both constructors start with an empty property set, so properties is non-null unless
     * setProperties(null) is called.
     */
    public Repository()
    {
        properties = new RepositoryProperty();
    }

    public Repository(String name)
    {
        this.name = name;
        properties = new RepositoryProperty();
    }

    /**
     * Set the name for a repository.
     * 
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the name of the repository
     * 
     * @return
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the type of repository
     * 
     * @return
     */
    public RepositoryType getType()
    {
        return type;
    }

    /**
     * Sets the type of the repository
     * 
     * @param type
     */
    public void setType(RepositoryType type)
    {
        this.type = type;
    }

    /**
     * Get properties of the repository. Never null: a new, unstored instance
     * is returned when none is set.
     * 
     * @return
     */
    public RepositoryProperty getProperties()
    {
        if (properties == null)
        {
            // The new instance is not stored, so changes made to it are lost. Call setProperties
            // to keep them.
            return new RepositoryProperty();
        }
        return properties;
    }

    /**
     * Set properties of this specific repository
     * 
     * @param properties
     */
    public void setProperties(RepositoryProperty properties)
    {
        this.properties = properties;
    }

    public List<Server> getServers()
    {
        if (servers == null)
        {
            // Unlike properties, this list is created and kept, so callers can add servers to it
            // directly.
            servers = new ArrayList<>();
        }
        return servers;
    }

    public void setServers(List<Server> servers)
    {
        this.servers = servers;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj != null && obj instanceof Repository)
        {
            Repository val = (Repository)obj;
            // Servers are not compared, hashed or printed. Two repositories with the same name,
            // type and properties are equal whatever their server lists.
            return new EqualsBuilder().append(name, val.name).append(type,
                    val.type).append(properties, val.properties).isEquals();
        }
        return false;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(200);
        // super.toString() is Object's form and uses the overridden hashCode, so equal
        // repositories print the same prefix.
        builder.append(super.toString()).append("[")
                .append(name).append("|")
                .append(type).append("|")
                .append(properties).append("|")
                .append("]");
        return builder.toString();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder(17, 37).append(name).append(type).append(
                properties).toHashCode();
    }
}
