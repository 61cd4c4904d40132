package com.emc.documentum.xml.xpath.impl;

/**
 * Represents the result of an XPath query evaluation.
 */
public interface XPathResult {

    /**
     * Type codes returned by getType start at 1, so no type is 0; only the getter matching the
     * reported type is valid.
     */
    public static final short NODESET = 1;
    public static final short BOOLEAN = 2;
    public static final short STRING = 3;
    public static final short NUMBER = 4;
    public static final short UNKNOWN = 5;

    /**
     * Gets the result as a boolean value.
     * Only valid if getType() returns BOOLEAN.
     *
     * @return the boolean result.
     */
    boolean getBooleanValue();

    /**
     * Gets the result as a node set.
     * Only valid if getType() returns NODESET.
     *
     * @return the node set.
     */
    NodeSet getNodeSetValue();

    /**
     * Gets the result as a number value.
     * Only valid if getType() returns NUMBER.
     *
     * @return the double result.
     */
    double getNumberValue();

    /**
     * Gets the result as a string value.
     * Only valid if getType() returns STRING.
     *
     * @return the string result.
     */
    String getStringValue();

    /**
     * Gets the type of result it is.
     *
     * @return one of NODESET, BOOLEAN, STRING, NUMBER or UNKNOWN.
     */
    short getType();
}
