/*
 * Runs a self-contained smoke test of the logic engine from the command line. main prints the
 * engine version and waits for Enter. It then builds an engine from process options with the 2.2.1
 * schema option set, an in-memory resolver that serves one embedded data module for any reference,
 * and a state manager that keeps one state document in a field. It starts the process, requires a
 * baseline view, advances it one step and prints "Ok!"; any exception raised along the way is
 * caught and its stack trace printed instead.
 */
package com.emc.documentum.xml.le.util.impl;

import com.emc.documentum.xml.le.engine.LogicEngine;
import com.emc.documentum.xml.le.engine.LogicEngineFactory;
import com.emc.documentum.xml.le.engine.Version;
import com.emc.documentum.xml.le.engine.process.state.StateManager;
import com.emc.documentum.xml.le.engine.process.view.BaselineProcessView;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRefFactory;
import com.emc.documentum.xml.le.engine.resolver.DataModuleResolver;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.options.ProcessOptions;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.w3c.dom.Document;

/**
 * Distribution check utility.
 */
public final class DistCheck {
    /**
     * A complete process data module: the identification and status block carries placeholder
     * codes, and the content declares one string variable named var initialised to "value" and a
     * single step whose paragraph references that variable, so advancing the process exercises
     * both variable initialisation and variable reference. The long runs of spaces sit only
     * between tags, as whitespace between elements.
     */
    private static final String XML_DOC =
        "<?xml version='1.0' encoding='UTF-8'?>                                                             <dmodule                                                                                                   xmlns:xlink=\"http://www.w3.org/1999/xlink\"                                                           xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"                                                xsi:noNamespaceSchemaLocation=\"http://www.s1000d.org/S1000D_2-2/xml_schema/dm/processSchema.xsd\">  <idstatus>                                                                                               <dmaddres>                                                                                               <dmc>                                                                                                    <age>                                                                                                    <modelic>AA</modelic>                                                                                  <supeqvc>A</supeqvc>                                                                                   <ecscs>AA</ecscs>                                                                                      <eidc>AA</eidc>                                                                                        <cidc>AA</cidc>                                                                                        <discode>AA</discode>                                                                                  <discodev>A</discodev>                                                                                 <incode>AAA</incode>                                                                                   <incodev>A</incodev>                                                                                   <itemloc>A</itemloc>                                                                                 </age>                                                                                               </dmc>                                                                                                 <dmtitle>                                                                                                <techname>Demo process 1</techname>                                                                  </dmtitle>                                                                                             <issno issno=\"001\"/>                                                                                 <issdate  day=\"02\" month=\"10\" year=\"2006\"/>                                                    </dmaddres>                                                                                            <status>                                                                                                 <security class=\"01\"/>                                                                               <rpc>String</rpc>                                                                                      <orig>String</orig>                                                                                    <applic/>                                                                                              <brexref>                                                                                                <refdm xmlns:xsa0=\"http://www.w3.org/1999/xlink\">                                                      <age>                                                                                                    <modelic>AA</modelic>                                                                                  <supeqvc>A</supeqvc>                                                                                   <ecscs>AA</ecscs>                                                                                      <eidc>AA</eidc>                                                                                        <cidc>AA</cidc>                                                                                        <discode>AA</discode>                                                                                  <discodev>A</discodev>                                                                                 <incode>AAA</incode>                                                                                   <incodev>A</incodev>                                                                                   <itemloc>A</itemloc>                                                                                 </age>                                                                                               </refdm>                                                                                             </brexref>                                                                                             <qa>                                                                                                     <unverif/>                                                                                           </qa>                                                                                                </status>                                                                                            </idstatus>                                                                                                                                                                                                   <content>                                                                                                <process>                                                                                                <variable-declarations>                                                                                  <variable name=\"var\" valuetype=\"string\">                                                             <initialize>                                                                                             <expression>                                                                                             <string>value</string>                                                                               </expression>                                                                                        </initialize>                                                                                        </variable>                                                                                          </variable-declarations>                                                                                                                                                                                      <dm-seq>                                                                                                 <dm-node>                                                                                                <step1>                                                                                                  <title>test</title>                                                                                    <para>test: <variable-ref name=\"var\"/></para>                                                      </step1>                                                                                             </dm-node>                                                                                           </dm-seq>                                                                                            </process>                                                                                           </content>                                                                                           </dmodule>                                                                                             ";

    // hide the constructor
    private DistCheck() {
    }

    /**
     * Resolver used by main; it treats every reference as a process data module and never looks at
     * the reference contents.
     */
    static final class TestResolver implements DataModuleResolver {

        /**
         * Returns true whatever reference is passed, so the dummy reference from main counts as a
         * process module.
         */
        public boolean isProcessDataModule(DataModuleRef dmRef) throws Exception {
            return true;
        }

        public XmlInput resolveDataModule(DataModuleRef dmRef) throws Exception {
            // A fresh stream is built on every call, so each resolution reads the embedded
            // document from its first byte; encoding with UTF-8 matches the encoding declared in
            // its XML prolog.
            InputStream is = new ByteArrayInputStream(XML_DOC.getBytes("UTF-8"));
            return new XmlInput(is);
        }
    }

    /**
     * State manager that keeps a single state document in memory; the data-module reference and
     * owner arguments are ignored, so every process shares the same slot.
     */
    static final class TestStateManager implements StateManager {
        /**
         * Null means no stored state; store sets it and delete clears it.
         */
        private Document doc;

        public void deleteStateInformation(DataModuleRef dataModuleRef, Object processOwner)
            throws Exception {
            this.doc = null;
        }

        public boolean existsStateInformation(DataModuleRef dataModuleRef, Object processOwner)
            throws Exception {
            // Reports state present exactly when a document has been stored and not deleted since.
            return this.doc != null;
        }

        public XmlInput loadStateInformation(DataModuleRef dataModuleRef, Object processOwner)
            throws Exception {
            // Returns a new wrapper around the held document on each call.
            return new XmlInput(this.doc);
        }

        public void storeStateInformation(DataModuleRef dataModuleRef, Object processOwner,
            XmlInput stateInformation) throws Exception {
            // Keeps the DOM document taken from the input rather than any stream, so later loads
            // rewrap that same document reference.
            this.doc = stateInformation.getDocument();
        }
    }

    /**
     * Expects no arguments and reads standard input once; the single readLine pause gives a remote
     * debugger time to attach before the engine is built.
     */
    public static void main(String[] args) throws Exception {
        InputStreamReader isr = new InputStreamReader(System.in);
        BufferedReader stdin = new BufferedReader(isr);
        // Printing the version first identifies which engine is under test before anything can
        // fail.
        System.out.println("Version: " + Version.getVersion());
        System.out.print("Press enter (this is here only to make remote debugging possible)");
        // Blocks until a line or end of input arrives; the text read is discarded.
        stdin.readLine();

        // The reference name is arbitrary because TestResolver ignores it and always returns the
        // embedded document.
        DataModuleRef dmRef = DataModuleRefFactory.newInstance().newDataModuleRef("whatever");
        // A plain object serves as the process owner; TestStateManager ignores it.
        Object owner = new Object();
        // Starts from an empty option set rather than defaultOptions(), so no version is on until
        // the next line.
        ProcessOptions processOptions = new ProcessOptions();
        // Enabling 2.2.1 also stores false for the other three version options, so exactly this
        // version is selected.
        processOptions.setOption(ProcessOptions.S1000D_VERSION_2_2_1, true);
        // The engine receives the two in-memory test collaborators defined above.
        LogicEngine engine =
            LogicEngineFactory.newInstance().newLogicEngine(processOptions,
                new TestResolver(), new TestStateManager());
        try {
            // Any exception from here on, including the ProcessException below, is caught by the
            // handler at the end and reported rather than propagated.
            ProcessView view = engine.initProcess(dmRef, owner);
            // Only a baseline view can be cast and advanced below; any other kind is turned into
            // an INTERNAL_ERROR so the run reports an error instead of a ClassCastException.
            if (!view.isBaselineView()) {
                throw new ProcessException(ProcessException.INTERNAL_ERROR,
                    "Baseline process view expected");
            }
            ((BaselineProcessView)view).next();
            System.out.println("Ok!");
        } catch (Exception e) {
            System.out.println("Error:");
            e.printStackTrace();
        }
    }
}
