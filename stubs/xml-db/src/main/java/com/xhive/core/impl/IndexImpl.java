// Stand-in for the XML database: a value index. The database's own administration makes indexes; the
// stand-in takes them from its settings: the file named by the system property "xmldb.settings", else
// "xml-db.properties" on the class path:
//   indexes=NAME ...                    the declared indexes
//   index.NAME.database=DB              the database, and the library (or document) that holds the index
//   index.NAME.library=/PATH
//   index.NAME.element=[{URI}]LOCAL     the indexed element; with .attribute the index holds that
//   index.NAME.attribute=[{URI}]LOCAL   attribute's values (of any element when .element is not given)
//   index.NAME.description=TEXT         optional
// Its keys are computed from the documents the library holds when they are asked for; each entry (key
// and node reference) takes its key's UTF-8 bytes plus 8, and the index takes one 4096-byte page per
// started page of entries (at least one).
package com.xhive.core.impl;

import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;
import com.xhive.error.XhiveException;
import com.xhive.index.interfaces.XhiveIndexIf;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class IndexImpl implements XhiveIndexIf {

    private static final int PAGE_SIZE = 4096;
    private static Properties settings;

    private final XhiveLibraryChildIf owner;
    private final String name;
    private final QName element;
    private final QName attribute;
    private final String description;

    private IndexImpl(XhiveLibraryChildIf owner, String name, String element, String attribute, String description) {
        this.owner = owner;
        this.name = name;
        this.element = element == null ? null : QName.valueOf(element);
        this.attribute = attribute == null ? null : QName.valueOf(attribute);
        this.description = description;
    }

    /** The indexes the settings declare on this library or document. */
    static List<IndexImpl> declared(LibraryChildImpl owner) {
        Properties p = settings();
        List<IndexImpl> indexes = new ArrayList<IndexImpl>();
        for (String name : p.getProperty("indexes", "").trim().split("[,\\s]+")) {
            String key = "index." + name + ".";
            if (name.length() > 0 && owner.getDatabase().getName().equals(p.getProperty(key + "database"))
                && owner.getFullPath().equals(p.getProperty(key + "library"))) {
                if (p.getProperty(key + "element") == null && p.getProperty(key + "attribute") == null) {
                    throw new XhiveException(XhiveException.INVALID_PATH, "Index " + name + " names no element or attribute");
                }
                indexes.add(new IndexImpl(owner, name, p.getProperty(key + "element"), p.getProperty(key + "attribute"),
                    p.getProperty(key + "description")));
            }
        }
        return indexes;
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            Properties p = new Properties();
            String file = System.getProperty("xmldb.settings");
            try {
                InputStream in = file != null ? new FileInputStream(file)
                    : Thread.currentThread().getContextClassLoader().getResourceAsStream("xml-db.properties");
                if (in != null) {
                    try {
                        p.load(in);
                    } finally {
                        in.close();
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the XML database settings " + file, e);
            }
            settings = p;
        }
        return settings;
    }

    public String getName() {
        return name;
    }

    /** Its keys are strings: the string key type (0). */
    public int getType() {
        return 0;
    }

    public String getElementName() {
        return element == null ? null : element.getLocalPart();
    }

    public String getElementURI() {
        return element == null || element.getNamespaceURI().length() == 0 ? null : element.getNamespaceURI();
    }

    public String getAttributeName() {
        return attribute == null ? null : attribute.getLocalPart();
    }

    public String getAttributeURI() {
        return attribute == null || attribute.getNamespaceURI().length() == 0 ? null : attribute.getNamespaceURI();
    }

    public String getDescription() {
        return description;
    }

    /** What a client shows for an index without a description: its name and what it indexes. */
    @Override
    public String toString() {
        return name + " (" + (element == null ? "" : element) + (attribute == null ? "" : "@" + attribute) + ")";
    }

    public int getOptions() {
        return 0;
    }

    public Iterator<String> getKeys() {
        return new TreeSet<String>(entries()).iterator();
    }

    public long getStoragePages() {
        long bytes = 0;
        for (String key : entries()) {
            bytes += key.getBytes(StandardCharsets.UTF_8).length + 8;
        }
        return Math.max(1, (bytes + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** One key per indexed node of the documents below the owner, in document order. */
    private List<String> entries() {
        List<String> entries = new ArrayList<String>();
        collect(owner, entries);
        return entries;
    }

    private void collect(XhiveLibraryChildIf child, List<String> entries) {
        if (child instanceof XhiveLibraryIf) {
            for (XhiveLibraryChildIf c : ((LibraryImpl) child).children()) {
                collect(c, entries);
            }
        } else if (child instanceof XhiveDocumentIf) {
            NodeList elements = element == null ? ((XhiveDocumentIf) child).getElementsByTagNameNS("*", "*")
                : ((XhiveDocumentIf) child).getElementsByTagNameNS(getElementURI(), element.getLocalPart());
            for (int i = 0; i < elements.getLength(); i++) {
                Element e = (Element) elements.item(i);
                if (attribute == null) {
                    entries.add(e.getTextContent());
                } else {
                    Attr a = e.getAttributeNodeNS(getAttributeURI(), attribute.getLocalPart());
                    if (a != null) {
                        entries.add(a.getValue());
                    }
                }
            }
        }
    }
}
