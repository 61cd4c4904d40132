package com.emc.documentum.xml.dds.importer.internal;

import com.emc.documentum.xml.dds.util.internal.ImportSettings;

import java.io.InputStream;

/**
 * Loads the items of one data set: content into its Collection library and metadata into its
 * CollectionMetadata library, each under its unique id (a relative path such as
 * "en/guides/intro.xml").
 */
public interface DDSDataImporter {

    boolean itemExists(String uniqueId);

    void removeItem(String uniqueId);

    /**
     * Stores an item: type 9 (a DOM document node) parses the stream as XML, any other type keeps
     * its bytes as a blob.
     */
    void addItem(InputStream in, String url, String systemId, String uniqueId, short type, ImportSettings settings)
            throws Exception;

    boolean metadataItemExists(String uniqueId);

    void removeMetadataItem(String uniqueId);

    /** Stores the metadata document of an item; with validate set, the document must be valid. */
    void addMetadataItem(InputStream in, String systemId, String uniqueId, boolean validate, ImportSettings settings)
            throws Exception;
}
