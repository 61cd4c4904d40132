/*
 * Empty type that UserService stores and retrieves by name. It implements both Serializable and
 * GWT's IsSerializable marker so that GWT RPC accepts it.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.application;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

/**
 * Dummy GWT-serializable object.
 */
public class SerializableUserObject implements Serializable, IsSerializable {

    private static final long serialVersionUID = 1L;

}
