/*
 * JAXB binding, by field access, of a pipeline answer: one Port element per output port, each
 * holding the serialized documents the run produced on it.
 */
package com.emc.documentum.xml.dds.internal.webservice.xproc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The documents the pipeline wrote on its output ports, by port name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PipelineOutput", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
public class PipelineOutput {

    @XmlElement(name = "Port", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
    private List<Port> ports = new ArrayList<Port>();

    /**
     * Returns the field itself; runPipeline fills the result by adding to it.
     */
    public List<Port> getPorts() {
        return ports;
    }

    /** The documents of one port. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "PipelineOutputPort", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
    public static class Port {

        @XmlAttribute
        private String name;

        /**
         * Holds each document as serialized text; a port on which the run wrote nothing is still
         * listed, with no Document children.
         */
        @XmlElement(name = "Document", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
        private List<Source> documents = new ArrayList<Source>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A live list; runPipeline adds documents to it and skips null ones.
         */
        public List<Source> getDocuments() {
            return documents;
        }
    }
}
