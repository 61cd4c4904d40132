package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:IDREF XML Schema built-in simple type.
 */
public class XSIDRef extends XSNCName
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        // Validation is inherited unchanged from XSNCName. Only the registered name differs.
        return "IDREF";
    }
}
