/*
 * Gives JAXB one factory method per bound class of this package, each returning a new instance
 * with all fields unset; TStatus has none because an enum cannot be instantiated.
 */
package org.example.ws_ht.api;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registers the types of this package with JAXB.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public TTask createTTask() {
        return new TTask();
    }

    public TTaskAbstract createTTaskAbstract() {
        return new TTaskAbstract();
    }

    public TAttachment createTAttachment() {
        return new TAttachment();
    }

    public TAttachmentInfo createTAttachmentInfo() {
        return new TAttachmentInfo();
    }

    public TComment createTComment() {
        return new TComment();
    }

    public TTaskQueryResultSet createTTaskQueryResultSet() {
        return new TTaskQueryResultSet();
    }

}
