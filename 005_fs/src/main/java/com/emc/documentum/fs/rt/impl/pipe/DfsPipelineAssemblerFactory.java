/*
 * Returns a new DfsPipelineAssembler for every binding ID, without looking at the ID itself.
 */
package com.emc.documentum.fs.rt.impl.pipe;

import com.sun.xml.ws.api.BindingID;
import com.sun.xml.ws.api.pipe.PipelineAssembler;
import com.sun.xml.ws.api.pipe.PipelineAssemblerFactory;

public class DfsPipelineAssemblerFactory extends PipelineAssemblerFactory {

	@Override
	public PipelineAssembler doCreate(BindingID bindingId) {
		return new DfsPipelineAssembler();
	}

}
