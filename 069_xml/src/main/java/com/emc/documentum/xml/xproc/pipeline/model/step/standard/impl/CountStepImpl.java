package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * The p:count step counts the number of documents found on the source input. 
 * It produces a c:result element containing the string representation of the count.
 */
public final class CountStepImpl extends AbstractAtomicStepBody {
	// options
	private static final QName OPT_LIMIT 			= new QName("limit");

	@Override
	public void run(Environment env) {
		List<Source> sources = getPrimaryInputPortSources(env);
		int count = 0;
		Integer limit = getOptionValueAsInteger(OPT_LIMIT, env);
        // A null source list counts as zero documents.
        if (sources != null) {
        	count = sources.size();
        }
        // A limit of zero or less means no cap. For example, 5 documents with limit 3 give "3",
        // and with limit 0 give "5".
        if (limit.intValue() > 0) {
            count = Math.min(count,  limit.intValue());
        }
        
        Node result = StepVocabularyUtil.singleResult(Integer.toString(count), getXMLBuilder());
        Source resultSrc = new Source(result);
        setPrimaryOutputPortBinding(new InlineBinding(resultSrc), env);
	}
}
