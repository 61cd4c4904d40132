/*
 * Declares the client-side contract for slide-deck operations on repository objects: building
 * empty assemblies and slide objects, attaching and reading slide previews, walking parent and
 * child slide links, linking master templates and generating a rendition from an assembly. Calls
 * chain by type. The ObjectIdentity and ObjectIdentitySet values returned by the lookup methods
 * are the inputs of the destroy, linking and query methods. The PowerPointAssemblyObject from
 * createEmptyAssembly is the type that generateNewPptRendition takes. Through IContextHolder each
 * implementation carries a service context, and every method except createEmptyAssembly and
 * setDocbase declares TransformationServiceException alongside ServiceException.
 */
package com.emc.documentum.fs.services.transformation.client;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.transformation.PowerPointAssemblyObject;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.transformation.TransformationServiceException;

import java.util.List;

public abstract interface IPowerpointService
  extends IContextHolder
{
  /**
   * Takes no input and declares only ServiceException, so an assembly can be obtained before any
   * slide identity exists.
   */
  public abstract PowerPointAssemblyObject createEmptyAssembly()
    throws ServiceException;
  
  public abstract DataObject createEmptySlideObject(String repositoryName, String objectName, String folderPath, String objectType, String format)
    throws TransformationServiceException, ServiceException;
  
  /**
   * Takes the same five strings as createEmptySlideObject in the same order, plus one trailing
   * string.
   */
  public abstract DataObject createEmptySlideObjectEx(String repositoryName, String objectName, String folderPath, String objectType, String format, String extra)
    throws TransformationServiceException, ServiceException;
  
  public abstract void addLowResPreviewList(ObjectIdentity identity, List<Content> previews)
    throws TransformationServiceException, ServiceException;
  
  /**
   * Unlike getSlidePreviewURL this also takes a local path string; both pick the slide by an int
   * index and return a String.
   */
  public abstract String getSlidePreviewFile(ObjectIdentity identity, int slideIndex, String localPath)
    throws TransformationServiceException, ServiceException;
  
  public abstract String getSlidePreviewURL(ObjectIdentity identity, int slideIndex)
    throws TransformationServiceException, ServiceException;
  
  public abstract void destroy(ObjectIdentity identity)
    throws TransformationServiceException, ServiceException;
  
  public abstract void destroyAllSlides(ObjectIdentity identity)
    throws TransformationServiceException, ServiceException;
  
  public abstract ObjectIdentitySet findAllOrphanedSlides()
    throws TransformationServiceException, ServiceException;
  
  public abstract ObjectIdentitySet getChildSlides(ObjectIdentity identity)
    throws TransformationServiceException, ServiceException;
  
  /**
   * Gives only an int count, while getChildSlides returns the identity set itself and
   * getChildSlideByIndex returns a single identity chosen by int index.
   */
  public abstract int getNumberOfChildSlides(ObjectIdentity identity)
    throws TransformationServiceException, ServiceException;
  
  public abstract ObjectIdentity getChildSlideByIndex(ObjectIdentity identity, int index)
    throws TransformationServiceException, ServiceException;
  
  public abstract void addChildSlidesToPptDoc(ObjectIdentity pptIdentity, ObjectIdentitySet slideIdentities)
    throws TransformationServiceException, ServiceException;
  
  public abstract ObjectIdentitySet getPowerPointParents(ObjectIdentity identity)
    throws TransformationServiceException, ServiceException;
  
  public abstract void createMasterTemplateToPptDocRelation(ObjectIdentity templateIdentity, ObjectIdentity pptIdentity)
    throws TransformationServiceException, ServiceException;
  
  public abstract ObjectIdentitySet getAllMasterTemplates()
    throws TransformationServiceException, ServiceException;
  
  public abstract void generateNewPptRendition(ObjectIdentity pptIdentity, PowerPointAssemblyObject assembly)
    throws TransformationServiceException, ServiceException;
  
  public abstract ObjectIdentity getMasterTemplate(ObjectIdentity identity)
    throws TransformationServiceException, ServiceException;
  
  /**
   * Declares only ServiceException, like createEmptyAssembly, and takes the docbase name as a
   * single string with no return value.
   */
  public abstract void setDocbase(String docbase)
    throws ServiceException;
}
