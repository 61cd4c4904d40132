/*
 * Serializes the primary input document to the href option, resolved against the step's base URI,
 * through a Target obtained from the step's writer. It then binds a c:result holding the stored
 * URI to the result port. Failures while getting the target or serializing become XC0050.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;

import javax.xml.namespace.QName;

/**
 * Standard step p:store: the source document is serialized (with the serialization options
 * of the step) to the URI of the href option; the result port gets a c:result holding the
 * absolute URI written to.
 */
public final class StoreStepImpl extends AbstractSerializingStepImpl {

    private static final QName OPT_HREF = new QName("href");

    @Override
    public void run(Environment env) {
        Source source = getPrimaryInputPortSource(env);
        // A relative href is resolved against the step's base URI before it is handed to the
        // writer.
        String href = URIUtil.resolve(getOptionValue(OPT_HREF, env), getStep().getBaseURI());
        SerializationOptions options = getSerializationOptions(env);
        Target target;
        try {
            target = getWriter().getTarget(null, href, getExtensionContext());
        } catch (XProcException xpe) {
            // Errors from the writer are reported as XC0050. The throw after it only gives the
            // compiler a terminating statement.
            dynamicError(XProcException.ERR_XC0050, xpe);
            throw new AssertionError();
        }
        // A writer that returns no target is also an XC0050 error.
        if (target == null) {
            dynamicError(XProcException.ERR_XC0050, "Cannot store to: " + href);
        }
        try {
            // The inner finally closes the target even when serialization fails.
            try {
                serialize(source, getSerializer(), options, target.getOutputStream());
            } finally {
                target.close();
            }
        } catch (XProcException xpe) {
            // XProcException passes through as is, so errors already carrying a code keep it. Only
            // other exceptions are wrapped as XC0050.
            throw xpe;
        } catch (Exception e) {
            dynamicError(XProcException.ERR_XC0050, e);
        }
        // The URI the target reports is preferred. The resolved href is the fallback when it
        // reports none.
        String stored = target.getSystemID() == null ? href : target.getSystemID();
        setOutputPortBinding(PORT_RESULT, new InlineBinding(
            new Source(StepVocabularyUtil.singleResult(stored, getXMLBuilder()))), env);
    }
}
