/*
 * Fills a persistent object from XML read through an event reader, in one pass. The first start
 * element supplies an optional xsi:type, and the properties element resets the object's
 * attributes. handleAttrValues reads each child of properties as a single or repeating value,
 * using getValue and isPreserve for its text. handleNewAttribute stores the value and sets the
 * type from r_object_type. A root xsi:type is applied after the loop and wins.
 */
package com.emc.documentum.rest.representation.converter.impl.xml;

import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.representation.converter.DataConsumer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * General object constructor
 * 
 */
public final class GeneralPersistentObjectVndXmlConsumer<T extends PersistentObject>
		implements DataConsumer<T> {

	@Override
	public boolean canConsume(Object source) {
		// Any start element without an href attribute is accepted, whatever its name.
		return (source instanceof StartElement && ((StartElement) source)
				.getAttributeByName(CopyPersistentObjectVndXmlConsumer.QNAME_HREF) == null);
	}

	@Override
	public void consume(T object, Object source) {
		XMLEventReader eventReader = (XMLEventReader) source;
		boolean isProcessingAttributes = false;
		String objectTypeToOverride = null;
		boolean root = true;
		boolean hasRootType = false;
		try {
			while (eventReader.hasNext()) {
				XMLEvent xmlEvent = eventReader.nextEvent();
				if (xmlEvent.isStartElement()) {
					StartElement element = xmlEvent.asStartElement();
					String elementName = element.getName().getLocalPart();
					// Only the first start element read is checked; the converter peeks rather
					// than consumes, so that is the document root.
					if (root) {
						root = false;
						Attribute type = element.getAttributeByName(new QName(
								XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI,
								"type"));
						if (type != null) {
							objectTypeToOverride = type.getValue();
							hasRootType = true;
						}
					}
					if (isProcessingAttributes) {
						// handleAttrValues reads through the attribute's end element, so the main
						// loop never sees it and only the end of properties clears the flag.
						handleAttrValues(object, eventReader, elementName,
								isPreserve(element));
					} else {
						if (elementName.equals("properties")) {
							isProcessingAttributes = true;
							object.reInitAttributes();
						}
					}
				}
				if (isProcessingAttributes && xmlEvent.isEndElement()) {
					EndElement endElement = xmlEvent.asEndElement();
					String elementName = endElement.getName().getLocalPart();
					if (elementName.equals("properties")) {
						isProcessingAttributes = false;
					}
				}
			}
			if (hasRootType)
				object.setType(StringUtils.trimToEmpty(objectTypeToOverride));
		} catch (XMLStreamException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private void handleAttrValues(PersistentObject object,
			XMLEventReader eventReader, String attrName, boolean preserve)
			throws XMLStreamException {
		String attrValue = getValue(eventReader, preserve);
		// The event after the text decides the shape: the matching end element means a single
		// value, and a start element means repeating child values.
		XMLEvent next = eventReader.nextEvent();
		if (next.isEndElement()
				&& attrName.equals(next.asEndElement().getName()
						.getLocalPart()))
			handleNewAttribute(object, attrName, attrValue, null);
		else if (next.isStartElement()) {
			List<String> attrValues = new ArrayList<String>();
			attrValues
					.add(getValue(eventReader, isPreserve(next.asStartElement())));
			// depth counts open elements, 2 for the attribute and its first child. Example:
			// <keywords><item>a</item><item>b</item></keywords> goes 2, 1, 2, 1, 0 and stores [a,
			// b] when it reaches 0.
			int depth = 2;
			while (depth > 0 && eventReader.hasNext()) {
				next = eventReader.nextEvent();
				if (next.isStartElement()) {
					depth++;
					attrValues.add(getValue(eventReader,
							isPreserve(next.asStartElement())));
				} else if (next.isEndElement()) {
					depth--;
					if (depth == 0)
						handleNewAttribute(object, attrName, null, attrValues);
				}
			}
		}
	}

	/**
	 * Joins consecutive character events, trimming each chunk unless xml:space is preserve or the
	 * chunk is CDATA. Returns null when no text follows, which handleNewAttribute turns into an
	 * empty string.
	 */
	private String getValue(XMLEventReader eventReader, boolean preserve)
			throws XMLStreamException {
		XMLEvent attributeValueEvent = eventReader.peek();
		String value = null;
		while (attributeValueEvent.isCharacters()) {
			attributeValueEvent = eventReader.nextEvent();
			Characters characters = attributeValueEvent.asCharacters();
			String attrValue = characters.getData();
			if (!preserve
					&& attributeValueEvent.getEventType() != XMLStreamConstants.CDATA
					&& !characters.isCData()) {
				attrValue = attrValue.trim();
			}
			if (value == null)
				value = attrValue;
			else
				value += attrValue;
			attributeValueEvent = eventReader.peek();
		}
		return value;
	}

	/**
	 * Looks only at the element's own xml:space attribute, not an inherited one.
	 */
	private boolean isPreserve(StartElement element) {
		boolean preserve = false;
		Attribute spaceAttr = element.getAttributeByName(new QName(
				XMLConstants.XML_NS_URI, "space"));
		if (spaceAttr != null)
			preserve = "preserve".equals(spaceAttr.getValue());
		return preserve;
	}

	private void handleNewAttribute(PersistentObject object,
			String elementName, String attributeValue,
			List<String> attributeValues) {
		if (attributeValue == null)
			attributeValue = "";
		String localName = elementName;
		Object attrValue = attributeValues == null ? attributeValue : attributeValues;
		com.emc.documentum.rest.model.Attribute<Object> attribute = new com.emc.documentum.rest.model.Attribute<Object>(localName,
				attrValue, false);
		object.addAttribute(attribute);
		// For a repeating value attributeValue is empty here, so r_object_type given as a list
		// sets the type to an empty string.
		if (localName.equals("r_object_type"))
			object.setType(attributeValue);
	}
}
