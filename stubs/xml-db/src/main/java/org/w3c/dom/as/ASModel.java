// Stand-in for the DOM Level 3 Abstract Schemas interface the XML database ships (W3C note):
// a schema model; its hint is the name it is known by.
package org.w3c.dom.as;

public interface ASModel {

    String getHint();

    void setHint(String hint);
}
