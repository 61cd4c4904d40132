/*
 * Declares the single remote call that fetches the SerializableApplicationContext from the server
 * path ApplicationService.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.application;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXDBException;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The client side stub for the application service.
 */
@RemoteServiceRelativePath("ApplicationService")
public interface ApplicationService extends RemoteService {

    /**
     * A SerializableXDBException thrown on the server reaches the client through the callback's
     * onFailure.
     */
    SerializableApplicationContext getApplicationContext() throws SerializableXDBException;

}
