// Stand-in for the XML database client API: a DOM node held by the database.
package com.xhive.dom.interfaces;

import com.xhive.core.interfaces.XhiveSessionIf;

import org.w3c.dom.Node;

public interface XhiveNodeIf extends Node {

    XhiveSessionIf getSession();
}
