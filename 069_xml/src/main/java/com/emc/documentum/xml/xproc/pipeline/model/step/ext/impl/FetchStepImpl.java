/*
 * Resolves an href to the system ID that the writer would write it to, and emits that URI as a
 * single result document on the "result" port. When the exists option is true, the href is first
 * resolved as a source through the resolver, as a check. A no-op writer handler is registered just
 * for the getTarget call, so the writer hands back a target that holds only the IDs, and the
 * handler is released afterwards.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.ext.impl;

import com.emc.documentum.xml.xproc.io.AbstractWriterHandler;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.io.WriterHandler;
import com.emc.documentum.xml.xproc.io.XMLTarget;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.Registration;

import java.io.OutputStream;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

public final class FetchStepImpl extends AbstractAtomicStepBody {
    private static final QName OPT_HREF            = new QName("href");
    private static final QName OPT_EXISTS          = new QName("exists");
    
    public void run(Environment p) {
        String href = getOptionValue(OPT_HREF, p);
        Boolean checkExists = getOptionValueAsBoolean(OPT_EXISTS, p);
        
        if (checkExists) {
            // Check:
            Resolver resolver = getResolver();
            // The source this returns is not used; the call serves only as the exists check.
            resolver.getSource(null, href, getStep().getBaseURI(), getExtensionContext());
        }
        
        Writer writer = getWriter();
        
        // Registered only around getTarget; the finally block releases it even when getTarget
        // throws, so the handler never stays attached to the writer.
        Registration<WriterHandler> reg = writer.registerHandler(new DummyWriterHandler());
        
        Target target;
        try {
            target = writer.getTarget(null, href, getStep().getBaseURI(), getExtensionContext());
        } finally {
            reg.release();
        }
        
        // Only the target's system ID is used, so nothing is opened or written for the href.
        Node resultNode = StepVocabularyUtil.singleResult(target.getSystemID(), getXMLBuilder());
        Source resultSource = new Source(resultNode);
        InlineBinding binding = new InlineBinding(resultSource);
        setOutputPortBinding("result", binding, p);
    }
    
    /**
     * Returns targets that only echo the public and system IDs; their output stream is null and
     * close does nothing.
     */
    private static class DummyWriterHandler extends AbstractWriterHandler {

        public Target getTarget(String publicID, String systemID,
                ExtensionContext extensionContext) throws Exception {
            return getXMLTarget(publicID, systemID, extensionContext);
        }

        public XMLTarget getXMLTarget(final String publicID, final String systemID,
                ExtensionContext extensionContext) throws Exception {
            return new XMLTarget() {

                public String getPublicID() {
                    return publicID;
                }

                public String getSystemID() {
                    return systemID;
                }

                public OutputStream getOutputStream() {
                    return null;
                }

                public void close() throws Exception {
                }
                
            };
        }
        
    }
}
