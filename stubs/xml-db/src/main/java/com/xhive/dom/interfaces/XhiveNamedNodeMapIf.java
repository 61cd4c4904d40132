// Stand-in for the XML database client API: the attributes of a stored element.
package com.xhive.dom.interfaces;

import org.w3c.dom.NamedNodeMap;

public interface XhiveNamedNodeMapIf extends NamedNodeMap {
}
