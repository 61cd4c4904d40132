package com.emc.documentum.xml.le.gwt.client.rpc.internal;

import com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner;

/**
 * A process owner that carries no information of its own.
 */
public class SimpleSerializableProcessOwner implements SerializableProcessOwner {
}
