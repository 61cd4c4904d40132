/*
 * Reads and writes the items of one data set under two sublibraries of its library, Collection for
 * content and CollectionMetadata for metadata, both addressed by the item's unique id as a
 * relative path. Adding creates any missing libraries on the path first, and each stored document
 * or blob is tagged with a systemId metadata entry.
 */
package com.emc.documentum.xml.dds.importer.internal;

import com.emc.documentum.xml.dds.util.internal.FilenameUtils;
import com.emc.documentum.xml.dds.util.internal.ImportSettings;
import com.emc.documentum.xml.dds.util.internal.LibraryChildUtils;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.io.InputStream;

import org.w3c.dom.Node;

/**
 * The importer of one data set, over its library /DATA/&lt;name&gt;.
 */
class DDSDataImporterImpl implements DDSDataImporter {

    private final XhiveLibraryIf dataSetLibrary;

    DDSDataImporterImpl(XhiveLibraryIf dataSetLibrary) {
        this.dataSetLibrary = dataSetLibrary;
    }

    private XhiveLibraryChildIf find(String libraryName, String uniqueId) {
        // E.g. ("Collection", "en/guides/intro.xml") looks up Collection/en/guides/intro.xml; null
        // when nothing is there.
        return dataSetLibrary.getByPath(libraryName + '/' + uniqueId);
    }

    private void remove(String libraryName, String uniqueId) {
        XhiveLibraryChildIf item = find(libraryName, uniqueId);
        if (item == null) {
            throw new IllegalArgumentException("No item \"" + uniqueId + "\" in " + libraryName);
        }
        // Removed through its owner library, which may be a nested library on the id's path.
        item.getOwnerLibrary().removeChild(item);
    }

    private XhiveLibraryIf parentOf(String libraryName, String uniqueId, ImportSettings settings) {
        // Creates, with the settings' library options, the libraries named by libraryName plus the
        // directory part of the id, and gives back the library the item goes in.
        return LibraryChildUtils.createLibraries(
            FilenameUtils.concat(libraryName, FilenameUtils.getPathNoEndSeparator(uniqueId)), dataSetLibrary,
            settings.getLibraryOptions());
    }

    public boolean itemExists(String uniqueId) {
        return find("Collection", uniqueId) != null;
    }

    public void removeItem(String uniqueId) {
        remove("Collection", uniqueId);
    }

    public void addItem(InputStream in, String url, String systemId, String uniqueId, short type,
            ImportSettings settings) throws Exception {
        XhiveLibraryIf parent = parentOf("Collection", uniqueId, settings);
        String name = FilenameUtils.getName(uniqueId);
        // Node.DOCUMENT_NODE is 9; any other type is stored as a blob with the stream's raw bytes.
        if (type == Node.DOCUMENT_NODE) {
            LibraryChildUtils.insertDocument(name, parent, in, settings, url).getMetadata().put("systemId", systemId);
        } else {
            LibraryChildUtils.insertBlob(name, parent, in).getMetadata().put("systemId", systemId);
        }
    }

    public boolean metadataItemExists(String uniqueId) {
        return find("CollectionMetadata", uniqueId) != null;
    }

    public void removeMetadataItem(String uniqueId) {
        remove("CollectionMetadata", uniqueId);
    }

    public void addMetadataItem(InputStream in, String systemId, String uniqueId, boolean validate,
            ImportSettings settings) throws Exception {
        XhiveLibraryIf parent = parentOf("CollectionMetadata", uniqueId, settings);
        if (validate) {
            // Set on the settings' DOM configuration and not reset here, so it stays for later
            // imports that share these settings.
            settings.getDOMConfiguration().setParameter("validate", Boolean.TRUE);
        }
        LibraryChildUtils.insertDocument(FilenameUtils.getName(uniqueId), parent, in, settings, systemId)
            .getMetadata().put("systemId", systemId);
    }
}
