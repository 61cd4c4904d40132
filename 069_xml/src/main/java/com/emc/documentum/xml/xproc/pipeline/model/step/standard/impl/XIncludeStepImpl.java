/*
 * Implements the xinclude step. The primary input is turned into a DOM and rebuilt by a
 * DOMDecorator whose XIncludeDA action handles the inclusions. The fixup-xml-base and
 * fixup-xml-lang options, the input system ID, the step resolver, the XML builder and the step and
 * extension contexts are passed to that action. The output node keeps the input's public and
 * system identifiers.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;
import com.emc.documentum.xml.xproc.util.impl.XIncludeDA;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * xinclude
 */
public final class XIncludeStepImpl extends  AbstractAtomicStepBody {

    private static final QName OPT_FIXUP_XML_BASE = new QName("fixup-xml-base");
    private static final QName OPT_FIXUP_XML_LANG = new QName("fixup-xml-lang");

    public void run(Environment environment) {
        Source source = getPrimaryInputPortSource(environment);
        Boolean fixupXMLBase = getOptionValueAsBoolean(OPT_FIXUP_XML_BASE, environment);
        Boolean fixupXMLLang = getOptionValueAsBoolean(OPT_FIXUP_XML_LANG, environment);

        Source domSource  = getSourceAsDOMSource(source, true);

        // The input system ID is passed both as the base and as the only member of a new immutable
        // set.
        XIncludeDA xincludeDA =  new XIncludeDA(fixupXMLBase, fixupXMLLang,
                                                source.getSystemID(), getResolver(), getXMLBuilder(), getStepContext(), getExtensionContext(),
                                                CollectionUtil.immutableSet(source.getSystemID()));
        DOMDecorator decorator = new DOMDecorator(xincludeDA, getXMLBuilder());
        // The result is the rebuilt node, which is bound inline to the primary output port.
        Node resultNode = decorator.decorate(domSource.getNode());

        Source result = new com.emc.documentum.xml.xproc.io.Source(resultNode,
                                                            source.getPublicID(), source.getSystemID());

        setPrimaryOutputPortBinding(new InlineBinding(result), environment);
    }
}
