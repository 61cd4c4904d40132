package com.emc.documentum.xml.xs.gwt.client;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xs.gwt.client.impl.XSComplexType;
import com.emc.documentum.xml.xs.gwt.client.impl.XSSimpleType;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * A simplified model of an XML Schema: just a list of named types. Useful for 
 * mapping a type reference (given by namespace and name) to a representation 
 * of the type itself that is easier to work with.
 */
public class XMLSchema
{
    public static final String NS_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";

    public static final String NS_XMLSCHEMA_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";

    private static final String COMPLEX_TYPE = "complexType";

    private static final String SIMPLE_TYPE = "simpleType";

    private final String targetNamespace;

    private final Map<String, XSAnyType<?>> typesByName;

    /**
     * Constructs an XML Schema DOM model from a subset of its corresponding 
     * &lt;xsd:schema&gt; element in an XML Schema document.
     * 
     * @param elem The &lt;xsd:schema&gt; element.
     */
    public XMLSchema(Element elem)
    {
        // The map is filled only through register; the type objects built in the loop below are
        // not kept by this constructor.
        typesByName = new HashMap<String, XSAnyType<?>>();
        // A DOM element returns an empty string for a missing attribute, so targetNamespace is
        // never null.
        targetNamespace = elem.getAttribute("targetNamespace");
        Element child = DomUtils.getFirstChildElement(elem);
        while (child != null)
        {
            // Only direct children in the XML Schema namespace are examined. Other top-level
            // declarations and nested types are skipped.
            if (NS_XMLSCHEMA.equals(child.getNamespaceURI()))
            {
                String localName = child.getLocalName();
                if (COMPLEX_TYPE.equals(localName))
                {
                    new XSComplexType(this, child);
                }
                else if (SIMPLE_TYPE.equals(localName))
                {
                    new XSSimpleType(this, child);
                }
            }
            child = DomUtils.getNextSiblingElement(child);
        }
    }

    /**
     * Registers a named XML Schema type with this schema.
     * 
     * @param type The named XML Schema type.
     */
    public void register(XSAnyType<?> type)
    {
        // A second type with the same name replaces the first.
        typesByName.put(type.getName(), type);
    }

    /**
     * Returns the type that has the given namespace and name. Built-in 
     * types are looked up in the XML Schema namespaces.
     * 
     * @param namespace The namespace.
     * @param name The type name.
     * @return The XSAnyType object for the type, if found; null otherwise.
     */
    public XSAnyType<?> get(String namespace, String name)
    {
        // A null namespace is treated as the target namespace, so unqualified references resolve
        // against this schema's own types.
        if (namespace == null || namespace.equals(targetNamespace))
        {
            return typesByName.get(name);
        }
        // Both the XSD and XSI namespaces map to the shared built-in table. Any other namespace
        // yields null.
        if (NS_XMLSCHEMA.equals(namespace) || NS_XMLSCHEMA_INSTANCE.equals(namespace))
        {
            return XSAnySimpleType.get(name);
        }
        return null;
    }
}
