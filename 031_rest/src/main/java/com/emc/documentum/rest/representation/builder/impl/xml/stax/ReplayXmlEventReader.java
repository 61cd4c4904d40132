/*
 * Iterates over a queue of XML events instead of polling it, and keeps that same queue so
 * ReplayStaxSource.parse can return it.
 */
package com.emc.documentum.rest.representation.builder.impl.xml.stax;

import com.google.common.collect.Iterators;

import java.util.Queue;

import javax.xml.stream.events.XMLEvent;

public class ReplayXmlEventReader extends PeekingIteratorXmlEventReader {

    private Queue<XMLEvent> xmlEvents;

    public ReplayXmlEventReader(Queue<XMLEvent> replayXmlEvents) {
        super(Iterators.peekingIterator(replayXmlEvents.iterator()));
        this.xmlEvents = replayXmlEvents;
    }

    public Queue<XMLEvent> getXmlEvents() {
        return xmlEvents;
    }

}
