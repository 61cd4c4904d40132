/*
 * Reads a process data module's identification data by walking down from the document element
 * through idstatus, dmaddres and dmtitle, then builds a ProcessInfo from the technical name,
 * optional info name, issue number and issue date. Each step uses a small private getter that
 * looks up one named child of the element the previous step returned, so the chain must run in
 * that order. Every lookup except infoname goes through the required-child or required-attribute
 * helpers. Instances come only from newInstance, which passes the TopCompiler to the superclass.
 */
package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.model.ProcessInfo;
import com.emc.documentum.xml.le.engine.process.model.impl.ProcessInfoImpl;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class compiles process data module info.
 */
public final class ProcessInfoCompilerImpl extends AbstractSubCompilerImpl implements ProcessInfoCompiler {

    private static final Logger LOGGER = Logger.getLogger(ProcessInfoCompilerImpl.class);

    /**
     *
     * @param topCompiler top compiler
     */
    private ProcessInfoCompilerImpl(TopCompiler topCompiler) {

        super(topCompiler);
    }

    /**
     * Returns new instance of the process info compiler.
     * @param topCompiler top compiler
     * @return new process info compiler
     */
    public static ProcessInfoCompiler newInstance(TopCompiler topCompiler) {

        return new ProcessInfoCompilerImpl(topCompiler);
    }

    /**
     * {@inheritDoc} 
     */
    public ProcessInfo compileProcessInfo(Document pdmDocument) throws ProcessException {

        LOGGER.info(MessageUtil.getMessage("le.messages.compiler.processInfoCompileStart"));

        // The root is taken as the dmodule element as is, and its name is never checked here.
        Element dmoduleElt = getDModuleElt(pdmDocument);
        Element idstatusElt = getIDStatusElt(dmoduleElt);
        Element dmaddresElt = getDMAddressElt(idstatusElt);
        Element dmtitleElt = getDMTitleElt(dmaddresElt);
        Element technameElt = getTechNameElt(dmtitleElt);
        String techname = XmlUtil.getCharacterContent(technameElt, true);
        Element infonameElt = getInfoNameElt(dmtitleElt);
        // infoname may be absent, and then null is passed on to ProcessInfoImpl instead of an
        // empty string.
        String infoname = infonameElt == null ? null : XmlUtil.getCharacterContent(infonameElt, true);
        Element issnoElt = getIssNoElt(dmaddresElt);
        // The issue number is read from an attribute of the issno element, not from its text
        // content.
        String issno = XmlUtil.getRequiredAttribute(issnoElt, SchemaDictionary.S1000D.ATTR_ISSNO);
        Element issdateElt = getIssDateElt(dmaddresElt);
        // Year, month and day stay as the raw attribute strings, never parsed or checked as a
        // date, so a value like "2" for month is passed on unchanged.
        String year = XmlUtil.getRequiredAttribute(issdateElt, SchemaDictionary.S1000D.ATTR_YEAR);
        String month = XmlUtil.getRequiredAttribute(issdateElt, SchemaDictionary.S1000D.ATTR_MONTH);
        String day = XmlUtil.getRequiredAttribute(issdateElt, SchemaDictionary.S1000D.ATTR_DAY);

        LOGGER.debug("ProcessInfo compiled, techname: " + techname + " issno: " + issno + " year: " + year
                + " month: " + month + " day: " + day );
        LOGGER.info(MessageUtil.getMessage("le.messages.compiler.processInfoCompileEnd"));

        // The idstatus DOM element itself is handed over, so the resulting ProcessInfo holds a
        // reference into the source document rather than only extracted strings.
        return new ProcessInfoImpl(idstatusElt, techname, infoname, issno, year, month, day);
    }

    private Element getTechNameElt(Element dmtitleElt) throws ProcessException {
        
        return XmlUtil.getRequiredChildElementByName(dmtitleElt, SchemaDictionary.S1000D.ELT_TECHNAME);
    }

    private Element getInfoNameElt(Element dmtitleElt) throws ProcessException {

        // Unlike the other getters, this one uses the optional lookup, so callers must handle a
        // null result.
        return XmlUtil.getChildElementByName(dmtitleElt, SchemaDictionary.S1000D.ELT_INFONAME);       
    }

    private Element getIssDateElt(Element dmaddresElt) throws ProcessException {
        
        return XmlUtil.getRequiredChildElementByName(dmaddresElt, SchemaDictionary.S1000D.ELT_ISSDATE);
    }

    private Element getIssNoElt(Element dmaddresElt) throws ProcessException {
        
        return XmlUtil.getRequiredChildElementByName(dmaddresElt, SchemaDictionary.S1000D.ELT_ISSNO);
    }

    private Element getDMTitleElt(Element dmaddresElt) throws ProcessException {
        
        return XmlUtil.getRequiredChildElementByName(dmaddresElt, SchemaDictionary.S1000D.ELT_DMTITLE);
    }

    private Element getDMAddressElt(Element idstatusElt) throws ProcessException {
        
        return XmlUtil.getRequiredChildElementByName(idstatusElt, SchemaDictionary.S1000D.ELT_DMADDRES);
    }

    private Element getIDStatusElt(Element dmoduleElt) throws ProcessException {
        
        return XmlUtil.getRequiredChildElementByName(dmoduleElt, SchemaDictionary.S1000D.ELT_IDSTATUS);
    }

   private Element getDModuleElt(Document pdmDocument) {
        
        return pdmDocument.getDocumentElement();
    }
}
