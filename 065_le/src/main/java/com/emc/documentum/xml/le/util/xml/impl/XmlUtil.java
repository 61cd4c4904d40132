/*
 * Helpers over the W3C DOM for finding child elements and attributes by QName, reading text
 * content, looking up DTD entities and notations, turning flag and integer strings into values,
 * creating, copying and importing nodes, and parsing or schema-validating documents. Name matching
 * goes through getQName, which gives every node a QName with empty strings in place of a missing
 * prefix or namespace. When a namespace is empty, the DOM calls receive null instead. Every method
 * that returns a list returns null, not an empty list, when nothing is found, so callers must test
 * for null. Parsing and validation hand factory setup and schema checking to XercesUtil.
 */
package com.emc.documentum.xml.le.util.xml.impl;

import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Util;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Notation;
import org.w3c.dom.ls.LSResourceResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** 
 *
 * A utility class that provides a convenience layer for accessing XML artifacts
 * such as Document, Element and Attr, and for creating, parsing and validating documents.
 *  
 */

public final class XmlUtil 
{	
	/**
	 * Used by the required-lookup methods, which log a miss before throwing, and by
	 * SimpleErrorHandler.
	 */
	private static final Logger LOGGER = Logger.getLogger(XmlUtil.class);
	
	//hidden default constructor since this class has the static methods only
	private XmlUtil(){}
	
	/**
	 * Returns the first direct child that matches, or null; it still scans every child, because
	 * getChildElementsByName collects all matches.
	 */
	public final static Element getChildElementByName(Element elt, QName qName)
	{
		final List<Element> elts = getChildElementsByName(elt, qName);
		if (elts == null || elts.isEmpty())
			return null;
		else
			return elts.get(0);
	}

	/**
	 * Does the same lookup as getChildElementByName, but a miss is logged with the parent's QName
	 * and thrown as MISSING_REQUIRED_ELEMENT.
	 */
	public final static Element getRequiredChildElementByName(Element elt, QName qName) throws ProcessException
	{
		final Element chElt = getChildElementByName(elt, qName);
		if (chElt == null)
		{
			LOGGER.error(MessageUtil.getMessage("le.errors.xml.requiredElementMissing", getQName(elt), qName));
			throw new ProcessException(ProcessException.MISSING_REQUIRED_ELEMENT, new Object[] {
					getQName(elt), qName });
		}

		return chElt;
	}

	/**
	 * Scans direct children only, not deeper descendants, and compares each element through
	 * matches, so prefixes are ignored. The list is created only on the first match, so no match,
	 * or a null qName, returns null.
	 */
	public final static List<Element> getChildElementsByName(Element elt, QName qName)
	{
		List<Element> result = null;
		final NodeList elts = elt.getChildNodes();
		for (int i = 0; i < elts.getLength(); i++)
		{
			final Node ch = elts.item(i);
			if (ch.getNodeType() == Node.ELEMENT_NODE && matches((Element) ch, qName))
			{
				if (result == null)
					result = CollectionUtil.list();
				result.add((Element) ch);
			}
		}

		return result;
	}
	
	/**
	 * @see Element#getElementsByTagNameNS(String, String)
	 */
	public final static List<Element> getElementsByName(Element elt, QName qName)
	{
		List<Element> result = null;
		// getElementsByTagNameNS searches all descendants in document order, not just the
		// children. An empty namespace is passed as null so that elements with no namespace are
		// found.
		final NodeList elts = elt.getElementsByTagNameNS(Util.isEmpty(qName.getNamespaceURI()) ? null : qName.getNamespaceURI(), qName.getLocalPart());
		if (elts != null)
		{
			for (int i = 0; i < elts.getLength(); i++)
			{
				final Node ch = elts.item(i);
				if (result == null)
					result = CollectionUtil.list();
				result.add((Element) ch);
			}
		}

		return result;		
	}

	/**
	 * Keeps only element nodes, so text, comments and processing instructions between children are
	 * skipped; with no element children the result is null.
	 */
	public final static List<Element> getChildElements(Element elt)
	{
		List<Element> result = null;
		final NodeList elts = elt.getChildNodes();
		for (int i = 0; i < elts.getLength(); i++)
		{
			final Node ch = elts.item(i);
			if (ch.getNodeType() == Node.ELEMENT_NODE)
			{
				if (result == null)
					result = CollectionUtil.list();
				result.add((Element) ch);
			}
		}

		return result;
	}
	
	public final static Element getFirstChildElement(Element elt)
	{
		final List<Element> elts = getChildElements(elt);
		if (elts == null || elts.isEmpty())
			return null;
		else
			return elts.get(0);
	}

	/**
	 * addFirst puts each later child ahead of the earlier ones, so children a, b, c come back as
	 * c, b, a; non-element nodes are skipped.
	 */
	public final static List<Element> getChildElementsReversed(Element elt)
	{
		LinkedList<Element> result = null;
		final NodeList elts = elt.getChildNodes();
		for (int i = 0; i < elts.getLength(); i++)
		{
			final Node ch = elts.item(i);
			if (ch.getNodeType() == Node.ELEMENT_NODE)
			{
				if (result == null)
					result = new LinkedList<Element>();

				result.addFirst((Element) ch);
			}
		}

		return result;
	}

	public final static boolean containsChildElement(Element elt, QName qName)
	{
		final List<Element> elts = getChildElementsByName(elt, qName);
		return (elts != null && !elts.isEmpty());
	}

	/**
	 * DOM getElementById finds only attributes typed as ID, through a DTD, a schema or
	 * setIdAttribute. In every other case it returns null, which is logged here and then thrown.
	 */
	public final static Element getElementById(Document doc, String id)
			throws ProcessException
	{
		final Element elt = doc.getElementById(id);
		if (elt == null)
		{
			LOGGER.error(MessageUtil.getMessage("le.errors.xml.elementNotFoundWithId", id));
			throw new ProcessException(ProcessException.ELEMENT_NOT_FOUND_WITH_ID, id);
		}

		return elt;
	}
	
	/**
	 * Matches on namespace and local part only, so the QName's prefix has no effect on the lookup.
	 */
	public final static Attr getAttributeNode(Element elt, QName qName)
	{
		return elt.getAttributeNodeNS(
				Util.isEmpty(qName.getNamespaceURI()) ? null : qName.getNamespaceURI(), 
				qName.getLocalPart());
	}

	public final static String getAttribute(Element elt, QName qName)
	{
		final Attr attr = getAttributeNode(elt, qName);
		return attr == null ? null : attr.getValue();
	}
	
	/**
	 * Unlike the lookups, this writes the prefixed qualified name: namespace urn:x, local part
	 * item and prefix p set the attribute p:item.
	 */
	public final static void setAttribute(Element elt, QName qName, String value)
	{
		elt.setAttributeNS(
				Util.isEmpty(qName.getNamespaceURI()) ? null : qName.getNamespaceURI(),
				getQualifiedName(qName), 
				value);
	}

	/**
	 * Returns null when the element has no attributes; the order follows the NamedNodeMap, which
	 * DOM leaves undefined.
	 */
	public final static List<Attr> getAttributeNodes(Element elt)
	{
		List<Attr> result = null;
		final NamedNodeMap attrs = elt.getAttributes();
		if (attrs != null)
		{
			for (int i = 0; i < attrs.getLength(); i++)
			{
				if (result == null)
					result = CollectionUtil.list();
				result.add((Attr) attrs.item(i));
			}
		}

		return result;
	}

	public final static boolean hasAttribute(Element elt, QName qName)
	{
		return elt.hasAttributeNS(Util.isEmpty(qName.getNamespaceURI()) ? null : qName.getNamespaceURI(), qName.getLocalPart());
	}

	public final static String getRequiredAttribute(Element elt, QName qName) throws ProcessException
	{
		final Attr attr = getAttributeNode(elt, qName);
		if (attr != null)
			return attr.getValue();
		
		LOGGER.error(MessageUtil.getMessage("le.errors.xml.requiredAttributeMissing", getQName(elt), qName));
		throw new ProcessException(ProcessException.MISSING_REQUIRED_ATTRIBUTE, new Object[] {getQName(elt), qName });
	}

	public final static String getCharacterContent(Element elt, boolean trim)
	{
		return getCharacterContent(elt, false, trim);
	}

	/**
	 * Joins the values of direct text children in order and, when deep is set, the content of
	 * child elements as well. trim is passed down, so nested results are trimmed too: for <a> x
	 * <b> y </b></a> with deep and trim, b gives "y", the buffer holds " x y", and the result is
	 * "x y".
	 */
	public final static String getCharacterContent(Element elt, boolean deep,
			boolean trim)
	{
		final NodeList children = elt.getChildNodes();
		final StringBuffer buf = new StringBuffer();
		for (int i = 0; i < children.getLength(); i++)
		{
			final Node ch = children.item(i);
			// TODO Support Entities/CDATA etc. as children.
			if (ch.getNodeType() == Node.TEXT_NODE)
				buf.append(ch.getNodeValue());
			else if (deep && ch.getNodeType() == Node.ELEMENT_NODE)
				buf.append(getCharacterContent((Element) ch, deep, trim));
		}
		return trim ? buf.toString().trim() : buf.toString();
	}

	/**
	 * A null qName never matches; otherwise QName.equals compares namespace and local part and
	 * ignores prefixes.
	 */
	public final static boolean matches(Element elt, QName qName)
	{
		return (qName == null) ? false : qName.equals(getQName(elt));
	}

	/**
	 * Throws ENTITY_NOT_FOUND at whichever step comes up empty: no doctype, no entity map, or no
	 * entity with that name.
	 */
	public final static Entity getRequiredEntityByName(String entityName, Document doc) throws ProcessException
	{
		final DocumentType docType = doc.getDoctype();
		if (docType == null) throw new ProcessException(ProcessException.ENTITY_NOT_FOUND, entityName);

		final NamedNodeMap entities = docType.getEntities();
		if (entities == null) throw new ProcessException(ProcessException.ENTITY_NOT_FOUND, entityName);
		final Entity entity = (Entity) entities.getNamedItem(entityName);
		if (entity == null) throw new ProcessException(ProcessException.ENTITY_NOT_FOUND, entityName);

		return entity;
	}
	
	/**
	 * Performs the same three-step lookup as getRequiredEntityByName, over the doctype's
	 * notations.
	 */
	public final static Notation getRequiredNotationByName(String notationName, Document doc) throws ProcessException
	{
		final DocumentType docType = doc.getDoctype();
		if (docType == null) throw new ProcessException(ProcessException.NOTATION_NOT_FOUND, notationName);
		
		final NamedNodeMap notations = docType.getNotations();
		if (notations == null) throw new ProcessException(ProcessException.NOTATION_NOT_FOUND, notationName);
		final Notation notation = (Notation) notations.getNamedItem(notationName);
		if (notation == null) throw new ProcessException(ProcessException.NOTATION_NOT_FOUND, notationName);

		return notation;
	}

	/**
	 * Parses the value as a number and rounds it, so only values that round to 1 are true: "1",
	 * "0.5" and "1.49" give true, "0" and "1.5" give false, and a non-numeric string such as "yes"
	 * throws INVALID_YESNO_VALUE.
	 */
	public final static boolean yesorno(String yesOrNoValue) throws ProcessException
	{
		try
		{
			final double val = Double.parseDouble(yesOrNoValue);
			return Math.round(val) == 1L;
		}
		catch (NumberFormatException nfe)
		{
			throw new ProcessException(ProcessException.INVALID_YESNO_VALUE, yesOrNoValue);
		}
	}

	public final static int intValue(String value) throws ProcessException
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException nfe)
		{
			throw new ProcessException(ProcessException.INVALID_YESNO_VALUE, value);
		}
	}

	/**
	 * Builds a new document whose only node is the root element; an empty namespace becomes null,
	 * and a prefix is kept in the qualified name.
	 */
	public final static Document createDocument(QName rootElementName) throws ProcessException
	{
		try
		{
			final DocumentBuilderFactory factory = XercesUtil.newDocumentBuilderFactory();
			final DocumentBuilder builder = factory.newDocumentBuilder();
			final DOMImplementation domImpl = builder.getDOMImplementation();

			return domImpl.createDocument(
					Util.isEmpty(rootElementName.getNamespaceURI()) ? null : rootElementName.getNamespaceURI(), 
					getQualifiedName(rootElementName), 
					null);
		}
		catch (Exception pce)
		{
			throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, pce);
		}
	}
	
	public final static Element createElement(Document document, QName qName) throws ProcessException
	{
		try
		{
			// Only the local part is passed, so the QName's prefix is not applied to the new
			// element.
			return document.createElementNS (qName.getNamespaceURI(), qName.getLocalPart());
		}
		catch (Exception pce)
		{
			throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, pce);
		}
	}
	
   /**
    * Matches are collected into a list first, because removing children while walking the live
    * NodeList would shift the indexes and skip nodes.
    */
   public final static void removeChildElements(Element elt, QName qName)
	{
		final List<Element> chElts = getChildElementsByName(elt, qName);
		if (chElts != null)
		{
			final Iterator<Element> iter = chElts.iterator();
			while (iter.hasNext())
				elt.removeChild(iter.next());
		}
	}
	
    public final static void removeAttribute(Element elt, QName qName)
	{
		final Attr attr = getAttributeNode(elt, qName);
		if (attr != null) elt.removeAttributeNode(attr);
	}    
    
	public final static Node importNode(Document doc, Node node, boolean deep) throws ProcessException
	{
		try
		{
			return doc.importNode(node, deep);
		}
		catch (Exception pce)
		{
			throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, pce);
		}
	}
	
	/**
	 * Importing copies child into the parent's owner document and leaves the original in its own
	 * tree; only the copy is appended and returned.
	 */
	public final static Node appendChildWithImport(Node parent, Node child, boolean deep) throws ProcessException
	{
		try
		{
			Document parentDoc = parent.getOwnerDocument();
			Node imported = importNode(parentDoc, child, deep);
			return parent.appendChild(imported);
		}
		catch (Exception pce)
		{
			throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, pce);
		}
	}

	/**
	 * Works like appendChildWithImport, but places the copy before ref; DOM appends at the end
	 * when ref is null.
	 */
	public final static Node insertChildBeforeWithImport(Node parent, Node child, Node ref, boolean deep) throws ProcessException
	{
		try
		{			
			Document parentDoc = parent.getOwnerDocument();
			Node imported = importNode(parentDoc, child, deep);
			return parent.insertBefore(imported, ref);
		}
		catch (Exception pce)
		{
			throw new ProcessException(ProcessException.XML_PROCESSING_ERROR, pce);
		}
	}
	
	/**
	 * Returns a deep copy owned by a new document. The document is made with a root named
	 * "whatever", then replaceChild swaps that root for the imported copy, so the copy becomes the
	 * document element.
	 */
	public final static Element copyElement(Element element) throws ProcessException
	{
		Document wrapperDoc = createDocument(QName.valueOf("whatever"));
		Element copy = (Element) wrapperDoc.importNode(element, true);
		Element root = wrapperDoc.getDocumentElement();
		wrapperDoc.replaceChild(copy, root);
		
		return copy;
	}
	
	/**
	 * Copies only the document element, so a doctype, comments or processing instructions outside
	 * the root are not carried over.
	 */
	public final static Document copyDocument(Document doc) throws ProcessException
	{
		Element copyDocumentElement = copyElement(doc.getDocumentElement());
		return copyDocumentElement.getOwnerDocument();
	}
	
	public final static String getAsText(Element element) throws ProcessException
	{
		return XercesUtil.getAsText(element);
	}
	public final static String getAsText(Document doc) throws ProcessException
	{
		return XercesUtil.getAsText(doc);
	}
	
   public final static Document parseXmlDocument(final InputStream stream) throws ProcessException
   {
	   try
	   {
		   final DocumentBuilderFactory factory = XercesUtil.newDocumentBuilderFactory();
		   // Namespace awareness is turned on so that parsed nodes carry the namespace URIs and
		   // local names that getQName and matches rely on.
		   factory.setNamespaceAware(true);
		   // Do not resolve external entities from untrusted input
		   factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		   factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		   final  DocumentBuilder builder = factory.newDocumentBuilder();
		   return builder.parse(stream);  
	   }
	   catch (Exception e)
	   {
		   throw new ProcessException(ProcessException.XML_TRANSFORMER_ERROR, e);
	   }
   }

   /**
    * A null or empty prefix or namespace becomes an empty string. DOM Level 1 nodes, made without
    * namespace support, have a null local name, so the node name is used: createElement("p:item")
    * gives local part p:item with no namespace.
    */
   public final static QName getQName(Node node)
   {
	   if (node == null) return null;

	   final String prefix = Util.isEmpty(node.getPrefix()) ? "" : node.getPrefix();
	   final String namespaceURI = Util.isEmpty(node.getNamespaceURI()) ? "" : node.getNamespaceURI();
	   String localName = node.getLocalName();
	   if (localName == null) localName = node.getNodeName();

	   return new QName(namespaceURI, localName, prefix);	   
   }
   
   /**
    * Prefix p and local part item give p:item; a null or empty prefix gives just item.
    */
   public final static String getQualifiedName(QName qName)
   {
	   return Util.isEmpty(qName.getPrefix()) ? qName.getLocalPart() : 
		             (qName.getPrefix() + ":" + qName.getLocalPart());
   }
   
   public final static String getLocalName(QName qName)
   {
	   return qName.getLocalPart();
   }
   
	/**
	 * When no resolver is given, a ClasspathLSResourceResolver built from the schema system id is
	 * used; both overloads validate with SimpleErrorHandler.
	 */
	public final static Document validateDocument(Document document, String schemaSystemId, 
			LSResourceResolver schemaResolver) throws ProcessException
	{
		return XercesUtil.parseValidated(document, schemaSystemId, 
				schemaResolver != null ? schemaResolver : new ClasspathLSResourceResolver(schemaSystemId), new SimpleErrorHandler());
	}
	
	public final static Document validateDocument(InputStream stream, String schemaSystemId,
			LSResourceResolver schemaResolver) throws ProcessException
	{
		return XercesUtil.parseValidated(stream, schemaSystemId, 
				schemaResolver != null ? schemaResolver : new ClasspathLSResourceResolver(schemaSystemId), new SimpleErrorHandler());
	}

	/**
	 * Warnings are only logged. error and fatalError log and then rethrow, which makes a SAX
	 * parser stop at the first error instead of going on.
	 */
	static class SimpleErrorHandler implements ErrorHandler
	{
		public void warning(SAXParseException exception) throws SAXException
		{
			LOGGER.warning("[XML - WARN]", exception);
		}

		public void error(SAXParseException exception) throws SAXException
		{
			LOGGER.error("[XML - ERROR]", exception);
			throw exception;
		}

		public void fatalError(SAXParseException exception) throws SAXException
		{
			LOGGER.error("[XML - FATAL]", exception);
			throw exception;
		}
	}
}
