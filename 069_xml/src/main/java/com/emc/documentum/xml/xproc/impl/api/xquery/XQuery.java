package com.emc.documentum.xml.xproc.impl.api.xquery;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * A compiled XQuery expression.
 */
public interface XQuery {

    String getExpression();

    /** Binds an external variable of the query. */
    void setVariable(QName variable, Object value);

    /** Evaluates the query; the first source is the context item. */
    IterableIterator<XQueryValue> evaluate(List<Source> context);
}
