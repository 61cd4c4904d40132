package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.XPathUtil;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Standard step p:split-sequence: the documents for which the test expression is true go to
 * the matched port, the others to not-matched. position() and last() give each document's
 * place in the sequence. With initial-only, the first document that fails the test and all
 * after it go to not-matched.
 */
public final class SplitSequenceStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_TEST = new QName("test");
    private static final QName OPT_INITIAL_ONLY = new QName("initial-only");
    private static final String PORT_MATCHED = "matched";
    private static final String PORT_NOT_MATCHED = "not-matched";

    @Override
    public void run(Environment environment) {
        List<Source> sources = getPrimaryInputPortSources(environment);
        String test = getOptionValue(OPT_TEST, environment);
        Boolean initialOnlyOpt = getOptionValueAsBoolean(OPT_INITIAL_ONLY, environment);
        boolean initialOnly = initialOnlyOpt != null && initialOnlyOpt.booleanValue();
        List<Binding> matched = CollectionUtil.list();
        List<Binding> notMatched = CollectionUtil.list();
        int size = sources == null ? 0 : sources.size();
        boolean failed = false;
        for (int i = 0; i < size; i++) {
            Source source = getSourceAsDOMSource(sources.get(i), false);
            boolean ok = !failed && XPathUtil.evaluateXPath(test, source.getNode(),
                getOptionNamespaceContext(OPT_TEST, environment), null, i + 1, size,
                getStep().getXPathVersion(), environment, getStepContext(), false)
                .getEffectiveBooleanValue();
            if (ok) {
                matched.add(new InlineBinding(source));
            } else {
                notMatched.add(new InlineBinding(source));
                failed = initialOnly;
            }
        }
        setOutputPortBindings(PORT_MATCHED, matched, environment);
        setOutputPortBindings(PORT_NOT_MATCHED, notMatched, environment);
    }
}
