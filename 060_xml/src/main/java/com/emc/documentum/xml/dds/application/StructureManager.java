/*
 * Reads the data sets and locales of the main store by walking the XML database library tree on
 * each call, with nothing cached. getDataSets lists the configuration documents under /DATA,
 * getDataSet searches that list, and getLocales lists the sub-libraries of a data set's
 * Collection.
 */
package com.emc.documentum.xml.dds.application;

import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBStore;
import com.emc.documentum.xml.dds.structure.DDSDataSet;
import com.emc.documentum.xml.dds.structure.DDSLocale;
import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The data sets of the application's main store: each has its configuration document
 * /DATA/&lt;alias&gt;.xml (&lt;dataset&gt; with &lt;localeAware&gt; and an optional &lt;defaultLocale&gt;)
 * and its content under /DATA/&lt;alias&gt;/Collection, whose first level is the locales of a
 * locale-aware data set.
 */
public class StructureManager {

    private final Application application;

    public StructureManager(Application application) {
        this.application = application;
    }

    private XhiveLibraryIf root() {
        // Gives null when the main store is not an XDBStore, which makes getDataSets return an
        // empty list.
        return application.getMainStore() instanceof XDBStore
            ? ((XDBStore) application.getMainStore()).getSession().getDatabase().getRoot() : null;
    }

    public List<DDSDataSet> getDataSets() {
        List<DDSDataSet> dataSets = new ArrayList<DDSDataSet>();
        XhiveLibraryIf root = root();
        XhiveLibraryChildIf data = root == null ? null : root.getByPath("/DATA");
        if (data instanceof XhiveLibraryIf) {
            for (XhiveLibraryChildIf c = ((XhiveLibraryIf) data).getFirstChild(); c != null; c = c.getNextSibling()) {
                Element config = c instanceof XhiveDocumentIf ? ((XhiveDocumentIf) c).getDocumentElement() : null;
                // A child counts only if it is a document whose root element is dataset and whose
                // name ends in ".xml"; the alias drops those four characters, so "books.xml" gives
                // "books".
                if (config != null && "dataset".equals(config.getNodeName()) && c.getName().endsWith(".xml")) {
                    // parseBoolean yields false for a missing localeAware element or any text
                    // other than "true" in any case.
                    dataSets.add(new DDSDataSet(c.getName().substring(0, c.getName().length() - 4),
                        Boolean.parseBoolean(text(config, "localeAware")), text(config, "defaultLocale")));
                }
            }
        }
        return dataSets;
    }

    public DDSDataSet getDataSet(String alias) {
        // Rebuilds the whole list on each lookup; the first alias match wins, and null means no
        // such data set.
        for (DDSDataSet dataSet : getDataSets()) {
            if (dataSet.getAlias().equals(alias)) {
                return dataSet;
            }
        }
        return null;
    }

    public List<DDSLocale> getLocales(DDSDataSet dataSet) {
        List<DDSLocale> locales = new ArrayList<DDSLocale>();
        // Requires the main store to be an XDBStore, since root() is used here without a null
        // check.
        XhiveLibraryChildIf collection = root().getByPath("/DATA/" + dataSet.getAlias() + "/Collection");
        // A data set that is not locale-aware, or has no Collection library, gives an empty list;
        // documents in the Collection are skipped.
        if (dataSet.isLocaleAware() && collection instanceof XhiveLibraryIf) {
            for (XhiveLibraryChildIf c = ((XhiveLibraryIf) collection).getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c instanceof XhiveLibraryIf) {
                    locales.add(new DDSLocale(c.getName()));
                }
            }
        }
        return locales;
    }

    private static String text(Element element, String name) {
        // getElementsByTagName searches all descendants, so the first match in document order is
        // used, however deep.
        NodeList list = element.getElementsByTagName(name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }
}
