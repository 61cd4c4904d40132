/*
 * Registers a factory with JAXB that builds empty Comment objects through Comment's no-argument
 * constructor.
 */
package com.emc.documentum.fs.datamodel.collaboration;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{
    public ObjectFactory()
    {
    }

    public Comment createComment()
    {
        return new Comment();
    }
}
