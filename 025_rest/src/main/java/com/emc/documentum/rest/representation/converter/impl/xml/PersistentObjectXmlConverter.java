/*
 * Turns an XML source into a persistent object in a single pass over StAX events. convert
 * instantiates the class and opens a reader. convertStax reads the root's optional xsi:type and
 * resets attributes at the properties element. Inside properties it collects item text into a
 * list, or one trimmed text chunk per element, and stores each attribute when its end element
 * arrives. A root xsi:type, applied last, wins over r_object_type.
 */
package com.emc.documentum.rest.representation.converter.impl.xml;

import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.representation.converter.DataConverter;
import com.emc.documentum.rest.utils.RestXmlFactory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;
import javax.xml.transform.Source;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("unused")
public final class PersistentObjectXmlConverter<T extends PersistentObject> implements DataConverter<T>{
	private final Source xmlSource;
	/**
	 * Set at <properties> and cleared at </properties>; as a field rather than a local, it is
	 * shared by every convertStax call on this instance.
	 */
	private boolean isProcessingAttributes = false;
	private static final XMLInputFactory factory = RestXmlFactory.createInputFactory();
	
	public PersistentObjectXmlConverter(Source xmlSource) {
		this.xmlSource = xmlSource;
	}
	
	private T convertStax(T object, XMLEventReader eventReader) throws XMLStreamException {
		List<String> attributeValues = null;
		String attributeValue = null;
		String objectTypeToOverride = null;
		boolean root = true;
		boolean hasRootType = false;
		while (eventReader.hasNext()) {
			XMLEvent xmlEvent = eventReader.nextEvent();
			if (xmlEvent.isStartElement()) {
				StartElement element = xmlEvent.asStartElement();
				String elementName = element.getName().getLocalPart();
				if (root) {
					root = false;
					Attribute type = element.getAttributeByName(new QName(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI,"type"));
					if(type != null) {
						objectTypeToOverride = type.getValue();
						hasRootType = true;
					}
				}
				if (isProcessingAttributes) {
					// Any child named item counts as a repeating value; getElementText consumes
					// through </item>, so that end element never reaches the check below.
					if (elementName.equals("item")) {
						if (attributeValues == null)
							attributeValues = new ArrayList<String>();
						attributeValues.add(eventReader.getElementText());
					} else {
						attributeValue = handleSingleValue(eventReader);
					}
				} else if (elementName.equals("properties")) {
					isProcessingAttributes = true;
					object.reInitAttributes();
				}
			}
			if (isProcessingAttributes && xmlEvent.isEndElement()) {
			  EndElement endElement = xmlEvent.asEndElement();
			  String elementName = endElement.getName().getLocalPart();
			  if (elementName.equals("properties")) {
				  isProcessingAttributes = false;
			  } else if (!elementName.equals("item")) {
				  handleNewAttribute(object, elementName, attributeValue, attributeValues);
				  attributeValue = null;
				  attributeValues = null;
			  }
			}
		}
		if (hasRootType)
			object.setType(StringUtils.trimToEmpty(objectTypeToOverride));
		return object;
	}

	private String handleSingleValue(XMLEventReader eventReader)
			throws XMLStreamException {
		String attributeValue = null;
		XMLEvent attributeValueEvent = eventReader.peek();
		// Takes only the first character event that follows and trims it; a start or end element
		// next yields null.
		if (attributeValueEvent.isCharacters()) {
			Characters characters = eventReader.nextEvent().asCharacters();
			attributeValue = characters.getData().trim();
		}
		return attributeValue;
	}

	private void handleNewAttribute(PersistentObject object,
			String elementName, String attributeValue,
			List<String> attributeValues) {
		if (attributeValue == null)
			attributeValue = "";
		Object attrValue = attributeValues == null ? attributeValue : attributeValues;
		com.emc.documentum.rest.model.Attribute<Object> attribute = new com.emc.documentum.rest.model.Attribute<Object>(elementName, attrValue, false);
		object.addAttribute(attribute);
		// When r_object_type is given as a list, attributeValue is empty, so the type becomes an
		// empty string.
		if (elementName.equals("r_object_type"))
			object.setType(attributeValue);
	}
	
	@Override
	public T convert(Class<T> clazz) {
		T object = null;
		try {
			object = clazz.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		
		XMLEventReader eventReader = null;
		try {
			eventReader = factory.createXMLEventReader(xmlSource);
			return convertStax(object, eventReader);
		} catch (XMLStreamException e) {
			throw new IllegalArgumentException(e);
		} finally {
			if (eventReader != null) {
				try {
					eventReader.close();
				} catch (XMLStreamException e) {
					// nothing more can be released here
				}
			}
		}
	}
}
