// Stand-in for the XML database: a blob held in memory as bytes.
package com.xhive.core.impl;

import com.xhive.dom.interfaces.XhiveBlobNodeIf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BlobNodeImpl extends LibraryChildImpl implements XhiveBlobNodeIf {

    private byte[] contents = new byte[0];

    BlobNodeImpl(MemoryDatabase database) {
        super(database);
    }

    /** The node type the database gives blobs. */
    public static final short BLOB_NODE = 203;

    /**
     * Xerces document nodes report type 9 and the name "#document"; a blob here reports 203 and
     * its library name.
     */
    @Override
    public short getNodeType() {
        return BLOB_NODE;
    }

    @Override
    public String getNodeName() {
        return getName();
    }

    public InputStream getContents() {
        return new ByteArrayInputStream(contents);
    }

    public void setContents(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        contents = out.toByteArray();
    }

    public long getSize() {
        return contents.length;
    }
}
