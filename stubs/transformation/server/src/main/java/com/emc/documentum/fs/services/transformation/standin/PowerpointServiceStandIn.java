// Stand-in for the transformation server's PowerpointService: its slide operations are not carried out.
package com.emc.documentum.fs.services.transformation.standin;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.transformation.PowerPointAssemblyObject;
import com.emc.documentum.fs.rt.ServiceException_Bean;
import com.emc.documentum.fs.services.transformation.PowerpointServicePort;
import com.emc.documentum.fs.services.transformation.ServiceException;
import com.emc.documentum.fs.services.transformation.TransformationServiceException_Exception;

import java.util.List;

import javax.jws.HandlerChain;
import javax.jws.WebService;

/**
 * Published so that the client reaches all three services; a client needs none of these operations to transform a
 * document, and the stand-in holds no slides, so each answers the fault E_TRANSFORMATION_NOT_SUPPORTED, except
 * createEmptyAssembly, which only builds an empty assembly description.
 */
@WebService(endpointInterface = "com.emc.documentum.fs.services.transformation.PowerpointServicePort",
        serviceName = "PowerpointService", portName = "PowerpointServicePort",
        targetNamespace = "http://transformation.services.fs.documentum.emc.com")
@HandlerChain(file = "/com/emc/documentum/fs/services/core/authorized-service-handler-chain.xml")
public class PowerpointServiceStandIn extends StandInEndpoint implements PowerpointServicePort {

    public PowerPointAssemblyObject createEmptyAssembly() {
        return new PowerPointAssemblyObject();
    }

    public DataObject createEmptySlideObject(String objectName, String primaryFileName, String lowResFileName, String tnailFileName,
                                             String storyBdFileName) throws TransformationServiceException_Exception {
        throw unsupported("createEmptySlideObject");
    }

    public DataObject createEmptySlideObjectEx(String objectName, String primaryFileName, String lowResFileName, String tnailFileName,
                                               String storyBdFileName, String slideDocType) throws TransformationServiceException_Exception {
        throw unsupported("createEmptySlideObjectEx");
    }

    public void addLowResPreviewList(ObjectIdentity pptDocId, List<Content> fileList) throws TransformationServiceException_Exception {
        throw unsupported("addLowResPreviewList");
    }

    public String getSlidePreviewFile(ObjectIdentity pptDocId, int index, String fileName) throws TransformationServiceException_Exception {
        throw unsupported("getSlidePreviewFile");
    }

    public String getSlidePreviewURL(ObjectIdentity pptDocId, int index) throws TransformationServiceException_Exception {
        throw unsupported("getSlidePreviewURL");
    }

    public void destroyAllSlides(ObjectIdentity powerPointID) throws TransformationServiceException_Exception {
        throw unsupported("destroyAllSlides");
    }

    public ObjectIdentitySet findAllOrphanedSlides() throws TransformationServiceException_Exception {
        throw unsupported("findAllOrphanedSlides");
    }

    public ObjectIdentitySet getChildSlides(ObjectIdentity powerPointID) throws TransformationServiceException_Exception {
        throw unsupported("getChildSlides");
    }

    public int getNumberOfChildSlides(ObjectIdentity powerPointID) throws TransformationServiceException_Exception {
        throw unsupported("getNumberOfChildSlides");
    }

    public ObjectIdentity getChildSlideByIndex(ObjectIdentity powerPointID, int index) throws TransformationServiceException_Exception {
        throw unsupported("getChildSlideByIndex");
    }

    public void addChildSlidesToPptDoc(ObjectIdentity powerPointID, ObjectIdentitySet childSlideIds) throws TransformationServiceException_Exception {
        throw unsupported("addChildSlidesToPptDoc");
    }

    public ObjectIdentitySet getPowerPointParents(ObjectIdentity slideID) throws TransformationServiceException_Exception {
        throw unsupported("getPowerPointParents");
    }

    public void createMasterTemplateToPptDocRelation(ObjectIdentity pptId, ObjectIdentity templateId) throws TransformationServiceException_Exception {
        throw unsupported("createMasterTemplateToPptDocRelation");
    }

    public ObjectIdentitySet getAllMasterTemplates() throws TransformationServiceException_Exception {
        throw unsupported("getAllMasterTemplates");
    }

    public void generateNewPptRendition(ObjectIdentity documentId, PowerPointAssemblyObject assemblyObject) throws TransformationServiceException_Exception {
        throw unsupported("generateNewPptRendition");
    }

    public ObjectIdentity getMasterTemplate(ObjectIdentity powerPointID) throws TransformationServiceException_Exception {
        throw unsupported("getMasterTemplate");
    }

    /**
     * This operation does not set the docbase and always fails. Its signature declares
     * ServiceException, so the not-supported message is taken from unsupported and carried in that
     * fault instead of TransformationServiceException_Exception.
     */
    public void setDocbase(String docBase) throws ServiceException {
        ServiceException_Bean bean = new ServiceException_Bean();
        bean.setMessageId("E_TRANSFORMATION_NOT_SUPPORTED");
        bean.setMessage(unsupported("setDocbase").getMessage());
        throw new ServiceException(bean.getMessage(), bean);
    }

    public void destroy(ObjectIdentity powerPointID) throws TransformationServiceException_Exception {
        throw unsupported("destroy");
    }
}
