package com.emc.documentum.fs.tools.impl.artifact.jaxws.impl;

import com.sun.tools.ws.ant.WsImport2;

/**
 * The wsimport Ant task as the service tools drive it, one instance per service WSDL.
 */
public class DfsWsImport2 extends WsImport2 {
}
