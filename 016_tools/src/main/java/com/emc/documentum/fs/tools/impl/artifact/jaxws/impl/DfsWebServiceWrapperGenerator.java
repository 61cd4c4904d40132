/*
 * Subclasses the wsgen wrapper generator without overriding anything, so it builds wrappers
 * exactly as WebServiceWrapperGenerator does from the given model builder and processor context.
 */
package com.emc.documentum.fs.tools.impl.artifact.jaxws.impl;

import com.sun.tools.ws.processor.modeler.annotation.AnnotationProcessorContext;
import com.sun.tools.ws.processor.modeler.annotation.ModelBuilder;
import com.sun.tools.ws.processor.modeler.annotation.WebServiceWrapperGenerator;

/**
 * The request/response wrapper bean generator that DfsWebServiceAP hands to wsgen.
 */
public class DfsWebServiceWrapperGenerator extends WebServiceWrapperGenerator {

    public DfsWebServiceWrapperGenerator(ModelBuilder builder, AnnotationProcessorContext context) {
        super(builder, context);
    }
}
