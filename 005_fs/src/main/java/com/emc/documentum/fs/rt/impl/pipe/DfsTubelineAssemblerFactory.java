package com.emc.documentum.fs.rt.impl.pipe;

import com.sun.xml.ws.api.BindingID;
import com.sun.xml.ws.api.pipe.TubelineAssembler;
import com.sun.xml.ws.api.pipe.TubelineAssemblerFactory;

/**
 * Factory that supplies {@link DfsTubelineAssembler} instances.
 * 
 */
public class DfsTubelineAssemblerFactory extends TubelineAssemblerFactory {
	/**
     * Creates a {@link TubelineAssembler} for the given {@link BindingID}.
     * @param bindingId binding id
     * @return a new {@link DfsTubelineAssembler}
     *
     */
	public TubelineAssembler doCreate(final BindingID bindingId) {
		// The binding id is ignored, so every binding gets the same assembler type, as a new
		// instance on each call.
		return new DfsTubelineAssembler();
	}

}
