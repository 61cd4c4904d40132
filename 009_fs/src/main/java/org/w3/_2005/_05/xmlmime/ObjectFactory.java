package org.w3._2005._05.xmlmime;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the XML media type schema (http://www.w3.org/2005/05/xmlmime) that the
 * service ports list; the ports use none of its types directly.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

}
