package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.model.ProcessInfo;
import com.emc.documentum.xml.le.engine.process.model.ProcessModel;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclarations;
import com.emc.documentum.xml.le.engine.process.model.impl.ProcessDefinitionImpl;
import com.emc.documentum.xml.le.engine.process.model.impl.ProcessModelImpl;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.XmlInput;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Compiler implementation class used for compiling whole PDM documents.
 */
public final class ProcessCompilerImpl extends AbstractSubCompilerImpl implements ProcessDataModuleCompiler {

    private static final Logger LOGGER = Logger.getLogger(ProcessCompilerImpl.class);
    /** Classpath to S1000D process schema for internal validation */
    private static final String CLASSPATH_PROCESS_SCHEMA_2_2       = "/resources/xsd/s1000d/2.2/dm/processSchema.xsd";
    private static final String CLASSPATH_PROCESS_SCHEMA_2_2_1     = "/resources/xsd/s1000d/2.2.1/dm/processSchema.xsd";
    private static final String CLASSPATH_PROCESS_SCHEMA_2_3       = "/resources/xsd/s1000d/2.3/flat/process.xsd";
    private static final String CLASSPATH_PROCESS_SCHEMA_3_0       = "/resources/xsd/s1000d/3.0/flat/process.xsd";

    /**
     *
     * @param topCompiler top compiler
     */
    private ProcessCompilerImpl(TopCompiler topCompiler) {
        
        super(topCompiler);
    }

    /**
     * Creates and returns an instance of compiler.
     * @param topCompiler top compiler
     * @return instance of the ProcessCompiler
     */
    public static ProcessDataModuleCompiler newInstance(TopCompiler topCompiler) {
 
        return new ProcessCompilerImpl(topCompiler);
    }
   
    /**
     * Compiles process data module - new process definition compilation starts here.
     * The document is validated against the S1000D process schema selected by the compiler options.
     * The result is a process data model object ready for execution.
     *
     * @param stream process document stream.
     * @return process model that contains mapping for every process step
     * @throws ProcessException if an error occurs during process compilation.
     */
    private ProcessDefinition compileProcess(InputStream stream) throws ProcessException {
    
        // A null stream is rejected with error 4 before any schema is resolved.
        if (stream == null) {
                throw new ProcessException(ProcessException.IS_NULL, "stream");
        }
        // Compilation continues on the document returned by validation, not on the raw input.
        Document docValidated = validateProcess(stream, getSchemaLocation());
    
        return compileProcessInternal(docValidated);
    }

    /**
     * Compiles process data module - new process definition compilation starts here.
     * The document is validated against the S1000D process schema selected by the compiler options.
     * The result is a process data model object ready for execution.
     *
     * @param document process document.
     * @return process model that contains mapping for every process step
     * @throws ProcessException if an error occurs during process compilation.
     */
    private ProcessDefinition compileProcess(Document document) throws ProcessException {
       
        if (document == null) {
            throw new ProcessException(ProcessException.IS_NULL, "document");
        }
        // The validated document, not the caller's document, is compiled.
        Document docValidated = validateProcess(document, getSchemaLocation());
        
        return compileProcessInternal(docValidated);
    }

    /**
     * Returns the classpath location of the process schema selected by the compiler options.
     * Defaults to the 2.2.1 schema when no version option is set.
     * 
     * @return classpath path to the process schema file
     */
    private String getSchemaLocation() {
        
        TopCompiler topCompiler = getTopCompiler();

        // The options are tested in the order 2.2, 2.3, 3.0, and the first one set wins. If
        // several are set, the earliest version in this order is used.
        if (topCompiler.getOption("option://www.s1000d.org/S1000D_2-2/xml_schema/dm/processSchema.xsd")) {
            LOGGER.info(MessageUtil.getMessage("le.messages.compiler.schemaVersion", "2.2"));
            return CLASSPATH_PROCESS_SCHEMA_2_2;
        } else if (topCompiler.getOption("option://www.s1000d.org/S1000D_2-3/xml_schema_master/dm/processSchema.xsd")) {
            LOGGER.info(MessageUtil.getMessage("le.messages.compiler.schemaVersion", "2.3"));
            return CLASSPATH_PROCESS_SCHEMA_2_3;
        } else if (topCompiler.getOption("option://www.s1000d.org/S1000D_3-0/xml_schema_master/dm/processSchema.xsd")) {
            LOGGER.info(MessageUtil.getMessage("le.messages.compiler.schemaVersion", "3.0"));
            return CLASSPATH_PROCESS_SCHEMA_3_0;
        }

        // No option is consulted for 2.2.1. It is used whenever none of the three options above is
        // set.
        LOGGER.info(MessageUtil.getMessage("le.messages.compiler.schemaVersion", "2.2.1"));
        return CLASSPATH_PROCESS_SCHEMA_2_2_1;
    }

    /**
     * {@inheritDoc}
     */
    public ProcessDefinition compileProcess(XmlInput input) throws ProcessException {

        // A null input is rejected with error 4.
        if (input == null) {
            throw new ProcessException(ProcessException.IS_NULL, "xml input");
        }
        Document doc = input.getDocument();
        // A DOM document takes precedence over a stream when the input supplies both.
        if (doc != null) {
            return compileProcess(doc);
        }
        InputStream stream = input.getInputStream();
        if (stream != null) {
            return compileProcess(stream);
        }
        // Error 500 is raised when the input supplies neither a document nor a stream.
        throw new ProcessException(ProcessException.INVALID_XML_INPUT, input);
    }

    /** Returns process data model without validation */
    private ProcessDefinition compileProcessInternal(Document document) throws ProcessException {
        
        LOGGER.info(MessageUtil.getMessage("le.messages.compiler.processCompileStart"));
        
        // The content/process path is resolved first. A document without it fails before any
        // process info is compiled.
        Element processElt = getProcessElement(document);
        
        // Process info is read from the whole document root, not from the process element.
        ProcessInfo processInfo = getProcessInfoCompiler().compileProcessInfo(document);
        ProcessModel processModel = buildProcessModel(processElt);
        ProcessDefinition definition = createProcessDefinition(processModel, processInfo);
        
        LOGGER.info(MessageUtil.getMessage("le.messages.compiler.processCompileEnd"));
        
        return definition;
    }

    /**
     * Creates new ProcessDefinition object.
     * @param processModel process model
     * @param processInfo process info
     * @return process definition
     */
    private ProcessDefinition createProcessDefinition(ProcessModel processModel, ProcessInfo processInfo) {
        
        return new ProcessDefinitionImpl(processModel, processInfo);
    }
    
    /**
     * Builds and returns the process model for given process.
     * @param processElt process element
     * @return process model object
     * @throws ProcessException if an error occurs during process model building.
     */
    private ProcessModel buildProcessModel(Element processElt) throws ProcessException {

        VariableDeclarations varDeclarations = getVariableDeclarationsCompiler().compileVariableDeclarations(processElt);
        // The returned step is the entry point stored in the model.
        Step initialStep = getDMSeqCompiler().compileDMSeq(processElt);
        return new ProcessModelImpl(initialStep, varDeclarations);
    }
    
    /**
     * Returns XML content element
     */
    private Element getContentElement(Document doc) throws ProcessException {
        
        Element docElt = doc.getDocumentElement();
        
        // The content element must be a direct child of the document root.
        return XmlUtil.getRequiredChildElementByName(docElt, SchemaDictionary.S1000D.ELT_CONTENT);
    }
    
    /**
     * Returns process element.
     */
    private Element getProcessElement(Document doc) throws ProcessException {
        // The expected path is root, then content, then process. Each element is required and must
        // be a direct child of the one before it.
        Element contentElt = getContentElement(doc);
        
        return XmlUtil.getRequiredChildElementByName(contentElt, SchemaDictionary.S1000D.ELT_PROCESS);
    }
    /**
     * Validates process XML document against the S1000D process schema located on classpath.
     *
     * @param document process document.
     * @param classpathSchema path to schema file
     * @return document that is result of schema validation
     * @throws ProcessException if document is not process document or is not valid
     */
    private static  Document validateProcess(Document document, String classpathSchema) throws ProcessException {
    
        return XmlUtil.validateDocument(document, classpathSchema, null);
    }

    /**
     * Validates process XML document against the S1000D process schema located on classpath.
     * @param stream input stream of characters of the process XML document
     * @param classpathSchema path to classpath schema
     * @return document that is result of schema validation
     * @throws ProcessException if document is not process document or is not valid
     */
    private static Document validateProcess(InputStream stream, String classpathSchema) throws ProcessException {
        
        return XmlUtil.validateDocument(stream, classpathSchema, null);
    }
}
