/*
 * Abstract JAXB-bound base for content payloads, carrying format, page number and modifier,
 * rendition type, transfer mode and intent modifier. The subclasses named in XmlSeeAlso are the
 * ones JAXB can bind. Capability checks and the UCF and resource-fork accessors throw unless a
 * subclass overrides them. getAsFile() and getAsByteArray() convert through the ContentFactory
 * singleton and cache the result in transient fields, so repeated calls reuse the same file or
 * bytes. Conversion failures surface as ServiceInvocationRuntimeException carrying this instance.
 */
package com.emc.documentum.fs.datamodel.core.content;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.impl.ContentFactory;
import com.emc.documentum.fs.rt.impl.ContentTransformationException;

import java.io.Closeable;
import java.io.File;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Content", namespace = "http://content.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({BinaryContent.class, DataHandlerContent.class, UcfContent.class, UrlContent.class})
public abstract class Content {
    /**
     * Content format for serialization.
     */
    @XmlAttribute(required = true)
    private String format;

    /**
     * Rendition page number.
     */
    @XmlAttribute
    private int pageNumber;

    /**
     * Page modifier.
     */
    @XmlAttribute
    private String pageModifier;

    /**
     * Defines content rendition type.
     * @see RenditionType
     */
    @XmlElement(required = false, nillable = true)
    private RenditionType renditionType;
    
    /**
     * Defines the transfer mode for the content.
     * @see ContentTransferMode
     */
    @XmlAttribute
    private ContentTransferMode contentTransferMode = null;

    /**
     * Defines the intent of the import/export operation.
     * @see ContentIntentModifier
     */
    @XmlElement(required = false, nillable = true)
    private ContentIntentModifier intentModifier;

    // Path of the file produced by getAsFile(); it is reused only while a file still exists at
    // that path.
    @XmlTransient
    protected String m_filepath;
    // Bytes cached by getAsByteArray(); this class never clears them, so later calls return the
    // first result.
    @XmlTransient
    protected byte[] m_bytedata;
    @XmlTransient
    private final static String NULL_STRING = null;
    @XmlTransient
    private final static int DEFAULT_PAGE_NUMBER = 0;

    // Chains down to the full constructor: null format, page 0, no modifier or rendition, and
    // intent SET.
    public Content() {
        this(NULL_STRING, DEFAULT_PAGE_NUMBER, null, null);
    }

    public Content(String format) {
        this(format, DEFAULT_PAGE_NUMBER, null, null);
    }

    // Intent defaults to ContentIntentModifier.SET; contentTransferMode is not set by any
    // constructor and stays null.
    public Content(String format, int pageNumber, String pageModifier, RenditionType renditionType) {
        this(format, pageNumber, pageModifier, renditionType, ContentIntentModifier.SET);
    }

    public Content(String format, int pageNumber, String pageModifier, RenditionType renditionType, ContentIntentModifier intentModifier) {
        this.format = format;
        this.renditionType = renditionType;
        this.pageNumber = pageNumber;
        this.pageModifier = pageModifier;
        this.intentModifier = intentModifier;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageModifier() {
        return pageModifier;
    }

    public void setPageModifier(String pageModifier) {
        this.pageModifier = pageModifier;
    }

    public RenditionType getRenditionType() {
        return renditionType;
    }

    public void setRenditionType(RenditionType renditionType) {
        this.renditionType = renditionType;
    }

    // The base version always throws through throwOverrideException; the return statement exists
    // only to satisfy the compiler.
    public boolean canGetAsFile() {
        throwOverrideException();
        return false;
    }

    public boolean canGetAsByteArray() {
        throwOverrideException();
        return false;
    }

    public boolean canGetAsUcfPackageInfo() {
        throwOverrideException();
        return false;
    }
    
    public UcfPackageInfo getAsUcfPackageInfo() {
        throwOverrideException();
        return null;
    }
    
    public String getResourceForkPath() {
        throwOverrideException();
        return null;
    }

    // Like the other overridable accessors, this throws here; the manageResourceFork flag is only
    // meaningful in subclasses.
    public File getAsFile(boolean manageResourceFork) {
        throwOverrideException();
        return null;
    }

    public ContentTransferMode getContentTransferMode() {
		return contentTransferMode;
	}

    /** 
     * Provide a way for other components to set the ContentTransferMode for the Content instance.
     * @param contentTransferMode
     */
    public void setContentTransferMode(ContentTransferMode contentTransferMode) {
    	this.contentTransferMode = contentTransferMode;
	}

	/**
     * Returns the content as a local file, reusing the previously written file while it still exists.
     *
     * @return the main content file
     */
    public File getAsFile() {
        // If the cached file has been deleted, a fresh conversion runs and m_filepath is replaced
        // with the new local path.
        if (m_filepath != null && new File(m_filepath).exists()) {
            return new File(m_filepath);
        } else {
            try {
                FileContent fc = ContentFactory.getInstance().toFileContent(this);
                m_filepath = fc.getLocalPath();
                return new File(m_filepath);
            } catch (Exception e) {
                // Any failure, checked or not, is wrapped with this instance as the message
                // argument.
                throw new ServiceInvocationRuntimeException("E_GET_CONTENT_AS_FILE_FAILED", e, new Object[]{this});
            }
        }
    }

    /**
     * @param destDir:         require, the folder to store the file
     * @param filename:        option, file name
     * @param deleteLocalHint: option
     */
    public File getAsFile(String destDir, String filename, boolean deleteLocalHint) {
        try {
            // Unlike getAsFile(), this never reads or updates m_filepath; every call delegates to
            // the factory again.
            return ContentFactory.getInstance().asFile(this, destDir, filename, deleteLocalHint);
        } catch (Exception e) {
            throw new ServiceInvocationRuntimeException("E_GET_CONTENT_AS_FILE_FAILED", e, new Object[]{this});
        }
    }

    public byte[] getAsByteArray() {
        // An empty array is still cached, because only null triggers a new conversion.
        if (m_bytedata != null) {
            return m_bytedata;
        }

        try {
            BinaryContent binaryContent = ContentFactory.getInstance().toBinaryContent(this);
            m_bytedata = binaryContent.getAsByteArray();
        } catch (ContentTransformationException cte) {
            throw new ServiceInvocationRuntimeException("E_GET_CONTENT_AS_BYTES_FAILED", cte, new Object[]{this});
        }
        return m_bytedata;
    }

    // Tolerates null and swallows any exception raised while closing.
    private void safeCloseStream(Closeable is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception ignore) {
            }
        }
    }

    private void throwOverrideException() {
        // Passes the runtime class, so the error names the concrete subclass that lacks the
        // override.
        throw new ServiceInvocationRuntimeException("E_METHOD_SHOULD_BE_OVERRIDDEN_IN", this.getClass());
    }

    @Override
    public String toString() {
        // Only format, page number and rendition type appear; the page modifier, transfer mode and
        // intent are left out.
        return "Content{" +
                "format='" + format + '\'' +
                ", pageNumber=" + pageNumber +
                ", renditionType=" + renditionType +
                '}';
    }

    protected String getName() {
        return this.getClass().getName();
    }

    // Empty hook that subclasses may override to add their own value text.
    protected void appendValue(StringBuffer buffer) {
    }

    public ContentIntentModifier getIntentModifier() {
        return intentModifier;
    }

    public void setIntentModifier(ContentIntentModifier intentModifier) {
        this.intentModifier = intentModifier;
    }

}
