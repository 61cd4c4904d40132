/*
 * JAXB binds the root DfsClientConfig element to this class field by field. Two attributes name
 * modules, and the repeated ModuleInfo and DfsClientProperty elements fill the two lists. Callers
 * read module deployments from getModules and single settings through getProperty, which scans the
 * property list in document order.
 */
package com.emc.documentum.fs.rt.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The client configuration read from dfs-client.xml: where each service module is deployed
 * (ModuleInfo elements), which module is the default and which provides the registry, and free
 * name/value properties (DfsClientProperty elements).
 */
@XmlType(name = "DfsClientConfig", namespace = "http://context.rt.fs.documentum.emc.com/")
@XmlRootElement(name = "DfsClientConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class DfsClientConfig
{
    /**
     * Holds only a module name as text; nothing here checks that a module of that name is present
     * in modules.
     */
    @XmlAttribute
    private String defaultModuleName;

    @XmlAttribute
    private String registryProviderModuleName;

    @XmlElement(name = "ModuleInfo")
    private List<ModuleInfo> modules;

    @XmlElement(name = "DfsClientProperty")
    private List<DfsClientProperty> properties;

    public String getDefaultModuleName()
    {
        return defaultModuleName;
    }

    public void setDefaultModuleName(String defaultModuleName)
    {
        this.defaultModuleName = defaultModuleName;
    }

    public String getRegistryProviderModuleName()
    {
        return registryProviderModuleName;
    }

    public void setRegistryProviderModuleName(String registryProviderModuleName)
    {
        this.registryProviderModuleName = registryProviderModuleName;
    }

    /**
     * The list is created lazily, so a file without ModuleInfo elements still gives an empty,
     * modifiable list rather than null. Additions made through the returned list change this
     * configuration.
     */
    public List<ModuleInfo> getModules()
    {
        if (modules == null)
        {
            modules = new ArrayList<ModuleInfo>();
        }
        return modules;
    }

    public List<DfsClientProperty> getProperties()
    {
        if (properties == null)
        {
            properties = new ArrayList<DfsClientProperty>();
        }
        return properties;
    }

    /**
     * The value of the first property of that name, or null.
     */
    public String getProperty(String name)
    {
        // This is a linear scan, so with duplicate names the earliest property wins. A null name
        // matches nothing. A property without a value returns null, just like an absent name.
        for (DfsClientProperty property : getProperties())
        {
            if (name != null && name.equals(property.getName()))
            {
                return property.getValue();
            }
        }
        return null;
    }
}
