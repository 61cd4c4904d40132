/*
 * Pins down what the serializer writes for each option and which option combinations it refuses,
 * with which error code. Most tests go through serialize: it parses the XML with a namespace-aware
 * DOM builder, loads alternating name/value pairs into fresh options from the shared serializer,
 * and writes to a StringWriter. Tests about encodings or byte order marks write to a
 * ByteArrayOutputStream instead, so the bytes can be decoded with a chosen charset. assertRefused
 * uses the same pairing and expects a SerializationException with the given code.
 */
package com.emc.documentum.xml.xproc.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.emc.documentum.xml.xproc.serialization.SerializationException;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.SerializerFactory;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.xml.sax.InputSource;

/**
 * Serialization options: what each changes in the output, and the combinations refused.
 */
public class SerializationRulesTest {

    /**
     * One serializer is shared by all tests, but every test asks it for new options, so a setting
     * made in one test is not seen by another.
     */
    private static final Serializer SERIALIZER = SerializerFactory.newInstance().newSerializer();

    private static Document doc(String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the DOM nodes would carry no namespace URIs or local names.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /**
     * options alternates a QName key and its value, so (OMIT_XML_DECLARATION, TRUE, INDENT, TRUE)
     * makes two settings. An odd-length array fails with an index error on the last key, and a key
     * that is not a QName fails the cast.
     */
    private static String serialize(String xml, Object... options) throws Exception {
        SerializationOptions so = SERIALIZER.newSerializationOptions();
        for (int i = 0; i < options.length; i += 2) {
            so.setOption((QName) options[i], options[i + 1]);
        }
        StringWriter out = new StringWriter();
        SERIALIZER.serialize(doc(xml), so, out);
        return out.toString();
    }

    @Test
    public void declarationAndOmission() throws Exception {
        // With no options, the declaration carries version 1.0 and encoding UTF-8 and runs
        // straight into the root element with no line break.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><a/>", serialize("<a/>"));
        assertEquals("<a/>", serialize("<a/>", SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE));
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><a/>",
            serialize("<a/>", SerializationOptions.STANDALONE, Boolean.TRUE));
    }

    @Test
    public void indentLeavesMixedContentAlone() throws Exception {
        // Indentation is three spaces per level with a newline before each child, and the
        // text-only b keeps x on its own line without extra whitespace around it.
        assertEquals("<a>\n   <b>x</b>\n   <c/>\n</a>", serialize("<a><b>x</b><c/></a>",
            SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE, SerializationOptions.INDENT, Boolean.TRUE));
    }

    @Test
    public void cdataSectionElementsAndEscaping() throws Exception {
        // b's text is written as a CDATA section holding a literal <. c's < and & are escaped as
        // entities, and its double quotes stay literal in element content.
        assertEquals("<a><b><![CDATA[1<2]]></b><c>1&lt;2 &amp; \"q\"</c></a>",
            serialize("<a><b>1&lt;2</b><c>1&lt;2 &amp; \"q\"</c></a>",
                SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE,
                SerializationOptions.CDATA_SECTION_ELEMENTS, Collections.singleton(new QName("b"))));
    }

    @Test
    public void textMethodWritesCharacterDataOnly() throws Exception {
        // The text method keeps only the character data, x then y, and writes no declaration even
        // though OMIT_XML_DECLARATION is not set.
        assertEquals("xy", serialize("<a>x<b>y</b></a>", SerializationOptions.METHOD, new QName("text")));
    }

    @Test
    public void textMethodEncodesCharacterOutsideBasicPlane() throws Exception {
        SerializationOptions so = SERIALIZER.newSerializationOptions();
        so.setOption(SerializationOptions.METHOD, new QName("text"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SERIALIZER.serialize(doc("<a>x\ud83d\ude00y</a>"), so, out);
        assertEquals("x\ud83d\ude00y", out.toString("UTF-8"));
    }

    @Test
    public void xmlMethodWritesCharacterOutsideBasicPlaneWhole() throws Exception {
        SerializationOptions so = SERIALIZER.newSerializationOptions();
        so.setOption(SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // In UTF-8 the character is written literally in both the attribute value and the text.
        SERIALIZER.serialize(doc("<a b=\"x\ud83d\ude00\">\ud83d\ude00y</a>"), so, out);
        assertEquals("<a b=\"x\ud83d\ude00\">\ud83d\ude00y</a>", out.toString("UTF-8"));

        // The same options object is reused, so the omitted declaration still applies.
        so.setOption(SerializationOptions.ENCODING, "ISO-8859-1");
        out = new ByteArrayOutputStream();
        SERIALIZER.serialize(doc("<a b=\"x\ud83d\ude00\">\ud83d\ude00y</a>"), so, out);
        // ISO-8859-1 cannot hold the character, so each occurrence becomes one decimal reference
        // to the whole code point, 128512, instead of references to the two halves.
        assertEquals("<a b=\"x&#128512;\">&#128512;y</a>", out.toString("ISO-8859-1"));
    }

    @Test
    public void documentFragmentAndAttributeWriteTheirContent() throws Exception {
        SerializationOptions so = SERIALIZER.newSerializationOptions();
        so.setOption(SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE);
        Document doc = doc("<r k=\"v\"><a>x</a>y</r>");
        DocumentFragment fragment = doc.createDocumentFragment();
        // The root's first child is a; the deep clone is appended to the fragment, followed by a
        // new text node y, giving the fragment two children.
        fragment.appendChild(doc.getDocumentElement().getFirstChild().cloneNode(true));
        fragment.appendChild(doc.createTextNode("y"));
        StringWriter out = new StringWriter();
        SERIALIZER.serialize(fragment, so, out);
        // A fragment is written as its children in order, with no wrapper element.
        assertEquals("<a>x</a>y", out.toString());

        out = new StringWriter();
        // An attribute node is written as its value alone, with no name, equals sign or quotes.
        SERIALIZER.serialize(doc.getDocumentElement().getAttributeNode("k"), so, out);
        assertEquals("v", out.toString());
    }

    @Test
    public void unencodableCharacterBecomesReferenceAndBomIsWritten() throws Exception {
        SerializationOptions so = SERIALIZER.newSerializationOptions();
        so.setOption(SerializationOptions.ENCODING, "US-ASCII");
        so.setOption(SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SERIALIZER.serialize(doc("<a>\u00e9</a>"), so, out);
        // US-ASCII has no é, so it is written as the character reference &#233;.
        assertEquals("<a>&#233;</a>", out.toString("US-ASCII"));

        // Fresh options drop the ASCII encoding, so the byte order mark is written for the default
        // UTF-8 encoding.
        so = SERIALIZER.newSerializationOptions();
        so.setOption(SerializationOptions.BYTE_ORDER_MARK, Boolean.TRUE);
        so.setOption(SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE);
        out = new ByteArrayOutputStream();
        SERIALIZER.serialize(doc("<a/>"), so, out);
        byte[] bytes = out.toByteArray();
        // The & 0xff turns a signed byte into 0 to 255; the first three bytes must be the UTF-8
        // byte order mark, EF BB BF.
        assertEquals(0xef, bytes[0] & 0xff);
        assertEquals(0xbb, bytes[1] & 0xff);
        assertEquals(0xbf, bytes[2] & 0xff);
    }

    @Test
    public void refusedCombinations() throws Exception {
        // Three refusals: standalone together with an omitted declaration gives SEPM0009, an
        // unknown encoding name gives SESU0007, and the method json gives SEPM0016.
        assertRefused(SerializationException.SEPM0009, SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE,
            SerializationOptions.STANDALONE, Boolean.TRUE);
        assertRefused(SerializationException.SESU0007, SerializationOptions.ENCODING, "no-such-encoding");
        assertRefused(SerializationException.SEPM0016, SerializationOptions.METHOD, new QName("json"));
    }

    /**
     * Setting options is inside the try, so the refusal may come from setOption or from serialize.
     * Exceptions other than SerializationException propagate and fail the test, and fail is
     * reached only when nothing is thrown.
     */
    private static void assertRefused(QName code, Object... options) throws Exception {
        try {
            SerializationOptions so = SERIALIZER.newSerializationOptions();
            for (int i = 0; i < options.length; i += 2) {
                so.setOption((QName) options[i], options[i + 1]);
            }
            SERIALIZER.serialize(doc("<a/>"), so, new ByteArrayOutputStream());
        } catch (SerializationException e) {
            assertEquals(code, e.getErrorCode());
            return;
        }
        fail("Not refused: " + code);
    }
}
