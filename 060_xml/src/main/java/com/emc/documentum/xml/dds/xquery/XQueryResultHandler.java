package com.emc.documentum.xml.dds.xquery;

/**
 * Turns the result of an XQuery (a store's own result object) into what the caller wants back.
 */
public interface XQueryResultHandler {

    Object transformXQueryResult(Object input);
}
