/*
 * Reads the parameter map on the parameters port and publishes it as a c:param-set document on the
 * result port.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Standard step p:parameters: the parameters on the parameters port, as a c:param-set
 * document on the result port.
 */
public final class ParametersStepImpl extends AbstractAtomicStepBody {

    @Override
    public void run(Environment environment) {
        Map<QName, String> parameters = getParameterInputPortParameters(PORT_PARAMETERS, environment);
        if (parameters == null) {
            // A null map becomes an empty one, so the result port still gets a c:param-set
            // document, with no parameters.
            parameters = CollectionUtil.map();
        }
        Source result = new Source(StepVocabularyUtil.parameterSetDocument(parameters, getXMLBuilder()));
        setOutputPortBinding(PORT_RESULT, new InlineBinding(result), environment);
    }
}
