/*
 * Describes one file output of a transformation for XML binding: the produced content, its content
 * properties and a flag for zipped output. JAXB reads and writes the three fields directly because
 * the accessor type is FIELD, so the getters and setters are plain accessors that binding does not
 * use.
 */
package com.emc.documentum.fs.datamodel.transformation;

import com.emc.documentum.fs.datamodel.core.content.Content;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FileTargetInfo complex type.
 * 
 */

@XmlType(name = "FileTargetInfo", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class FileTargetInfo
{
    /**
     * Left null until set; if no ContentProperties elements are read, the list stays null rather
     * than empty, so callers must check for null.
     */
    @XmlElement(name = "ContentProperties")
    private List<ContentProperty> contentProperties = null;

    @XmlElement(name = "TargetContent")
    private Content targetContent = null;

    // Whether the output content is zipped or not
    @XmlAttribute
    private boolean isOutputZipped = false;

    public List<ContentProperty> getContentProperties()
    {
        return this.contentProperties;
    }

    public Content getTargetContent()
    {
        return this.targetContent;
    }

    public void setContentProperties(List<ContentProperty> theContentProperties)
    {
        this.contentProperties = theContentProperties;
    }

    public void setTargetContent(Content theTargetContent)
    {
        this.targetContent = theTargetContent;
    }

    /**
     * The XML attribute takes the field name, isOutputZipped, so renaming the field changes the
     * wire format even though this getter keeps its name.
     */
    public boolean isOutputZipped()
    {
        return isOutputZipped;
    }

    public void setOutputZipped(boolean outputZipped)
    {
        this.isOutputZipped = outputZipped;
    }
}
