// Stand-in for the XML database client API: a library (folder) of documents and libraries.
package com.xhive.dom.interfaces;

import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

public interface XhiveLibraryIf extends XhiveLibraryChildIf {

    /** The direct child of that name, or null. */
    XhiveLibraryChildIf get(String name);

    /** The child at a path: absolute from the database root ("/a/b") or relative to this library. */
    XhiveLibraryChildIf getByPath(String path);

    XhiveLibraryChildIf getFirstChild();

    /** A new, unnamed library that belongs to no library until appended. */
    XhiveLibraryIf createLibrary(int options);

    /** A new, unnamed library stored in the given segment. */
    XhiveLibraryIf createLibrary(int options, String segmentId);

    /** The library's catalog of schema models (the root library's is the database catalog). */
    XhiveCatalogIf getCatalog();

    /** A new, empty blob that belongs to no library until appended. */
    XhiveBlobNodeIf createBlob();

    /** A new, empty document that belongs to no library until appended. */
    XhiveDocumentIf createDocument();

    /** Appends a library or document created by this database; a name already taken is refused. */
    XhiveLibraryChildIf appendChild(XhiveLibraryChildIf child);

    XhiveLibraryChildIf removeChild(XhiveLibraryChildIf child);

    int getOptions();

    LSOutput createLSOutput();

    /** A serializer for the database's nodes (Xerces' DOM Level 3 serializer). */
    LSSerializer createLSSerializer();
}
