/*
 * A pointer that is a bare NCName is taken as an ID, and the matching element goes to the handler.
 * Any other pointer is scanned as adjacent scheme(data) parts. An xmlns() part adds a binding that
 * only later xpointer() or xpath1() parts can use, element() parts go to evaluateElementScheme,
 * and other schemes are skipped. Failures detected here are reported through ErrorUtil.error with
 * XC0029.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathResult;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Evaluates XPointers as XInclude uses them: a shorthand pointer (an ID), the element()
 * scheme (an ID and/or a child sequence such as /1/2), and the xmlns() and xpointer()
 * schemes (an XPath expression). The parts of a pointer are tried in order; the first
 * that identifies nodes is used.
 */
public final class XPointerUtil {

    /**
     * Group 1 is the scheme name and group 2 the data between the parentheses. The data may hold
     * ^-escaped characters and parentheses nested one level, so xpointer(id('a')) gives the data
     * id('a'); whitespace before a part is consumed.
     */
    private static final Pattern SCHEME_PART = Pattern.compile("\\s*([\\w.:-]+)\\(((?:[^()^]|\\^.|\\([^()]*\\))*)\\)");

    private XPointerUtil() {
    }

    /**
     * Receives the nodes the pointer identifies, in document order.
     */
    public interface XPointerHandler {
        void handleNode(Node node);
    }

    /**
     * @throws XProcException (XC0029) if the pointer is malformed or identifies nothing
     */
    public static void executeXPointer(String xpointer, Document doc, XPointerHandler handler,
            StepContext stepContext) {
        String pointer = xpointer.trim();
        // The pointer was trimmed first, so " chap1 " still counts as a shorthand pointer.
        if (XMLUtil.isValidNCName(pointer)) {
            Element elt = XMLUtil.getElementByID(doc, pointer);
            if (elt == null) {
                ErrorUtil.error(XProcException.ERR_XC0029, "XPointer identifies no element: " + xpointer);
            }
            handler.handleNode(elt);
            return;
        }
        DynamicNamespaceContext namespaceContext = new DynamicNamespaceContext();
        Matcher m = SCHEME_PART.matcher(pointer);
        int end = 0;
        // Requiring m.start() == end stops the scan at the first gap: in "foo xmlns(a=b)" the
        // first match starts at 3, so nothing is consumed and the pointer is reported as
        // malformed.
        while (m.find() && m.start() == end) {
            end = m.end();
            String scheme = m.group(1);
            // Undoes the escapes ^(, ^) and ^^, so the data a^)b becomes a)b.
            String data = m.group(2).replaceAll("\\^([()^])", "$1");
            if ("xmlns".equals(scheme)) {
                int eq = data.indexOf('=');
                // Without '=', or with '=' as the first character, the xmlns() part is ignored.
                if (eq > 0) {
                    namespaceContext.putBinding(data.substring(0, eq).trim(), data.substring(eq + 1).trim());
                }
            } else if ("element".equals(scheme)) {
                Node node = evaluateElementScheme(data, doc);
                if (node != null) {
                    handler.handleNode(node);
                    return;
                }
            } else if ("xpointer".equals(scheme) || "xpath1".equals(scheme)) {
                // Evaluated as XPath 1.0 with the document as context node, no environment and
                // processorContext false.
                XPathResult result = XPathUtil.evaluateXPath(data, doc, namespaceContext, "1.0",
                    null, stepContext, false);
                boolean found = false;
                for (Node node : result.getNodeSetValue()) {
                    handler.handleNode(node);
                    found = true;
                }
                if (found) {
                    return;
                }
            }
        }
        // Text the scan did not consume makes the pointer malformed, and that is reported ahead of
        // the report that nothing matched.
        if (end != pointer.length()) {
            ErrorUtil.error(XProcException.ERR_XC0029, "Malformed XPointer: " + xpointer);
        }
        ErrorUtil.error(XProcException.ERR_XC0029, "XPointer identifies nothing: " + xpointer);
    }

    /**
     * Splitting with limit -1 keeps a trailing empty step, which then fails to parse. For "/1/2"
     * the steps are "", "1" and "2": start at the document, take its first element child, then
     * that element's second element child.
     */
    private static Node evaluateElementScheme(String data, Document doc) {
        String[] steps = data.trim().split("/", -1);
        Node current;
        if (steps[0].length() > 0) {
            current = XMLUtil.getElementByID(doc, steps[0]);
        } else {
            current = doc;
        }
        for (int i = 1; i < steps.length && current != null; i++) {
            int n;
            try {
                n = Integer.parseInt(steps[i]);
            } catch (NumberFormatException nfe) {
                return null;
            }
            Node child = null;
            for (Node ch = current.getFirstChild(); ch != null; ch = ch.getNextSibling()) {
                // Only element children decrement n, so steps count elements from 1; a step of 0
                // or below never reaches zero and selects nothing.
                if (ch.getNodeType() == Node.ELEMENT_NODE && --n == 0) {
                    child = ch;
                    break;
                }
            }
            current = child;
        }
        // Empty data leaves current at the document, and that counts as no match.
        return current == doc ? null : current;
    }
}
