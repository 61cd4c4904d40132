/*
 * Parses text in a Java-properties-like form into a string map and writes the entries out as XML
 * elements named after their keys. Lines starting with '#' or '!' are skipped and leading spaces
 * and tabs are dropped. The key ends at the first ':', '=', space or tab. A backslash takes the
 * next character literally, and a backslash before a newline joins two lines. Values are trimmed,
 * and a line with no separator stores nothing.
 */
package com.emc.documentum.xml.gwt.client;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Properties {
    private final Map<String, String> map = new HashMap<String, String>();

    public Properties() {

    }

    public Properties(String text) {
        load(text);
    }

    public final void load(String text) {
        int length = text.length();

        if (length == 0) {
            return;
        }

        // i starts at -1 because the main loop pre-increments. Skipping leaves i on the last
        // character to skip: for "  a=b", i ends at 1 and parsing starts at index 2. A comment
        // sets i just before its newline, so the newline case handles the next line.
        int i = -1;
        char ch = text.charAt(0);

        if (ch == '#' || ch == '!') {
            int ind = text.indexOf('\n');
            i = ind == -1 ? length : ind - 1;
        }
        else {
            while (ch == ' ' || ch == '\t') {
                i++;

                if (i + 1 < length) {
                    ch = text.charAt(i + 1);
                } else {
                    break; //EOF
                }
            }
        }

        String key = null;
        StringBuilder b = new StringBuilder();

        main: while (++i < length) {
            ch = text.charAt(i);

            switch (ch) {
                case '\\':
                    if (++i < length) {
                        ch = text.charAt(i);

                        if (ch != '\n') {
                            b.append(ch);
                        }
                    }

                    break;
                case ':':
                case '=':
                case '\t':
                case ' ':
                    // Only the first separator ends the key; later ones become part of the value,
                    // so "a = b" gives key "a" and value "= b".
                    if (key == null) {
                        key = b.toString();
                        b = new StringBuilder();
                    }
                    else {
                        b.append(ch);
                    }

                    break;
                case '\n':
                    if (key != null) {
                        map.put(key, b.toString().trim());
                        key = null;
                    }
                    b = new StringBuilder();

                    // Each following line gets the same comment and leading-blank handling as the
                    // first. continue main resumes at the first non-blank character, and an
                    // all-blank tail ends parsing.
                    int next = i + 1;

                    if (next < length) {
                        ch = text.charAt(next);

                        if (ch == '#' || ch == '!') {
                            int ind = text.indexOf('\n', next);
                            i = ind == -1 ? length : ind - 1;
                        }
                        else {
                            while (true) {
                                if (ch != ' ' && ch != '\t') {
                                    continue main;
                                }

                                i++;

                                if (i + 1 < length) {
                                    ch = text.charAt(i + 1);
                                } else {
                                    break main; //EOF
                                }
                            }
                        }
                    }

                    break;
                default:
                    b.append(ch);
            }
        }

        // Stores the last entry when the text does not end with a newline.
        if (key != null) {
            map.put(key, b.toString().trim());
        }
    }

    public Document storeToXML() {
        Document document = XMLParser.createDocument();
        Element properties = document.createElement("properties");
        document.appendChild(properties);
        storeToXML(properties, document);
        return document;
    }

    public void storeToXML(Element parent) {
        storeToXML(parent, parent.getOwnerDocument());
    }

    private void storeToXML(Element parent, Document document) {
        // Entries come from a HashMap, so the order of the child elements is not defined.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Element elem = document.createElement(entry.getKey());
            elem.appendChild(document.createTextNode(entry.getValue()));
            parent.appendChild(elem);
        }
    }
}
