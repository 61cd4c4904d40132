/*
 * Converts between XmlBeans objects and W3C DOM. It turns an XmlObject into a DOM Element, a
 * Document or a serialized InputStream, parses a DOM node or an XmlInput into an XmlObject, and
 * creates empty objects through a factory class's static newInstance method. getElement and
 * getDocument both go through getDomNode, which takes a live or a copied DOM view and then
 * reshapes the node into the kind the caller asked for. Exceptions thrown by XmlBeans calls or by
 * reflection are rethrown as ProcessException, marked as marshalling or unmarshalling errors. The
 * class keeps no state.
 */
package com.emc.documentum.xml.le.util.xml.impl;

import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.io.InputStream;
import java.lang.reflect.Method;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XmlBeansUtil 
{
	/**
	 * The name of the static factory method of XmlBeans factory class.
	 */
	private static final String FACTORY_METHOD_NAME = "newInstance";

	//hidden default constructor since this class has the static methods only
	private XmlBeansUtil(){}
	
	/**
	 * Returns the element view: a Document result is unwrapped to its root element, and a fragment
	 * is unwrapped to its first child.
	 */
	public final static Element getElement(XmlObject xmlObject, boolean live) throws ProcessException
	{
		return (Element) getDomNode(xmlObject, live, true);
	}
	
	/**
	 * A node inside a larger tree is widened to its owner document, and a fragment is refused.
	 */
	public final static Document getDocument(XmlObject xmlObject, boolean live) throws ProcessException
	{
		return (Document) getDomNode(xmlObject, live, false);
	}
	
	/**
	 * Returns the one child element named qName. A null or empty result throws the
	 * required-element error, and two or more matches throw the too-many-occurrences error with a
	 * limit of 1, so a normal return always means exactly one match.
	 */
	public final static XmlObject selectChild(XmlObject xmlObj, QName qName) throws ProcessException
	{
      XmlObject[] children = null;
      try
      {
            children = xmlObj.selectChildren(qName);
      }
      catch(Exception e)
      {
            throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR,MessageUtil.getMessage("Can't select children"));
      }
            
            if (children == null || children.length == 0)
            {
                    throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.requiredElementMissingSimple", qName));
            }
            else if (children.length > 1)
            {
                    throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.elementTooManyOccurrences", new Object[] {qName, 1}));
            }

          return children[0];
	}
	
	/**
	 * QNameSet.ALL matches every element name, so the result holds all element children of xmlObj
	 * whatever their names.
	 */
	public final static XmlObject[] getChildren(XmlObject xmlObj) throws ProcessException
	{	
		XmlObject[] result=null;
		try
		{
			result=xmlObj.selectChildren(QNameSet.ALL);
		}
		catch(Exception e)
		{
			throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR,MessageUtil.getMessage("Can't select children"));
		}
		return result;
	}

	private final static Node getDomNode(XmlObject xmlObject, boolean live, boolean element) throws ProcessException
	{
		Node result=null;
		try
		{
			// A live node shares the XmlObject's underlying store, so DOM edits show up in the
			// XmlObject and the other way round; the else branch builds a detached copy instead.
			if(live)
				result=xmlObject.getDomNode();
			else
			{
				XmlOptions xmlOptions=new XmlOptions();
				// Asks the saver to cut down repeated namespace declarations in the copy.
				xmlOptions.setSaveAggressiveNamespaces();

				result=xmlObject.newDomNode(xmlOptions);
			}
		}
		catch(Exception e)
		{
			throw new ProcessException(ProcessException.XML_UNMARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.unmarshall.generalFailureWithCause", e));
		}

        
		// When an element is wanted, a Document yields its document element and a fragment yields
		// its first child. When a document is wanted, a fragment is an error and any other
		// non-document node yields its owner document. Anything else is returned unchanged.
		if(result == null)
		{
			throw new ProcessException(ProcessException.XML_UNMARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.unmarshall.generalFailure"));                
		}
		else if(result.getNodeType()==Node.DOCUMENT_NODE && element)
		{
			return ((Document)result).getDocumentElement();
		}
		else if (result.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE && element)
		{
			return ((DocumentFragment)result).getFirstChild();
		}
		else if (result.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE && !element)
		{
			throw new ProcessException(ProcessException.XML_UNMARSHALLING_ERROR, "Can't unmarshall DocumentFragment to a Document");
		}
		else if(result.getNodeType() != Node.DOCUMENT_NODE && !element)
		{
			return result.getOwnerDocument();
		}
		else
		{
			return result;
		}
	}
	
	
	/**
	 * A Document held by the input wins over its stream; the stream is parsed only when the
	 * document is null, and an input with neither throws INVALID_XML_INPUT.
	 */
	public final static XmlObject getXmlObject(XmlInput input, Class<?> documentKlass) throws ProcessException
	{
		if (input == null)
		{
			throw new ProcessException(ProcessException.IS_NULL, "xml input");
		}
		
		Document doc = input.getDocument();
		if (doc != null)
		{
			return getXmlObject(doc, documentKlass);
		}
		
		InputStream is = input.getInputStream();
		if (is != null)
		{
		   return getXmlObject(XmlUtil.parseXmlDocument(is), documentKlass);
		}
		
		throw new ProcessException(ProcessException.INVALID_XML_INPUT, input);
	}	

	
	/**
	 * The runtime class of the parsed object depends on which compiled schema types XmlBeans finds
	 * for the root. A null documentKlass skips the type check; otherwise a mismatch is reported
	 * with both class names.
	 */
	public final static XmlObject getXmlObject(Node node, Class<?> documentKlass) throws ProcessException
	{
		XmlObject xmlObject = null;
		try
		{
			xmlObject = XmlObject.Factory.parse(node);
		}
		catch (Exception e)
		{
			throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.marshall.generalFailureWithCause", e));
		}

        
		if (xmlObject == null)
		{
			throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.marshall.generalFailure"));
			
		}
		else if (documentKlass != null && !documentKlass.isInstance(xmlObject))
		{
			throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.marshall.incompatibleType", xmlObject.getClass(), documentKlass));
		}
		
		return xmlObject;
	}
	
	/**
	 * Looks up the public static no-argument newInstance method on factoryKlass and invokes it
	 * with a null target, because the method is static.
	 */
	public final static XmlObject newXmlObject(Class<?> factoryKlass, Class<?> resultKlass) throws ProcessException
	{
		if (factoryKlass == null)
		{
			throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.marshall.noFactoryClass"));			
		}
		
		Object xmlObject = null;
		
		try
		{
			final Method factoryMethod = factoryKlass.getMethod(FACTORY_METHOD_NAME, (Class[]) null);
			xmlObject = factoryMethod.invoke(null, (Object[]) null);
		}
		catch (NoSuchMethodException e)
		{
			// Caught before the general handler so that a missing newInstance method gets its own
			// message instead of the generic failure.
			throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.marshall.factoryMethodNotFound"));	
		}
		catch (Exception e)
		{
			throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.marshall.generalFailureWithCause", e));
		}
		
		// The result must be non-null, must be an XmlObject, and must be an instance of
		// resultKlass when one is given; each failed check raises its own message.
		if (xmlObject == null)
		{
			throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.marshall.generalFailure"));
			
		}
		else if (!(xmlObject instanceof XmlObject))
		{
			throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.marshall.incompatibleType", xmlObject.getClass(), XmlObject.class));
		}
		else if (resultKlass != null && !resultKlass.isInstance(xmlObject))
		{
			throw new ProcessException(ProcessException.XML_MARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.marshall.incompatibleType", xmlObject.getClass(), resultKlass));
		}
		
		return (XmlObject) xmlObject;
	}
	
	/**
	 * Serializes with the same namespace option as the copied DOM view, and wraps any serializer
	 * failure as XML_UNMARSHALLING_ERROR.
	 */
	public final static InputStream getInputStream(XmlObject xmlObject) throws ProcessException 
	{
		try
		{
			final XmlOptions xmlOptions = new XmlOptions();
			xmlOptions.setSaveAggressiveNamespaces();

			return xmlObject.newInputStream(xmlOptions);
		}
		catch (Exception e)
		{
			throw new ProcessException(ProcessException.XML_UNMARSHALLING_ERROR, MessageUtil.getMessage("le.errors.xml.marshall.generalFailureWithCause", e));
		}
	}
}
