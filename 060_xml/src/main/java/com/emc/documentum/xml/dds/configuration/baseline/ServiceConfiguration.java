package com.emc.documentum.xml.dds.configuration.baseline;

import com.emc.documentum.xml.dds.service.DDSServiceType;

/**
 * A service to create: its type, its name and the class that implements it.
 */
public class ServiceConfiguration {

    private DDSServiceType type;
    private String name;
    private String className;

    public DDSServiceType getType() {
        return type;
    }

    public void setType(DDSServiceType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
