/*
 * Emits one base URI as a single result document on the "result" port. findBaseURI tries three
 * sources in turn. If step-base-uri is true, it uses the step's own base URI. Otherwise it uses
 * the input document's system ID when that is non-empty. Failing both, it takes the base URI found
 * on the input as a DOM node.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.ext.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

public final class GetBaseURIStepImpl extends AbstractAtomicStepBody {
    private static final QName OPT_STEP_BASE_URI   = new QName("step-base-uri");
    
    public void run(Environment p) {
        Source source = getPrimaryInputPortSource(p);
        String baseURI = findBaseURI(source, p);
        Node resultNode = StepVocabularyUtil.singleResult(baseURI, getXMLBuilder());
        Source resultSource = new Source(resultNode);
        InlineBinding binding = new InlineBinding(resultSource);
        setOutputPortBinding("result", binding, p);
    }
    
    private String findBaseURI(Source source, Environment p) {
        Boolean stepBaseURI = getOptionValueAsBoolean(OPT_STEP_BASE_URI, p);
        if (stepBaseURI) {
            return getStep().getBaseURI();
        }
        
        String systemID = source.getSystemID();
        if (!Util.isEmpty(systemID)) {
            return systemID;
        }
        
        Source domSource = getSourceAsDOMSource(source, false);
        Node node = domSource.getNode();
        // By this point the source has no system ID, so the URI must come from the node itself.
        assert node != null : "<null> node, source: " + source;
        
        return XMLUtil.findBaseURI(node);
    }
}
