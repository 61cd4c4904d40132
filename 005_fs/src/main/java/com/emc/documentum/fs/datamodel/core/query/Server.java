/*
 * Describes one repository server as a JAXB bean whose four string fields marshal as XML
 * attributes through field access. It defines only getters and setters, with no equals or
 * toString, so two Server objects compare by identity.
 */
package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One server of a repository: its name, host, version and the broker it is registered with.
 */
@XmlType(name = "Server", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class Server
{
    @XmlAttribute
    private String name;

    @XmlAttribute
    private String hostname;

    @XmlAttribute
    private String version;

    /**
     * Without an explicit name, the XML attribute name comes from the field, so renaming this
     * field changes the wire format.
     */
    @XmlAttribute
    private String docbroker;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getHostname()
    {
        return hostname;
    }

    public void setHostname(String hostname)
    {
        this.hostname = hostname;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getDocbroker()
    {
        return docbroker;
    }

    public void setDocbroker(String docbroker)
    {
        this.docbroker = docbroker;
    }
}
