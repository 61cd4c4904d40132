package com.emc.documentum.xml.dds.importer.internal;

import java.util.Set;

/**
 * Creates, lists and deletes the data sets of the XML database. A data set "books" is the library
 * /DATA/books (with its Collection and CollectionMetadata libraries) plus its configuration
 * document /DATA/books.xml.
 */
public interface DDSDataSetFactory {

    /** The names of the data sets that have a configuration document. */
    Set<String> getDataSetNames();

    void createDataSet(String name, boolean localeAware);

    void createDataSet(String name, int libraryOptions, boolean localeAware);

    void deleteDataSet(String name, boolean localeAware);

    /** The importer that loads items into the named data set, which must exist. */
    DDSDataImporter getDataImporter(String name);
}
