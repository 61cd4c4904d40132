// Stand-in for the XML database client API: the static context a query is compiled in.
package com.xhive.query.interfaces;

import javax.xml.namespace.QName;

public interface XhiveXQueryCompilerIf {

    void setNamespace(String prefix, String namespaceURI);

    void setResolver(XQueryResolverIf resolver);

    /** Declares an external variable, as "declare variable $name external;" would. */
    void addVariable(QName name);

    /** Adds a function callable with that many arguments. */
    void setFunction(QName name, int arity, XhiveXQueryExtensionFunctionIf function);

    /** Compiles the query; an error in it throws XhiveException. */
    XhivePreparedQueryIf prepareQuery(String query);
}
