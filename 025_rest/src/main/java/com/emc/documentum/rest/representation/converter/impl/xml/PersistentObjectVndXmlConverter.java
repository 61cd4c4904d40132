/*
 * Turns an XML source into a persistent object. convert instantiates the class, opens an event
 * reader from a shared input factory and peeks up to the first start element. It then hands the
 * reader to the first consumer whose canConsume accepts that element. The element is peeked, not
 * consumed, so the chosen consumer reads it first.
 */
package com.emc.documentum.rest.representation.converter.impl.xml;

import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.representation.converter.DataConsumer;
import com.emc.documentum.rest.representation.converter.DataConverter;
import com.emc.documentum.rest.utils.RestXmlFactory;

import java.util.Arrays;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;
import javax.xml.transform.Source;

public final class PersistentObjectVndXmlConverter<T extends PersistentObject> implements DataConverter<T> {
	private final Source xmlSource;
	private final List<DataConsumer<T>> consumers = Arrays.asList(new DataConsumer[] {
					new GeneralPersistentObjectVndXmlConsumer<T>(),
					new CopyPersistentObjectVndXmlConsumer<T>()  });
	
	private static final XMLInputFactory factory = RestXmlFactory.createInputFactory();
	
	public PersistentObjectVndXmlConverter(Source xmlSource) {
		this.xmlSource = xmlSource;
	}
	
	public T convert(Class<T> clazz) {
		T object = null;
		XMLEventReader eventReader = null;
		try {
			object = clazz.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		
		try {
			eventReader = factory.createXMLEventReader(xmlSource);
			
			while (eventReader.hasNext()) {
				XMLEvent xmlEvent = eventReader.peek();
				if (xmlEvent.isStartElement()) {
					StartElement startElement = xmlEvent.asStartElement();
					for(DataConsumer<T>consumer : consumers) {
						if (consumer.canConsume(startElement)) {
							consumer.consume(object, eventReader);
							return object;
						}
					}
					// A root element that no consumer accepts, such as one with href that is not
					// named object, ends here.
					throw new IllegalArgumentException();
				}
				eventReader.nextEvent();
			}
		} catch (Exception e) {
			// IllegalArgumentException from a consumer passes through unchanged; any other
			// exception is wrapped in one.
			if (e instanceof IllegalArgumentException)
				throw (IllegalArgumentException) e;
			else
				throw new IllegalArgumentException(e);
		} finally {
			if (eventReader != null) {
				try {
					eventReader.close();
				} catch (Exception e) {
					// nothing more can be released here
				}
			}
		}
		// Reached only when the source holds no start element at all.
		throw new IllegalArgumentException();
	}
}
