// Stand-in for the XML database: a catalog held in memory. XML Schemas are compiled with the
// JDK's schema factory when read (so a broken schema is refused); DTDs are kept as text.
package com.xhive.core.impl;

import com.xhive.dom.interfaces.XhiveCatalogIf;
import com.xhive.error.XhiveException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.apache.xerces.util.XMLGrammarPoolImpl;
import org.apache.xerces.xni.grammars.XMLGrammarPool;
import org.w3c.dom.Document;
import org.w3c.dom.as.ASDOMBuilder;
import org.w3c.dom.as.ASModel;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSParser;

public class CatalogImpl implements XhiveCatalogIf {

    private final Map<String, ASModel> models = new LinkedHashMap<String, ASModel>();
    private final XMLGrammarPool grammarPool = new XMLGrammarPoolImpl();

    private static DOMImplementationLS ls() {
        return (DOMImplementationLS) DOMImplementationImpl.getDOMImplementation();
    }

    public LSInput createLSInput() {
        return ls().createLSInput();
    }

    /**
     * The schemaType argument is ignored and Xerces always gets null, which under DOM Load and
     * Save leaves the parser free to use any schema it finds.
     */
    public LSParser createLSParser(short mode, String schemaType) {
        return new SchemaParser(ls().createLSParser(mode, null));
    }

    public XMLGrammarPool getGrammarPool() {
        return grammarPool;
    }

    public synchronized boolean idExists(String id, boolean publicOnly) {
        return models.containsKey(id);
    }

    public synchronized ASModel getASModelById(String id, boolean publicOnly) {
        return models.get(id);
    }

    public synchronized void addASModel(ASModel model) {
        if (model.getHint() == null || models.containsKey(model.getHint())) {
            throw new XhiveException(XhiveException.NAME_ALREADY_EXISTS, "Model id missing or in use: " + model.getHint());
        }
        models.put(model.getHint(), model);
    }

    public synchronized void removeASModel(ASModel model) {
        models.values().remove(model);
    }

    /** A schema model: the schema's text and type; its hint is the id it is known by. */
    static final class Model implements ASModel {

        final String schemaType;
        final byte[] text;
        private String hint;

        Model(String schemaType, byte[] text) {
            this.schemaType = schemaType;
            this.text = text;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }

    /** A Xerces LS parser that also reads schema models. */
    static final class SchemaParser implements LSParser, ASDOMBuilder {

        private final LSParser parser;

        SchemaParser(LSParser parser) {
            this.parser = parser;
        }

        public ASModel parseASInputSource(LSInput input, String schemaType) throws Exception {
            byte[] text;
            try (InputStream in = input.getByteStream() != null ? input.getByteStream()
                    : new URL(input.getSystemId()).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                text = out.toByteArray();
            }
            if (XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(schemaType)) {
                SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(
                    new StreamSource(new java.io.ByteArrayInputStream(text), input.getSystemId()));
            }
            return new Model(schemaType, text);
        }

        public org.w3c.dom.DOMConfiguration getDomConfig() {
            return parser.getDomConfig();
        }

        public org.w3c.dom.ls.LSParserFilter getFilter() {
            return parser.getFilter();
        }

        public void setFilter(org.w3c.dom.ls.LSParserFilter filter) {
            parser.setFilter(filter);
        }

        public boolean getAsync() {
            return parser.getAsync();
        }

        public boolean getBusy() {
            return parser.getBusy();
        }

        public Document parse(LSInput input) {
            return parser.parse(input);
        }

        public Document parseURI(String uri) {
            return parser.parseURI(uri);
        }

        public org.w3c.dom.Node parseWithContext(LSInput input, org.w3c.dom.Node context, short action) {
            return parser.parseWithContext(input, context, action);
        }

        public void abort() {
            parser.abort();
        }
    }
}
