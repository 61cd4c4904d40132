/*
 * Subclasses the JAX-WS wsgen annotation processor so that wrapper generation is done by
 * DfsWebServiceWrapperGenerator.
 */
package com.emc.documentum.fs.tools.impl.artifact.jaxws.impl;

import com.sun.tools.ws.processor.modeler.annotation.WebServiceAp;
import com.sun.tools.ws.processor.modeler.annotation.WebServiceVisitor;
import com.sun.tools.ws.wscompile.WsgenOptions;

import java.io.PrintStream;

public class DfsWebServiceAP extends WebServiceAp {

    public DfsWebServiceAP(WsgenOptions options, PrintStream out) {
        super(options, out);
    }

    /* (non-Javadoc)
     * @see com.sun.tools.ws.processor.modeler.annotation.WebServiceAp#createWrapperGenerator()
     */
    protected WebServiceVisitor createWrapperGenerator() {
        // The generator receives this processor and the inherited context, so it works with the
        // processor's own state.
        return new DfsWebServiceWrapperGenerator(this, context);
    }

}
