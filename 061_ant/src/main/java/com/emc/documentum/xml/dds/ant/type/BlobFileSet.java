package com.emc.documentum.xml.dds.ant.type;

/**
 * Represents a set of files to be imported. They will not be stored as XML.
 */
public class BlobFileSet extends LocalisedFileSet {

    /**
     * The file name is ignored; every file in this set is stored as non-XML.
     */
    public boolean storeAsXML(String filename) {
        return false;
    }

    public String getFileType() {
        return "Blob";
    }

}
