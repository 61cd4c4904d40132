package com.emc.documentum.xml.xproc.serialization.impl;

import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.Stack;
import com.emc.documentum.xml.xproc.util.impl.Util;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * Turns SAX ContentHandler and LexicalHandler events into calls on an
 * AbstractSerializationPipeline. Namespace declarations from startPrefixMapping become xmlns
 * attributes on the next element.
 */
public final class SAXSerializationDriver {

    // ---------- Public ----------

    public ContentHandler getContentHandler() {
        return saxHelper;
    }

    public LexicalHandler getLexicalHandler() {
        return saxHelper;
    }

    // ---------- Private ----------

    private final SAXHelper saxHelper;
    private final AbstractSerializationPipeline pipeline;

    public SAXSerializationDriver(AbstractSerializationPipeline pipeline) {
        this.pipeline = pipeline;
        this.saxHelper = new SAXHelper();
    }

    /**
     * Holds per-document state (pending mappings, default namespace stack, DTD flag), so an
     * instance should receive the events of one document at a time.
     */
    private class SAXHelper implements ContentHandler, LexicalHandler {

        private final Map<String, String> prefixMappings
                = new HashMap<String, String>();
        private boolean inDTD;

        // Tracks the default namespace URI in scope for each open element, so
        // that a default namespace declaration is emitted for an unprefixed
        // element whose namespace differs from its parent's, even when the
        // parser doesn't report it through a start prefix mapping event.
        private final Stack<String> defaultNamespaceURIHack
                = CollectionUtil.stack();
        /**
         * Invariant: after each startElement the stack holds exactly one entry per open element,
         * so endElement can always pop. False means startPrefixMapping already pushed the entry
         * for the element being started.
         */
        private boolean pushDefaultNamespaceURI = true;

        // ---------- Implementation of ContentHandler ----------
        @Override
        public void startDocument() throws SAXException {
            pipeline.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            pipeline.endDocument();
        }

        @Override
        public void startElement(String uri, String localName, String name, Attributes attrs)
        throws SAXException {
            pipeline.startElement(uri, localName, name);
            // We need to handle the default ns. same issue.
            String parentDefaultNamespaceURI = this.defaultNamespaceURIHack.isEmpty()
                    ? null : this.defaultNamespaceURIHack.peek();
            // Only unprefixed names in a namespace qualify: the local name equals the qualified
            // name, e.g. <b> in namespace x, not <p:b>.
            if (!Util.isEmpty(uri) && localName != null && localName.equals(name)) {
                // Element names without a namespace are handled in the branch below.
                //   <a/>
                if (parentDefaultNamespaceURI == null) {
                    // Fix:  <a xmlns="x">
                    //         <b/>
                    //       </a>
                    startPrefixMapping(null, uri);
                    this.pushDefaultNamespaceURI = false;
                } else if (!parentDefaultNamespaceURI.equals(uri)) {
                    // Fix:  <a xmlns="x">
                    //         <b xmlns="y"/>
                    //       </a>
                    startPrefixMapping(null, uri);
                    this.pushDefaultNamespaceURI = false;
                }
                // Else don't fix:
                //       <a xmlns="x">
                //         <b xmlns="x"/>
                //       </a>
            } else if (Util.isEmpty(uri) && localName != null && localName.equals(name)
                    && !Util.isEmpty(parentDefaultNamespaceURI)) {
                // Fix:  <a xmlns="x">
                //         <b xmlns=""/>
                //       </a>
                startPrefixMapping(null, "");
                this.pushDefaultNamespaceURI = false;
            }
            // Work with hack meant to save successive pushes of same uri for
            // default namespace.
            if (this.pushDefaultNamespaceURI) {
                // Inherit the parent's default namespace, possibly null, so this element still
                // takes one stack slot.
                this.defaultNamespaceURIHack.push(parentDefaultNamespaceURI);
            } else {
                // Reset for the next element; its slot was already pushed by startPrefixMapping.
                this.pushDefaultNamespaceURI = true;
            }
            // Process non-overlapping attributes
            if (attrs != null) {
                for (int i = 0, length = attrs.getLength(); i < length; i++) {
                    String attrURI = attrs.getURI(i);
                    String attrLocalName = attrs.getLocalName(i);
                    String attrQName = attrs.getQName(i);
                    String attrValue = attrs.getValue(i);
                    pipeline.attribute(attrURI, attrLocalName, attrQName, attrValue);
                }
            }
            // Process namespace mappings. The attributes here, unfortunately,
            // override attributes.
            if (!this.prefixMappings.isEmpty()) {
                // Regular attributes go out first and declarations after them; HashMap iteration
                // order is unspecified, so the xmlns attributes may come in any order.
                for (Map.Entry<String, String> entry : this.prefixMappings.entrySet()) {
                    // NB. The qualified name here isn't provided; we need to make it up.
                    String attrURI, attrLocalName, attrQName, attrValue;
                    if ("".equals(entry.getKey())) {
                        // The empty prefix becomes xmlns="uri"; any other prefix p becomes
                        // xmlns:p="uri".
                        attrQName = attrLocalName = "xmlns";
                    } else {
                        attrLocalName = entry.getKey();
                        attrQName = "xmlns:" + attrLocalName;
                    }
                    attrURI = "http://www.w3.org/2000/xmlns/";
                    attrValue = entry.getValue();
                    pipeline.attribute(attrURI, attrLocalName, attrQName, attrValue);
                }
                // Pending mappings belong to this element only; clearing keeps them from
                // reappearing on the next one.
                this.prefixMappings.clear();
            }
        }

        @Override
        public void endElement(String uri, String localName, String name)
        throws SAXException {
            pipeline.endElement(uri, localName, name);
            assert !this.defaultNamespaceURIHack.isEmpty();
            // Pops the slot pushed for this element by either startElement or startPrefixMapping.
            this.defaultNamespaceURIHack.pop();
            this.pushDefaultNamespaceURI = true;
        }

        @Override
        public void startPrefixMapping(String prefix, String uri)
        throws SAXException {
            // Mappings are collected here until the next startElement emits them.
            if (Util.isEmpty(prefix)) {
                // Empty prefix maps to the default namespace
                this.prefixMappings.put("", uri);
                // Pushed here right away; the following startElement sees the flag false and does
                // not push again.
                this.defaultNamespaceURIHack.push(uri);
                this.pushDefaultNamespaceURI = false;
            } else {
                this.prefixMappings.put(prefix, uri);
            }
        }

        /**
         * Nothing to undo: declarations were emitted as attributes, and the default namespace slot
         * is popped in endElement.
         */
        @Override
        public void endPrefixMapping(String prefix)
        throws SAXException {
            // No op.
        }

        @Override
        public void processingInstruction(String target, String data)
        throws SAXException {
            // Ignorable if we're in DTD.
            if (!this.inDTD) {
                pipeline.processingInstruction(target, data);
            }
        }

        @Override
        public void comment(final char[] ch, int start, int length)
        throws SAXException {
            // Ignorable if we're in DTD.
            if (!this.inDTD) {
                pipeline.comment(ch, start, length);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length)
        throws SAXException {
            // Ignorable if we're in DTD.
            if (!this.inDTD) {
                pipeline.characters(ch, start, length);
            }
        }

        @Override
        public void ignorableWhitespace(char[] ch, int start, int length)
        throws SAXException {
            // Ignorable if we're in DTD.
            if (!this.inDTD) {
                // Ignorable whitespace is passed on as ordinary characters so it is kept in the
                // output.
                pipeline.characters(ch, start, length);
            }
        }

        @Override
        public void startCDATA()
        throws SAXException {
            // No-op
        }

        @Override
        public void endCDATA()
        throws SAXException {
            // No-op
        }

        @Override
        public void setDocumentLocator(Locator locator) {
            // No op.
        }

        @Override
        public void skippedEntity(String entity)
        throws SAXException {
            // No-op.
        }

        @Override
        public void endDTD()
        throws SAXException {
            this.inDTD = false;
        }

        @Override
        public void endEntity(String name)
        throws SAXException {
            // No-op
        }

        /**
         * While inDTD is set, processing instructions, comments and character data are dropped;
         * endDTD clears it.
         */
        @Override
        public void startDTD(String name, String publicId, String systemId)
        throws SAXException {
            this.inDTD = true;
        }

        @Override
        public void startEntity(String name)
        throws SAXException {
            // No-op
        }

    } // class SAXHelper

} // class SAXSerializationDriver
