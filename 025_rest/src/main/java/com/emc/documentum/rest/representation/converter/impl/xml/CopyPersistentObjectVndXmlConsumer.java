/*
 * Handles XML that names a source object to copy. canConsume accepts an object start element
 * carrying an href attribute, and consume reads that element from the event reader and records
 * href and an optional deep-copy flag as attributes.
 */
package com.emc.documentum.rest.representation.converter.impl.xml;

import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.representation.converter.DataConsumer;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * 
 * Copy object - used when href attribute exists in the data source
 * 
 * 
 */
public final class CopyPersistentObjectVndXmlConsumer<T extends PersistentObject> implements DataConsumer<T> {
	private static final String ELEMENT = "object";
	private static final String HREF = "href";
	private static final String DEEP_COPY = "deep-copy";
	private static final String REPLICATE_CHILDREN = "replicate-children";
	public static final QName QNAME_HREF = QName.valueOf(HREF);
	public static final QName QNAME_DEEP_COPY = QName.valueOf(DEEP_COPY);
	public static final QName QNAME_REPLICATE_CHILDREN = QName.valueOf(REPLICATE_CHILDREN);

	@Override
	public boolean canConsume(Object source) {
		// The element must be named object, in any namespace, because only the local part is
		// compared.
		return source instanceof StartElement
				&& ELEMENT.equals(((StartElement) source).getName().getLocalPart())
				&& ((StartElement) source).getAttributeByName(QNAME_HREF) != null;
	}

	@Override
	public void consume(T object, Object source) {
		// The source is cast to a reader, so the caller passes the reader rather than the start
		// element canConsume saw; the loop skips non-start events and stops after the first start
		// element.
		XMLEventReader eventReader = (XMLEventReader) source;
		while (eventReader.hasNext()) {
			XMLEvent xmlEvent = null;
			try {
				xmlEvent = eventReader.nextEvent();
			} catch (XMLStreamException e1) {
				throw new IllegalArgumentException(e1);
			}
			if (!xmlEvent.isStartElement()) {
				continue;
			}

			StartElement element = xmlEvent.asStartElement();
			object.addAttribute(new Attribute<String>(HREF, element
					.getAttributeByName(QNAME_HREF).getValue()));

			// Boolean.parseBoolean gives true only for a case-insensitive true; any other text
			// gives false.
			if (element.getAttributeByName(QNAME_DEEP_COPY) != null)
				object.addAttribute(new Attribute<Boolean>(DEEP_COPY, Boolean
						.parseBoolean(element
								.getAttributeByName(QNAME_DEEP_COPY)
								.getValue())));
			break;
		}
	}
}
