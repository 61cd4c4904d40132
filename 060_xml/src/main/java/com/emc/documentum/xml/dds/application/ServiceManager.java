package com.emc.documentum.xml.dds.application;

import com.emc.documentum.xml.dds.configuration.baseline.ServiceConfiguration;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.service.Service;

/**
 * The services an application runs, by type; it also creates a service from its configuration.
 */
public class ServiceManager extends com.emc.documentum.xml.dds.service.ServiceManager {

    private final Application application;

    public ServiceManager(Application application) {
        this.application = application;
    }

    /**
     * Makes the service the configuration names (a Service class with a constructor that takes the
     * application, or with none) and registers it, stopped, under the configuration's type. False
     * when it could not be made.
     */
    public boolean createService(ServiceConfiguration configuration) {
        try {
            Class<? extends Service> type = Class.forName(configuration.getClassName()).asSubclass(Service.class);
            Service service;
            try {
                service = type.getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                service = type.getConstructor().newInstance();
            }
            registerService(configuration.getType(), service);
            return true;
        } catch (Exception e) {
            LogCenter.exception(this, "Could not create service " + configuration.getName(), e);
            return false;
        }
    }
}
