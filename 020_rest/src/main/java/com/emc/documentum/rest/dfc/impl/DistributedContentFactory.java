/*
 * Attaches download links to a content's metadata: the local URL supplied by the caller, ACS URLs,
 * and BOCS URLs for repository network locations. getAcsRequest asks the document object for an
 * enumeration of ACS requests, using transfer preferences built by getAscPreference.
 * setAllAcsLinks turns every request into an ACS link. setAcsBocsLink uses only the first request
 * and labels it as either ACS or BOCS. Network location ids come from the static client shared
 * across all calls, and each lookup opens a session and releases it before returning.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfNetworkLocationEntry;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.acs.IDfAcsRequest;
import com.documentum.fc.client.acs.IDfAcsTransferPreferences;
import com.documentum.fc.client.acs.impl.DfAcsTransferPreferences;
import com.documentum.fc.client.acs.impl.outbound.export.request.DfAcsRequestBean;
import com.documentum.fc.client.content.internal.AcsServerType;
import com.documentum.fc.client.internal.ISysObjectInternal;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.dfc.RepositorySession;
import com.emc.documentum.rest.dfc.constant.ContentUrlType;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.ContentMetaData;
import com.emc.documentum.rest.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Single-constant enum, so INSTANCE is the only instance and it holds no per-call state.
 */
public enum  DistributedContentFactory {
     INSTANCE;
     
     private static final Log logger = LogFactory.getLog(DistributedContentFactory.class);

     
     /**
      * Shared client object, used here only to list network locations for
      * setAllAvailableContentLinks.
      */
     private static IDfClientX CLIENT_X = new DfClientX();

     /**
      * Try to set all available content transfer links such as ACS, BOCS
      * 
      * @param repositorySession {@link RepositorySession}
      * @param content {@link ContentMetaData}
      * @param docId r_object_id
      * @param localContentUrl contextUrl for local content download
      * @throws DfException
      */
     public void setAllAvailableContentLinks(RepositorySession repositorySession, 
          ContentMetaData content, String docId, String localContentUrl) throws DfException {
          
          IDfEnumeration acsRequests = null;
          // The local link is added first and unconditionally, so the content always has at least
          // this link even when no ACS or BOCS request exists.
          content.addContentLink(ContentUrlType.LOCAL.getType(), localContentUrl);
          /*set acs_urls*/
          acsRequests = getAcsRequest(repositorySession, content, docId, null);
          // The boolean this returns is not used.
          this.setAllAcsLinks(acsRequests, content);
          /*set all available bocs_urls*/
          List<String> allNetLocations = this.getAllNetworkLocations();
          // Each network location gets its own request lookup. Passing true makes setAcsBocsLink
          // skip a result whose server type is ACS, so a location that only resolves to ACS adds
          // no extra link.
          for(String netLocId: allNetLocations) {
               acsRequests = this.getAcsRequest(repositorySession, content, docId, netLocId);
               this.setAcsBocsLink(acsRequests, content, netLocId, true);
          }
     }

     /**
      * Set a single content link: it may be a BOCS link if user provides a netlocId
      * 
      * @param repositorySession {@link RepositorySession}
      * @param content {@link ContentMetaData}
      * @param docId r_object_id
      * @param netLocId the id of {@link IDfNetworkLocationEntry}
      * @param localContentUrl contextUrl for local content download
      * @param failOnNoLink throws {@link DfException} once there is no ACS link for the document.
      * @throws DfException
      */
     public void setSingleContentLink(RepositorySession repositorySession, 
          ContentMetaData content, String docId, 
          String netLocId, 
          String localContentUrl, 
          boolean failOnNoLink) throws DfException {

          IDfEnumeration acsRequests = null;
          acsRequests = this.getAcsRequest(repositorySession, content, docId, netLocId);
          // setAcsBocsLink also returns early on an empty enumeration, but this check is what lets
          // the empty case either fail or fall back to the local URL.
          if(acsRequests.hasMoreElements()) {
               this.setAcsBocsLink(acsRequests, content, netLocId, false);
          } else {
               if(failOnNoLink) {
                    // The message arguments are the repository id followed by its name, in the
                    // order getDocBaseArguments builds them.
                    throw new DfException("DFC_ACS_NO_ACS_FOR_DOCBASE", this.getDocBaseArguments(repositorySession));
               } else {
                    content.addContentLink(ContentUrlType.LOCAL.getType(), localContentUrl);
               }
          }
     }

     /**
      * Consumes only the first request in the enumeration. The link title is the BOCS type joined
      * to netLocId for a BOCS server, and the ACS type otherwise. With excludingAcsLink set and a
      * non-empty netLocId, an ACS result is logged and dropped instead.
      */
     private void setAcsBocsLink(IDfEnumeration acsRequests, ContentMetaData content,
          String netLocId, boolean excludingAcsLink)
          throws DfException {

          if(!acsRequests.hasMoreElements()) {
               return;
          }

          IDfAcsRequest acsRequest = (IDfAcsRequest)acsRequests.nextElement();
          String contentUrl = acsRequest.makeURL();

          // The cast assumes the enumeration yields DfAcsRequestBean instances; it is needed to
          // read the server type, which IDfAcsRequest does not expose here.
          DfAcsRequestBean acsRequestBean = ((DfAcsRequestBean) acsRequest);
          AcsServerType acsServerType = acsRequestBean.getAcsServerType();

          // Both conditions must hold. In single-link mode excludingAcsLink is false, so an ACS
          // fallback is kept even when the caller asked for a specific network location.
          if(StringUtils.isNotEmpty(netLocId) && excludingAcsLink) {
               //skipping ACS link for bocs scenario.
               if( acsServerType == AcsServerType.ACS) {
                    LogHelper.debugWithCode(logger, "L_NO_AVAILABLE_BOCS_URL",
                         content.getCurrentPage(), content.getFullFormat(),
                         content.getCurrentPageModifier(), netLocId
                    );
                    return;
               }
          }

          // For example, a BOCS server with netLocId "X" gives the BOCS type string, a hyphen,
          // then "X".
          String title = acsServerType == AcsServerType.BOCS ? 
          String.format( "%s-%s", ContentUrlType.BOCS.getType(), netLocId) : ContentUrlType.ACS.getType();

          content.addContentLink(title, contentUrl);

          // Any remaining requests are iterated only to log that they were skipped; with debug off
          // they are left unread.
          if(logger.isDebugEnabled() ){
               /*for logging only*/
               while (acsRequests.hasMoreElements()) {
                    acsRequestBean = (DfAcsRequestBean) acsRequests.nextElement();
                    logger.debug(MessageBundle.INSTANCE.get("L_SKIP_OTHER_AVAILABLE_ACS_BOCS",
                         content.getCurrentPage(), 
                         content.getFullFormat(),
                         content.getCurrentPageModifier(),
                         acsRequestBean.getAcsServerType(), 
                         acsRequestBean.getServerName()
                    ));
               }
          }
     }

     /**
      * Loads the document by id and asks for requests that match the content's format, page and
      * page modifier. The session is released in the finally block even when the lookup throws.
      */
     private IDfEnumeration getAcsRequest(RepositorySession repositorySession, 
          ContentMetaData content, String docId, String netLocId) throws DfException {
          IDfSession session = null;
          try {
               session = repositorySession.getSession(false);
               // The cast to the internal sysobject interface is what gives access to
               // getAcsRequests, so docId must name a sysobject.
               ISysObjectInternal dfcObject = (ISysObjectInternal) session.getObject(new DfId(docId));
               return dfcObject.getAcsRequests(
                    content.getFullFormat(), 
                    content.getCurrentPage(),
                    content.getCurrentPageModifier(),
                    getAscPreference(netLocId));
          } finally {
               DfcSessions.release(session);
          }
     }


     private List<String> getAllNetworkLocations() throws DfException {
          // A null argument is passed to getAllNetworkLocations. The returned list keeps the
          // enumeration's order, and it is empty when there are no locations.
          IDfEnumeration networkLocations = CLIENT_X.getAcsClient().getAllNetworkLocations(null);
          List<String> netLocationIds = new ArrayList<String>();
          while (networkLocations.hasMoreElements()) {
               IDfNetworkLocationEntry entry = (IDfNetworkLocationEntry) networkLocations.nextElement();
               netLocationIds.add(entry.getId());
          }
          return netLocationIds;
     }

     /**
      * Adds one ACS-titled link for every request in the enumeration, whatever server type each
      * one reports.
      */
     private boolean setAllAcsLinks(IDfEnumeration acsRequests, ContentMetaData content) {
          while (acsRequests.hasMoreElements()) {
               IDfAcsRequest acsRequest = (IDfAcsRequest) acsRequests.nextElement();
               String contentUrl = acsRequest.makeURL();
               content.addContentLink(ContentUrlType.ACS.getType(), contentUrl);
          }
          return true;
     }

     /**
      * ACS transfer is always preferred. BOCS is allowed, with asynchronous transfer and the given
      * client location, only when netLocId is non-empty.
      */
     private IDfAcsTransferPreferences getAscPreference(String netLocId)  {
          IDfAcsTransferPreferences acsTransferPreferences = new DfAcsTransferPreferences();
          acsTransferPreferences.preferAcsTransfer(true);
          if (StringUtils.isNotEmpty(netLocId)) {
               acsTransferPreferences.allowBocsTransfer(true);
               acsTransferPreferences.setSynchronousBocsTransfer(false);
               acsTransferPreferences.setClientNetworkLocationId(netLocId);
          }
          return acsTransferPreferences;
     }

     /**
      * Builds the two message arguments, index 0 the repository id and index 1 its name, from a
      * session that is released afterwards.
      */
     private String[] getDocBaseArguments(RepositorySession repositorySession) throws DfException {
          IDfSession session = null;
          try {
               session = repositorySession.getSession(false);
               String[] arguments = new String[2];
               arguments[0] = session.getDocbaseId();
               arguments[1] = session.getDocbaseName();
               return arguments;
          }finally {
               DfcSessions.release(session);
          }
     }
}
