/*
 * Mutable holder for one content part of a parent object: the parent's id, full format, page
 * number, page modifier and rendition code. It also carries the matching Content and DFC content
 * package item, attached later through setters. getRenditionType maps the rendition code to a
 * RenditionType, and toString prints the five constructor values but leaves out the content and
 * the item.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.operations.contentpackage.IDfContentPackageItem;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.RenditionType;

public class ContentMetaData
{
   public ContentMetaData(final String parentIdentity, final String fullFormat, final int pageNumber, final String pageModifier, final int rendition)
   {
      m_parentId = parentIdentity;
      m_fullFormat = fullFormat;
      m_pageNumber = pageNumber;
      m_pageModifier = pageModifier;
      m_rendition = rendition;
   }
   
   public String getFullFormat()
   {
      return m_fullFormat;
   }
   public void setFullFormat(final String fullFormat)
   {
      m_fullFormat = fullFormat;
   }
   public int getPageNumber()
   {
      return m_pageNumber;
   }
   public void setPageNumber(final int pageNumber)
   {
      m_pageNumber = pageNumber;
   }
   public String getPageModifier()
   {
      return m_pageModifier;
   }
   public void setPageModifier(final String pageModifier)
   {
      m_pageModifier = pageModifier;
   }
   public int getRendition()
   {
      return m_rendition;
   }
   public void setRendition(final int rendition)
   {
      m_rendition = rendition;
   }
   public RenditionType getRenditionType()
   {
      // The code 0 maps to PRIMARY and 1 to SERVER; every other value, such as 2 or -1, maps to
      // CLIENT.
      return getRendition() == 0 ? RenditionType.PRIMARY
            : getRendition() == 1 ? RenditionType.SERVER : RenditionType.CLIENT;
   }
   public Content getContent()
   {
      return m_content;
   }
   public void setContent(final Content content)
   {
      this.m_content = content;
   }

   public void setItem(final IDfContentPackageItem item)
   {
      m_item = item;
   }
   
   public IDfContentPackageItem getItem()
   {
      return m_item;
   }

   public String getParentId()
   {
      return m_parentId;
   }

   public void setParentId(final String parentIdentity)
   {
      m_parentId = parentIdentity;
   }

   @Override
   public String toString()
   {
      // Only the constructor fields are formatted; the content and package item are left out, so
      // the output stays short even when they are set.
      String patern = "ContentMetaData{parentIdentity='%s', fullFormat='%s', pageNumber=%s, pageModifier='%s', rendition=%s}";
      return String.format(patern, m_parentId, m_fullFormat, m_pageNumber, m_pageModifier, m_rendition);
   }

   /**
    * The content and item stay null until their setters are called, because the constructor does
    * not take them.
    */
   private Content m_content = null;
   private String m_fullFormat;
   private int m_pageNumber;
   private String m_pageModifier;
   private int m_rendition;
   private String m_parentId;
   private IDfContentPackageItem m_item;   
}
