package com.emc.documentum.xml.le.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Object of this type associated with {@link SerializableProcessView} tracks
 * the progress of a data module process.
 */
public interface SerializableProcessOwner extends IsSerializable {
}
