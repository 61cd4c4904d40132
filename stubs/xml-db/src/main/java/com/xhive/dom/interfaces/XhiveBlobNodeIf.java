// Stand-in for the XML database client API: binary content (a blob) stored in a library.
package com.xhive.dom.interfaces;

import java.io.IOException;
import java.io.InputStream;

public interface XhiveBlobNodeIf extends XhiveLibraryChildIf {

    InputStream getContents();

    void setContents(InputStream in) throws IOException;

    long getSize();
}
