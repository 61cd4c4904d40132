package com.emc.documentum.xml.dds.persistence.filesystem.internal;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.persistence.XMLNode;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

/**
 * Helpers for file system stores, whose locations are directories (their path is the directory's
 * path) and whose containers are files.
 */
public final class FileSystemXMLUtil {

    private FileSystemXMLUtil() {
    }

    /** The node a store node stands for: the directory's or the parsed file's document node. */
    public static Node retrieveNode(XMLNode xmlNode) throws DDSException {
        if (xmlNode.asNode() != null) {
            return xmlNode.asNode();
        }
        File file = new File(xmlNode.getPath());
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            if (file.isDirectory()) {
                return factory.newDocumentBuilder().newDocument();
            }
            return factory.newDocumentBuilder().parse(file);
        } catch (Exception e) {
            throw new DDSException("Could not read " + file, e);
        }
    }
}
