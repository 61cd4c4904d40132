/*
 * GWT RPC interface that runs the XProc pipeline found at a URI on the server with the given
 * input, and returns the pipeline's output.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.xproc;

import com.emc.documentum.xml.gwt.client.rpc.SerializableException;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializablePipelineInput;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializablePipelineOutput;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The path the client uses to reach the servlet behind this interface.
 */
@RemoteServiceRelativePath("XProcService")
public interface XProcService extends RemoteService {

    /**
     * compile is an extra flag sent with each call; errors come back as SerializableException.
     */
    public SerializablePipelineOutput runPipeline(String uri, SerializablePipelineInput input, boolean compile) throws SerializableException;

}
