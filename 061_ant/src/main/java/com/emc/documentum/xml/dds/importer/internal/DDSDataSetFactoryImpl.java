/*
 * Manages the data sets kept under the /DATA library through one session. A data set exists only
 * while /DATA holds a document "<name>.xml" whose root element is dataset. Its content lives in
 * the library /DATA/<name>. Each call reads the database again, so the session is the factory's
 * only state.
 */
package com.emc.documentum.xml.dds.importer.internal;

import com.emc.documentum.xml.dds.util.internal.LibraryChildUtils;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Element;

/**
 * The data set factory over one database session.
 */
public class DDSDataSetFactoryImpl implements DDSDataSetFactory {

    static final String DATA_PATH = "/DATA";
    static final String DATASET_ELEMENT = "dataset";
    static final String DEFAULT_STRUCTURE_STRATEGY = "DocumentumStructureStrategy";

    private final XhiveSessionIf session;

    public DDSDataSetFactoryImpl(XhiveSessionIf session) {
        this.session = session;
    }

    /**
     * Returns /DATA and creates it with the given options if it is missing, so even deleteDataSet
     * creates /DATA when it is absent.
     */
    private XhiveLibraryIf getDataLibrary(int options) {
        return LibraryChildUtils.createLibraries(DATA_PATH, session.getDatabase().getRoot(), options);
    }

    public Set<String> getDataSetNames() {
        Set<String> names = new TreeSet<String>();
        XhiveLibraryChildIf data = session.getDatabase().getRoot().getByPath(DATA_PATH);
        if (data instanceof XhiveLibraryIf) {
            for (XhiveLibraryChildIf child = ((XhiveLibraryIf) data).getFirstChild(); child != null;
                    child = child.getNextSibling()) {
                if (child instanceof XhiveDocumentIf && child.getName().endsWith(".xml")) {
                    Element root = ((XhiveDocumentIf) child).getDocumentElement();
                    // The local name is null for an element created without a namespace, such as
                    // the root that createDataSet writes, so the node name is compared in that
                    // case.
                    if (root != null && DATASET_ELEMENT.equals(root.getLocalName() == null ? root.getNodeName() : root.getLocalName())) {
                        // Drops the four characters of ".xml": "books.xml" gives "books".
                        names.add(child.getName().substring(0, child.getName().length() - 4));
                    }
                }
            }
        }
        return names;
    }

    public void createDataSet(String name, boolean localeAware) {
        createDataSet(name, 0, localeAware);
    }

    public void createDataSet(String name, int libraryOptions, boolean localeAware) {
        // Only the configuration document counts for existence, so existing libraries of that name
        // without it are reused by createLibraries rather than rejected.
        if (getDataSetNames().contains(name)) {
            throw new IllegalStateException("Data set \"" + name + "\" already exists");
        }
        // /DATA itself always gets options 0; only the data set library and its two child
        // libraries get libraryOptions.
        XhiveLibraryIf data = getDataLibrary(0);
        XhiveLibraryIf dataSet = LibraryChildUtils.createLibraries(name, data, libraryOptions);
        LibraryChildUtils.createLibraries("Collection", dataSet, libraryOptions);
        LibraryChildUtils.createLibraries("CollectionMetadata", dataSet, libraryOptions);

        // The configuration is written after the libraries, so a failure while creating them
        // leaves no configuration and the name is not listed.
        XhiveDocumentIf config = data.createDocument();
        Element root = config.createElement(DATASET_ELEMENT);
        root.setAttribute("name", name);
        Element locale = config.createElement("localeAware");
        locale.setTextContent(String.valueOf(localeAware));
        root.appendChild(locale);
        Element strategy = config.createElement("structureStrategy");
        strategy.setAttribute("class", DEFAULT_STRUCTURE_STRATEGY);
        root.appendChild(strategy);
        config.appendChild(root);
        // For "books" with localeAware true, the stored content is <dataset
        // name="books"><localeAware>true</localeAware><structureStrategy
        // class="DocumentumStructureStrategy"/></dataset>.
        config.setName(name + ".xml");
        data.appendChild(config);
    }

    public DDSDataImporter getDataImporter(String name) {
        XhiveLibraryChildIf library = session.getDatabase().getRoot().getByPath(DATA_PATH + '/' + name);
        // A configuration without its library, or a library without its configuration, counts as
        // missing.
        if (!getDataSetNames().contains(name) || !(library instanceof XhiveLibraryIf)) {
            throw new IllegalArgumentException("Data set \"" + name + "\" does not exist");
        }
        return new DDSDataImporterImpl((XhiveLibraryIf) library);
    }

    public void deleteDataSet(String name, boolean localeAware) {
        XhiveLibraryIf data = getDataLibrary(0);
        // Each part is removed only if it is present, so deleting an unknown name changes nothing
        // beyond creating /DATA.
        XhiveLibraryChildIf config = data.get(name + ".xml");
        if (config != null) {
            data.removeChild(config);
        }
        XhiveLibraryChildIf library = data.get(name);
        if (library != null) {
            data.removeChild(library);
        }
    }
}
