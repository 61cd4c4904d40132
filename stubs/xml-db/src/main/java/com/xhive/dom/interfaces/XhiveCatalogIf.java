// Stand-in for the XML database client API: a catalog of schema models (DTDs and XML Schemas)
// known by id, and the parsers that read them.
package com.xhive.dom.interfaces;

import org.apache.xerces.xni.grammars.XMLGrammarPool;
import org.w3c.dom.as.ASModel;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSParser;

public interface XhiveCatalogIf {

    LSInput createLSInput();

    /** A parser that also reads schema models (it is an ASDOMBuilder) of the given schema type. */
    LSParser createLSParser(short mode, String schemaType);

    XMLGrammarPool getGrammarPool();

    /** Whether a model has the id (its hint); publicOnly is accepted for DTDs and XML Schemas alike. */
    boolean idExists(String id, boolean publicOnly);

    ASModel getASModelById(String id, boolean publicOnly);

    void addASModel(ASModel model);

    void removeASModel(ASModel model);
}
