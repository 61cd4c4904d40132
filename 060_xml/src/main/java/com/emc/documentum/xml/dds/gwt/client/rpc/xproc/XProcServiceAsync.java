/*
 * Asynchronous twin of XProcService: the same pipeline call, with the output handed to a callback
 * instead of returned.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.xproc;

import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializablePipelineInput;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializablePipelineOutput;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface XProcServiceAsync {
    /**
     * GWT requires the callback to come last, after the three arguments of the synchronous method.
     */
    void runPipeline(String uri, SerializablePipelineInput input, boolean compile, AsyncCallback<SerializablePipelineOutput> serializablePipelineOutputAsyncCallback);
}
