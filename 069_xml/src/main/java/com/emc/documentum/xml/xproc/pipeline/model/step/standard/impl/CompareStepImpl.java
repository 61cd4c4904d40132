/*
 * Compares the primary input with the alternate port's document using DeepEqual and writes true or
 * false as a single result element to the result port. When fail-if-not-equal is set, unequal
 * documents raise err:XC0019 instead of producing output.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.DeepEqual;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * The p:compare step compares a document (specified on the primary source port) 
 * with another document (specified on the alternate source port). 
 */
public final class CompareStepImpl extends AbstractAtomicStepBody  {

	// options
	private static final QName OPT_FAIL_IF_NOT_EQUAL 	= new QName("fail-if-not-equal");
	
	@Override
	public void run(Environment env) {
		Source sourceOne = getPrimaryInputPortSource(env);
		Source sourceTwo =  getInputPortSource("alternate", env);
		
		Boolean failIfNotEqual = getOptionValueAsBoolean(OPT_FAIL_IF_NOT_EQUAL, env);
		
		// Both sources are converted to DOM so that DeepEqual compares node trees regardless of
		// how the inputs arrived.
		Source domSourceOne = getSourceAsDOMSource(sourceOne, false);
        Source domSourceTwo = getSourceAsDOMSource(sourceTwo, false);
        
        boolean deepEqual = DeepEqual.deepEqual(domSourceOne.getNode(), domSourceTwo.getNode());
        // The check runs before the result is built, so a failure binds nothing to the result
        // port.
        if (failIfNotEqual && !deepEqual) {
            dynamicError(XProcException.ERR_XC0019, 
                    "Documents not equal and fail-if-not-equal is set to'true'");
        }
        
        // The boolean is rendered as the text 'true' or 'false'.
        Node result = StepVocabularyUtil.singleResult(Boolean.toString(deepEqual), getXMLBuilder());
        Source resultSrc = new Source(result);
        
        InlineBinding binding = new InlineBinding(resultSrc);
        setOutputPortBinding("result", binding, env);
	}
}
