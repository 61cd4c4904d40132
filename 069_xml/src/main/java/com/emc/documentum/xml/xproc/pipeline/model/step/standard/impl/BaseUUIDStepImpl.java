/*
 * Generates a single UUID per run and writes it in place of every node the match pattern selects
 * in the primary input, then passes the result to the primary output. The version option, which
 * defaults to 4, chooses the generator through the subclass's getUUIDAlgorithm. Matching and
 * replacement follow the same DOMDecorator path as the other string-replace steps. When nothing
 * matches, the input node is forwarded untouched.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * Replaces the matching nodes of the input document with a newly generated UUID.
 */
abstract class BaseUUIDStepImpl extends StringReplaceStepImpl {
    
    private static final QName OPT_MATCH 		= new QName("match");
    private static final QName OPT_VERSION 		= new QName("version");
    
    private static final int DEFAULT_UUID_VERSION 	= 4;
    
    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source domSrc = getSourceAsDOMSource(src, false);
        
        Option versionOpt = getOption(OPT_VERSION);
        // The option is converted to an integer only when it is specified; otherwise version 4 is
        // used, so an unset option leads to getUUIDAlgorithm(4).
        int version = versionOpt.isSpecified() ? 
                getOptionValueAsInteger(OPT_VERSION, env).intValue() :
                    DEFAULT_UUID_VERSION;
        
        UUIDAlgorithm uuidAlg = getUUIDAlgorithm(version);
        // The UUID is generated once, so every matched node receives the identical value rather
        // than a fresh UUID per node.
        String uuid = uuidAlg.newUUID();
        
        String matchPattern = getOptionValue(OPT_MATCH, env);
        Iterator<Node> matchingNodes = getMatchingNodesSeq(domSrc, matchPattern, false, 
                getOptionNamespaceContext(OPT_MATCH, env), env);
        
        Node result;
        if (matchingNodes != null && matchingNodes.hasNext()) {
            UUIDDA hashDA = new UUIDDA(matchingNodes, uuid);
            DOMDecorator decorator = new DOMDecorator(hashDA, getXMLBuilder());
            
            result = decorator.decorate(domSrc.getNode());
        } else {
            result = domSrc.getNode();
        }
        
        // Keeps the input's public and system IDs on the output.
        src = new Source(result, src.getPublicID(), src.getSystemID());
        setPrimaryOutputPortBinding(new InlineBinding(src), env);
    }
    
    abstract UUIDAlgorithm getUUIDAlgorithm(int version);
    
    interface UUIDAlgorithm {
        String newUUID();
    }
    
    /**
     * Returns the same fixed uuid for any matched node.
     */
    private final class UUIDDA extends StringReplaceDA {
        
        private final String uuid;
        
        public UUIDDA(Iterator<Node> matchingNodes, String uuid) {
            super(matchingNodes, null, null, null);
            this.uuid = uuid;
        }
        @Override
        protected String getReplacement(Node matchingNode) {
            return uuid;
        }
    }
}
