package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.transformation.PowerPointAssemblyObject;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Power point service interface which contains all the methods to manipulate PowerPoint document and slide objects
 *
 */
@WebService(targetNamespace = "http://transformation.services.fs.documentum.emc.com", name = "PowerpointServicePort")
@XmlSeeAlso({ObjectFactory.class, com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class, com.emc.documentum.fs.rt.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class, com.emc.documentum.fs.datamodel.transformation.ObjectFactory.class})
public interface PowerpointServicePort {


    /**
     * This method creates an empty PowerPointAssembly object.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createEmptyAssembly", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.CreateEmptyAssembly")
    @ResponseWrapper(localName = "createEmptyAssemblyResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.CreateEmptyAssemblyResponse")
    public PowerPointAssemblyObject createEmptyAssembly()
        throws ServiceException
    ;

    /**
     * This method creates an empty slide object and returns it as a data object.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createEmptySlideObject", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.CreateEmptySlideObject")
    @ResponseWrapper(localName = "createEmptySlideObjectResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.CreateEmptySlideObjectResponse")
    public DataObject createEmptySlideObject(
        @WebParam(name = "objectName", targetNamespace = "")
        String objectName,
        @WebParam(name = "primaryFileName", targetNamespace = "")
        String primaryFileName,
        @WebParam(name = "lowResFileName", targetNamespace = "")
        String lowResFileName,
        @WebParam(name = "tnailFileName", targetNamespace = "")
        String tnailFileName,
        @WebParam(name = "storyBdFileName", targetNamespace = "")
        String storyBdFileName)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method creates an empty slide object of the given slide document type and returns it as a data object.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createEmptySlideObjectEx", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.CreateEmptySlideObjectEx")
    @ResponseWrapper(localName = "createEmptySlideObjectExResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.CreateEmptySlideObjectExResponse")
    public DataObject createEmptySlideObjectEx(
        @WebParam(name = "objectName", targetNamespace = "")
        String objectName,
        @WebParam(name = "primaryFileName", targetNamespace = "")
        String primaryFileName,
        @WebParam(name = "lowResFileName", targetNamespace = "")
        String lowResFileName,
        @WebParam(name = "tnailFileName", targetNamespace = "")
        String tnailFileName,
        @WebParam(name = "storyBdFileName", targetNamespace = "")
        String storyBdFileName,
        @WebParam(name = "slideDocType", targetNamespace = "")
        String slideDocType)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method adds a list of low resolution preview file contents to the powerpoint document.
     */
    @WebMethod
    @RequestWrapper(localName = "addLowResPreviewList", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.AddLowResPreviewList")
    @ResponseWrapper(localName = "addLowResPreviewListResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.AddLowResPreviewListResponse")
    public void addLowResPreviewList(
        @WebParam(name = "pptDocId", targetNamespace = "")
        ObjectIdentity pptDocId,
        @WebParam(name = "fileList", targetNamespace = "")
        List<Content> fileList)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method gets the preview file of the slide at the given index.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSlidePreviewFile", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetSlidePreviewFile")
    @ResponseWrapper(localName = "getSlidePreviewFileResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetSlidePreviewFileResponse")
    public String getSlidePreviewFile(
        @WebParam(name = "pptDocId", targetNamespace = "")
        ObjectIdentity pptDocId,
        @WebParam(name = "index", targetNamespace = "")
        int index,
        @WebParam(name = "fileName", targetNamespace = "")
        String fileName)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method returns the URL of the preview file of the slide at the given index in string form.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSlidePreviewURL", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetSlidePreviewURL")
    @ResponseWrapper(localName = "getSlidePreviewURLResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetSlidePreviewURLResponse")
    public String getSlidePreviewURL(
        @WebParam(name = "pptDocId", targetNamespace = "")
        ObjectIdentity pptDocId,
        @WebParam(name = "index", targetNamespace = "")
        int index)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method destroys all slides associated with a ppt document.
     */
    @WebMethod
    @RequestWrapper(localName = "destroyAllSlides", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.DestroyAllSlides")
    @ResponseWrapper(localName = "destroyAllSlidesResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.DestroyAllSlidesResponse")
    public void destroyAllSlides(
        @WebParam(name = "PowerPointID", targetNamespace = "")
        ObjectIdentity powerPointID)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method finds all the slides that are orphaned, that is they have no relations to parent
     * powerpoint objects.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "findAllOrphanedSlides", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.FindAllOrphanedSlides")
    @ResponseWrapper(localName = "findAllOrphanedSlidesResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.FindAllOrphanedSlidesResponse")
    public ObjectIdentitySet findAllOrphanedSlides()
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method returns an Object Identity set for all children slides attached to the parent powerpoint document.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getChildSlides", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetChildSlides")
    @ResponseWrapper(localName = "getChildSlidesResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetChildSlidesResponse")
    public ObjectIdentitySet getChildSlides(
        @WebParam(name = "PowerPointID", targetNamespace = "")
        ObjectIdentity powerPointID)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method returns the number of children slides attached to the document.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getNumberOfChildSlides", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetNumberOfChildSlides")
    @ResponseWrapper(localName = "getNumberOfChildSlidesResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetNumberOfChildSlidesResponse")
    public int getNumberOfChildSlides(
        @WebParam(name = "PowerPointID", targetNamespace = "")
        ObjectIdentity powerPointID)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method gets you the child slide specified by index.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getChildSlideByIndex", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetChildSlideByIndex")
    @ResponseWrapper(localName = "getChildSlideByIndexResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetChildSlideByIndexResponse")
    public ObjectIdentity getChildSlideByIndex(
        @WebParam(name = "PowerPointID", targetNamespace = "")
        ObjectIdentity powerPointID,
        @WebParam(name = "index", targetNamespace = "")
        int index)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method creates the relations between a powerpoint document and a set of child slides.
     */
    @WebMethod
    @RequestWrapper(localName = "addChildSlidesToPptDoc", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.AddChildSlidesToPptDoc")
    @ResponseWrapper(localName = "addChildSlidesToPptDocResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.AddChildSlidesToPptDocResponse")
    public void addChildSlidesToPptDoc(
        @WebParam(name = "PowerPointID", targetNamespace = "")
        ObjectIdentity powerPointID,
        @WebParam(name = "childSlideIds", targetNamespace = "")
        ObjectIdentitySet childSlideIds)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method returns an object identity set of all parent powerpoint documents that are associated with a
     * slide.  Note, that a slide can have one to many parent powerpoint documents.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPowerPointParents", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetPowerPointParents")
    @ResponseWrapper(localName = "getPowerPointParentsResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetPowerPointParentsResponse")
    public ObjectIdentitySet getPowerPointParents(
        @WebParam(name = "SlideID", targetNamespace = "")
        ObjectIdentity slideID)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method creates the master template relation from the master template to the powerpoint document object.
     */
    @WebMethod
    @RequestWrapper(localName = "createMasterTemplateToPptDocRelation", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.CreateMasterTemplateToPptDocRelation")
    @ResponseWrapper(localName = "createMasterTemplateToPptDocRelationResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.CreateMasterTemplateToPptDocRelationResponse")
    public void createMasterTemplateToPptDocRelation(
        @WebParam(name = "pptId", targetNamespace = "")
        ObjectIdentity pptId,
        @WebParam(name = "templateId", targetNamespace = "")
        ObjectIdentity templateId)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method returns an object identity set of all the master template objects available.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getAllMasterTemplates", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetAllMasterTemplates")
    @ResponseWrapper(localName = "getAllMasterTemplatesResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetAllMasterTemplatesResponse")
    public ObjectIdentitySet getAllMasterTemplates()
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method generates a new rendition of an existing powerpoint document from the given assembly object.
     */
    @WebMethod
    @RequestWrapper(localName = "generateNewPptRendition", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GenerateNewPptRendition")
    @ResponseWrapper(localName = "generateNewPptRenditionResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GenerateNewPptRenditionResponse")
    public void generateNewPptRendition(
        @WebParam(name = "documentId", targetNamespace = "")
        ObjectIdentity documentId,
        @WebParam(name = "assemblyObject", targetNamespace = "")
        PowerPointAssemblyObject assemblyObject)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method gets you the master template associated with the powerpoint document.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getMasterTemplate", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetMasterTemplate")
    @ResponseWrapper(localName = "getMasterTemplateResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetMasterTemplateResponse")
    public ObjectIdentity getMasterTemplate(
        @WebParam(name = "PowerPointID", targetNamespace = "")
        ObjectIdentity powerPointID)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method sets the service's docbase to use.
     */
    @WebMethod
    @RequestWrapper(localName = "setDocbase", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.SetDocbase")
    @ResponseWrapper(localName = "setDocbaseResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.SetDocbaseResponse")
    public void setDocbase(
        @WebParam(name = "docBase", targetNamespace = "")
        String docBase)
        throws ServiceException
    ;

    /**
     * This method is used to destroy the PowerPoint document.
     */
    @WebMethod
    @RequestWrapper(localName = "destroy", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.Destroy")
    @ResponseWrapper(localName = "destroyResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.DestroyResponse")
    public void destroy(
        @WebParam(name = "PowerPointID", targetNamespace = "")
        ObjectIdentity powerPointID)
        throws ServiceException, TransformationServiceException_Exception
    ;

}
