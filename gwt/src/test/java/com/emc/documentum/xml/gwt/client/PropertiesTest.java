package com.emc.documentum.xml.gwt.client;

import static org.junit.Assert.assertEquals;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Properties text as the strings of a form are loaded from it, written out as elements named
 * after the keys.
 */
public class PropertiesTest {
    @Test
    public void aLineWithoutASeparatorLeavesTheNextKeyAlone() throws Exception {
        Element parent = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
                .createElement("properties");
        new Properties("# labels\nheading\ngreeting=Hello\n").storeToXML(parent);
        assertEquals(1, parent.getChildNodes().getLength());
        assertEquals("greeting", parent.getFirstChild().getNodeName());
        assertEquals("Hello", parent.getFirstChild().getTextContent());
    }
}
