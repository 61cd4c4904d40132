/*
 * Builds an XML database store and application, wraps an element of a parsed DOM document as an
 * XMLNode of /docs/list.xml, and serializes it with the XAM serializer. The test then walks the
 * serialized parents upward to check that each level, element, container, library and domain
 * context, comes along with the node.
 */
package com.emc.documentum.xml.dds.gwt.server.serialization.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.gwt.client.rpc.internal.SerializableDDSDomainContextNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableLibraryChild;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBStore;
import com.xhive.core.impl.MemoryDatabase;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * How the serializers of DOM-based stores (file system, XAM, ESU) hand nodes to the browser client.
 */
public class DOMNodeSerializerTest {

    @Test
    public void anElementComesWithItsAncestorsUpToTheDomainContext() throws Exception {
        MemoryDatabase.drop("serializer");
        Store store = new XDBStore("main", "serializer", "Administrator", "secret");
        Application application = new Application("serializer", store);
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader("<list><a/></list>")));
        // The store, a null argument, the container, the element's XPointer and the DOM node
        // itself; the source has no whitespace, so the first child of list is a.
        XMLNode a = new XMLNode(store, null, store.getContainer("/docs", "list.xml"), "xpointer(/list/a)",
            document.getDocumentElement().getFirstChild());

        SerializableNode serialized = new XAMNodeSerializer(application).serialize(a);
        // The parent of a is the list element, the document's root.
        SerializableNode list = serialized.getParentNode();
        assertEquals("list", list.getNodeName());
        SerializableLibraryChild container = (SerializableLibraryChild) list.getParentNode();
        assertEquals("list.xml", container.getName());
        // dds://store=main/docs/list.xml: the store's root, two levels above the document, is the domain context
        assertEquals("docs", container.getOwnerLibrary().getName());
        assertTrue(container.getOwnerLibrary().getOwnerLibrary() instanceof SerializableDDSDomainContextNode);
    }
}
