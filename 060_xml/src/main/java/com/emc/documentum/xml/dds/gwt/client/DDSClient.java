package com.emc.documentum.xml.dds.gwt.client;

import com.emc.documentum.xml.dds.gwt.client.rpc.I18NService;
import com.emc.documentum.xml.dds.gwt.client.rpc.LogCenterService;
import com.emc.documentum.xml.dds.gwt.client.rpc.application.ApplicationService;
import com.emc.documentum.xml.dds.gwt.client.rpc.application.UserService;
import com.emc.documentum.xml.dds.gwt.client.rpc.le.LogicEngineService;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.PersistenceService;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.XMLPersistenceService;
import com.emc.documentum.xml.dds.gwt.client.rpc.xdb.index.IndexService;
import com.emc.documentum.xml.dds.gwt.client.rpc.xproc.XProcService;
import com.emc.documentum.xml.dds.gwt.client.rpc.xquery.XQueryService;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;

/**
 * The browser module that the dds web app ships (dds/src/main/gwt, "client/"): it creates the proxy of
 * each GWT-RPC service the web app serves, so that the GWT compile writes their serialization policies
 * (client/*.gwt.rpc); the servlets load them to send the services' types and exceptions back.
 */
public class DDSClient implements EntryPoint {

    public void onModuleLoad() {
        GWT.create(ApplicationService.class);
        GWT.create(UserService.class);
        GWT.create(LogCenterService.class);
        GWT.create(I18NService.class);
        GWT.create(PersistenceService.class);
        GWT.create(XMLPersistenceService.class);
        GWT.create(XQueryService.class);
        GWT.create(IndexService.class);
        GWT.create(XProcService.class);
        GWT.create(LogicEngineService.class);
    }
}
