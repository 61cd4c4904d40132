/*
 * Runs an invoked pipeline through the base invocation body. Each parameter name and value is
 * turned into an XML stream by StepVocabularyUtil and wrapped as a Source.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;

import java.io.InputStream;

import javax.xml.namespace.QName;

public final class PipelineInvocationBody extends BasePipelineInvocationBody {

    public PipelineInvocationBody(Pipeline pipeline) {
        super(pipeline);
    }

    
    @Override
    protected Source getParameterSource(QName parameter, String value) {
        InputStream parameterXML = StepVocabularyUtil.parameterXMLStream(parameter, value);
        return new Source(parameterXML);
    }
}
