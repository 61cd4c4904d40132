package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtApp;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppParameter;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceiveByName;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceiveByPosition;
import com.emc.documentum.xml.le.engine.process.extapp.impl.ExtAppImpl;
import com.emc.documentum.xml.le.engine.process.extapp.impl.ExtAppInterfaceImpl;
import com.emc.documentum.xml.le.engine.process.extapp.impl.ExtAppReceiveByNameImpl;
import com.emc.documentum.xml.le.engine.process.extapp.impl.ExtAppReceiveByPositionImpl;
import com.emc.documentum.xml.le.engine.process.extapp.impl.ExtAppReceiveImpl;
import com.emc.documentum.xml.le.engine.process.extapp.impl.ExtAppStringParameterImpl;
import com.emc.documentum.xml.le.engine.process.extapp.impl.ExtAppVariableRefParameterImpl;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Sequence;
import com.emc.documentum.xml.le.util.Util;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.Notation;

/**
 * Compiler implementation class used for compile of external applications part.
 */
public final class ExtAppCompilerImpl extends AbstractSubCompilerImpl implements ExtAppCompiler {

    /**
     * Interface IDs are this prefix, an underscore and the next value of the shared sequence. For
     * example, a sequence value of 7 gives "EA_7".
     */
    private static final String EXTAPP_INTERFACE_ID_PREFIX = "EA";

    private static final Logger LOGGER = Logger.getLogger(ExtAppCompilerImpl.class);
    
    /**
     *
     * @param topCompiler top-level compiler
     */
    private ExtAppCompilerImpl(TopCompiler topCompiler) {
        
        super(topCompiler);
    }

    /**
     * Creates and returns new instance of extapp compiler.
     *  
     * @param topCompiler top compiler      
     * @return new instance of sub-compiler for extapp model
     */
    public static ExtAppCompiler newInstance(TopCompiler topCompiler) {
       
        return new ExtAppCompilerImpl(topCompiler);
    }

    /**
     * Compiles external application model. The model is defined with &lt;extapp&gt; XML element.
     * The result is the ExtAppInterface object.
     * @param extAppElt extapp element
     * @return extapp model
     * @throws ProcessException if an error occurs during extapp compilation
     */
    public ExtAppInterface compileExtApp(Element extAppElt) throws ProcessException {

        LOGGER.debug("Compiling extapp model");

        // The 'application' attribute names an entity declared in the owner document. That
        // entity's notation name then selects the notation. A missing attribute, entity or
        // notation makes the compile fail.
        String appEntity = XmlUtil.getRequiredAttribute(extAppElt, SchemaDictionary.S1000D.ATTR_APPLICATION);
        Document doc = extAppElt.getOwnerDocument();
        Entity entity = XmlUtil.getRequiredEntityByName(appEntity, doc);
        String publicId = entity.getPublicId();
        String systemId = entity.getSystemId();
        String notationName = entity.getNotationName();
        Notation notation = XmlUtil.getRequiredNotationByName(notationName, doc);
        String notationPublicId = notation.getPublicId();
        String notationSystemId = notation.getSystemId();
        ExtApp extApp = new ExtAppImpl(publicId, systemId, notationPublicId, notationSystemId);
        // The text child is required, unlike the send and receive children, which may be absent.
        Element textElt = XmlUtil.getRequiredChildElementByName(extAppElt, SchemaDictionary.S1000D.ELT_TEXT);
        String text = XmlUtil.getCharacterContent(textElt, true);
        // Parameters and receives are compiled before the ID is drawn and before registration. A
        // failure in either leaves the globals untouched and consumes no sequence value.
        List<ExtAppParameter> parameters = compileExtAppParameters(extAppElt);
        List<ExtAppReceive> receives = compileExtAppReceives(extAppElt);
        ExtAppInterface extAppInterface = new ExtAppInterfaceImpl(getNewExtAppInterfaceId(), extApp, text, parameters, receives);
        // Only a fully compiled interface reaches the global register.
        registerExtAppInterface(extAppInterface);
        LOGGER.debug("Compiled extapp model - id: " + extAppInterface.getId() + ", appSysId: " + systemId + ", appPubId: " + publicId
                     + ", notSysId: " + notationSystemId + ", notPubId: " + notationPublicId);

        return extAppInterface;
    }

    /**
     * Registers the extapp interface model in global module register in order to use it later for external
     * application invocation.
     * @param extAppInterface extapp interface model
     */
    private void registerExtAppInterface(ExtAppInterface extAppInterface) {

        TopCompiler.Globals globals = getTopCompiler().getGlobals();
        globals.addExtAppInterface(extAppInterface);
    }

    /**
     * Compiles the external application parameters.
     * @return list of parameters or null if there's no parameters defined for the external application.
     * @throws ProcessException if error occurs during compiling parameters.
     */
    private List<ExtAppParameter> compileExtAppParameters(Element extAppElt) throws ProcessException {
        
        LOGGER.debug("Compiling extapp parameters");
        // Only a null lookup result leaves the parameters null. An empty lookup yields an empty
        // list.
        List<Element> sendElts = XmlUtil.getChildElementsByName(extAppElt, SchemaDictionary.S1000D.ELT_SEND);
        List<ExtAppParameter> parameters = null;
        if(sendElts != null) {
            
            parameters = CollectionUtil.list();
            // Parameters keep the document order of the send elements.
            for (Element sendElt : sendElts) {

                ExtAppParameter sendParam = compileExtAppSendParameter(sendElt);
                parameters.add(sendParam);
            }
        }
        LOGGER.debug("Compiled extapp parameters: " + parameters);
        
        return parameters;
    }

    /** 
     * Compiles the application parameter. It can be a variable reference or a string.
     * Either may carry an optional 'sendname' element holding the name of the parameter.
     * @return external app application parameter
     * @throws ProcessException if an error occurs during compile.
     */
    private ExtAppParameter compileExtAppSendParameter(Element sendElt) throws ProcessException {

        // The variable reference is checked first. If a send element holds both a variable
        // reference and a string, the string is ignored.
        Element variableRefElt = XmlUtil.getChildElementByName(sendElt, SchemaDictionary.S1000D.ELT_VARIABLE_REF);
        if(variableRefElt != null) {

            String name = getParameterName(sendElt);            
            VariableRef variableRef = getExpressionCompiler().compileVariableRef(variableRefElt);
      
            return new ExtAppVariableRefParameterImpl(name, variableRef);
        }

        Element stringElt = XmlUtil.getChildElementByName(sendElt, SchemaDictionary.S1000D.ELT_STRING);
        if(stringElt != null) {
            
            String name = getParameterName(sendElt);
            String str = XmlUtil.getCharacterContent(stringElt, false);
            
            return new ExtAppStringParameterImpl(name, str);
        }
        // A send element with neither child is rejected with error 431, naming the element.
        throw new ProcessException(ProcessException.INCOMPLETE_ELEMENT_CONTENT, XmlUtil.getQName(sendElt));
    }

    /** Returns string parameter name */
    private String getParameterName(Element sendElt) {

        Element nameElt = XmlUtil.getChildElementByName(sendElt, SchemaDictionary.S1000D.ELT_SENDNAME);
        
        // The name is null when no sendname element is present.
        return nameElt == null ? null : XmlUtil.getCharacterContent(nameElt, true);
    }

    /**
     * Compiles external application receives.
     * A receive could be compiled from one of the three possible elements: recbyname, recbypos or receive.
     * Only one kind is compiled: 'receive' elements take precedence, then 'recbypos', then 'recbyname'.
     * @param extAppElt extapp element
     * @return list of compiled receives or null if the interface doesn't define any receives
     * @throws ProcessException if an error occurs during the receive compile
     */
    private List<ExtAppReceive> compileExtAppReceives(Element extAppElt) throws ProcessException {

        LOGGER.debug("Compiling extapp receives");
        List<ExtAppReceive> receives = null;
        // Only one receive kind is compiled. When any 'receive' element exists, all 'recbypos' and
        // 'recbyname' siblings are ignored. When none of the three kinds is present, the result
        // stays null.
        List<Element> receiveElts = XmlUtil.getChildElementsByName(extAppElt, SchemaDictionary.S1000D.ELT_RECEIVE);
        if (receiveElts != null && !receiveElts.isEmpty()) {

            LOGGER.debug("Compiling 'receive' elements");
            receives = CollectionUtil.list();
            for (Element receiveElt : receiveElts) {

                ExtAppReceive receive = compileExtAppReceive(receiveElt);
                receives.add(receive);
            }
        } else {

            // Reached only when there are no 'receive' elements.
            List<Element> receiveByPosElts = XmlUtil.getChildElementsByName(extAppElt,
                    SchemaDictionary.S1000D.ELT_RECEIVE_BY_POSITION);
            if (receiveByPosElts != null && !receiveByPosElts.isEmpty()) {

                LOGGER.debug("Compiling 'recbypos' elements");
                receives = CollectionUtil.list();
                for (Element receiveByPositionElt : receiveByPosElts) {

                    ExtAppReceiveByPosition receiveByPosition = compileExtAppReceiveByPosition(receiveByPositionElt);
                    receives.add(receiveByPosition);
                }
            } else {

                // Reached only when there are neither 'receive' nor 'recbypos' elements.
                List<Element> receiveByNameElts = XmlUtil.getChildElementsByName(extAppElt,
                        SchemaDictionary.S1000D.ELT_RECEIVE_BY_NAME);
                if (receiveByNameElts != null && !receiveByNameElts.isEmpty()) {

                    receives = CollectionUtil.list();
                    LOGGER.debug("Compiling 'recbyname' elements");
                    for (Element receiveByNameElt : receiveByNameElts) {

                        ExtAppReceiveByName receiveByName = compileExtAppReceiveByName(receiveByNameElt);
                        receives.add(receiveByName);
                    }
                }

            }
        }
        
        LOGGER.debug("Compiled extapp receives: " + receives);

        return receives;
    }

    /** Compiles ExtAppReceiveByName from recbyname element */
    private ExtAppReceiveByName compileExtAppReceiveByName(Element receiveByNameElt) throws ProcessException {

        VariableRef variableRef = getVariableRef(receiveByNameElt);
        Element nameElt = XmlUtil.getRequiredChildElementByName(receiveByNameElt, SchemaDictionary.S1000D.ELT_RECNAME);
        String name = XmlUtil.getCharacterContent(nameElt, true);
        // A recname that is present but empty is rejected with error 246. A missing recname fails
        // in the required-child lookup instead.
        if (Util.isEmpty(name)) {
            throw new ProcessException(ProcessException.NONEMPTY_STRING_EXPECTED);
        }
        return new ExtAppReceiveByNameImpl(name, variableRef);
    }

    /** Compiles ExtAppReceiveByPosition from recbypos element. */
    private ExtAppReceiveByPosition compileExtAppReceiveByPosition(Element receiveByPositionElt) throws ProcessException {
        
        VariableRef variableRef = getVariableRef(receiveByPositionElt);
        Element positionElt = XmlUtil.getRequiredChildElementByName(receiveByPositionElt,
                SchemaDictionary.S1000D.ELT_RECPOSITION);
        String positionStr = XmlUtil.getCharacterContent(positionElt, true);
        int position = 0;
        // Positions are 1-based ints. For example, "abc", or a value outside the int range, raises
        // error 209. "0" or "-2" passes parsing but raises error 245.
        try {
            position = Integer.valueOf(positionStr);
        } catch (NumberFormatException nfe) {

            throw new ProcessException(ProcessException.INTEGER_EXPECTED, positionStr);
        }
        if (position < 1) {
            throw new ProcessException(ProcessException.POSITIVE_INTEGER_EXPECTED, positionStr);
        }
        return new ExtAppReceiveByPositionImpl(position, variableRef);
    }

    /** Compiles ExtAppReceive object from receive element. */
    private ExtAppReceive compileExtAppReceive(Element receiveElt) throws ProcessException {

        VariableRef variableRef = getVariableRef(receiveElt);

        return new ExtAppReceiveImpl(variableRef);
    }

    /** Returns variable reference from the element */
    private VariableRef getVariableRef(Element receiveElt) throws ProcessException {
        
        // All three receive kinds require a variable reference child.
        Element variableRefElt = XmlUtil.getRequiredChildElementByName(receiveElt,
                SchemaDictionary.S1000D.ELT_VARIABLE_REF);

        return getExpressionCompiler().compileVariableRef(variableRefElt);
    }

    /** Creates a new ID for the extapp interface */
    private String getNewExtAppInterfaceId() {
        
        Sequence extAppInterfaceSequence = getTopCompiler().getGlobals().getExtAppInterfaceIdSequence();
        return EXTAPP_INTERFACE_ID_PREFIX + "_" + extAppInterfaceSequence.next();
    }
}
