/*
 * Enriches a data object built by earlier result stages with its related objects, following the
 * relationship profile in the operation options. process validates the profile, then finds or
 * fetches the principal persistent object and registers it with the data object creator. It
 * resolves the depth, asks the repository's relationship schema for qualified relationship/role
 * pairs, and adds a Relationship for each peer that passes the name and role filters. In reference
 * mode each peer is an identity-only ReferenceRelationship; in object mode it is an
 * ObjectRelationship with a created data object, and deeper levels are loaded recursively along
 * the same relation and role.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.com.DfSmartClientX;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.client.IDfVirtualDocumentNode;
import com.documentum.fc.client.relationship.IDfObjectIdentity;
import com.documentum.fc.client.relationship.IDfRelatable;
import com.documentum.fc.client.relationship.IDfRelationshipRolePair;
import com.documentum.fc.client.relationship.IDfResourceIterator;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.RelationshipIntentModifier;
import com.emc.documentum.fs.datamodel.core.profiles.DepthFilter;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipNameFilter;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ResultDataMode;
import com.emc.documentum.fs.datamodel.core.profiles.TargetRoleFilter;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IActionDataProcessor;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.PropertyFilter;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * m_depth and m_ancestorIds are instance state that each process call rewrites, and the recursion
 * that call starts shares them.
 */
public class RelationshipProfileResultPolicy implements IActionDataProcessor {

    /**
     * Supplies persistent objects retrieved by earlier stages and holds the result data object for
     * each input, which process reads and may replace.
     */
    IActionContext m_actionContext;

    /**
     * Null when the options were null; process then returns without changing anything.
     */
    RelationshipProfile m_profile;

    /**
     * Creates data objects for peers and maps data objects to their persistent objects, so
     * recursion can find the repository object behind each relationship target.
     */
    IDataObjectCreator m_dataObjectCreator;

    /**
     * Set by setDepth to the number of relation levels to load: 1 for SINGLE, -1 for unlimited. A
     * depth of 0, or any negative value other than -1, loads nothing.
     */
    private int m_depth;

    /**
     * Object ids on the current recursion path. They are used only under unlimited depth, to stop
     * at an object that already appears above it so cyclic relations cannot recurse forever.
     */
    private final Set<String> m_ancestorIds = new HashSet<String>();

	/**
	 * The creator is requested from the factory even when options is null.
	 */
	public RelationshipProfileResultPolicy(OperationOptions options,
			IActionContext actionContext) {
		super();
		this.m_actionContext = actionContext;
        if (options != null)
		    this.m_profile = options.getRelationshipProfile();

		this.m_dataObjectCreator = DataObjectCreatorFactory.INSTANCE
				.getDataObjectCreator(options, actionContext);
	}

	public void process(IActionData actionData) throws CoreServiceException {

        try {
            // Validate the profile.
            if (this.m_profile == null ||
                this.m_profile.getRelationNameFilter() == null ||
                this.m_profile.getRelationNameFilter().equals(RelationshipNameFilter.NONE) ||
                this.m_profile.getDepthFilter() == null ||
                (TargetRoleFilter.SPECIFIED.equals(this.m_profile.getTargetRoleFilter()) &&
                        ((this.m_profile.getTargetRole() == null) ||
                        (this.m_profile.getTargetRole().length() == 0)))) {
                // An incomplete profile (none, a NONE name filter, no depth filter, or a SPECIFIED
                // role filter without a role) leaves the result untouched rather than failing.
                return;
            }

            DataObject dataObject = actionData.getDataObject();
            // Without an input data object there is nothing to enrich.
            if (dataObject == null) {
                return;
            }

            // The context keys persistent objects and results by the original input data object,
            // so the lookups use actionData.getDataObject() rather than the local variable, which
            // is reassigned below.
            IDfPersistentObject principalObject = 
                m_actionContext.getPersistentObject(actionData.getDataObject());
            if (principalObject == null) {
                // The data object was NOT retrieved in a previous 
                	// stage of the build. So, we need to retrieve it as per 
                	// the profile filter settings.
                principalObject = 
                    GetIdUtil.getPersistentObject(dataObject.getIdentity());
                // The fetched object is wrapped and stored as the result for the input, so later
                // stages see the same data object that receives relationships here.
                dataObject = new DataObjectAdapter(dataObject.getIdentity().getRepositoryName(), principalObject);
                m_actionContext.setResult(actionData.getDataObject(), dataObject);
            } else {

                // Get data object resulting from previous policies.
                dataObject = m_actionContext.getResult(dataObject);
            }

            // Gives the creator a repository name before any peer data object is created.
            this.setRepositoryName(dataObject);
            // Registered so this data object can be mapped back to its repository object.
            this.m_dataObjectCreator.putPersistentObject(dataObject, principalObject);

            // Load the relative data depending on the profile settings.
            this.setDepth();
            // Loading starts only for a positive depth or for -1; for example, a SPECIFIED depth
            // of 0 adds no relationships.
            if ((m_depth != -1) && (m_depth >= 1) || (m_depth == -1))
            	getPrincipalObjectRelations(dataObject, principalObject);

        } catch (DfException dx) {
            // DFC and service errors are wrapped so callers see only CoreServiceException.
            throw new CoreServiceException(dx);
        } catch (ServiceException e) {
			throw new CoreServiceException(e);
		}

	}

    /**
     * Appends the first level of relations to the data object's relationship list, then in object
     * mode descends further when more than one level is wanted.
     */
    private void getPrincipalObjectRelations(DataObject dataObject, IDfPersistentObject principalObject)
        throws DfException, ServiceException {

        // Get the session to use.
        IDfSession session = principalObject.getSession();

        // Get related objects according to the profile.
        dataObject.getRelationships().addAll(this.getRelationCandidates(principalObject, session));

        // Load child data (RelationshipIntentModifier.ADD)
        if (ResultDataMode.OBJECT.equals(this.m_profile.getResultDataMode()) &&
        	((m_depth != -1) && (m_depth > 1) || (m_depth == -1))) {
        	
        	// Cleared on each call because the set is instance state. The principal is seeded so
        	// that an unlimited walk stops when a chain leads back to it.
        	m_ancestorIds.clear();
        	m_ancestorIds.add(principalObject.getObjectId().getId());
        	for(Relationship r : dataObject.getRelationships()) {
                // In object mode getRelated builds ObjectRelationship entries, whose target is the
                // peer's data object.
                final DataObject childDo = ((ObjectRelationship)r).getTarget();
                // Depth 1 marks the level already loaded, and the callee increments it before
                // loading the next level. With depth 2, the child call loads level 2 and stops
                // because 2 < 2 fails.
                recursiveRelativesLoad(childDo, 
                	m_dataObjectCreator.getPersistentObject(childDo), 
                	r, 
                    1);
        	}
        }
    }

    /**
     * Walks each relationship/role pair the schema reports as qualified for the principal and
     * collects peers for the pairs that pass both filters.
     */
    private List<Relationship> getRelationCandidates(IDfPersistentObject principalObject, IDfSession session)
        throws DfException, ServiceException {

        List<Relationship> relatedObjects = new ArrayList<Relationship>();

        List<IDfRelationshipRolePair> relationships = new DfSmartClientX().getRelationshipSchema(session)
                .getQualifiedRoles(principalObject);
        for (IDfRelationshipRolePair rrp : relationships) {
            // The name passes when the filter is ANY or the pair's relationship name equals the
            // profile's relation name.
            if (RelationshipNameFilter.ANY.equals(this.m_profile.getRelationNameFilter()) ||
                rrp.getRelationshipName().equals(this.m_profile.getRelationName())) {
                // The role passes by equality with the profile's target role, or when the role
                // filter is ANY. With a null target role and a non-ANY filter, no pair passes.
                if (rrp.getPeerRole().equals(this.m_profile.getTargetRole()) ||
                    TargetRoleFilter.ANY.equals(this.m_profile.getTargetRoleFilter())) {
                    relatedObjects.addAll(this.getRelated(principalObject,
                                                rrp.getRelationshipName(),
                                                rrp.getPeerRole()));
                }
            }
        }

        return relatedObjects;
    }

    /**
     * Loads the next level into childDo by following the relation name and target role of the edge
     * that led to it, then recurses while the depth limit allows.
     */
    private void recursiveRelativesLoad(DataObject childDo, IDfPersistentObject principalObject,
            Relationship parentRelation, int depth)
        throws DfException, ServiceException {

        String objectId = principalObject.getObjectId().getId();
        // Under unlimited depth, add returns false when the id is already on the path, which ends
        // a cycle. With a numeric depth the set is not consulted, and the depth counter bounds the
        // recursion.
        if (m_depth == -1 && !m_ancestorIds.add(objectId)) {
            return;
        }
        // depth now numbers the level being loaded into childDo. For m_depth 3, the first call
        // loads level 2 and recurses since 2 < 3; the next call loads level 3 and stops.
        depth++;
        // Always builds full ObjectRelationship entries; this method is reached only in object
        // mode.
        childDo.getRelationships().addAll(this.getRelatedObjects(principalObject,
                        parentRelation.getName(),
                        parentRelation.getTargetRole()));

        // With -1, recursion ends where an object has no relatives under that relation or repeats
        // an object above it.
        if ((m_depth != -1) && (depth < m_depth) || (m_depth == -1)) {
        	
        	for(Relationship r : childDo.getRelationships()) {
                final DataObject nestedChildDo = ((ObjectRelationship)r).getTarget();
                recursiveRelativesLoad(nestedChildDo, 
                	m_dataObjectCreator.getPersistentObject(nestedChildDo), 
                	r, 
                    depth);
        	}
        }
        // Removed on the way back up, so a peer reachable through two separate branches is loaded
        // in each branch; only repeats along a single path are cut.
        m_ancestorIds.remove(objectId);
    }

    /**
     * The result data mode chooses between peer data objects and identity-only references.
     */
    private List<Relationship> getRelated(IDfPersistentObject principalObject, String relation, String role)
        throws DfException, ServiceException {

        if (ResultDataMode.OBJECT.equals(this.m_profile.getResultDataMode())) {
            return this.getRelatedObjects(principalObject, relation, role);
        } else {
            return this.getRelatedReferences(principalObject, relation, role);
        }
    }

    /**
     * Builds identity-only references, each carrying the link's attributes as filtered by the
     * property profile.
     */
    private List<Relationship> getRelatedReferences(IDfPersistentObject principalObject,
                                                    String relation, String role)
        throws DfException, ServiceException {

        List<Relationship> relatedObjects = new ArrayList<Relationship>();

        // An unqualified relation/role pair for this object yields an empty list.
        if (((IDfRelatable)principalObject).isQualifiedPeerRole(relation, role)) {

            // Virtual document children are special-cased.
            if ("virtual_document".equals(relation) &&
                "child".equals(role)) {

                // A non-sysobject, or a sysobject that is not a virtual document, yields an empty
                // list for this pair.
                if (principalObject instanceof IDfSysObject &&
                    ((IDfSysObject)principalObject).isVirtualDocument()) {

                    IDfVirtualDocument vdoc =
                        ((IDfSysObject)principalObject).asVirtualDocument("", false);
                    IDfVirtualDocumentNode rootNode = vdoc.getRootNode();
                    // Only the root's direct children are listed, one reference per child, each
                    // identified by the node's selected object.
                    for (int vdcount = 0; vdcount < rootNode.getChildCount(); vdcount++) {
                        IDfVirtualDocumentNode vdocNode = rootNode.getChild(vdcount);
                        IDfId peerId = vdocNode.getSelectedObject().getObjectId();
                        // Peers are identified in the principal's own repository.
                        ObjectIdentity<ObjectId> objectIdentity =
                        new ObjectIdentity(new ObjectId(peerId.getId()), principalObject.getSession()
                                .getDocbaseName());
                        Relationship relationship =
                            new ReferenceRelationship(objectIdentity,
                                                      relation,
                                                      role,
                                                      RelationshipIntentModifier.ADD, 
                                                      convertMapToPropertySet(((IDfRelatable)principalObject).getLinkDataWithType(relation,
                                                              peerId, role)));
                        // Adds to the relationship the virtual-document node properties that the
                        // property profile permits.
                        PropertyFilter.addVdmProperties(vdocNode, relationship, this.m_profile.getPropertyProfile());
                        relatedObjects.add(relationship);
                    }
                }

            } else {  // Normal case
                IDfResourceIterator allRelated =((IDfRelatable)principalObject).getAllRelated(relation, role);
                try {
                    while (allRelated.hasNext()) {
                        IDfObjectIdentity peerId = (IDfObjectIdentity)allRelated.next();

                        ObjectIdentity<ObjectId> objectIdentity =
                            new ObjectIdentity(new ObjectId(peerId.getId()), principalObject.getSession()
                                .getDocbaseName());

                        relatedObjects.add(new ReferenceRelationship(objectIdentity,
                                                                     relation,
                                                                     role,
                                                                     RelationshipIntentModifier.ADD, 
                                                                     convertMapToPropertySet(((IDfRelatable)principalObject).getLinkDataWithType(relation,
                                                                             peerId, role))));
                    }
                }
                finally {
                    // Closed in finally so the iterator is released even when building a
                    // relationship throws.
                    allRelated.close();
                }
            }
        }

        return relatedObjects;
    }

    /**
     * Same selection as getRelatedReferences, but each peer becomes a data object created through
     * the creator and wrapped in an ObjectRelationship.
     */
    private List<Relationship> getRelatedObjects(IDfPersistentObject principalObject,
                                                 String relation, String role)
        throws DfException, ServiceException {

        List<Relationship> relatedObjects = new ArrayList<Relationship>();

        DataObject dataObject = null;

        if (((IDfRelatable)principalObject).isQualifiedPeerRole(relation, role)) {

            // Virtual document children are special-cased.
            if ("virtual_document".equals(relation) &&
                "child".equals(role)) {

                this.addVDRelationship(principalObject, relation, role, relatedObjects);

            } else {  // Normal case
                IDfResourceIterator allRelated =
                ((IDfRelatable)principalObject).getAllRelated(relation, role);
                try {
                    while (allRelated.hasNext()) {
                        IDfObjectIdentity peerId = (IDfObjectIdentity)allRelated.next();
                        // Created with the principal's session, so peers are read through the same
                        // session.
                        dataObject = this.m_dataObjectCreator.createObject(peerId, principalObject.getSession());
                        relatedObjects.add(new ObjectRelationship(dataObject,
                                                                  relation,
                                                                  role,
                                                                  RelationshipIntentModifier.ADD, 
                                                                  convertMapToPropertySet(((IDfRelatable)principalObject).getLinkDataWithType(relation,
                                                                          peerId, role))));
                    }
                }
                finally {
                    allRelated.close();
                }
            }
        }

        return relatedObjects;
    }

    /**
     * Object-mode counterpart of the virtual-document branch in getRelatedReferences. It adds one
     * ObjectRelationship per direct child of the root node, with node properties permitted by the
     * property profile.
     */
    private void addVDRelationship(IDfPersistentObject principalObject,
                                   String relation,
                                   String role,
                                   List<Relationship> relatedObjects)
        throws DfException, ServiceException {

        if (principalObject instanceof IDfSysObject &&
            ((IDfSysObject)principalObject).isVirtualDocument()) {

            IDfVirtualDocument vdoc =
                ((IDfSysObject) principalObject).asVirtualDocument("", false);
            IDfVirtualDocumentNode rootNode = vdoc.getRootNode();

            for (int vdcount = 0; vdcount < rootNode.getChildCount(); vdcount++) {
                IDfVirtualDocumentNode vdocNode = rootNode.getChild(vdcount);
                IDfId peerId = vdocNode.getSelectedObject().getObjectId();
                DataObject dataObject = this.m_dataObjectCreator.createObject(peerId, principalObject.getSession());
                Relationship relationship =
                    new ObjectRelationship(dataObject, relation, role,
                        RelationshipIntentModifier.ADD,
                        convertMapToPropertySet(((IDfRelatable)principalObject).getLinkDataWithType(relation,
                                peerId, role)));
                PropertyFilter.addVdmProperties(vdocNode, relationship, this.m_profile.getPropertyProfile());
                relatedObjects.add(relationship);
            }
        }
    }
    
    /**
     * Takes the link's typed attributes and returns only those that the profile's property profile
     * allows.
     */
    private PropertySet convertMapToPropertySet(IDfTypedObject linkData) throws DfcOperationException {
        PropertyFilter filter = new PropertyFilter(linkData);
        return filter.getFilteredProperties(this.m_profile.getPropertyProfile());
    }

    /**
     * Maps the depth filter onto m_depth. An unrecognised filter fails the operation with
     * E_UNKNOWN_DEPTH_FILTER.
     */
    private void setDepth() throws CoreServiceException {
        if (DepthFilter.SPECIFIED.equals(this.m_profile.getDepthFilter())) {
        	this.m_depth = this.m_profile.getDepth();
        } else if (DepthFilter.SINGLE.equals(this.m_profile.getDepthFilter())) {
        	this.m_depth = 1;
        } else if (DepthFilter.UNLIMITED.equals(this.m_profile.getDepthFilter())) {
        	this.m_depth = -1;
        } else {
            throw new CoreServiceException("E_UNKNOWN_DEPTH_FILTER", this.m_profile.getDepthFilter());
        }
    }
    
    /**
     * Sets repository name in IDataObjectCreator if it was not set yet.
     * 
     * @param dataObject
     */
    private void setRepositoryName(DataObject dataObject) {
        if(isRepositoryNameSet)
            return;
        m_dataObjectCreator.setRepositoryName(dataObject.getIdentity().getRepositoryName());
        
    }
    
    boolean isRepositoryNameSet = false;
}
