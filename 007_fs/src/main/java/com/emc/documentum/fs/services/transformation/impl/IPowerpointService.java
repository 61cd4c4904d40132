/*
 * Declares the service-side contract for slide-deck operations: creating empty assemblies and
 * slide objects, attaching and reading slide previews, walking parent and child slide links,
 * linking master templates and generating a rendition from an assembly. The ObjectIdentity and
 * ObjectIdentitySet results of the lookup methods are the inputs of the destroy and linking
 * methods. createEmptyAssembly yields the PowerPointAssemblyObject type that
 * generateNewPptRendition takes. The only checked exception declared anywhere is
 * TransformationServiceException; createEmptyAssembly and setDocbase declare none.
 */
package com.emc.documentum.fs.services.transformation.impl;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.transformation.PowerPointAssemblyObject;
import com.emc.documentum.fs.services.transformation.TransformationServiceException;

import java.util.List;

public abstract interface IPowerpointService
{
  /**
   * Takes no input and declares no checked exception.
   */
  public abstract PowerPointAssemblyObject createEmptyAssembly();
  
  public abstract DataObject createEmptySlideObject(String repositoryName, String objectName, String folderPath, String objectType, String format)
    throws TransformationServiceException;
  
  /**
   * Takes the same parameters as createEmptySlideObject in the same order, with one further string
   * at the end.
   */
  public abstract DataObject createEmptySlideObjectEx(String repositoryName, String objectName, String folderPath, String objectType, String format, String extra)
    throws TransformationServiceException;
  
  public abstract void addLowResPreviewList(ObjectIdentity identity, List<Content> previews)
    throws TransformationServiceException;
  
  public abstract String getSlidePreviewFile(ObjectIdentity identity, int slideIndex, String localPath)
    throws TransformationServiceException;
  
  public abstract String getSlidePreviewURL(ObjectIdentity identity, int slideIndex)
    throws TransformationServiceException;
  
  public abstract void destroy(ObjectIdentity identity)
    throws TransformationServiceException;
  
  public abstract void destroyAllSlides(ObjectIdentity identity)
    throws TransformationServiceException;
  
  public abstract ObjectIdentitySet findAllOrphanedSlides()
    throws TransformationServiceException;
  
  public abstract ObjectIdentitySet getChildSlides(ObjectIdentity identity)
    throws TransformationServiceException;
  
  /**
   * Gives only an int count; getChildSlides returns the identity set, and getChildSlideByIndex
   * returns one identity chosen by int index.
   */
  public abstract int getNumberOfChildSlides(ObjectIdentity identity)
    throws TransformationServiceException;
  
  public abstract ObjectIdentity getChildSlideByIndex(ObjectIdentity identity, int index)
    throws TransformationServiceException;
  
  public abstract void addChildSlidesToPptDoc(ObjectIdentity pptIdentity, ObjectIdentitySet slideIdentities)
    throws TransformationServiceException;
  
  public abstract ObjectIdentitySet getPowerPointParents(ObjectIdentity identity)
    throws TransformationServiceException;
  
  public abstract void createMasterTemplateToPptDocRelation(ObjectIdentity templateIdentity, ObjectIdentity pptIdentity)
    throws TransformationServiceException;
  
  public abstract ObjectIdentitySet getAllMasterTemplates()
    throws TransformationServiceException;
  
  public abstract ObjectIdentity getMasterTemplate(ObjectIdentity identity)
    throws TransformationServiceException;
  
  public abstract void generateNewPptRendition(ObjectIdentity pptIdentity, PowerPointAssemblyObject assembly)
    throws TransformationServiceException;
  
  /**
   * Declares no checked exception and returns nothing.
   */
  public abstract void setDocbase(String docbase);
}
