/*
 * Adapts a Guava PeekingIterator of XML events that are already built to the StAX XMLEventReader
 * interface, so a fixed event sequence can be read back as if it had been parsed. Every reading
 * method advances the same iterator, so next, nextEvent, nextTag and getElementText consume events
 * in one shared order, while peek only looks ahead.
 */
package com.emc.documentum.rest.representation.builder.impl.xml.stax;

import com.google.common.collect.PeekingIterator;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class PeekingIteratorXmlEventReader implements XMLEventReader {

    private PeekingIterator<XMLEvent> iterator;

    public PeekingIteratorXmlEventReader(PeekingIterator<XMLEvent> iterator){
       this.iterator = iterator;
    }

    @Override
     public XMLEvent next() {
        return iterator.next();
     }

    @Override
     public void remove() {
        iterator.remove();
     }

    @Override
     public void close() throws XMLStreamException {
     }

    @Override
     public String getElementText() throws XMLStreamException {
        // Concatenates the character data up to the matching end element, which is consumed.
        StringBuilder text = new StringBuilder();
        while(hasNext()){
            XMLEvent current = next();
            if(current.isEndElement()){
               return text.toString();
            }
            if(current.isCharacters()){
               text.append(current.asCharacters().getData());
            } else if(current.isStartElement()){
               // A nested element means the content is not plain text, so reading stops and
               // reports that event's location.
               throw new XMLStreamException("Element text content may not contain START_ELEMENT", current.getLocation());
            }
        }
        throw new XMLStreamException("Unexpected end of document when reading element text content");
     }

    @Override
     public Object getProperty(String name) throws IllegalArgumentException {
        return null;
     }

    @Override
     public boolean hasNext() {
        return iterator.hasNext();
     }

    @Override
     public XMLEvent nextEvent() throws XMLStreamException {
        return next();
     }

    @Override
     public XMLEvent nextTag() throws XMLStreamException {
        // Characters, comments and other events that are not tags are consumed and skipped, and
        // null is returned when the events run out before any tag.
        while(hasNext()){
            XMLEvent current = next();
            if(current.isStartElement() || current.isEndElement()){
               return current;
            }
        }
        return null;
     }

    /**
     * The event is not consumed, so the next call to next() returns this same event.
     */
    @Override
     public XMLEvent peek() throws XMLStreamException {
        return iterator.peek();
     }

}
