/*
 * Creates, copies, deletes, checks out, checks in and looks up repository sysobjects through DFC,
 * and converts the resulting repository objects into the REST model types. Most methods take a
 * session from the session repository, act on the object fetched by id and release the session in
 * a finally block. Copy and the transactional delete methods instead run their work as a callable
 * inside the context transaction of contextSessionManager. Every check-in path first runs
 * checkCheckinStatus, then writes any content, then merges version labels with nextLabel and only
 * then calls the DFC check-in operation. Results go through toPersistentObject, which adds
 * permissions and version policy to sysobjects.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.client.DfSysObjectException;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfVersionPolicy;
import com.documentum.fc.client.internal.ISysObjectInternal;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfRuntimeException;
import com.documentum.operations.impl.DfFakeSysObject;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.PersistenceConfig;
import com.emc.documentum.rest.constant.CheckinPolicy;
import com.emc.documentum.rest.constant.DeleteVersionPolicy;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.ContextSessionManager;
import com.emc.documentum.rest.dfc.ObjectType;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.dfc.conversion.AttributesCopier;
import com.emc.documentum.rest.dfc.conversion.AttributesFilter;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.query.QueryExecutor;
import com.emc.documentum.rest.dfc.util.DfcOperations;
import com.emc.documentum.rest.dfc.util.CopyOptions;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.ContentDataSource;
import com.emc.documentum.rest.model.ContentfulObject;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.util.CloseableHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.yaml.snakeyaml.util.UriEncoder;

public class SysObjectManagerImpl extends ObjectManagerImpl implements SysObjectManager {

   /**
    * The single %s is filled with a quote-escaped object id; because the inner select reads
    * dm_sysobject (all), the id of any version in a chronicle resolves to the one version labelled
    * CURRENT.
    */
   private static final String DQL_CURRENT_VERSION_BY_OBJECT =
      "select r_object_id from dm_sysobject where i_chronicle_id in "
      + "(select i_chronicle_id from dm_sysobject (all) where r_object_id='%s') and ANY r_version_label='CURRENT'";
   /**
    * Used only as the expected type name in the error thrown when a folder is checked out.
    */
   private static final String REQUIRED_TYPE_NAME = "dm_sysobject exclude dm_folder";

   /**
    * Only direct containment rows are selected, so nested components are found by calling the
    * query again for each component.
    */
   private static final String DQL_VD_COMPONENTS = "SELECT component_id FROM dmr_containment WHERE parent_id = '%s'";

   /**
    * Runs the copy and transactional delete callables inside the context transaction.
    */
   @Autowired
   ContextSessionManager contextSessionManager;

   /**
    * Issues the tokens placed in distributed-content write URLs.
    */
   @Autowired
   private DistributedContentHandler dcHandler;

   /**
    * Fixes the target class to PersistentObject and forwards to the generic overload.
    */
   @Override
   public PersistentObject getObjectById(String id, AttributeView attributeView, boolean includePermission, boolean includeVersionPolicy, BasicType... constrainedTypes) throws DfException {
      return getObjectById(id, attributeView, includePermission, includeVersionPolicy, PersistentObject.class, constrainedTypes);
   }

   @Override
   public <T extends PersistentObject> T getObjectById(String id, AttributeView attributeView, boolean includePermission, boolean includeVersionPolicy, Class<T> targetClass, BasicType... constrainedTypes) throws DfException {
      return super.getObjectById(id, attributeView, includePermission, includeVersionPolicy, targetClass, constrainedTypes);
   }

   /**
    * Steps run in this order: create the DFC object, filter and copy the model attributes, link to
    * the parent, write the first content, save, then convert. The content stream is closed in the
    * finally block, after the session has been released.
    */
   @Override
   public <T extends SysObject> T createSysObjectUnderParentFolder(T object, String parentId, boolean validateUnknown, AttributeView attributeView) throws DfException {
      IDfSession session = null;
      // A null type falls back to dm_sysobject for a normal new object.
      String type = object.getType();
      InputStream contentStream = null;
      try {
         session = getSessionRepository().getSession();
         // A type that is not a sysobject subtype fails this cast and is reported below as an
         // invalid new object type.
         // An object given a sharing parent is a lightweight object of that parent.
         IDfSysObject sysobject = (IDfSysObject) (StringUtils.isEmpty(object.getSharingParent())
               ? session.newObject(type == null ? "dm_sysobject" : type)
               : session.newLightObject(type, new DfId(object.getSharingParent())));
         // r_object_type is excluded because the type was already fixed by newObject (or newLightObject) above.
         object = AttributesFilter.filter(object, sysobject, Arrays.asList("r_object_type"), validateUnknown);
         sysobject = (IDfSysObject) AttributesCopier.copy(object, sysobject);
         // Without a parent id the object is saved with no folder link.
         if (StringUtils.isNotEmpty(parentId)) {
            sysobject.link(parentId);
         }
         // Only the first content is written here; further contents are added by
         // createSysObjectUnderParentFolderWithRenditions. A null content size is passed on as -1.
         if ((object instanceof ContentfulObject) && ((ContentfulObject) object).getContents().size() > 0) {
            ContentDataSource content = ((ContentfulObject) object).getContents().get(0);//first Content only
            String dfcFormat = contentFormatRetriever.suggestFormatName(session, content.getFormat(), content.getData().getContentType());
            contentStream = content.getData().getInputStream();
            ((ISysObjectInternal) sysobject).setStreamEx(contentStream, content.getSize() == null ? -1 : content.getSize(), dfcFormat, 0, null, 0);
         }
         // Saving before conversion makes the returned model reflect the values the repository
         // stored.
         sysobject.save();
         // The model class of the request object is reused, so a request subtype comes back as the
         // same subtype.
         T returnObject = (T) new TypedObjectConverter(sysobject, attributeView).convert(object.getClass());
         setPermissions(sysobject, returnObject);
         setVersionPolicy(sysobject, returnObject);
         return returnObject;
      } catch (ClassCastException cce) {
         throw DfException.newInvalidNewObjectException(type);
      } catch (IOException ioe) {
         throw new DfRuntimeException(ioe);
      } finally {
         DfcSessions.release(session);
         CloseableHelper.close(contentStream);
      }
   }

   /**
    * Deletes directly in its own session with no type constraint and no context transaction, and
    * returns whatever the DFC delete operation reports.
    */
   @Override
   public boolean deleteSysObject(String id, boolean deleteFolderChildren, boolean deleteMultiLinkedFolderChildren, DeleteVersionPolicy policy)
         throws DfException {
      IDfSession session = null;
      boolean deleted = false;
      try {
         session = getSessionRepository().getSession();
         IDfPersistentObject object = session.getObject(new DfId(id));
         deleted = DfcOperations.executeDeleteOperation(object, deleteFolderChildren, deleteMultiLinkedFolderChildren, policy);
      } finally {
         DfcSessions.release(session);
      }
      return deleted;
   }

   /**
    * Looks the object up by id and runs the delete inside the context transaction.
    */
   @Override
   public boolean deleteSysObjectTx(String id, boolean deleteFolderChildren, boolean deleteMultiLinkedFolderChildren, DeleteVersionPolicy policy, BasicType... constrainedTypes)
         throws DfException {
      return deleteSysObject(false, id, deleteFolderChildren, deleteMultiLinkedFolderChildren, policy, constrainedTypes);
   }

   /**
    * Same as the id variant, except that the object is found with a DQL qualification instead of
    * an id.
    */
   @Override
   public boolean deleteSysObjectTxByQua(String qualification, boolean deleteFolderChildren, boolean deleteMultiLinkedFolderChildren, DeleteVersionPolicy policy, BasicType... constrainedTypes)
         throws DfException {
      return deleteSysObject(true, qualification, deleteFolderChildren, deleteMultiLinkedFolderChildren, policy, constrainedTypes);
   }

   /**
    * Without a policy (no del-version), the configured default version policy applies.
    */
   @Override
   public boolean deleteSysObjectTx(String id, boolean deleteFolderChildren, boolean deleteMultiLinkedFolderChildren, boolean deleteVdAll, DeleteVersionPolicy policy, BasicType... constrainedTypes)
         throws DfException {
      // Resolving the default here means every component deletion below uses the same policy as
      // the parent.
      if (policy == null) {
         policy = PersistenceConfig.INSTANCE.deleteVersionPolicy();
      }
      // Components are deleted depth first before their parent, because each recursive call again
      // passes true for deleteVdAll. The component calls pass no constrained types; only the top
      // object is checked against constrainedTypes.
      if (deleteVdAll) {
         for (String componentId : virtualDocumentComponents(id)) {
            deleteSysObjectTx(componentId, deleteFolderChildren, deleteMultiLinkedFolderChildren, true, policy);
         }
      }
      return deleteSysObjectTx(id, deleteFolderChildren, deleteMultiLinkedFolderChildren, policy, constrainedTypes);
   }

   /**
    * The ids of the direct components of a virtual document (none for other objects).
    */
   private List<String> virtualDocumentComponents(String id) throws DfException {
      // Uses a separate session that is released before any deletion starts; an object with no
      // containment rows yields an empty list.
      IDfSession session = null;
      List<String> components = new ArrayList<String>();
      try {
         session = getSessionRepository().getSession();
         // escapeSql doubles single quotes, so the id cannot end the DQL string literal.
         String dql = String.format(DQL_VD_COMPONENTS, StringEscapeUtils.escapeSql(id));
         for (IDfTypedObject row : QueryExecutor.run(session, dql)) {
            components.add(row.getString("component_id"));
         }
      } finally {
         DfcSessions.release(session);
      }
      return components;
   }

   /**
    * The copy and the attribute overrides run inside one context transaction. The result is
    * converted with all attributes.
    */
   @Override
   public SysObject copy(final String objectId, final String folderId, final ContentfulObject object, final CopyOptions options) throws DfException {
      return contextSessionManager.executeWithinTheContextTran(new Callable<SysObject>() {

         @Override
         public SysObject call() throws Exception {
            IDfSession session = getSessionRepository().getSession();
            IDfSysObject source = (IDfSysObject) session.getObject(new DfId(objectId));
            IDfSysObject copy = (IDfSysObject) DfcOperations.executeCopyOperation(source, folderId, options.isDeepCopy(),
                  options.isReplicateVdChildren());
            // properties given with the copy request override the copied ones
            if (object != null && !object.getAttributes().isEmpty()) {
               // The copy is saved a second time only when overriding attributes were supplied.
               copy = (IDfSysObject) AttributesCopier.copy(object, copy);
               copy.save();
            }
            return toPersistentObject(copy, SysObject.class);
         }
      });
   }

   /**
    * Permits the change when the login user owns the object, or when the extended permit names
    * given for that user include CHANGE_PERMIT.
    */
   @Override
   public boolean checkEnableChangePermit(String objectId) throws DfException {
      IDfSession session = null;
      try {
         session = getSessionRepository().getSession();
         IDfSysObject object = (IDfSysObject) session.getObject(new DfId(objectId));
         String user = session.getLoginUserName();
         String xpermits = object.getXPermitNames(user);
         // contains is a plain substring test on the returned permit-name string.
         return user.equals(object.getString("owner_name")) || (xpermits != null && xpermits.contains("CHANGE_PERMIT"));
      } finally {
         DfcSessions.release(session);
      }
   }

   /**
    * The object is first created with its primary content, then fetched again in a new session to
    * add the remaining contents; for example, three contents give one primary content and two
    * extra formats.
    */
   @Override
   public <T extends SysObject> T createSysObjectUnderParentFolderWithRenditions(T object, String parentId, boolean validateUnknown, AttributeView attributeView) throws DfException {
      List<ContentDataSource> contents = object instanceof ContentfulObject ? ((ContentfulObject) object).getContents()
            : new ArrayList<ContentDataSource>();
      // the first content becomes the primary content
      T created = createSysObjectUnderParentFolder(object, parentId, validateUnknown, attributeView);
      // With zero or one content the result of the plain create is returned unchanged.
      if (contents.size() > 1) {
         IDfSession session = null;
         try {
            session = getSessionRepository().getSession();
            IDfSysObject sysobject = (IDfSysObject) session.getObject(new DfId(created.getId()));
            for (ContentDataSource rendition : contents.subList(1, contents.size())) {
               String dfcFormat = contentFormatRetriever.suggestFormatName(session, rendition.getFormat(), rendition.getData().getContentType());
               // Each stream is closed right after it is written, so a failure in a later item
               // does not leave earlier streams open.
               InputStream stream = rendition.getData().getInputStream();
               try {
                  ((ISysObjectInternal) sysobject).setStreamEx(stream, rendition.getSize() == null ? -1 : rendition.getSize(), dfcFormat, 0, rendition.getModifier(), 1);
               } finally {
                  CloseableHelper.close(stream);
               }
            }
            // One save stores all added contents together.
            sysobject.save();
            // The model is converted again so that the added formats appear in the result.
            created = (T) new TypedObjectConverter(sysobject, attributeView).convert(created.getClass());
         } catch (IOException ioe) {
            throw new DfRuntimeException(ioe);
         } finally {
            DfcSessions.release(session);
         }
      }
      return created;
   }

   /**
    * Creates the object with unknown-attribute validation and the default view, then attaches a
    * write URL. That URL is completeUriBase followed by a URI-encoded token, which is built from
    * the new object id and a login ticket for the current user. The content is written later by
    * completeDcWrite.
    */
   @Override
   public <T extends SysObject> T createSysObjectRequestingDcWrite(T object, String parentId, long contentLength, String format, String networkLocation, boolean async, String completeUriBase) throws DfException {
      // the content type is recorded now; the content itself arrives with the completion request
      object.addAttribute(new Attribute<String>("a_content_type", format));
      T created = createSysObjectUnderParentFolder(object, parentId, true, AttributeView.DEFAULT);
      IDfSession session = null;
      try {
         session = getSessionRepository().getSession();
         // The ticket belongs to the logged-in user, so the token carries that user's identity for
         // the later upload.
         String token = dcHandler.createDCToken(created.getId(), session.getLoginTicketForUser(session.getLoginUserName()));
         // completeUriBase must already end where the token is meant to start, because the two are
         // joined with no separator.
         created.addDcWriteUrl(format, completeUriBase + UriEncoder.encode(token));
      } finally {
         DfcSessions.release(session);
      }
      return created;
   }

   /**
    * Writes the uploaded stream as page 0 with an unknown length (-1) in the content type recorded
    * at creation, then saves and converts with all attributes.
    */
   @Override
   public <T extends SysObject> T completeDcWrite(String objectId, InputStream content, Class<T> objectClass) throws DfException {
      IDfSession session = null;
      try {
         session = getSessionRepository().getSession();
         IDfSysObject sysobject = (IDfSysObject) session.getObject(new DfId(objectId));
         ((ISysObjectInternal) sysobject).setStreamEx(content, -1, sysobject.getContentType(), 0, null, 0);
         // The session is released after conversion, because the converter still reads from the
         // DFC object.
         sysobject.save();
         return toPersistentObject(sysobject, objectClass);
      } finally {
         DfcSessions.release(session);
      }
   }

   @Override
   public SysObject checkOut(String id) throws DfException {
      return checkOut(id, SysObject.class);
   }

   /**
    * Rejects an object that is already locked by anyone and any folder subtype, then runs the DFC
    * check-out operation.
    */
   @Override
   public <T extends SysObject> T checkOut(String id, Class<T> targetClass) throws DfException {
      IDfSession session = null;
      try {
         session = getSessionRepository().getSession();
         IDfPersistentObject sysObj = session.getObject(new DfId(id));
         // The exception names the current lock owner, read from r_lock_owner.
         if (((IDfSysObject) sysObj).isCheckedOut()) {
            throw DfSysObjectException.newCantVersionLockedException((IDfSysObject) sysObj, sysObj.getString("r_lock_owner"));
         }
         ObjectType type = new ObjectType(sysObj.getType().getName());
         // isDescendantTypeOf is checked against dm_folder, so folder subtypes are refused too.
         if (type.isDescendantTypeOf("dm_folder")) {
            throw DfException.newInvalidTypeException(sysObj.getType().getName(), sysObj.getObjectId(), REQUIRED_TYPE_NAME);
         }
         return toPersistentObject(DfcOperations.executeCheckOutOperation(sysObj), targetClass);
      } finally {
         DfcSessions.release(session);
      }
   }

   @Override
   public SysObject cancelCheckOut(String id) throws DfException {
      return cancelCheckOut(id, SysObject.class);
   }

   /**
    * Returns null when the cancel operation gives back null or a DfFakeSysObject, so a caller must
    * handle a missing result.
    */
   @Override
   public <T extends SysObject> T cancelCheckOut(String id, Class<T> targetClass) throws DfException {
      IDfSession session = null;
      try {
         session = getSessionRepository().getSession();
         IDfPersistentObject dfcObject = session.getObject(new DfId(id));
         if (!((IDfSysObject) dfcObject).isCheckedOut()) {
            throw DfSysObjectException.newNotCheckedOutException((IDfSysObject) dfcObject);
         }

         IDfPersistentObject cancelled = DfcOperations.executeCancelCheckOutOperation(dfcObject);

         T t = null;
         // A DfFakeSysObject is not converted, so it never reaches the REST layer.
         if ((cancelled != null) && !(cancelled instanceof DfFakeSysObject)) {
            t = toPersistentObject(cancelled, targetClass);
         }
         return t;

      } finally {
         DfcSessions.release(session);
      }
   }

   @Override
   public <T extends SysObject> T checkIn(String chronicleId, String objectId, String versionLabels, CheckinPolicy versionPolicy, boolean makeCurrent, InputStream contentStream, int pageNumber, String format, boolean retainLock, String comment, Class<T> targetClass) throws DfException {
      return checkIn(chronicleId, objectId, versionLabels, versionPolicy, makeCurrent, contentStream, pageNumber, format, 0, retainLock, comment, targetClass);
   }

   /**
    * Shared by the stream-based overloads; the overload without a length passes 0 for
    * contentLength. Validation runs before anything is written, so a rejected check-in leaves the
    * object unchanged.
    */
   private <T extends SysObject> T checkIn(String chronicleId, String objectId, String versionLabels, CheckinPolicy versionPolicy, boolean makeCurrent, InputStream contentStream, int pageNumber, String format, long contentLength, boolean retainLock, String comment, Class<T> targetClass) throws DfException {
      IDfSession session = null;
      try {
         session = getSessionRepository().getSession();
         IDfPersistentObject dfcObject = session.getObject(new DfId(objectId));
         // The check uses the login user name, so only the lock owner can check in.
         checkCheckinStatus((IDfSysObject) dfcObject, chronicleId, session.getLoginUserName(), pageNumber, versionPolicy);
         // For page 0 with no format, the object's own content type is used; for later pages no
         // format is passed.
         String dfcFormat = getFormat((IDfSysObject) dfcObject, pageNumber, format);
         ((ISysObjectInternal) dfcObject).setStreamEx(contentStream, contentLength, dfcFormat, pageNumber, null, 0);
         // The next label is computed before check-in, from the version policy of the object that
         // is still locked.
         String mergedLabels = mergeVersionLabels(versionLabels, makeCurrent, nextLabel((IDfSysObject) dfcObject, versionPolicy));
         // The new version returned by DFC is converted, not the locked source object.
         IDfSysObject sysObject = DfcOperations.executeCheckinOperation(dfcObject, mergedLabels, versionPolicy, null, pageNumber, dfcFormat, retainLock, comment);
         return toPersistentObject(sysObject, targetClass);
      } finally {
         DfcSessions.release(session);
      }
   }

   /**
    * A check-in with attributes only: the model attributes are filtered and copied onto the locked
    * object, and no content is written, so page and format are passed to the check-in as null.
    */
   @Override
   public <T extends SysObject> T checkIn(String chronicleId, T object, String versionLabels, CheckinPolicy versionPolicy, boolean makeCurrent, boolean retainLock, String comment) throws DfException {
      IDfSession session = null;
      try {
         session = getSessionRepository().getSession();
         IDfPersistentObject dfcObject = session.getObject(new DfId(object.getId()));
         checkCheckinStatus((IDfSysObject) dfcObject, chronicleId, session.getLoginUserName(), 0, versionPolicy);
         // Filtering runs after the status checks, so a check-in from a non-owner is rejected
         // before any attribute is touched.
         object = AttributesFilter.filter(object, dfcObject, null, true, true);
         dfcObject = AttributesCopier.copy(object, dfcObject);
         // nextLabel reads the policy from the object after the attributes have been copied onto
         // it.
         String mergedLabels = mergeVersionLabels(versionLabels, makeCurrent, nextLabel((IDfSysObject) dfcObject, versionPolicy));
         IDfSysObject sysObject = DfcOperations.executeCheckinOperation(dfcObject, mergedLabels, versionPolicy, null, null, null, retainLock, comment);
         return (T) toPersistentObject(sysObject, object.getClass());
      } finally {
         DfcSessions.release(session);
      }
   }

   @Override
   @Deprecated
   public SysObject checkIn(String chronicleId, String id, String versionLabels, CheckinPolicy versionPolicy, boolean makeCurrent, InputStream contentStream, int pageNumber, String format, boolean retainLock, String comment) throws DfException {
      return checkIn(chronicleId, id, versionLabels, versionPolicy, makeCurrent, contentStream, pageNumber, format, retainLock, comment, SysObject.class);
   }

   @Override
   public SysObject checkIn(String chronicleId, String id, String versionLabels, CheckinPolicy versionPolicy, boolean makeCurrent, InputStream contentStream, int pageNumber, String format, long contentLength, boolean retainLock, String comment) throws DfException {
      return checkIn(chronicleId, id, versionLabels, versionPolicy, makeCurrent, contentStream, pageNumber, format, contentLength, retainLock, comment, SysObject.class);
   }

   /**
    * Requires at least one content; only the first is written, at pageNumber, and its stream is
    * closed in the finally block after the session is released.
    */
   @Override
   public <T extends ContentfulObject> T checkIn(String chronicleId, T object, String versionLabels, CheckinPolicy versionPolicy, boolean makeCurrent, int pageNumber, String format, boolean retainLock, String comment) throws DfException {
      IDfSession session = null;
      InputStream contentStream = null;
      try {
         session = getSessionRepository().getSession();
         IDfPersistentObject dfcObject = session.getObject(new DfId(object.getId()));
         checkCheckinStatus((IDfSysObject) dfcObject, chronicleId, session.getLoginUserName(), pageNumber, versionPolicy);
         object = AttributesFilter.filter(object, dfcObject, null, true, true);
         dfcObject = AttributesCopier.copy(object, dfcObject);
         // An empty contents list fails here with an index error, before anything is written.
         ContentDataSource content = object.getContents().get(0);//the first content
         String dfcFormat = getFormat((IDfSysObject) dfcObject, pageNumber, format);
         contentStream = content.getData().getInputStream();
         ((ISysObjectInternal) dfcObject).setStreamEx(contentStream, content.getSize() == null ? -1 : content.getSize(), dfcFormat, pageNumber, null, 0);
         // A null content size is sent to setStreamEx as -1 above, so DFC reads the stream to its
         // end.
         String mergedLabels = mergeVersionLabels(versionLabels, makeCurrent, nextLabel((IDfSysObject) dfcObject, versionPolicy));
         IDfSysObject sysObject = DfcOperations.executeCheckinOperation(dfcObject, mergedLabels, versionPolicy, null, pageNumber, dfcFormat, retainLock, comment);
         return (T) toPersistentObject(sysObject, object.getClass());
      } catch (IOException ioe) {
         throw new DfRuntimeException(ioe);
      } finally {
         DfcSessions.release(session);
         CloseableHelper.close(contentStream);
      }
   }

   @Override
   public SysObject copy(final String objectId, final String folderId, final boolean deepCopy, final boolean replicateChildren) throws DfException {
      return copy(objectId, folderId, deepCopy, replicateChildren, SysObject.class);
   }

   /**
    * The copy runs inside the context transaction, with all attributes converted into targetClass.
    */
   @Override
   public <T extends SysObject> T copy(final String objectId, final String folderId, final boolean deepCopy, final boolean replicateChildren, final Class<T> targetClass) throws DfException {
      return contextSessionManager.executeWithinTheContextTran(new Callable<T>() {

         @Override
         public T call() throws Exception {
            return doCopy(objectId, folderId, deepCopy, replicateChildren, targetClass);
         }
      });
   }

   @Override
   public SysObject getCurrentVersion(String objectId) throws DfException {
      return getCurrentVersion(objectId, SysObject.class);
   }

   /**
    * Exactly one CURRENT row is required; an unknown id gives zero rows and ends in a bad-id
    * exception. The CURRENT object is then fetched by its own id and converted.
    */
   @Override
   public <T extends SysObject> T getCurrentVersion(String objectId, Class<T> targetClass) throws DfException {
      IDfSession session = null;
      T result = null;
      try {
         session = getSessionRepository().getSession();
         // single quotes are doubled so the id stays inside the DQL string literal
         String escapedId = objectId == null ? null : objectId.replace("'", "''");
         List<IDfTypedObject> collection = QueryExecutor.run(session, String.format(DQL_CURRENT_VERSION_BY_OBJECT, escapedId));
         // More than one matching row is treated the same way as none.
         if (collection.size() != 1) {
            throw DfException.newBadIdException(new DfId(objectId));
         }
         String currentObjectId = collection.get(0).getString("r_object_id");
         result = toPersistentObject(session.getObject(new DfId(currentObjectId)), targetClass);
      } finally {
         DfcSessions.release(session);
      }
      return result;
   }

   /**
    * Called only from inside the context-transaction callable in copy.
    */
   private <T extends SysObject> T doCopy(String objectId, String folderId, boolean deepCopy, boolean replicateChildren, Class<T> targetClass) throws DfException {
      IDfSession session = null;
      session = getSessionRepository().getSession();
      IDfSysObject dfcObject = (IDfSysObject) session.getObject(new DfId(objectId));
      return toPersistentObject(DfcOperations.executeCopyOperation(dfcObject, folderId, deepCopy, replicateChildren), targetClass);
   }

   /**
    * The checks run in this order: chronicle, checked-out state, lock owner, page number, then
    * check-in policy, so the first failing rule decides the exception.
    */
   private static void checkCheckinStatus(IDfSysObject dfcObject, String chronicleId, String loginUserName, int pageNumber, CheckinPolicy checkinPolicy) throws DfException {
      checkObjectChronicleId(chronicleId, dfcObject);
      checkLocked(dfcObject);
      checkLockOwner(dfcObject, loginUserName);
      checkPageNumber(dfcObject, pageNumber);
      checkCheckinPolicy(dfcObject, checkinPolicy);
   }

   /**
    * A page number equal to r_page_cnt passes, which lets a caller add one page after the last
    * one; for example, with r_page_cnt 2, pages 0 to 2 pass and page 3 fails.
    */
   private static void checkPageNumber(IDfSysObject object, int pageNumber) throws DfException {
      if (pageNumber > object.getInt("r_page_cnt")) {
         throw DfSysObjectException.newInvalidPageNumberException(object, pageNumber);
      }
   }

   /**
    * The given owner must equal the lock owner, so a null lock owner also fails.
    */
   private static void checkLockOwner(IDfSysObject object, String owner) throws DfException {
      if (!owner.equals(object.getLockOwner())) {
         throw DfSysObjectException.newCantVersionLockedException(object, object.getString("r_lock_owner"));
      }
   }

   private static void checkLocked(IDfSysObject object) throws DfException {
      if (!object.isCheckedOut()) {
         throw DfSysObjectException.newNotCheckedOutException(object);
      }
   }

   /**
    * Guards against an object id that belongs to a different version tree than the chronicle named
    * in the request.
    */
   private static void checkObjectChronicleId(String chronicleId, IDfPersistentObject object) throws DfException {
      if (!chronicleId.equals(object.getString("i_chronicle_id"))) {
         throw new DfNoMatchException(object.getString("r_object_id"));
      }
   }

   /**
    * NONE skips the test; any other policy must pass the object's version policy check, or an
    * IllegalArgumentException with a localized message is thrown.
    */
   private static void checkCheckinPolicy(IDfSysObject dfcObject, CheckinPolicy checkinPolicy) throws DfException {
      if (CheckinPolicy.NONE != checkinPolicy && !dfcObject.getVersionPolicy().canVersion(checkinPolicy.value())) {
         throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ILLEGAL_CHECKIN_POLICY_SPECIFIED", new Object[]{checkinPolicy.name()}));
      }
   }

   /**
    * Example: page 0 with format "pdf" returns "pdf"; page 0 with no format returns the object's
    * content type, or "unknown" if that is empty; page 2 with "pdf" returns null.
    */
   private static String getFormat(IDfSysObject object, int page, String format) throws DfException {
      //regardless of supplied format, if page > 0 treat format as null
      if (page > 0) {
         format = null;
      } else if (StringUtils.isEmpty(format)) {
         // A blank content type on the object is replaced by "unknown" as well.
         format = object.getContentType();
         if (StringUtils.isEmpty(format)) {
            format = "unknown";
         }
      }
      return format;
   }

   /**
    * Always converts with AttributeView.ALL, whatever view the caller used elsewhere.
    */
   private <T extends PersistentObject> T toPersistentObject(IDfPersistentObject dfObject, Class<T> targetClass)
         throws DfException {
      T returnObject = new TypedObjectConverter(dfObject, AttributeView.ALL).convert(targetClass);
      // Only sysobjects carry permissions and a version policy, so other objects are returned with
      // attributes only.
      if (dfObject instanceof IDfSysObject) {
         setPermissions((IDfSysObject) dfObject, returnObject);
         setVersionPolicy((IDfSysObject) dfObject, returnObject);
      }
      return returnObject;
   }

   /**
    * Example: "" with makeCurrent gives "CURRENT"; "" without it gives nextLabel, which can be
    * null; "v1,draft" with makeCurrent gives "v1,draft,CURRENT".
    */
   protected static String mergeVersionLabels(String versionLabels, boolean makeCurrent, String nextLabel) {
      if (StringUtils.isEmpty(versionLabels)) {
         return makeCurrent ? "CURRENT" : nextLabel;
      }

      // Each comma-separated label is validated on its own, with surrounding spaces ignored, so
      // "v1, CURRENT" is rejected.
      String[] labels = versionLabels.split(",");
      for (String label : labels) {
         validateRestrictedLabels(label);
      }
      // The caller's string is returned as it was given, spaces included; only validation works on
      // the trimmed labels.
      return makeCurrent ? versionLabels + ",CURRENT" : versionLabels;
   }

   /**
    * Wraps the delete in a callable so that it runs inside the context transaction of
    * contextSessionManager.
    */
   private boolean deleteSysObject(boolean useQualification, String identity, boolean deleteFolderChildren, boolean deleteMultiLinkedFolderChildren, DeleteVersionPolicy policy, BasicType... constrainedTypes) throws DfException {
      return contextSessionManager.executeWithinTheContextTran(new Callable<Boolean>() {

         @Override
         public Boolean call() throws Exception {
            return doDeleteSysObject(useQualification, identity, deleteFolderChildren, deleteMultiLinkedFolderChildren, policy, constrainedTypes);
         }
      });
   }

   /**
    * The object is fetched by qualification or by id, depending on the flag; a type that matchType
    * does not accept for constrainedTypes gives a bad-type exception before anything is deleted.
    */
   private boolean doDeleteSysObject(boolean useQualification, String identity, boolean deleteFolderChildren, boolean deleteMultiLinkedFolderChildren, DeleteVersionPolicy policy, BasicType... constrainedTypes) throws DfException {
      IDfSession session = null;
      session = getSessionRepository().getSession();
      IDfPersistentObject object = useQualification ? session.getObjectByQualification(identity) : session.getObject(new DfId(identity));
      if (!matchType(object, constrainedTypes)) {
         throw DfException.newBadTypeException(object.getType().getName());
      }
      return DfcOperations.executeDeleteOperation(object, deleteFolderChildren, deleteMultiLinkedFolderChildren, policy);
   }

   /**
    * "CURRENT" is always rejected. When labels are restricted in the configuration, a label made
    * only of digit groups separated by dots is rejected as well: "1.2" fails, while "1.2a" and
    * "v1" pass.
    */
   private static void validateRestrictedLabels(String label) {
      boolean valid = !"CURRENT".equals(label.trim());
      if (valid && PersistenceConfig.INSTANCE.isCheckInVersionLabelRestricted()) {
         boolean numeric = true;
         // StringUtils.isNumeric treats an empty string as numeric, so "1..2" also counts as a
         // numeric label.
         for (String l : label.trim().split("\\.")) {
            numeric = numeric && StringUtils.isNumeric(l);
         }
         valid = !numeric;
      }

      if (!valid) {
         throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_CHECKIN_INVALID_VERSION_LABEL", new Object[]{label}));
      }
   }

   /**
    * Each check-in policy is paired with its own canVersion code. If the object cannot take that
    * kind of version, or the policy is any other value, null is returned, and mergeVersionLabels
    * then passes null on when no labels and no CURRENT were requested.
    */
   private static String nextLabel(IDfSysObject dfcObject, CheckinPolicy checkinPolicy) throws DfException {
      IDfVersionPolicy versionPolicy = dfcObject.getVersionPolicy();
      if (CheckinPolicy.NEXT_MAJOR == checkinPolicy && versionPolicy.canVersion(0)) {
         return versionPolicy.getNextMajorLabel();
      } else if (CheckinPolicy.NEXT_MINOR == checkinPolicy && versionPolicy.canVersion(1)) {
         return versionPolicy.getNextMinorLabel();
      } else if (CheckinPolicy.BRANCH_VERSION == checkinPolicy && versionPolicy.canVersion(3)) {
         return "_NON_CURRENT_";
      }
      return null;
   }

}
