/*
 * Describes one entry of a PowerPoint assembly: the source document, which slide of it, where it
 * lands in the output and, for image entries, which rendition page. JAXB writes the identity as a
 * SourceID element and every other field as an XML attribute. The methods are plain getters and
 * setters with no checks.
 */
package com.emc.documentum.fs.datamodel.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for PowerPointSlideObject complex type.
 * The PowerPointSlideObject is used by the PowerPointAssemblyObject to identify the
 * slide being added to the output document along with its source position and target
 * position.
 *
 *
 */
@XmlType(
   namespace = "http://transformation.datamodel.fs.documentum.emc.com",
   name = "PowerPointSlideObject"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class PowerPointSlideObject {
   @XmlElement(
      name = "SourceID"
   )
   private ObjectIdentity sourceID;
   @XmlAttribute
   private int sourceIndex;
   /**
    * Set by PowerPointAssemblyObject to the entry's list position at append time.
    */
   @XmlAttribute
   private int targetIndex;
   /**
    * Stays null for entries made by appendSlide; appendImage fills it, along with page and
    * pageModifier.
    */
   @XmlAttribute
   private String format = null;
   @XmlAttribute
   private int page;
   @XmlAttribute
   private String pageModifier = null;
   /**
    * True for entries made by appendImage and false for those made by appendSlide. JAXB names the
    * attribute isImageType after the field.
    */
   @XmlAttribute
   private boolean isImageType = false;

   public ObjectIdentity getSourceID() {
      return this.sourceID;
   }

   public void setSourceID(ObjectIdentity theSourceID) {
      this.sourceID = theSourceID;
   }

   public int getSourceIndex() {
      return this.sourceIndex;
   }

   public void setSourceIndex(int theSourceIndex) {
      this.sourceIndex = theSourceIndex;
   }

   public int getTargetIndex() {
      return this.targetIndex;
   }

   public void setTargetIndex(int theTargetIndex) {
      this.targetIndex = theTargetIndex;
   }

   public String getFormat() {
      return this.format;
   }

   public void setFormat(String theFormat) {
      this.format = theFormat;
   }

   public int getPage() {
      return this.page;
   }

   public void setPage(int thePage) {
      this.page = thePage;
   }

   public String getPageModifier() {
      return this.pageModifier;
   }

   public void setPageModifier(String thePageModifier) {
      this.pageModifier = thePageModifier;
   }

   public boolean isImageType() {
      return this.isImageType;
   }

   public void setImageType(boolean theImageType) {
      this.isImageType = theImageType;
   }
}
