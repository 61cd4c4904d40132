package com.emc.documentum.rest.representation.builder.impl.xml.stax;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.representation.XMLNamespace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Stack;

import javax.xml.namespace.QName;
import javax.xml.stream.Location;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Namespace;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.XMLEvent;

/**
 * Collects StAX events in memory, in order. Elements opened without a value are tracked on a stack
 * so that e() can close them later.
 */
public class BasicStaxXmlBuilder {

    /**
     * build() returns this queue itself, not a copy, so any later calls keep appending to what was
     * already returned.
     */
    private Queue<XMLEvent> xmlEvents = new LinkedList<XMLEvent>();

    /**
     * Shared by all builders. Every event it creates reports the location set in the constructor.
     */
    private static XMLEventFactory xmlEventFactory = XMLEventFactory.newInstance();

    /**
     * Holds only elements opened with a null value. A size of 1 means the top entry is the root.
     */
    protected Stack<QName> lastOpenElement = new Stack<QName>();

    private final String defaultNS;

    /**
     * This map and prefix2ns are kept in step only by namespace().
     */
    private Map<String, String> ns2prefix = new HashMap<String, String>();

    private Map<String, String> prefix2ns = new HashMap<String, String>();

    /**
     * Namespace declarations are written on the first element built and on no later element.
     */
    private boolean isRoot = true;

    /**
     * When set, this replaces defaultNS for toQName(local) until etns() clears it.
     */
    private String tmpDefaultNS;

    private static final QName SPACE = new QName("http://www.w3.org/XML/1998/namespace", "xml:space");

    public BasicStaxXmlBuilder() {
        this("http://www.w3.org/2005/Atom");
    }

    public BasicStaxXmlBuilder(String defaultNS) {
        this(defaultNS, false);
    }

    public BasicStaxXmlBuilder(String defaultNS, boolean keepDmPrefix) {
        // Events report DummyLocation, so they carry no source position.
        xmlEventFactory.setLocation(DummyLocation.INSTANCE);
        this.defaultNS = defaultNS;
        namespace(defaultNS, "");
        // With keepDmPrefix true, this replaces the empty prefix given above. A default namespace
        // equal to the dm namespace then yields prefixed elements.
        if (keepDmPrefix || !XMLNamespace.DM_NAMESPACE.equals(defaultNS)) {
            namespace(XMLNamespace.DM_NAMESPACE, XMLNamespace.DM_PREFIX);
        }
        namespace("http://www.w3.org/2001/XMLSchema-instance", "xsi");
    }

    /**
     * Add a XML namespace and its corresponding prefix.
     */
    public BasicStaxXmlBuilder namespace(String ns, String prefix) {
        // Registering the same namespace again replaces its prefix. The old prefix still maps to
        // it in prefix2ns.
        ns2prefix.put(ns, prefix);
        prefix2ns.put(prefix, ns);

        return this;
    }

    /**
     * Provide a temporary namespace for the next element to be built.
     */
    public BasicStaxXmlBuilder tns(String ns) {
        // This is not cleared automatically and stays in effect for every later element until
        // etns().
        tmpDefaultNS = ns;
        return this;
    }

    /**
     * Remove the temporary namespace for the next element to be built.
     */
    public BasicStaxXmlBuilder etns() {
        tmpDefaultNS = null;
        return this;
    }

    /**
     * Build an XML start event.<br/>
     * Example:<br/>
     * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
     */
    public BasicStaxXmlBuilder start() {
        StartDocument startDocument = xmlEventFactory.createStartDocument("UTF-8", "1.0");
        xmlEvents.offer(startDocument);
        return this;
    }

    /**
     * Build an XML end event.
     */
    public BasicStaxXmlBuilder end() {
        xmlEvents.offer(xmlEventFactory.createEndDocument());
        return this;
    }

    /**
     * Build an XML end element event.<br/>
     * Example:<br/>
     * &lt;/link&gt;
     */
    public BasicStaxXmlBuilder e() {
        // Closing the root runs preEndRoot before the pop, so a subclass can still add children
        // inside the root. Calling e() on an empty stack throws EmptyStackException.
        if (lastOpenElement.size() == 1) {
            preEndRoot();
        }

        xmlEvents.offer(xmlEventFactory.createEndElement(lastOpenElement.pop(), null));
        return this;
    }

    /**
     * Build an XML characters event with the given value.<br/>
     * A null value is only written when enforceNullable is true.
     */
    public BasicStaxXmlBuilder v(String value, boolean enforceNullable) {
        if (enforceNullable || value != null) {
            xmlEvents.offer(xmlEventFactory.createCharacters(value));
        }
        return this;
    }

    /**
     * Build the queue of XMLEvent.
     */
    public Queue<XMLEvent> build() {
        // Returns the live queue.
        return xmlEvents;
    }

    /**
     * Append a queue of XMLEvent.
     */
    public BasicStaxXmlBuilder addAll(Queue<XMLEvent> xmlEvents) {
        // The given events are copied in as they are. The open-element stack is not changed, so
        // elements those events open are not tracked.
        this.xmlEvents.addAll(xmlEvents);
        return this;

    }

    /**
     * The namespace must have been registered through namespace(). An unknown one throws
     * IllegalArgumentException.
     */
    protected QName toQName(String local, String ns) {
        String prefix = ns2prefix.get(ns);
        if (prefix == null) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_NAMESPACE_NOT_EXISTED", new Object[]{ns}));
        }
        return new QName(ns, local, prefix);
    }
    
    protected QName toQNameByPrefix(String local, String prefix) {
        String ns = prefix2ns.get(prefix);
        if (ns == null) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_NAMESPACE_PREFIX_NOT_EXISTED", new Object[]{prefix}));
        }
        return new QName(ns, local, prefix);
    }

    protected QName toQName(String local) {
        // A temporary namespace set by tns() takes precedence over the default.
        return toQName(local, tmpDefaultNS == null ? defaultNS : tmpDefaultNS);
    }

    /**
     * Subclass can do something before end a root element.
     */
    protected void preEndRoot() {
        return;
    }

    /**
     * Build a XML element event with specific QName, value and attributes.<br/>
     * Example:<br/>
     * &lt;whatever href="..." simpleDataType="true"&gt;value&lt;/whatever&gt;<br/>
     * If value is null, the element stays open and should be ended with {@link #e()}
     * 
     * @param name
     *            element name
     * @param value
     *            value text
     * 
     * @param attrs
     *            attrs.length should be even, attrs[i] is the attribute name, attrs[i+1] is
     *            attribute value.
     */
    public BasicStaxXmlBuilder e(QName name, String value, String... attrs) {
        Iterator<Attribute> attrIte = null;
        Iterator<Namespace> nsIte = null;
        List<Attribute> attributes = null;
        // Attributes come in name/value pairs. An odd length throws
        // ArrayIndexOutOfBoundsException, and pairs with a null value are skipped.
        if (attrs != null) {
        	attributes = new ArrayList<Attribute>(attrs.length/2);
            for (int i = 0; i < attrs.length; i = i + 2) {
                String attrName = attrs[i];
                String attrValue = attrs[i + 1];
                if (attrValue != null) {
                    // A name such as "p:name" resolves prefix "p" through prefix2ns and uses local
                    // name "name". A name without a colon stays unqualified.
                    int prefixIndex = (attrName).indexOf(':');
                    Attribute attribute = null;
                    if (prefixIndex == -1) {
                        attribute = xmlEventFactory.createAttribute(attrName, attrValue);
                    }
                    else {
                        attribute = xmlEventFactory.createAttribute(toQNameByPrefix(attrName.substring(prefixIndex+1, attrName.length()), attrName.substring(0, prefixIndex)), attrValue);
                    }
                    attributes.add(attribute);
                }
            }
        }
        	
        // Values such as " a", "a " or "a  b" get xml:space="preserve". Only the space character
        // is checked.
        if (value != null && (value.startsWith(" ") || value.endsWith(" ") || value.indexOf("  ") != -1)) {
        	if (attributes == null) {
        		attributes = new ArrayList<Attribute>();
        	}
            attributes.add(xmlEventFactory.createAttribute(SPACE, "preserve"));
        }
        if (attributes != null) attrIte = attributes.iterator();

        // build namespace
        if (isRoot) {
            List<Namespace> nslist = new ArrayList<Namespace>(ns2prefix.size());
            for (Map.Entry<String, String> entry : ns2prefix.entrySet()) {
                nslist.add(xmlEventFactory.createNamespace(entry.getValue(), entry.getKey()));
            }
            nsIte = nslist.iterator();
            // only create namespace for root element
            isRoot = false;
        }

        xmlEvents.offer(xmlEventFactory.createStartElement(name, attrIte, nsIte));
        // A null value leaves the element open until e(). A non-null value produces a complete
        // element that never goes on the stack.
        if (value == null) {
            lastOpenElement.push(name);
        }
        else {
            xmlEvents.offer(xmlEventFactory.createCharacters(value));
            xmlEvents.offer(xmlEventFactory.createEndElement(name, nsIte));
        }
        return this;
    }

    // a location that reports no position
    public static final class DummyLocation implements Location {

        private DummyLocation() {
        }

        public static final Location INSTANCE = new DummyLocation();

        @Override
        public int getCharacterOffset() {
            return -1;
        }

        @Override
        public int getColumnNumber() {
            return -1;
        }

        @Override
        public int getLineNumber() {
            return -1;
        }

        @Override
        public String getPublicId() {
            return null;
        }

        @Override
        public String getSystemId() {
            return null;
        }

    }

}
