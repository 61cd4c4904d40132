/*
 * Exposes a search result entry's content as a javax.activation DataSource for reading. The
 * content handle is fetched from the result object manager on first use, cached for later calls,
 * and released when the object is finalized. getContentType reduces the MIME type to its bare
 * lowercase form, and getName builds a descriptive name when the entry has no object name.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.fc.client.search.IDfResultContent;
import com.documentum.fc.client.search.IDfResultEntry;
import com.documentum.fc.client.search.IDfResultObjectManager;
import com.documentum.fc.common.DfDocbaseConstants;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class ResultContentDataSource implements DataSource {

	private IDfResultEntry m_entry;

    private IDfResultObjectManager m_manager;
    private IDfResultContent m_content = null;

    public ResultContentDataSource(IDfResultObjectManager manager, IDfResultEntry entry) {
    	m_manager = manager;
        m_entry = entry;
    }

    protected void finalize() throws Throwable {
    	// Content is loaded lazily and may never have been fetched.
    	if (m_content != null)
    		m_content.release();
    	super.finalize();
    }

    /**
     * For example, "Text/HTML; charset=UTF-8" becomes "text/html". Returns null after logging when
     * the content cannot be read.
     */
    public String getContentType() {
    	try {
			String mimeType = getContent().getMIMEType();
			
			int mimeTypeEnd = mimeType.indexOf(';');
			String shortType = mimeType;
			
			if(mimeTypeEnd >= 0)
				shortType = mimeType.substring(0, mimeTypeEnd);
			
			shortType = shortType.trim();
			
			return shortType.toLowerCase();
        } catch(DfException exc) {
            LOG.error("Failed to get mime type for the external Content: " + m_entry, exc);
            return null;
        }
    }

    public InputStream getInputStream() throws IOException {
        try {
            IDfResultContent content = getContent();

            return content.getInputStream();
        } catch(DfException exc) {
        	// Only the message of the DFC error is carried into the IOException.
        	throw new IOException(exc.getMessage());
        }
    }

    /**
     * The content is fetched once and reused by every later call.
     */
    private IDfResultContent getContent() throws DfException {
    	if(m_content==null)
    		m_content = m_manager.getContent(m_entry);
    	
    	return m_content;
    }

    /**
     * Without object_name, each part is appended only when non-empty: source "web", type
     * "text/html" and extension "htm" give "Document from web (text/html).htm".
     */
    public String getName() {
        if(m_entry.hasAttr(DfDocbaseConstants.OBJECT_NAME))
            return m_entry.getString(DfDocbaseConstants.OBJECT_NAME);

        String retVal = "Document";

        String source = m_entry.getString("r_source");
        if(source != null && source.length() > 0)
            retVal += " from " + source;

        String type = getContentType();
        if(type != null && type.length() > 0)
            retVal += " (" + type + ")";

        String ext = getDOSExtension();
        if(ext != null && ext.length() > 0)
            retVal += "." + ext;

        return retVal;
    }
    
    /**
     * Returns "" after logging on failure, so getName adds no extension.
     */
    private String getDOSExtension() {    	
    	String retval = "";

    	try {
            retval = this.getContent().getDOSExtension();
        } catch (DfException e) {
            LOG.error("Failed to get content extension for the external object: " + this.m_entry, e);
        }

        return retval;
    }

    public OutputStream getOutputStream() throws IOException {
    	throw new IOException("Not implemented");
    }

    private static final IDfsLogger LOG = DfsLogger.getLogger(ResultContentDataSource.class);
}
