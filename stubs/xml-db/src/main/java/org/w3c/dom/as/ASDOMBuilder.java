// Stand-in for the DOM Level 3 Abstract Schemas interface the XML database ships (W3C note):
// a parser that also reads schema models.
package org.w3c.dom.as;

import org.w3c.dom.ls.LSInput;

public interface ASDOMBuilder {

    ASModel parseASInputSource(LSInput input, String schemaType) throws Exception;
}
