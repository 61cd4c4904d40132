/*
 * Collects the ordered entries of a PowerPoint assembly, plus an optional master template.
 * appendSlide and appendImage each build a PowerPointSlideObject and create the list on first use.
 * Each returns the new entry's position, which also becomes its target index.
 */
package com.emc.documentum.fs.datamodel.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PowerPointAssemblyObject complex type.
 *
 * Additional information for the PowerPoint Assembly chain. It consists of a list of
 * PowerPointSlideObjects.
 *
 */
@XmlType(
   namespace = "http://transformation.datamodel.fs.documentum.emc.com",
   name = "PowerPointAssemblyObject"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class PowerPointAssemblyObject {
   @XmlElement(
      name = "SourceSlides"
   )
   private List<PowerPointSlideObject> sourceSlides;
   @XmlElement(
      name = "masterTemplate"
   )
   private ObjectIdentity masterTemplate;

   public void setMasterTemplate(ObjectIdentity template) {
      this.masterTemplate = template;
   }

   public ObjectIdentity getMasterTemplate() {
      return this.masterTemplate;
   }

   public int appendSlide(ObjectIdentity pptDocument, int indexInSource) {
      if (this.sourceSlides == null) {
         this.sourceSlides = new ArrayList<>();
      }

      PowerPointSlideObject pptSlide = new PowerPointSlideObject();
      pptSlide.setSourceID(pptDocument);
      pptSlide.setSourceIndex(indexInSource);
      // Taken before the add, so the target index equals the returned position: with two entries
      // present, the new slide gets 2 and the method returns 2.
      pptSlide.setTargetIndex(this.sourceSlides.size());
      pptSlide.setImageType(false);
      this.sourceSlides.add(pptSlide);
      return this.sourceSlides.size() - 1;
   }

   public int appendImage(ObjectIdentity sourceDocument, String rendFormat, int page, String pageModifier) {
      if (this.sourceSlides == null) {
         this.sourceSlides = new ArrayList<>();
      }

      PowerPointSlideObject pptSlide = new PowerPointSlideObject();
      pptSlide.setSourceID(sourceDocument);
      // Image entries name a rendition by format, page and page modifier rather than a slide, so
      // the source index is fixed at 0.
      pptSlide.setSourceIndex(0);
      pptSlide.setTargetIndex(this.sourceSlides.size());
      pptSlide.setFormat(rendFormat);
      pptSlide.setPage(page);
      pptSlide.setPageModifier(pageModifier);
      pptSlide.setImageType(true);
      this.sourceSlides.add(pptSlide);
      return this.sourceSlides.size() - 1;
   }

   /**
    * Call only after an append, because until then the list is null.
    */
   public int getSlideCount() {
      return this.sourceSlides.size();
   }

   /**
    * Returns the live list, or null before any append; edits made to it do not renumber target
    * indexes.
    */
   public List<PowerPointSlideObject> getSlideList() {
      return this.sourceSlides;
   }
}
