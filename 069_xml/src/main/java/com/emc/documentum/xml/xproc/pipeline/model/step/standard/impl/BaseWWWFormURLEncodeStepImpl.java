/*
 * Serializes the parameter-port parameters into one url-encoded string and writes it in place of
 * every node the match pattern selects in the primary input, then binds the result to the primary
 * output. urlEncode walks the parameter map, rejects any namespaced name, and joins name=value
 * pairs with &. Each half of a pair is passed through the subclass's encodeString. Every matched
 * node receives the same text.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;

import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * Replaces the matching nodes of the input document with the url-encoded parameters.
 */
abstract class BaseWWWFormURLEncodeStepImpl extends StringReplaceStepImpl {
    
    private static final QName OPT_MATCH 	= new QName("match");
    
    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source domSrc = getSourceAsDOMSource(src, false);
        Map<QName,String> params = getPrimaryParameterInputPortParameters(env);
        // The string is encoded before matching, so a namespaced parameter raises err:XD0030 even
        // when the pattern matches nothing.
        String urlEncoded = urlEncode(params);
        
        String matchPattern = getOptionValue(OPT_MATCH, env);
        Iterator<Node> matchingNodes = getMatchingNodesSeq(domSrc, matchPattern, false, 
                getOptionNamespaceContext(OPT_MATCH, env), env);
        
        Node result;
        if (matchingNodes != null && matchingNodes.hasNext()) {
            WWWFormURLEncodeDA urlEncodeDA = new WWWFormURLEncodeDA(matchingNodes, urlEncoded);
            DOMDecorator decorator = new DOMDecorator(urlEncodeDA, getXMLBuilder());
            
            result = decorator.decorate(domSrc.getNode());
        } else {
            result = domSrc.getNode();
        }
        
        src = new Source(result, src.getPublicID(), src.getSystemID());
        setPrimaryOutputPortBinding(new InlineBinding(src), env);
    }
    
    private String urlEncode(Map<QName,String> params) {
        StringBuilder buff = new StringBuilder();
        // A null map yields the empty string rather than an error.
        if (params != null) {
            boolean first = true;
            
            // Pair order follows the map's iteration order; for example, parameters a and b give
            // a=...&b=..., with each half exactly as encodeString returns it.
            for (Map.Entry<QName,String> entry : params.entrySet()) {
                QName name = entry.getKey();
                String value = entry.getValue();
                // Only names with no namespace URI are accepted, because the output carries just
                // the local part.
                if (!"".equals(name.getNamespaceURI())) {
                    dynamicError(XProcException.ERR_XD0030, 
                            "URL encoding of parameters in a namespace not supported, parameter: " + name);
                }
                
                // The separator goes before every pair except the first, so no leading or trailing
                // & appears.
                if (first) {
                    first = false;
                } else {
                    buff.append('&');
                }
                
                try {
                    String encodedName = encodeString(name.getLocalPart());
                    String encodedValue = encodeString(value);
                    // The pair is appended only after both halves have encoded, so a failure does
                    // not leave a half-written pair before the error is raised.
                    buff.append(encodedName).append('=').append(encodedValue);
                } catch (Exception e) {
                    dynamicError(XProcException.INTERNAL_ERROR, e, 
                            "Error while encoding parameter: " + name + ", value: " + value);
                }
            }
        }
        
        return buff.toString();
    }
    
    abstract String encodeString(String value) throws Exception;
    
    /**
     * Returns the one encoded string for any matched node.
     */
    private final class WWWFormURLEncodeDA extends StringReplaceDA {
        
        private final String urlEncoded;
        
        public WWWFormURLEncodeDA(Iterator<Node> matchingNodes, String urlEncoded) {
            super(matchingNodes, null, null, null);
            this.urlEncoded = urlEncoded;
        }
        @Override
        protected String getReplacement(Node matchingNode) {
            return urlEncoded;
        }
    }
}
