/*
 * Builds pipelines as the standalone assembler does, but wraps each client pipeline in a DfsPipe
 * that handles outgoing requests first; server pipelines are left unchanged.
 */
package com.emc.documentum.fs.rt.impl.pipe;

import com.sun.xml.ws.api.pipe.ClientPipeAssemblerContext;
import com.sun.xml.ws.api.pipe.Pipe;
import com.sun.xml.ws.api.pipe.ServerPipeAssemblerContext;
import com.sun.xml.ws.util.pipe.StandalonePipeAssembler;

public class DfsPipelineAssembler extends StandalonePipeAssembler {

	public DfsPipelineAssembler() {
	}

	public Pipe createClient(ClientPipeAssemblerContext context) {
		Pipe tail = super.createClient(context);
		tail = new DfsPipe(tail);
		return tail;
	}

	public Pipe createServer(ServerPipeAssemblerContext context) {
		return super.createServer(context);
	}
}
