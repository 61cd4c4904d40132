/*
 * Turns the value option, a string of name=value pairs joined by &, into a parameter set document
 * on the primary output. Each pair is split at its first '=', and both halves are decoded by the
 * subclass's urlDecode. The decoded name must be an NCName. Names and values are collected in two
 * parallel lists in input order and handed to StepVocabularyUtil.parameterSetDocument.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

/**
 * Decodes the url-encoded value option into a parameter set document.
 */
abstract class BaseWWWFormURLDecodeStepImpl extends AbstractAtomicStepBody {
    
    private static final QName OPT_VALUE 	= new QName("value");
    
    @Override
    public void run(Environment env) {
        String urlEncodedValue = getOptionValue(OPT_VALUE, env);
        // A null value becomes the empty string, which split turns into one empty pair; that pair
        // has no '=' and so raises err:XC0037.
        if (urlEncodedValue == null) {
            urlEncodedValue = "";
        }
        
        List<QName> params = CollectionUtil.list();
        List<String> values = CollectionUtil.list();
        
        String[] pairs = urlEncodedValue.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf('=');
            // An idx of -1 means there is no '=' and an idx of 0 means an empty name; for example,
            // 'a=1&=2' fails on its second pair, while an empty value as in 'a=' is accepted.
            if (idx <= 0) {
                dynamicError(XProcException.ERR_XC0037, 
                        "Invalid url-encoded-value: " + urlEncodedValue);
            }
            
            String decodedName;
            String decodedValue;
            try {
                String encodedName = pair.substring(0, idx);
                // Only the first '=' splits the pair, so 'a=b=c' yields the name a and the value
                // b=c.
                String encodedValue = pair.substring(idx + 1);
                
                decodedName = urlDecode(encodedName);
                decodedValue = urlDecode(encodedValue);
            } catch (Exception e) {
                dynamicError(XProcException.ERR_XC0037, e);
                // This throw tells the compiler that the path does not continue, so decodedName
                // and decodedValue count as assigned below.
                throw new AssertionError();
            }
            
            if (!XMLUtil.isValidNCName(decodedName)) {
                dynamicError(XProcException.ERR_XC0061, 
                        "Not a valid NCName: " + decodedName);
            }
            
            QName decodedQName = new QName(decodedName);
            
            // Duplicate names are kept as separate entries, and the two lists stay index-aligned.
            params.add(decodedQName);
            values.add(decodedValue);
        }
        
        Document paramDoc = 
            StepVocabularyUtil.parameterSetDocument(params, values, getXMLBuilder());
        
        Source result = new Source(paramDoc);
        setPrimaryOutputPortBinding(new InlineBinding(result), env);
    }
    
    abstract String urlDecode(String encodedValue);
}
