package com.emc.documentum.fs.datamodel.core;

import com.emc.documentum.fs.datamodel.core.content.BinaryContent;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.rt.impl.ServiceFrameworkRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class RichText.
 */
@XmlType(name = "RichText", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RichText {
    
    /**
     * Constructs an empty RichText object.
     */
    public RichText() {
        // Null body and contents; getBodyAsString then returns "" and getContents an empty list.
        this(null, null, "richtext");
    }

    /**
     * Constructs a RichText object with the given content and related content.
     *
     * @param body
     *      Richtext body content
     * @param contents
     *      a list of related contents, like images
     */
    public RichText(String body, List<Content> contents) {
        this(body, contents, "richtext");
    }
        
    /**
     * Constructs a RichText object with the given content, related content and format.
     *
     * @param body
     *      Richtext body content
     * @param contents
     *      a list of related contents, like images
     * @param format
     *      the format of the content
     */
    public RichText(String body, List<Content> contents, String format) {
        // setBodyAsString tags the body with the format field, so the format is set first.
        setFormat(format);
        setBodyAsString(body);
        setContents(contents);
    }

    /**
     * Gets the body as string, decoded as UTF-8.
     * 
     * @return the body as string
     * @throws ServiceFrameworkRuntimeException
     *             if the body cannot be read as a byte array
     */
    public String getBodyAsString() {
        try {
            // A missing body reads as "", so null and "" cannot be told apart here.
            if (body == null) {
                return "";
            }
            else {
                // Content that cannot produce a byte array raises the exception without a cause.
                if (body.canGetAsByteArray())
                    return new String(body.getAsByteArray(), "utf-8");
                else
                    throw new ServiceFrameworkRuntimeException();
            }
        }
        catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this path is not expected to
            // run.
            throw new ServiceFrameworkRuntimeException(e);
        }
    }

    /**
     * Sets the body as string.
     * 
     * @param body
     *            the new body as string
     */
    public void setBodyAsString(String body) {
        if (body != null)
            try {
                // Stored as UTF-8 bytes tagged with the current format, e.g. "é" becomes two
                // bytes.
                this.body = new BinaryContent(body.getBytes("utf-8"), format); 
            } 
            catch (UnsupportedEncodingException e) {
                throw new ServiceFrameworkRuntimeException(e);
            }
        else
            this.body = null;
    }

    /**
     * Gets the body.
     * 
     * @return the body
     */
    public Content getBody() {
        return body;
    }

    /**
     * Sets the body.
     * 
     * @param body
     *            the new body
     */
    public void setBody(Content body) {
        this.body = body;
    }

    /**
     * Gets the contents.
     * 
     * @return the contents
     */
    public List<Content> getContents() {
        
        // Created on demand, so setContents(null) simply resets to an empty list on the next read.
        if (contents == null)
            contents = new ArrayList<Content>();
                
        return contents;
    }

    /**
     * Sets the contents.
     * 
     * @param contents
     *            the new contents
     */
    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    /**
     * Gets the format.
     * 
     * @return the format
     */
    public String getFormat() {
        return format;
    }

    /**
     * Sets the format.
     * 
     * @param format
     *            the new format
     */
    public void setFormat(String format) {
        this.format = format;
    }
        
    /**
     * Field initializers run before any constructor body, so format is "richtext" until setFormat
     * runs; the constructors set it before the body.
     */
    @XmlAttribute
    private String format = "richtext";

    @XmlElement(name = "Body")
    private Content body;

    @XmlElement(name = "Contents")
    private List<Content> contents;
}
