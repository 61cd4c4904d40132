package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributesImpl;

/**
 * An implementation of the XMLReader interface, which can generate SAX2 events
 * from a DOM.
 * 
 */
public class DOM2SAX
  implements XMLReader
{
  /**
   * Either handler may be null; every event is guarded, so events for a missing handler are
   * dropped rather than failing.
   */
  private ContentHandler contentHandler;
  private LexicalHandler lexicalHandler;
  private final Node globRootNode;
  private final boolean globIgnoreRootNode;
  private final ExtendedNamespaceContext globExternalNamespaceContext;

  /**
   * Ctor. The specified node must be a document, document fragment or a simple
   * node.
   * 
   * @param rootNode
   *          the root node to be serialized. It may be a document, a fragment
   *          (where the root node is an element or a text node) or an attribute
   * @param ignoreRootNode
   *          if true, the root node will not generate any SAX event, its
   *          children will be directly generated
   * @param externalNamespaceContext
   *          namespace bindings to be declared on the first generated elements
   * @throws NullPointerException
   *           if the rootNode argument is <code>null</code>
   */
  public DOM2SAX(Node rootNode, boolean ignoreRootNode, ExtendedNamespaceContext externalNamespaceContext)
  {
    // Checked here so that parse() can use the root without a null test.
    if (rootNode==null) {
      throw new NullPointerException("<null> node");
    }
    this.globRootNode = rootNode;
    this.globIgnoreRootNode = ignoreRootNode;
    this.globExternalNamespaceContext = externalNamespaceContext;
  }

  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
  // XMLReader interface
  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

  @Override
public ContentHandler getContentHandler()
  {
    return this.contentHandler;
  }

  @Override
public void setContentHandler(ContentHandler handler)
  {
    this.contentHandler = handler;
  }

  /**
   * Not part of XMLReader. Comments and CDATA boundaries reach only this handler, so without it
   * comments are dropped and CDATA is reported as plain characters.
   */
  public void setLexicalHandler(LexicalHandler handler)
  {
    this.lexicalHandler = handler;
  }

  /**
   * The input source is ignored; every parse overload walks the node given to the constructor.
   */
  @Override
public void parse(InputSource unused)
    throws SAXException
  {
    parse();
  }

  // not important
  @Override
public DTDHandler getDTDHandler()
  {
    throw new UnsupportedOperationException();
  }

  // not important
  @Override
public ErrorHandler getErrorHandler()
  {
    throw new UnsupportedOperationException();
  }

  // not important. Not recognized.
  @Override
public boolean getFeature(String name)
    throws SAXNotRecognizedException, SAXNotSupportedException
  {
    throw new SAXNotRecognizedException();
  }

  // not important. Not recognized.
  @Override
public void setFeature(String name, boolean value)
    throws SAXNotRecognizedException, SAXNotSupportedException
  {
    throw new SAXNotRecognizedException();
  }

  @Override
public void parse(String systemID)
    throws SAXException
  {
    parse();
  }

  // not important
  @Override
public void setDTDHandler(DTDHandler handler)
  {
    // nothing to do
  }

  // not important
  @Override
public void setEntityResolver(EntityResolver resolver)
  {
    // nothing to do
  }

  // not important
  @Override
public EntityResolver getEntityResolver()
  {
    throw new UnsupportedOperationException();
  }

  // not important
  @Override
public void setErrorHandler(ErrorHandler handler)
  {
    // nothing to do
  }

  @Override
public void setProperty(String name, Object value)
    throws SAXNotRecognizedException, SAXNotSupportedException
  {
    // Only the SAX lexical-handler property is accepted. Null clears the handler, and any other
    // type is rejected before the cast.
    if ("http://xml.org/sax/properties/lexical-handler".equals(name)) {
      if (value!=null && !(value instanceof LexicalHandler)) {
        throw new SAXNotRecognizedException("Not a LexicalHandler implementation: "+value);
      }
      setLexicalHandler((LexicalHandler)value);
    } else {
      throw new SAXNotRecognizedException("Unrecognized property: " + name);
    }
  }

  @Override
public Object getProperty(String name)
    throws SAXNotRecognizedException, SAXNotSupportedException
  {
    // No property can be read back, including a lexical handler set through setProperty.
    throw new SAXNotRecognizedException();
  }

  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
  // parsing
  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~


  public void parse()
    throws SAXException
  {
    // A document node emits its own startDocument/endDocument in processDocument. Any other root
    // is wrapped here, so the handler always sees exactly one document pair.
    boolean fragment = this.globRootNode.getNodeType()!=Node.DOCUMENT_NODE;
    if (fragment && this.contentHandler!=null) {
      this.contentHandler.startDocument();
    }
    // The parent context is null at the top level, so the first emitted elements treat every
    // binding as new and announce it.
    processNode(this.globRootNode, this.globIgnoreRootNode, null, this.globExternalNamespaceContext);
    if (fragment && this.contentHandler!=null) {
      this.contentHandler.endDocument();
    }
  }


  private void processNode(Node node, boolean ignoreNode, ExtendedNamespaceContext namespaceContext, ExtendedNamespaceContext externalNamespaceContext)
    throws SAXException
  {
    if (node==null) {
      return;
    }
    // Only these eight node types produce events; a document fragment or an attribute yields its
    // children. Any other type, together with its subtree, yields nothing.
    int nodeType = node.getNodeType();
    if (nodeType==Node.CDATA_SECTION_NODE) {
      processCDATASection((CDATASection)node, ignoreNode);
    } else if (nodeType==Node.COMMENT_NODE) {
      processComment((Comment)node, ignoreNode);
    } else if (nodeType==Node.DOCUMENT_NODE) {
      processDocument((Document)node, namespaceContext, externalNamespaceContext);
    } else if (nodeType==Node.ELEMENT_NODE) {
      processElement((Element)node, ignoreNode, namespaceContext, externalNamespaceContext);
    } else if (nodeType==Node.PROCESSING_INSTRUCTION_NODE) {
      processPI((ProcessingInstruction)node, ignoreNode);
    } else if (nodeType==Node.TEXT_NODE) {
      processText((Text)node, ignoreNode);
    } else if (nodeType==Node.DOCUMENT_FRAGMENT_NODE || nodeType==Node.ATTRIBUTE_NODE) {
      // an attribute's children are the text of its value
      Node child = node.getFirstChild();
      while (child!=null) {
        processNode(child, false, namespaceContext, externalNamespaceContext);
        child = child.getNextSibling();
      }
    }
  }

  private void processElement(Element element, boolean ignoreNode, ExtendedNamespaceContext parentNamespaceContext, ExtendedNamespaceContext externalNamespaceContext)
    throws SAXException
  {
    QName eltName = XMLUtil.getQName(element);
    // Holds only the bindings this element adds or changes relative to its parent.
    DynamicNamespaceContext localNamespaceContext = new DynamicNamespaceContext();

    // maintain a list of generated prefix mappings
    List<String> generatedPrefixMappings = CollectionUtil.list();

    // store the default namespace URI
    String defaultNamespaceURI = parentNamespaceContext==null ? "" : parentNamespaceContext.getNamespaceURI("");

    // An ignored element emits no start/end element, no attributes and no prefix mappings; only
    // its children are processed.
    if (!ignoreNode) {
      AttributesImpl attrs = new AttributesImpl();
    
      NamedNodeMap attributes = element.getAttributes();
      int length = attributes.getLength();
    
      // first, add all namespace prefixes from the external namespace context to
      // the local namespace context
      if (externalNamespaceContext!=null) {
        // External bindings are collected before the element's own declarations, except the
        // default namespace.
        Iterator<String> pIt = externalNamespaceContext.getPrefixes();
        if (pIt!=null) {
          while (pIt.hasNext()) {
            String prefix = pIt.next();
            String namespaceURI = externalNamespaceContext.getNamespaceURI(prefix);
            
            // "relative" prefix declarations are ignored
            if (!"".equals(prefix)) {
              localNamespaceContext.putBinding(prefix, namespaceURI);
            }
          }
        }
      }
    
      // second, compute the local namespace context by parsing the element's
      // attribute list; the namespace context build from this way will work
      // with legal documents having duplicate prefix bindings (e.g. element
      // <bogus a="1" xmlns:f="http://f" b="2" xmlns:f="http://ff"/>
      for (int i=0; i<length; i++) {
        // There are three cases: an xmlns default declaration, a prefixed xmlns: declaration, and
        // an ordinary attribute whose prefix must also be bound.
        Node attr = attributes.item(i);
        QName attrName = XMLUtil.getQName(attr);
        if (SchemaDictionary.XML.ATTR_XMLNS.equals(attrName)) {
          String namespaceURI = XMLUtil.getNodeValue(attr);
          // A default declaration counts only when it differs from the default in scope. The local
          // copy is updated so the element-name check below compares against it.
          if (!defaultNamespaceURI.equals(namespaceURI)) {
            localNamespaceContext.putBinding("", namespaceURI);
            defaultNamespaceURI = namespaceURI;
          }
        } else if ("http://www.w3.org/2000/xmlns/".equals(attrName.getNamespaceURI())) {
          String prefix = attrName.getLocalPart();
          String namespaceURI = XMLUtil.getNodeValue(attr);
          localNamespaceContext.putBinding(prefix, namespaceURI);
        } else {
          // An attribute's prefix is bound even without an explicit xmlns: declaration. "xml" is
          // excluded because it is predefined and must not be declared.
          String prefix = getPrefix(attrName);
          String namespaceURI = attrName.getNamespaceURI();
          // "relative" prefix declarations are ignored
          if (!"".equals(prefix) && !"xml".equals(prefix)) {
            localNamespaceContext.putBinding(prefix, namespaceURI);
          }
        }
      }
    
      // then, for all namespace prefixes in the localNamespaceContext,
      // compute if they were already bound in the parent context (i.e. if the
      // prefix to namespace URI association has changed). If it changed, then
      // add this prefix to the list of prefixes that should be declared and
      // undeclared when processing this element and all its children.
      String eltPrefix = getPrefix(eltName);
      String eltNamespaceURI = eltName.getNamespaceURI();

      // For example, an unprefixed element in namespace "u" under an in-scope default of "u" adds
      // nothing. The same element under a default of "" binds "" to "u", even with no xmlns
      // attribute.
      if (!"".equals(eltPrefix) || !defaultNamespaceURI.equals(eltNamespaceURI)) {
        localNamespaceContext.putBinding(eltPrefix, eltNamespaceURI);
      }
    
      Iterator<String> pIt = localNamespaceContext.getPrefixes();
      if (pIt!=null) {
        while (pIt.hasNext()) {
          String prefix = pIt.next();
          String namespaceURI = localNamespaceContext.getNamespaceURI(prefix);
          // Only prefixes whose URI differs from the parent are announced. Only those are
          // recorded, so each startPrefixMapping has exactly one matching end.
          if (startPrefixMapping(prefix, namespaceURI, parentNamespaceContext)) {
            generatedPrefixMappings.add(prefix);
          }
        }
      }
    
      // and finally, generate attribute events
      for (int i=0; i<length; i++) {
        Node attr = attributes.item(i);
        QName attrName = XMLUtil.getQName(attr);
        // Namespace declarations are reported as prefix mappings, not as attributes. Every other
        // attribute is typed "CDATA".
        if (!(SchemaDictionary.XML.ATTR_XMLNS.equals(attrName) ||
            "http://www.w3.org/2000/xmlns/".equals(attrName.getNamespaceURI()))) {
          attrs.addAttribute(attrName.getNamespaceURI(),
              attrName.getLocalPart(),
              BaseXMLUtil.getQualifiedName(attrName),
              "CDATA",
              attr.getNodeValue());
        }
      }
    
      // handle the element itself
      if (this.contentHandler!=null) {
        this.contentHandler.startElement(eltName.getNamespaceURI(),
            eltName.getLocalPart(),
            BaseXMLUtil.getQualifiedName(eltName),
            attrs);
      }
    }

    // handle all the children
    Node child = element.getFirstChild();
    while (child!=null) {
      // Children see this element's bindings merged over the parent's. The external context goes
      // down only while elements are being ignored, so it is declared on the first emitted
      // elements and not repeated deeper.
      processNode(child, false, parentNamespaceContext==null?localNamespaceContext:new MergedNamespaceContext(localNamespaceContext, parentNamespaceContext), ignoreNode?externalNamespaceContext:null);
      child = child.getNextSibling();
    }

    // Prefix mappings end after endElement, the order SAX requires.
    if (!ignoreNode) {
      // end the current element
      if (this.contentHandler!=null) {
        this.contentHandler.endElement(eltName.getNamespaceURI(),
            eltName.getLocalPart(),
            BaseXMLUtil.getQualifiedName(eltName));
      }
    
      // finally, end all generated (for this element only) prefix mappings
      for (String prefix : generatedPrefixMappings) {
        endPrefixMapping(prefix);
      }
    }
  }


  private String getPrefix(QName qName)
  {
    String prefix = XMLUtil.getPrefix(qName);
    return getPrefix(prefix);
  }


  private String getPrefix(String prefix)
  {
    // Prefixes that Util.isEmpty treats as empty become "", the key used for the default
    // namespace.
    return Util.isEmpty(prefix) ? "" : prefix;
  }


  private void processPI(ProcessingInstruction pi, boolean ignoreNode)
    throws SAXException
  {
    if (ignoreNode) {
      return;
    }
    // handle the ProcessingInstruction node
    if (this.contentHandler!=null) {
      QName name = XMLUtil.getQName(pi);
      String data = XMLUtil.getNodeValue(pi);
      this.contentHandler.processingInstruction(XMLUtil.getQualifiedName(name),
          data);
    }
  }


  private void processText(Text text, boolean ignoreNode)
    throws SAXException
  {
    if (ignoreNode) {
      return;
    }
    // handle the Text node
    if (this.contentHandler!=null) {
      String data = XMLUtil.getNodeValue(text);
      this.contentHandler.characters(data.toCharArray(), 0, data.length());
    }
  }


  private void processCDATASection(CDATASection cdata, boolean ignoreNode)
    throws SAXException
  {
    if (ignoreNode) {
      return;
    }
    // CDATA content is sent through characters(), bracketed by the lexical CDATA events when a
    // lexical handler is set.
    if (this.lexicalHandler!=null) {
      this.lexicalHandler.startCDATA();
    }
    // handle the CDATA section content
    if (this.contentHandler!=null) {
      String data = XMLUtil.getNodeValue(cdata);
      this.contentHandler.characters(data.toCharArray(), 0, data.length());
    }
    if (this.lexicalHandler!=null) {
      this.lexicalHandler.endCDATA();
    }
  }


  private void processDocument(Document document, ExtendedNamespaceContext namespaceContext, ExtendedNamespaceContext externalNamespaceContext)
    throws SAXException
  {
    if (this.contentHandler!=null) {
      this.contentHandler.startDocument();
    }
    Node child = document.getFirstChild();
    while (child!=null) {
      processNode(child, false, namespaceContext, externalNamespaceContext);
      child = child.getNextSibling();
    }
    if (this.contentHandler!=null) {
      this.contentHandler.endDocument();
    }
  }


  private void processComment(Comment comment, boolean ignoreNode)
    throws SAXException
  {
    if (ignoreNode) {
      return;
    }
    // handle the comment
    if (this.lexicalHandler!=null) {
      String value = XMLUtil.getNodeValue(comment);
      this.lexicalHandler.comment(value.toCharArray(), 0, value.length());
    }
  }


  /**
   * Returns true whenever the binding is new, even with no content handler. The caller relies on
   * this to pair the mapping with endPrefixMapping.
   */
  private boolean startPrefixMapping(String prefix, String uri, ExtendedNamespaceContext namespaceContext)
    throws SAXException
  {
    // IMPLEMENTATION NOTE: Since namespace prefix - URI bindings are
    // immutable, its sufficient to test if the prefix is mapped to the same
    // namespace URI in the parent namespace context
    boolean startMapping = false;
    if (namespaceContext==null) {
      // the namespace context is empty, so emit the mapping
      startMapping = true;
    } else {
      String inScopeNamespaceURI = namespaceContext.getNamespaceURI(prefix);
      // For example, if the parent binds p to "u1", declaring p as "u2" starts a mapping, but
      // redeclaring p as "u1" does not.
      if (!uri.equals(inScopeNamespaceURI)) {
        // the prefix is different or is mapped to a different URI, therefore
        // emit the mapping
        startMapping = true;
      }
    }
    if (startMapping && this.contentHandler!=null) {
      this.contentHandler.startPrefixMapping(prefix, uri);
    }
    return startMapping;
  }


  private void endPrefixMapping(String prefix)
    throws SAXException
  {
    if (this.contentHandler!=null) {
      this.contentHandler.endPrefixMapping(prefix);
    }
  }
}
