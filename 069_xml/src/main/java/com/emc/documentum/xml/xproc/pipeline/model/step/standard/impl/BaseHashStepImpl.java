/*
 * Computes one hash string from the value option and writes it in place of every node the match
 * pattern selects in the primary input, then binds the result to the primary output. run reads the
 * algorithm, version and parameter-port values and passes them to the subclass through
 * getHashAlgorithm. It then asks the returned AbstractHashAlgorithm for the hash before any
 * matching is done. Because the hash is computed once per run, all matched nodes receive the same
 * string. Replacement is carried out by a DOMDecorator driven by HashDA. When nothing matches, the
 * DOM node is forwarded unchanged.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;

import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * Replaces the matching nodes of the input document with the hash of the value option.
 */
abstract class BaseHashStepImpl extends StringReplaceStepImpl {
    
    private static final QName OPT_MATCH 		= new QName("match");
    private static final QName OPT_VALUE 		= new QName("value");
    private static final QName OPT_ALGORITHM 	= new QName("algorithm");
    private static final QName OPT_VERSION 		= new QName("version");
    
    protected static final QName ALG_CRC 		= new QName("crc");
    protected static final QName ALG_MD 		= new QName("md");
    protected static final QName ALG_SHA 		= new QName("sha");
    
    /**
     * Extension algorithm name and parameter key in the implementation's own namespace, which
     * subclasses can compare against algName and the params keys in getHashAlgorithm.
     */
    protected static final QName EXT_ALG_HMAC_SHA 	= new QName("http://www.emc.com/documentum/xml/xproc", "hmac-sha", "emx");
    protected static final QName EXT_PARAM_KEY	= new QName("http://www.emc.com/documentum/xml/xproc", "key", "emx");
    
    
    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source domSrc = getSourceAsDOMSource(src, false);
        
        QName algName = getOptionValueAsQName(OPT_ALGORITHM, env);
        String value = getOptionValue(OPT_VALUE, env);
        
        // The version is read through the Option object rather than its QName. If the lookup
        // yields null, the AbstractHashAlgorithm constructor substitutes its default version.
        Option versionOpt = getOption(OPT_VERSION);
        String version = getOptionValue(versionOpt, env);
        
        Map<QName,String> params = getPrimaryParameterInputPortParameters(env);
        
        // The subclass chooses the algorithm here, and the hash is computed before the match
        // pattern is evaluated, so hashing runs even when no node matches.
        AbstractHashAlgorithm alg = getHashAlgorithm(algName, version, params);
        String hash = alg.getHash(value);
        
        String matchPattern = getOptionValue(OPT_MATCH, env);
        Iterator<Node> matchingNodes = getMatchingNodesSeq(domSrc, matchPattern, false, 
                getOptionNamespaceContext(OPT_MATCH, env), env);
        
        Node result;
        // A null or exhausted iterator skips decoration, so the original DOM node is passed
        // through as is.
        if (matchingNodes != null && matchingNodes.hasNext()) {
            HashDA hashDA = new HashDA(matchingNodes, hash);
            DOMDecorator decorator = new DOMDecorator(hashDA, getXMLBuilder());
            
            result = decorator.decorate(domSrc.getNode());
        } else {
            result = domSrc.getNode();
        }
        
        // Rewrapping keeps the input's public and system IDs on the output document.
        src = new Source(result, src.getPublicID(), src.getSystemID());
        setPrimaryOutputPortBinding(new InlineBinding(src), env);
    }
    
    /**
     * Receives the algorithm QName, the possibly null version and the parameter-port map, and
     * returns the object that produces the hash.
     */
    abstract AbstractHashAlgorithm getHashAlgorithm(QName algName, String version, Map<QName,String> params);
    
    /**
     * Fixes the version at construction time; subclasses supply the fallback version and the
     * hashing itself.
     */
    protected static abstract class AbstractHashAlgorithm {
        private final String version;
        
        public AbstractHashAlgorithm(String version) {
            // getDefaultVersion is called from this constructor, before any subclass fields are
            // initialized, so implementations must not rely on their own instance fields.
            this.version = (version == null) ? getDefaultVersion() : version;
        }
        public String getVersion() {
            return version;
        }
        protected abstract String getDefaultVersion();
        
        public abstract String getHash(String strInput);
    }
    
    /**
     * Supplies the precomputed hash as the replacement; getReplacement returns it regardless of
     * which node matched.
     */
    private final class HashDA extends StringReplaceDA {
        
        private final String hash;
        
        public HashDA(Iterator<Node> matchingNodes, String hash) {
            super(matchingNodes, null, null, null);
            this.hash = hash;
        }
        @Override
        protected String getReplacement(Node matchingNode) {
            return hash;
        }
    }
}
