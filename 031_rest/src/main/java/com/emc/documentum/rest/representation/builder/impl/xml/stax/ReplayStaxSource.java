/*
 * Wraps a queue of XML events in a StAXSource backed by a ReplayXmlEventReader, and can later hand
 * back that same queue from such a source.
 */
package com.emc.documentum.rest.representation.builder.impl.xml.stax;

import java.util.Queue;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;
import javax.xml.transform.stax.StAXSource;

public final class ReplayStaxSource {

    private ReplayStaxSource(){}

    public static StAXSource create(Queue<XMLEvent> xmlEvents){
        try {
           // StAXSource accepts the reader only when its first event is a start document or a
           // start element; otherwise the XMLStreamException is rethrown unchecked.
           return new StAXSource(new ReplayXmlEventReader(xmlEvents));
        } catch (XMLStreamException e) {
           throw new IllegalStateException(e);
        }
    }

    public static Queue<XMLEvent> parse(StAXSource staxSource){
        XMLEventReader xmlEventReader = staxSource.getXMLEventReader();
        // Only a ReplayXmlEventReader keeps its queue, so a reader of any other type is rejected.
        if(xmlEventReader instanceof ReplayXmlEventReader){
           return ((ReplayXmlEventReader)xmlEventReader).getXmlEvents();
        } else {
           throw new IllegalArgumentException("The StAXSource to be parsed should contain a ReplayXmlEventReader."); //$NON-NLS-1$
        }
    }

}
