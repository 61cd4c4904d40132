/*
 * Copies the document sequence of the primary input port to the primary output port unchanged,
 * wrapping each source in an InlineBinding.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

/**
 * Standard step p:identity: the documents of the source port appear unchanged on the
 * result port.
 */
public class IdentityStepImpl extends AbstractAtomicStepBody {

    @Override
    public void run(Environment environment) {
        List<Source> sources = getPrimaryInputPortSources(environment);
        List<Binding> result = CollectionUtil.list();
        // A null source list gives an empty result list, so the output port is still bound, just
        // with no documents.
        if (sources != null) {
            for (Source source : sources) {
                result.add(new InlineBinding(source));
            }
        }
        // The bindings keep the input order.
        setPrimaryOutputPortBindings(result, environment);
    }
}
