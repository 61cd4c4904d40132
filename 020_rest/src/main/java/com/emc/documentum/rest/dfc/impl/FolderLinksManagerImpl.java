/*
 * Reads and changes the folder links of repository objects. Parent links come from the child's
 * i_folder_id values and are paged in memory. Child links come from a paged folder-children query
 * whose rows are mapped to FolderLink entries. The link, unlink and move operations change folder
 * membership, and each operation opens its own session from the inherited session repository and
 * releases it in a finally block.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.FolderLinksManager;
import com.emc.documentum.rest.dfc.RepositorySession;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.impl.query.FolderChildrenQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QueryExecutor;
import com.emc.documentum.rest.dfc.util.DfcOperations;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.FolderLink;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;
import com.emc.documentum.rest.paging.Paginator;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FolderLinksManagerImpl extends SessionAwareAbstractManager implements FolderLinksManager {
          
     /**
      * Sets no session repository. The session-aware base class has to be given one through
      * setSessionRepository before any method here runs.
      */
     public FolderLinksManagerImpl() {
      
     }
     
     public FolderLinksManagerImpl(RepositorySession dfcSessionRepository) {
          setSessionRepository(dfcSessionRepository);
     }
     
     @Override
     public Page<FolderLink> getParentLinks(String childId, int page, int itemsPerPage) throws DfException {
          IDfSession session = null;
          try {
               session = this.getSessionRepository().getSession(false);
               IDfSysObject childObject = (IDfSysObject) session.getObject(new DfId(childId));
               // The number of folder ids on the child is the number of folders it is linked into.
               // It sizes the list and bounds the loop.
               int linkCount = childObject.getFolderIdCount();
               List<FolderLink> folderLinks = new ArrayList<FolderLink>(linkCount);
               for (int i = 0; i < linkCount; i++) {
                    IDfId parentId = childObject.getRepeatingId("i_folder_id", i);
                    // Parent links are built with the third argument set to false, while
                    // getChildLinks passes true.
                    folderLinks.add(new FolderLink(parentId.getId(), childId, false));
               }
               // Every parent id is loaded first and then cut to the requested page, so the total
               // is always the full number of parents.
               return new Paginator<FolderLink>(folderLinks, folderLinks.size()).paginate(page, itemsPerPage);
          } finally {
               DfcSessions.release(session);
          } 
     }
     
     @Override
     public Page<FolderLink> getChildLinks(String parentId, boolean includeAllVersions, String filterQualification, List<SortOrder> sorts,
          int page, int itemsPerPage, boolean includeTotal)
          throws DfException {   
          
          // AttributeView.NONE selects no extra attributes, because only each child's id is used
          // below.
          PagedQueryTemplate template = new FolderChildrenQueryTemplate(parentId, null, includeAllVersions)
              .filter(filterQualification)
              .order(sorts)
              .page(page, itemsPerPage)
              .selectedFields(AttributeView.NONE);
          PagedDataRetriever<SysObject>dataRetriever = new PagedPersistentDataRetriever<SysObject>(template, page, itemsPerPage, includeTotal,
              AttributeView.NONE, SysObject.class);
          Page<SysObject> children = dataRetriever.get();
          
          List<FolderLink> childFolderLinks = new LinkedList<FolderLink>();
          for ( SysObject child: children.items()) {
               String childId = child.getId();
               childFolderLinks.add(new FolderLink(parentId, childId, true));
          }
          // The resulting page keeps the query's total, page number and page size, so only the
          // item type changes from SysObject to FolderLink.
          return new Page<FolderLink>(childFolderLinks, children.total(), children.page(), children.itemsPerPage());
     }
     
     @Override
     public void link(String childId, String parentId) throws DfException {
          IDfSession session = null;
          try {
               session = this.getSessionRepository().getSession();              
               IDfSysObject childObject = (IDfSysObject) session.getObject(new DfId(childId));
               IDfSysObject parentObject = (IDfSysObject) session.getObject(new DfId(parentId));
               // Linking across repositories is refused by comparing the numeric repository ids in
               // both object ids, and the exception names the parent's repository id.
               if (childObject.getObjectId().getNumericDocbaseId() != parentObject.getObjectId().getNumericDocbaseId()) {
                    throw DfException.newBadDocbaseScopeIdException(parentObject.getObjectId().getNumericDocbaseId());
               }
               childObject.link(parentId);
               // The link is not stored until save is called on the child.
               childObject.save();
          } finally {
               DfcSessions.release(session);
          } 
     }
     
     @Override
     public void unlink(String childId, String parentId) throws DfException {
          IDfSession session = null;
          try {
               session = this.getSessionRepository().getSession();
               IDfSysObject childObject = (IDfSysObject) session.getObject(new DfId(childId));
               // Like link, the unlink only takes effect once save runs.
               childObject.unlink(parentId);
               childObject.save();
          } finally {
               DfcSessions.release(session);
          }
     }
     
     @Override
     public void move(String childId, boolean includeAllVersions, String sourceFolderId, String destinationFolderId) throws DfException {
          IDfSession session = null;
          try {
               session = this.getSessionRepository().getSession();
               IDfSysObject childObject = (IDfSysObject) session.getObject(new DfId(childId));
               List<IDfPersistentObject> objects = new ArrayList<IDfPersistentObject>();
               // With includeAllVersions, every object that shares the child's chronicle id is
               // moved. The "(all)" clause includes versions that are not current.
               if(includeAllVersions) {
                    List<IDfTypedObject> collection = QueryExecutor.run(session, 
                         String.format("select r_object_id from dm_sysobject (all) where i_chronicle_id='%s'", 
                              childObject.getString("i_chronicle_id")));
                    for (IDfTypedObject object : collection) {
                         // Each row is re-fetched as a full persistent object, because the move
                         // operation takes persistent objects rather than query rows.
                         objects.add(session.getObject(object.getId("r_object_id")));
                    }
               } else {
                    objects.add(childObject);
               }

               DfcOperations.executeMoveOperation(objects, sourceFolderId, destinationFolderId);
          } finally {
               DfcSessions.release(session);
          }
     }
     
}
