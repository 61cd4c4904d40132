package com.emc.documentum.xml.dds.ant.type;

/**
 * Represents a set of XML files to be imported. They will be stored as XML.
 */
public class XMLFileSet extends LocalisedFileSet {

    /**
     * The file name is ignored; every file in this set is stored as XML.
     */
    public boolean storeAsXML(String filename) {
        return true;
    }

    public String getFileType() {
        return "XML";
    }
}
