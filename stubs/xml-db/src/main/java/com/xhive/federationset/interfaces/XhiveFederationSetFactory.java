// Stand-in for the XML database client API: creates and opens federation set files. The file is
// plain XML: <federation-set><federation name="" bootstrap=""/><federation-set-ref name="" file=""/></federation-set>.
package com.xhive.federationset.interfaces;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XhiveFederationSetFactory {

    private XhiveFederationSetFactory() {
    }

    /** Writes a new, empty set; an existing file is refused. */
    public static void createFederationSet(String fileName) throws IOException {
        File file = new File(fileName);
        if (file.exists()) {
            throw new IOException("Federation set already exists: " + fileName);
        }
        new FileSet(file, new LinkedHashMap<String, String>(), new LinkedHashMap<String, String>()).save();
    }

    /** Opens an existing set; the password is not checked by the stand-in. */
    public static XhiveFederationSetIf getFederationSet(String fileName, String password) throws IOException {
        File file = new File(fileName);
        Map<String, String> federations = new LinkedHashMap<String, String>();
        Map<String, String> sets = new LinkedHashMap<String, String>();
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    Element e = (Element) n;
                    if ("federation".equals(e.getTagName())) {
                        federations.put(e.getAttribute("name"), e.getAttribute("bootstrap"));
                    } else if ("federation-set-ref".equals(e.getTagName())) {
                        sets.put(e.getAttribute("name"), e.getAttribute("file"));
                    }
                }
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Not a federation set file: " + fileName, e);
        }
        return new FileSet(file, federations, sets);
    }

    private static final class FileSet implements XhiveFederationSetIf {
        private final File file;
        private final Map<String, String> federations;
        private final Map<String, String> sets;

        FileSet(File file, Map<String, String> federations, Map<String, String> sets) {
            this.file = file;
            this.federations = federations;
            this.sets = sets;
        }

        public Map<String, String> getFederationMap() {
            return new SavingMap(federations);
        }

        public Map<String, String> getFederationSetMap() {
            return new SavingMap(sets);
        }

        void save() throws IOException {
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element root = doc.createElement("federation-set");
                doc.appendChild(root);
                for (Map.Entry<String, String> e : federations.entrySet()) {
                    Element f = doc.createElement("federation");
                    f.setAttribute("name", e.getKey());
                    f.setAttribute("bootstrap", e.getValue());
                    root.appendChild(f);
                }
                for (Map.Entry<String, String> e : sets.entrySet()) {
                    Element f = doc.createElement("federation-set-ref");
                    f.setAttribute("name", e.getKey());
                    f.setAttribute("file", e.getValue());
                    root.appendChild(f);
                }
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.INDENT, "yes");
                OutputStream os = new FileOutputStream(file);
                try {
                    t.transform(new DOMSource(doc), new StreamResult(os));
                } finally {
                    os.close();
                }
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException("Cannot write federation set " + file, e);
            }
        }

        /** A map that saves the set after each change. */
        private final class SavingMap extends AbstractMap<String, String> {
            private final Map<String, String> map;

            SavingMap(Map<String, String> map) {
                this.map = map;
            }

            @Override
            public String put(String key, String value) {
                String old = map.put(key, value);
                saved();
                return old;
            }

            @Override
            public String remove(Object key) {
                String old = map.remove(key);
                saved();
                return old;
            }

            @Override
            public Set<Map.Entry<String, String>> entrySet() {
                return new AbstractSet<Map.Entry<String, String>>() {
                    public Iterator<Map.Entry<String, String>> iterator() {
                        final Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                        return new Iterator<Map.Entry<String, String>>() {
                            public boolean hasNext() {
                                return it.hasNext();
                            }

                            public Map.Entry<String, String> next() {
                                return it.next();
                            }

                            public void remove() {
                                it.remove();
                                saved();
                            }
                        };
                    }

                    public int size() {
                        return map.size();
                    }
                };
            }

            private void saved() {
                try {
                    save();
                } catch (IOException e) {
                    throw new IllegalStateException(e.getMessage(), e);
                }
            }
        }
    }
}
