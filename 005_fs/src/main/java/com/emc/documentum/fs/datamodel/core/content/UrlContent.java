/*
 * Refers to content by a URL string, marshalled as a required url XML attribute. File access is
 * reported as available whenever a URL is set. Byte-array availability is whatever the base
 * class's canGetAsFile returns, not this class's override. UCF package info is reported as
 * unavailable, and getAsUcfPackageInfo defers to the base class.
 */
package com.emc.documentum.fs.datamodel.core.content;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "UrlContent", namespace = "http://content.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class UrlContent extends Content
{
  
  /**
   * Marshalled as an attribute, not a child element, and required by the generated schema.
   */
  @XmlAttribute(required = true)
  private String url;
  
  public UrlContent()
  {
  }
  
  public UrlContent(String url, String format)
  {
    super(format);
    this.url = url;
  }
  
  public UrlContent(String url, String format, int page, String pageModifier, RenditionType rendition)
  {
    super(format, page, pageModifier, rendition);
    this.url = url;
  }
  
  public UrlContent(String url, String format, int page, String pageModifier, RenditionType rendition,
      ContentIntentModifier intentModifier)
  {
    super(format, page, pageModifier, rendition, intentModifier);
    this.url = url;
  }
  
  public String getUrl()
  {
    return this.url;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
  
  @Override
  protected String getName()
  {
    return "UrlContent";
  }
  
  @Override
  public boolean canGetAsByteArray()
  {
    return super.canGetAsFile();
  }
  
  @Override
  public boolean canGetAsFile()
  {
    // Only checks that a URL is set; it does not check the format or whether the URL can be
    // reached.
    if (this.url != null)
    {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean canGetAsUcfPackageInfo()
  {
    return false;
  }
  
  /**
   * Overridden only to call the base implementation, so the base class's behavior applies.
   */
  @Override
  public UcfPackageInfo getAsUcfPackageInfo()
  {
    return super.getAsUcfPackageInfo();
  }
}
