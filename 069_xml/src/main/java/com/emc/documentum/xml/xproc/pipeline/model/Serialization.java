/*
 * Contract that exposes the serialization options attached to an XProc object.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.serialization.SerializationOptions;

public interface Serialization extends XProcObject {
    public SerializationOptions getSerializationOptions();
}
