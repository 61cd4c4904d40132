package com.emc.documentum.fs.rt.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly (FIELD access), so the setters are skipped during unmarshalling, and
 * all five attributes are required in XML.
 */
@XmlType(name = "ModuleInfo", namespace = "http://context.rt.fs.documentum.emc.com/")
@XmlRootElement(name = "ModuleInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class ModuleInfo {   
    /**
     * No-argument constructor for JAXB; it leaves every field null.
     */
    public ModuleInfo() {
    }
    
    public ModuleInfo(String name) {
        this.setName(name);
    }
    
    public ModuleInfo(String name, String protocol, String host, String port, String contextRoot) {
        this.setName(name);
        this.setProtocol(protocol);
        this.setHost(host);
        this.setPort(port);
        this.setContextRoot(contextRoot);
    }
    
    
    /**
     * Get the module name.
     * 
     * @return the module name.
     */
    public String getName() {
        return name;
    }
    
    /**
     * Get the module protocol.
     * 
     * @return the module protocol.
     */
    public String getProtocol() {
        return this.protocol;
    }

    /**
     * Get the module host name.
     * 
     * @return the module host name.
     */
    public String getHost() {
        return this.host;
    }

    /**
     * Get the module port.
     * 
     * @return the module port.
     */
    public String getPort() {
        return this.port;
    }

    /**
     * Get module context root.
     * 
     * @return the module context root.
     */
    public String getContextRoot() {
        return this.contextRoot;
    }
    
    /**
     * Get the module URL prefix.
     * 
     * @return the module URL prefix.
     */
    public String toUrlPrefix() {
        StringBuilder buffer = new StringBuilder(1024);
        
        buffer.append(this.protocol);
        buffer.append("://");
        buffer.append(this.host);
        if((this.port != null) && !this.port.equals("")) {
            buffer.append(":");
            buffer.append(this.port);
        }
        buffer.append("/");
        buffer.append(this.contextRoot);
        buffer.append("/");

        return buffer.toString();
    }
    
    
    // ********** string formatting ********** //
    
    @Override
    public String toString() {
        // Logs and messages show the URL prefix, not the module name.
        return this.toUrlPrefix();
    }
    
    
    /**
     * The assert runs only with assertions enabled; otherwise a null or empty name is stored.
     */
    private void setName(String name) {
        // the module name can't be null or empty
        assert((name != null) && !name.equals(""));
        this.name = name;
    }
    
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setContextRoot(String contextRoot) {
        this.contextRoot = contextRoot;
    }
    

    @XmlAttribute(required = true)
    private String name;
    
    @XmlAttribute(required = true)
    private String protocol;
    
    @XmlAttribute(required = true)
    private String host;
    
    @XmlAttribute(required = true)
    private String port;
    
    @XmlAttribute(required = true)
    private String contextRoot;
}
