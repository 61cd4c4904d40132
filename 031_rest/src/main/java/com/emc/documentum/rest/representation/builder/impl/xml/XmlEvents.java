package com.emc.documentum.rest.representation.builder.impl.xml;

import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.XMLNamespace;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.StaxXmlBuilder;

import java.util.Collection;
import java.util.List;

/**
 * Static helpers for writing links and attribute values; the class cannot be instantiated.
 */
public final class XmlEvents {
    private XmlEvents () {
    }

    /**
     * Adds a Link to the given StaxXmlBuilder
     *
     * @param xmlBuilder The StaxXmlBuilder
     * @param link       The Link
     */
    public static final void link(StaxXmlBuilder xmlBuilder, Link link) {
        xmlBuilder.l(link);
    }

    /**
     * Adds a Link to the given StaxXmlBuilder
     *
     * @param xmlBuilder The StaxXmlBuilder
     * @param link       The Link
     */
    public static final void links(StaxXmlBuilder xmlBuilder, Link link) {
        xmlBuilder.ls(link);
    }

    /**
     * Adds the Links to the given StaxXmlBuilder
     *
     * @param xmlBuilder The StaxXmlBuilder
     * @param links      The Atom Links
     */
    public static final void links(StaxXmlBuilder xmlBuilder, Collection<Link> links) {
        xmlBuilder.ls(links);
    }

    /**
     * Adds a single value attribute element to the given StaxXmlBuilder
     *
     * @param xmlBuilder The StaxXmlBuilder
     * @param name       The name of the Attribute
     * @param value      The Value of the Attribute
     */
    public static final void singleValueAttribute(StaxXmlBuilder xmlBuilder, String name, Object value) {
        // A null value is written with xsi:nil="true", which keeps it distinct from a value whose
        // text is empty.
        if (value == null) {
            xmlBuilder.eans(name, XMLNamespace.DM_NAMESPACE, "xsi:nil", "true").e();
        } else {
            xmlBuilder.ens(name, value.toString(), XMLNamespace.DM_NAMESPACE);
        }
    }

    /**
     * Adds a repeating value attribute element to the given StaxXmlBuilder
     *
     * @param xmlBuilder The StaxXmlBuilder
     * @param name       The name of the Attribute
     * @param value      The Values of the Attribute
     */
    public static final void repeatingValueAttribute(StaxXmlBuilder xmlBuilder, String name, List<?> value) {
        // If every value is null or empty, or the list is empty, the attribute is written as nil.
        // For example, [null, ""] becomes nil, while [null, "a"] gives two items, the first an
        // empty string.
        if (hasValue(value)) {
            xmlBuilder.ens(name, XMLNamespace.DM_NAMESPACE);
            for (Object v : value) {
                // Null items are written as empty strings, so item positions match the list
                // indexes.
                xmlBuilder.ens("item", nullableRepeatedValue(v), XMLNamespace.DM_NAMESPACE);
            }
            xmlBuilder.e();
        } else {
            // all values are null or empty
            xmlBuilder.eans(name, XMLNamespace.DM_NAMESPACE, "xsi:nil", "true").e();
        }
    }

    private static boolean hasValue(List<?> value) {
        boolean has = false;
        // Stops at the first non-empty value. A null list throws NullPointerException.
        for (Object v : value) {
            if (v != null && v.toString().length() > 0) {
                has = true;
                break;
            }
        }
        return has;
    }

    private static String nullableRepeatedValue(Object v) {
        return (v == null) ? "" : v.toString();
    }
}
