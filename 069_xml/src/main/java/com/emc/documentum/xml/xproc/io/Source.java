/*
 * Wraps one XML input, given as a byte stream, a character reader, a DOM node or only IDs,
 * together with optional public and system IDs. Each public constructor feeds the private one and
 * sets at most one of stream, reader and node. The first getInputStream or getReader call drains
 * and closes the original into a rewindable buffer, and later calls read that buffer from its
 * start, so a source can be read more than once.
 */
package com.emc.documentum.xml.xproc.io;

import com.emc.documentum.xml.xproc.util.impl.ReadableOutputStream;
import com.emc.documentum.xml.xproc.util.impl.ReadableWriter;

import java.io.InputStream;
import java.io.Reader;

import org.w3c.dom.Node;

public class Source {
	
	/**
	 * Chunk size used when copying the original stream or reader into its buffer.
	 */
	private static final int BUFFER_SIZE = 4096;

	private final String systemID;

	private final String publicID;

	/**
	 * Set by a constructor and nulled once its bytes have been copied into ros.
	 */
	private InputStream inputStream;

	private ReadableOutputStream ros;

	private Reader reader;

	private ReadableWriter rw;
	
	private final Node node;

    public Source(String systemID) {
	    this(null, null, null, null, systemID);
	}
	
    public Source(String publicID, String systemID) {
	    this(null, null, null, publicID, systemID);
	}
	
	public Source(InputStream inputStream) {
	    this(null, inputStream, null, null, null);
	}

    public Source(InputStream inputStream, String systemID) {
	    this(null, inputStream, null, null, systemID);
	}

    public Source(InputStream inputStream, String publicID, String systemID) {
	    this(null, inputStream, null, publicID, systemID);
	}

	public Source(Reader reader) {
	    this(null, null, reader, null, null);
	}
	
	public Source(Reader reader, String systemID) {
	    this(null, null, reader, null, systemID);
	}
	
	public Source(Reader reader, String publicID, String systemID) {
	    this(null, null, reader, publicID, systemID);
	}

	public Source(Node node) {
	    this(node, null, null, null, null);
	}
	
    public Source(Node node, String systemID) {
        this(node, null, null, null, systemID);
    }
	
    public Source(Node node, String publicID, String systemID) {
        this(node, null, null, publicID, systemID);
    }
	
	private Source(Node node, InputStream inputStream, Reader reader, String publicID, String systemID) {
	    this.node = node;
		this.inputStream = inputStream;
		this.reader = reader;
		this.publicID = publicID;
		this.systemID = systemID;
	}

	/**
	 * Returns null only when neither the original stream nor its buffer exists. Any failure while
	 * copying or rewinding is rethrown wrapped in a RuntimeException.
	 */
	public InputStream getInputStream() {
		if ((inputStream == null) && (ros == null)) return null;

		try {
			if ((ros == null) && (inputStream != null)) {
				final ReadableOutputStream buffer = new ReadableOutputStream();
				buffer.setRewindable(true);
				final byte[] buf = new byte[BUFFER_SIZE];
				int len = 0;
				try {
    				do {
    					len = inputStream.read(buf);
    					if (len != -1) {
    						buffer.write(buf, 0, len);
    					}
    				} while (len != -1);
    				ros = buffer;
				} finally {
				    // The original stream is closed even if a read fails partway through.
				    inputStream.close();
				}
				inputStream = null;
			}
			assert ros != null;
			// Rewinding before every return means each caller reads from the first byte; e.g. two
			// calls both see the whole document.
			ros.rewind();
			return ros.getInputStream();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Uses the same buffering as getInputStream, but for characters, through ReadableWriter and
	 * rw.
	 */
	public Reader getReader() {
		if ((reader == null) && (rw == null)) return null;

		try {
			if ((rw == null) && (reader != null)) {
				final ReadableWriter buffer = new ReadableWriter();
				buffer.setRewindable(true);
				final char[] buf = new char[BUFFER_SIZE];
				int len = 0;
				try {
				    do {
					len = reader.read(buf);
					if (len != -1) {
						buffer.write(buf, 0, len);
					}
				    } while (len != -1);
				    rw = buffer;
				} finally {
				    reader.close();
				}
				reader = null;
			}
			assert rw != null;
			rw.rewind();
			return rw.getReader();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String getPublicID() {
		return publicID;
	}
	
	public String getSystemID() {
		return systemID;
	}
	
	public Node getNode()  {
	    return node;
	}
    
	@Override
    public String toString() {
	    StringBuilder result = new StringBuilder("Source[systemID=" + getSystemID() + 
	            ", publicID=" + getPublicID());
	    // Calling getReader and getInputStream here drains any original reader or stream into its
	    // buffer, so printing a source triggers that one-time copy.
	    if (getReader() != null) {
	        result.append(", reader=" + getReader());
	    }
	    if (getInputStream() != null) {
	        result.append(", stream=" + getInputStream());
	    }
	    if (node != null) {
	        result.append(", node=" + node);
	    }
	    result.append(']');
	    return result.toString();
	}
	
}
