/*
 * Abstract base for engines that compile an XQuery expression, together with its namespace
 * bindings, into an executable XQuery.
 */
package com.emc.documentum.xml.xproc.impl.api.xquery;

import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

/**
 * Compiles XQuery expressions.
 */
public abstract class XQueryFactory {

    protected XQueryFactory() {
    }

    public abstract XQuery newXQuery(String expression, ExtendedNamespaceContext namespaceContext);
}
