package com.emc.documentum.xml.dds.application;

import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.exception.OperationFailedException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.StoreUser;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBStore;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.service.Service;
import com.emc.documentum.xml.dds.structure.DDSDataSet;
import com.emc.documentum.xml.dds.uri.URIResolver;
import com.emc.documentum.xml.dds.uri.resolver.AbsoluteDomainResolver;
import com.emc.documentum.xml.dds.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A running application: its stores (one of them the main store), its services, and the
 * operations it executes for users.
 */
public class Application {

    public static final String APPLICATION_USER_ID = "application";

    private final String name;
    private final Map<String, Store> stores = new LinkedHashMap<String, Store>();
    private final Store mainStore;
    private final ServiceManager serviceManager = new ServiceManager(this);
    private final User applicationUser = new User(APPLICATION_USER_ID);
    private final URIResolver defaultURIResolver = new AbsoluteDomainResolver(this);
    private final StructureManager structureManager = new StructureManager(this);
    private String defaultDataSet;

    public Application(String name, Store mainStore) {
        this.name = name;
        this.mainStore = mainStore;
        addStore(mainStore);
    }

    public String getName() {
        return name;
    }

    public synchronized void addStore(Store store) {
        stores.put(store.getAlias(), store);
    }

    public synchronized Store getStore(String alias) {
        return stores.get(alias);
    }

    public synchronized Collection<Store> getStores() {
        return new ArrayList<Store>(stores.values());
    }

    public Store getMainStore() {
        return mainStore;
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    /**
     * Starts the application: connects to each of its stores, then starts the services that have a
     * life cycle. True when all of them are up.
     */
    public boolean fullStartup() {
        try {
            for (Store store : getStores()) {
                store.exists(store.getLocation("/"));
            }
        } catch (RuntimeException e) {
            LogCenter.exception(this, "A store of application " + name + " cannot be reached", e);
            return false;
        }
        boolean running = true;
        for (DDSServiceType type : DDSServiceType.values()) {
            Object service = serviceManager.getService(type);
            if (service instanceof Service && !((Service) service).fullStartup()) {
                running = false;
            }
        }
        return running;
    }

    /** The user operations run as when the application has no user service. */
    public User getApplicationUser() {
        return applicationUser;
    }

    public StructureManager getStructureManager() {
        return structureManager;
    }

    /** The data set named as default (setDefaultDataSet), else the only one there is, else null. */
    public DDSDataSet getDefaultDataSet() {
        if (defaultDataSet != null) {
            return structureManager.getDataSet(defaultDataSet);
        }
        List<DDSDataSet> dataSets = structureManager.getDataSets();
        return dataSets.size() == 1 ? dataSets.get(0) : null;
    }

    public void setDefaultDataSet(String alias) {
        this.defaultDataSet = alias;
    }

    /** Every user's sessions use the store's own account. */
    public SessionStoreUserStrategy getSessionStoreUserStrategy() {
        return new SessionStoreUserStrategy() {
            public StoreUser getStoreUser(Application application, User user, String storeAlias) {
                Store store = application.getStore(storeAlias);
                return store instanceof XDBStore ? ((XDBStore) store).getDefaultStoreUser() : null;
            }
        };
    }

    public URIResolver getDefaultURIResolver() {
        return defaultURIResolver;
    }

    /**
     * Executes the operation for the user. Any failure comes back as an OperationFailedException
     * that carries the cause.
     */
    public <TYPE> TYPE execute(User user, Operation<TYPE> operation) throws OperationFailedException {
        try {
            return operation.execute(this, user);
        } catch (OperationFailedException e) {
            throw e;
        } catch (OperationException e) {
            throw new OperationFailedException(e.getMessage(), e);
        } catch (RuntimeException e) {
            LogCenter.exception(this, "Operation " + operation.getClass().getSimpleName() + " failed", e);
            throw new OperationFailedException(operation.getClass().getSimpleName() + " failed: " + e.getMessage(), e);
        }
    }
}
