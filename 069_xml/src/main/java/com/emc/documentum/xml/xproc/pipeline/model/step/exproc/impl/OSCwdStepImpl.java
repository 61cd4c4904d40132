/*
 * Reports the current working directory as a URI in a single-result document on the primary output
 * port.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;

import org.w3c.dom.Document;

/**
 * os:cwd implementation.
 *
 */
public class OSCwdStepImpl extends AbstractEXProcStep {
    
    public OSCwdStepImpl() {
        super();
    }
    
    @Override
    public void run(Environment environment) {
        // No options are read, so environment serves only the output binding.
        String cwdURI = Util.getCurrentDirURI();
        Document resultDoc = StepVocabularyUtil.singleResult(cwdURI, getXMLBuilder());
        Source resultSource = new Source(resultDoc);
        setPrimaryOutputPortBinding(new InlineBinding(resultSource), environment);
    }
}
