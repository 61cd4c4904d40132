/*
 * Wraps content carried in a JAF DataHandler so JAXB can marshal it as a binary element named
 * Value, next to the format, page, page modifier, rendition and intent modifier kept by the
 * Content base class. Each constructor passes those properties up to the base class and then
 * stores the handler. The capability checks report file and byte-array access as available and UCF
 * package info as not.
 */
package com.emc.documentum.fs.datamodel.core.content;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DataHandlerContent", namespace = "http://content.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataHandlerContent extends Content
{
  /**
   * The wildcard MIME type tells JAXB to treat the handler as binary data of any content type
   * instead of serializing it as an object.
   */
  @XmlMimeType(value = "*/*")
  @XmlElement(name = "Value", required = true)
  private DataHandler dataHandler;
  
  /**
   * JAXB needs this no-argument constructor to unmarshal; the handler stays null until the Value
   * element or setDataHandler fills it.
   */
  public DataHandlerContent()
  {
  }
  
  public DataHandlerContent(DataHandler dataHandler, String format)
  {
    super(format);
    this.dataHandler = dataHandler;
  }
  
  public DataHandlerContent(DataHandler dataHandler, String format, int page, String pageModifier, RenditionType rendition)
  {
    super(format, page, pageModifier, rendition);
    this.dataHandler = dataHandler;
  }
  
  public DataHandlerContent(DataHandler dataHandler, String format, int page, String pageModifier,
      RenditionType rendition, ContentIntentModifier intentModifier)
  {
    super(format, page, pageModifier, rendition, intentModifier);
    this.dataHandler = dataHandler;
  }
  
  public DataHandler getDataHandler()
  {
    return this.dataHandler;
  }
  
  public void setDataHandler(DataHandler dataHandler)
  {
    this.dataHandler = dataHandler;
  }
  
  @Override
  protected String getName()
  {
    return "DataHandlerContent";
  }
  
  /**
   * Returns true whether or not a handler has been set.
   */
  @Override
  public boolean canGetAsFile()
  {
    return true;
  }
  
  @Override
  public boolean canGetAsByteArray()
  {
    return true;
  }
  
  @Override
  public boolean canGetAsUcfPackageInfo()
  {
    return false;
  }
}
