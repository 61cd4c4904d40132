package com.emc.documentum.fs.tools.impl.util;

import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.tools.ServiceCreationException;

import java.io.File;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handles adding annotations to the WSDL based off the contents of the service model.
 */
public class WsdlDocumenter
{
	/**
	 * The model is searched by WSDL port type name for the service, and by operation name for each
	 * method's Javadoc.
	 */
	public WsdlDocumenter(com.emc.documentum.fs.rt.impl.servicemodel.Module serviceModel)
	{
		m_serviceModel = serviceModel;
	}
	
	/**
	 * Adds the documentation to the WSDL file.
	 * 
	 * @param wsdlFile
	 *            WSDL file to add documentation to.
	 */
	public void documentWsdl(File wsdlFile)
	{
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();

			dom = db.parse(wsdlFile);

			// get the root element
			Element docElement = dom.getDocumentElement();

			// get a nodelist of elements
			NodeList childNodes = docElement.getChildNodes();

			// Only direct children of the root are scanned, and only the first portType is used.
			// Its name is the endpoint key into the service model.
			Node portNode = null;
			String portName = null;
			for (int nodeIndex = 0; nodeIndex < childNodes.getLength(); nodeIndex++)
			{
				portNode = childNodes.item(nodeIndex);
				
				if ("portType".equals(portNode.getNodeName()))
				{
					portName = ((Element) portNode).getAttribute("name");
					break;
				}
			}
			
			// find and document the service
			Service service = m_serviceModel.getServiceByEndpoint(portName);
			// Service and operation documentation edit the same in-memory DOM. The file is
			// rewritten only once, after all edits.
			documentWsdlService(service);
			
			// pull out operation components...
			NodeList portNodes = portNode.getChildNodes();
			for (int i = 0; i < portNodes.getLength(); i++)
			{
				Node pNode = portNodes.item(i);
				if ("operation".equals(pNode.getNodeName()))
				{
					String operationName = ((Element) pNode).getAttribute("name");
					
					// find and document the operation!
					Method m = getServiceMethod(operationName, service);
					
					// Operations with no matching method or with blank Javadoc are left as they
					// are.
					if (m != null && !StringUtils.isBlank(m.getJavaDoc()))
					{
						Element element = dom.createElement("documentation");
						// "##" marks line breaks in the stored Javadoc and becomes CRLF. The CDATA
						// section keeps any markup in the text from being parsed as XML.
						String jDoc = m.getJavaDoc().replaceAll("##", "\r\n");						
						CDATASection cdataSection = dom.createCDATASection(jDoc);
					    element.appendChild(cdataSection);
						// Inserted as the first child so the documentation comes ahead of the
						// operation's input and output elements.
						pNode.insertBefore(element, pNode.getFirstChild());
					}
				}
			}
			
			// write the doc
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			
			DOMSource source = new DOMSource(dom);
			// The result overwrites the source WSDL in place.
			StreamResult result = new StreamResult(wsdlFile.getAbsolutePath());
			transformer.transform(source, result);
		}
		catch (Exception e)
		{			
			// Any parse, lookup or write failure is reported as one file I/O error naming the WSDL
			// file.
			throw new ServiceCreationException("E_FILE_IO_FAIL", e, new Object[] { wsdlFile });
		}
	}

	/**
	 * Attempt to put documentation on the service element.
	 * 
	 * @param service
	 *            Service model object.
	 */
	private void documentWsdlService(Service service)
	{
		// Only the first "service" child of the root is considered. The loop stops there even when
		// the Javadoc is blank.
		NodeList nodes = dom.getDocumentElement().getChildNodes();
		
		Node serviceNode = null;
		for (int i = 0; i < nodes.getLength(); i++)
		{
			serviceNode = nodes.item(i);
			if (!"service".equals(serviceNode.getNodeName())) 
			{
				continue;
			}

			if (StringUtils.isNotBlank(service.getJavaDoc()))
			{
			    Element element = dom.createElement("documentation");
			    String jDoc = service.getJavaDoc().replaceAll("##", "\r\n");
			    // Unlike operation text, service text is trimmed before it is wrapped.
			    CDATASection cdataSection = dom.createCDATASection(jDoc.trim());
			    element.appendChild(cdataSection);
			    serviceNode.insertBefore(element, serviceNode.getFirstChild());
			}
			
			break;
		}
	}
	
	/**
	 * Extract the Method of a given name from a service model object.
	 * 
	 * @param methodName
	 *            Name of the method of interest.
	 * @param service
	 *            Service model object.
	 * @return Model Method if found, null otherwise.
	 */
	private Method getServiceMethod(String methodName, Service service)
	{
		// Linear search. The first method whose name matches exactly, case-sensitively, is
		// returned.
		Iterator methodIter = service.getMethod().iterator();
		while (methodIter.hasNext())
		{
			Method method = (Method)methodIter.next();
			if (methodName.equals(method.getName()))
			{
				return method;
			}
		}
		
		return null;
	}

	private final com.emc.documentum.fs.rt.impl.servicemodel.Module m_serviceModel;
	private Document dom;
}
