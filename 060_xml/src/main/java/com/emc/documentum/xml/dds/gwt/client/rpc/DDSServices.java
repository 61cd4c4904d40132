/*
 * Gives client code one shared asynchronous proxy per remote service, so every caller reaches the
 * server through the same stub object. Each static getter checks its own static field and, on
 * first use, asks GWT.create to build the proxy for the synchronous RemoteService interface, then
 * keeps it for later calls. The proxy implements the matching Async interface, whose methods take
 * an AsyncCallback in place of a return value. No call order is needed: any getter can be called
 * first. The class is abstract with a protected constructor, so it is used only through its static
 * members.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc;

import com.emc.documentum.xml.dds.gwt.client.rpc.application.ApplicationService;
import com.emc.documentum.xml.dds.gwt.client.rpc.application.ApplicationServiceAsync;
import com.emc.documentum.xml.dds.gwt.client.rpc.application.UserService;
import com.emc.documentum.xml.dds.gwt.client.rpc.application.UserServiceAsync;
import com.emc.documentum.xml.dds.gwt.client.rpc.le.LogicEngineService;
import com.emc.documentum.xml.dds.gwt.client.rpc.le.LogicEngineServiceAsync;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.PersistenceService;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.PersistenceServiceAsync;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.XMLPersistenceService;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.XMLPersistenceServiceAsync;
import com.emc.documentum.xml.dds.gwt.client.rpc.xdb.index.IndexService;
import com.emc.documentum.xml.dds.gwt.client.rpc.xdb.index.IndexServiceAsync;
import com.emc.documentum.xml.dds.gwt.client.rpc.xproc.XProcService;
import com.emc.documentum.xml.dds.gwt.client.rpc.xproc.XProcServiceAsync;
import com.emc.documentum.xml.dds.gwt.client.rpc.xquery.XQueryService;
import com.emc.documentum.xml.dds.gwt.client.rpc.xquery.XQueryServiceAsync;
import com.emc.documentum.xml.gwt.client.rpc.ResourceService;
import com.emc.documentum.xml.gwt.client.rpc.ResourceServiceAsync;
import com.google.gwt.core.client.GWT;

public abstract class DDSServices {

    /**
     * Each of these static fields stays null until its getter first creates the proxy. Nothing
     * here resets them, so a proxy lives as long as the loaded client module.
     */
    private static ApplicationServiceAsync applicationService;

    private static UserServiceAsync userService;

    private static LogCenterServiceAsync logCenterService;

    private static XMLPersistenceServiceAsync xmlPersistenceService;

    private static PersistenceServiceAsync persistenceService;

    private static XQueryServiceAsync xqueryService;

    private static IndexServiceAsync indexService;

    private static XProcServiceAsync xprocService;

    private static LogicEngineServiceAsync logicEngineService;

    private static I18NServiceAsync i18NService;
    
    private static ResourceServiceAsync resourceService;

    /**
     * Protected, so outside code cannot build an instance but subclasses may extend the class; all
     * state is static either way.
     */
    protected DDSServices() {
    }

    public static IndexServiceAsync getIndexService() {
        if (indexService == null) {
            // GWT.create takes the synchronous interface class and yields a generated proxy. The
            // cast to the Async type works because GWT pairs the two interfaces by name.
            indexService = (IndexServiceAsync) GWT.create(IndexService.class);
        }
        return indexService;
    }

    public static XQueryServiceAsync getXQueryService() {
        if (xqueryService == null) {
            xqueryService = (XQueryServiceAsync) GWT.create(XQueryService.class);
        }
        return xqueryService;
    }

    public static ApplicationServiceAsync getApplicationService() {
        if (applicationService == null) {
            applicationService = (ApplicationServiceAsync) GWT
                    .create(ApplicationService.class);
        }
        return applicationService;
    }

    public static UserServiceAsync getUserService() {
        if (userService == null) {
            userService = (UserServiceAsync) GWT.create(UserService.class);
        }
        return userService;
    }

    /**
     * Delegates to getLogCenterService, so both getters return the same cached proxy.
     */
    public static LogCenterServiceAsync getLogCenterSerice() {
        return getLogCenterService();
    }

    public static LogCenterServiceAsync getLogCenterService() {
        if (logCenterService == null) {
            // LogCenterService and I18NService live in this package, so unlike the other services
            // they need no import.
            logCenterService = (LogCenterServiceAsync) GWT
                    .create(LogCenterService.class);
        }
        return logCenterService;
    }

    public static XMLPersistenceServiceAsync getXMLPersistenceService() {
        if (xmlPersistenceService == null) {
            xmlPersistenceService = (XMLPersistenceServiceAsync) GWT
                    .create(XMLPersistenceService.class);
        }
        return xmlPersistenceService;
    }

    public static PersistenceServiceAsync getPersistenceService() {
        if (persistenceService == null) {
            persistenceService = (PersistenceServiceAsync) GWT
                    .create(PersistenceService.class);
        }
        return persistenceService;
    }

    public static XProcServiceAsync getXProcService() {
        if (xprocService == null) {
            xprocService = (XProcServiceAsync) GWT
                    .create(XProcService.class);
        }
        return xprocService;
    }

    public static LogicEngineServiceAsync getLogicEngineService() {
        if (logicEngineService == null) {
            logicEngineService = (LogicEngineServiceAsync) GWT
                    .create(LogicEngineService.class);
        }
        return logicEngineService;
    }
    
    public static I18NServiceAsync getI18NService() {
        if (i18NService == null) {
            i18NService = (I18NServiceAsync) GWT
                    .create(I18NService.class);
        }
        return i18NService;
    }
    
    public static ResourceServiceAsync getResourceService() {
        // ResourceService comes from a different package than the other services but is cached the
        // same way.
        if (resourceService == null) {
            resourceService = (ResourceServiceAsync) GWT
                    .create(ResourceService.class);
        }
        return resourceService;
    }
}
