package com.emc.documentum.xml.dds.service;

import java.util.EnumMap;
import java.util.Map;

/**
 * The services an application runs, by type. A service that is not registered is null.
 */
public class ServiceManager {

    private final Map<DDSServiceType, Object> services = new EnumMap<DDSServiceType, Object>(DDSServiceType.class);

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(DDSServiceType type) {
        return (T) services.get(type);
    }

    public synchronized void registerService(DDSServiceType type, Object service) {
        services.put(type, service);
    }
}
