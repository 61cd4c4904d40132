/*
 * Builds a c:param-set document from every option in the environment that has a non-null value and
 * binds it to the result port. A TreeMap with a custom comparator sorts the names, and the sorted
 * entries are copied into the map handed to StepVocabularyUtil.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.namespace.QName;

/**
 * Standard step p:in-scope-names: the options and variables in scope, as a c:param-set
 * document (sorted by namespace and name).
 */
public final class InScopeNamesStepImpl extends AbstractAtomicStepBody {

    @Override
    public void run(Environment environment) {
        // Orders by namespace URI first, then by local part. So {a}z sorts before {b}x, and
        // prefixes play no part. Two names with the same URI and local part count as one key.
        Map<QName, String> parameters = new TreeMap<QName, String>(new Comparator<QName>() {
            public int compare(QName q1, QName q2) {
                int c = q1.getNamespaceURI().compareTo(q2.getNamespaceURI());
                return c != 0 ? c : q1.getLocalPart().compareTo(q2.getLocalPart());
            }
        });
        Set<QName> names = environment.getOptions();
        if (names != null) {
            for (QName name : names) {
                OptionBinding binding = environment.getOptionBinding(name);
                // Options that are unbound or have a null value are left out of the document, not
                // written with an empty value.
                if (binding != null && binding.getValue() != null) {
                    parameters.put(name, binding.getValue());
                }
            }
        }
        Map<QName, String> ordered = CollectionUtil.orderedMap();
        // putAll walks the TreeMap in sorted order, so entries reach the ordered map already
        // sorted.
        ordered.putAll(parameters);
        Source result = new Source(StepVocabularyUtil.parameterSetDocument(ordered, getXMLBuilder()));
        setOutputPortBinding(PORT_RESULT, new InlineBinding(result), environment);
    }
}
