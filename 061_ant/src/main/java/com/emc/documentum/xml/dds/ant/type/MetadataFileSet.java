package com.emc.documentum.xml.dds.ant.type;

/**
 * Represents a set of XML metadata files to be imported. They will be stored as XML.
 */
public class MetadataFileSet extends XMLFileSet {

    /**
     * Stays null unless set, because nothing here gives it a default.
     */
    private String metadataExtension;

    public boolean storeAsXML(String filename) {
        return true;
    }

    public String getMetadataExtension() {
        return metadataExtension;
    }

    public void setMetadataExtension(String metadataExtension) {
        this.metadataExtension = metadataExtension;
    }

    /**
     * This type label differs from the "XML" label of the parent class.
     */
    public String getFileType() {
        return "Metadata";
    }
}
