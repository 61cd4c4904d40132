package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import javax.xml.namespace.QName;

/**
 * Standard step p:error: raises a dynamic error with the code the code option names; the
 * document on the source port is the error's content.
 */
public final class ErrorStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_CODE = new QName("code");

    @Override
    public void run(Environment environment) {
        QName code = XProcSchemaUtil.buildQName(getOptionValueAsQName(OPT_CODE, environment),
            getOptionValue(new QName("code-prefix"), environment), getOptionValue(new QName("code-namespace"), environment));
        Source source = getSourceAsDOMSource(getInputPortSource(PORT_SOURCE, environment), false);
        StepUtil.error(getStep(), code, source.getNode());
    }
}
