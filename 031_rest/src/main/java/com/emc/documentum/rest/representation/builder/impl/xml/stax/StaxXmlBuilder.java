package com.emc.documentum.rest.representation.builder.impl.xml.stax;

import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.XMLNamespace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Links collected through ls() are written as a single links element just before the root closes.
 */
public class StaxXmlBuilder extends BasicStaxXmlBuilder {

    /**
     * Stays null until the first ls() call. It is reset after writing, so the links are written
     * only once.
     */
    private List<Link> links = null;

    public StaxXmlBuilder() {
        super("http://www.w3.org/2005/Atom");
    }

    public StaxXmlBuilder(String defaultNS) {
        super(defaultNS, false);
    }

    public StaxXmlBuilder(String defaultNS, boolean keepDmPrefix) {
        super(defaultNS, keepDmPrefix);
    }

    @Override
    public StaxXmlBuilder start() {
        super.start();
        return this;
    }

    @Override
    public StaxXmlBuilder end() {
        super.end();
        return this;
    }

    @Override
    public StaxXmlBuilder e() {
        super.e();
        return this;
    }

    /**
     * Build an XML element event with specific element name and text value.<br/>
     * Example:<br/>
     * &lt;whatever&gt;value&lt;/whatever&gt;<br/>
     * Nothing is built when the value is null or empty.
     */
    public StaxXmlBuilder e(String name, String value) {
        // An empty string is skipped as well, unlike eAny.
        if (value != null && value.length() > 0) {
            super.e(toQName(name), value);
        }
        return this;
    }
    
    /**
     * Build an XML element event with specific element name and text value, even when the value is empty.<br/>
     * Example:<br/>
     * &lt;whatever&gt;value&lt;/whatever&gt;<br/>
     * If the value is null, the element stays open and should be ended with {@link #e()}
     */
    public StaxXmlBuilder eAny(String name, String value) {
    	// A null value leaves the element open, and the caller must close it with e().
    	super.e(toQName(name), value);
    	return this;
    }

    /**
     * Build an XML element event with specific element name and text value with custom namespace for the element.<br/>
     * Example:<br/>
     * &lt;whatever&gt;value&lt;/whatever&gt;<br/>
     * If the value is null, the element stays open and should be ended with {@link #e()}
     */
    public StaxXmlBuilder ens(String name, String value, String ns) {
        super.e(toQName(name, ns), value);
        return this;
    }
    
    /**
     * Build an XML element event with specific element name.<br/>
     * If there is new child element with {@link #e()} to create, then this element should always be ended
     * with {@link #e()}. <br/>
     */
    public StaxXmlBuilder e(String name) {
        super.e(toQName(name), null);
        return this;
    }

    /**
     * Build an XML element event with specific element name with a custom namespace.<br/>
     * If there is new child element with {@link #e()} to create, then this element should always be ended
     * with {@link #e()}. <br/>
     */
    public StaxXmlBuilder ens(String name, String ns) {
        super.e(toQName(name, ns), null);
        return this;
    }

    /**
     * Build an XML element event with specific element name and attributes.<br/>
     * If there is new child element with {@link #e()} to create, then this element should
     * always be ended with {@link #e()}.<br/>
     * 
     * @param attributesPair
     *            attributesPair.length should be even, attributesPair[i] is the attribute name, attributesPair[i+1] is
     *            attribute value.
     */
    public StaxXmlBuilder ea(String elementName, String... attributesPair) {
        super.e(toQName(elementName), null, attributesPair);
        return this;
    }

    /**
     * Build an XML element event with specific element name and attributes with a custom namespace for the element.<br/>
     * If there is new child element with {@link #e()} to create, then this element should
     * always be ended with {@link #e()}.<br/>
     * 
     * @param attributePair
     *            attributePair.length should be even, attributePair[i] is the attribute name, attributePair[i+1] is
     *            attribute value.
     */
    public StaxXmlBuilder eans(String elementName, String ns, String... attributePair) {
        super.e(toQName(elementName, ns), null, attributePair);
        return this;
    }

    /**
     * Build an XML characters event with specific text value.<br/>
     * Example:<br/>
     * value
     */
    public StaxXmlBuilder v(String value) {
        super.v(value, false);
        return this;
    }

    /**
     * Add a link to the link list.
     */
    public StaxXmlBuilder ls(Link link) {
        if (links == null) {
            links = new ArrayList<Link>(30);
        }
        links.add(link);
        return this;
    }
    
    /**
     * Add link collection to the link list.
     */
    public StaxXmlBuilder ls(Collection<Link> links) {
        if (this.links == null) {
            this.links = new ArrayList<Link>(30);
        }
        // A null collection throws NullPointerException.
        this.links.addAll(links);
        return this;
    }

    @Override
    protected void preEndRoot() {
        // Called from e() when the root closes. The closing e() for the links wrapper sees a stack
        // size of 2, so this does not run again.
        if (links != null && links.size() > 0) {
            // The constructor always registers the dm namespace, so looking it up does not throw.
            ens("links", XMLNamespace.DM_NAMESPACE);
            for (Link link : links) {
                lns(link, XMLNamespace.DM_NAMESPACE);
            }
            e();
            links = null;
        }
    }

    /**
     * Add a link element.<br/>
     * Example:<br/>
     * &lt;link rel="selfie" ...&gt;<br/>
     * The link namespace is "http://www.w3.org/2005/Atom".
     */
    public StaxXmlBuilder l(Link link) {
        return lns(link, "http://www.w3.org/2005/Atom");
    }

    /**
     * Add a link element with a custom namespace.<br/>
     * Example:<br/>
     * &lt;link rel="selfie" ...&gt;
     */
    public StaxXmlBuilder lns(Link link, String ns) {
        // Template links carry their URI in hreftemplate instead of href.
        String hrefAttr = link.isTemplate() ? "hreftemplate" : "href";
        // Null title, type or other values are dropped as attributes. The link element is closed
        // straight away.
        eans("link", ns, "rel", link.getRel(), "title", link.getTitle(), "type", link.getType(), hrefAttr,
               link.getHref()).e();
        return this;
    }

}
