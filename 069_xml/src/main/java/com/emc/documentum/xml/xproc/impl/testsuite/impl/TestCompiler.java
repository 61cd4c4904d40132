/*
 * Turns a DOM node holding a test pipeline into a standalone Document. The node is serialized into
 * an in-memory stream, then parsed back with the compiler's XMLBuilder and resolver under the
 * given base URI.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.serialization.impl.OutputStreamEncoder;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.ReadableOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class TestCompiler extends BaseTestCompiler {
    public TestCompiler(XProc xproc, XMLBuilder xmlBuilder) {
        super(xproc, xmlBuilder);
    }

    Document parseTestPipeline(Node node, String baseURI, boolean copyNamespaceBindings) {
        ReadableOutputStream ros = new ReadableOutputStream();
        OutputStreamEncoder encoder = new OutputStreamEncoder(ros);
        // Serialization has to finish before the stream is read back for parsing;
        // copyNamespaceBindings is forwarded unchanged.
        serializeTestPipeline(node, encoder, copyNamespaceBindings);
        XMLBuilder xmlBuilder = getXMLBuilder();
        return xmlBuilder.parseDocument(ros.getInputStream(), null, null, baseURI, getResolver());
    }
}
