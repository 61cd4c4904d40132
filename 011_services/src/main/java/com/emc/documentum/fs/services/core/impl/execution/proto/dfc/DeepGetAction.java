/*
 * Builds the full result graph for a DataObject. Starting at the root, it resolves each managed
 * object's identity and lets a per-action processor trim or convert the relationships the caller
 * sent. Where the processor allows, it adds relationships read from the repository, filtered by
 * the RelationshipProfile in the operation options, and recurses into their targets. It then hands
 * each object to a parent action chain, which execute builds from ContentsLoader, PropertiesLoader
 * and PermissionsLoader when none is set. Two maps shared by the recursion, cleared after each
 * execute, stop cycles and let a target reached by the same id, relation name and role share one
 * DataObject instance.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfSmartClientX;
import com.documentum.com.IDfSmartClientX;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfLightObject;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfVirtualDocumentNode;
import com.documentum.fc.client.relationship.DfRelationshipException;
import com.documentum.fc.client.relationship.IDfObjectIdentity;
import com.documentum.fc.client.relationship.IDfRelatable;
import com.documentum.fc.client.relationship.IDfRelationshipRolePair;
import com.documentum.fc.client.relationship.IDfResourceIterator;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.impl.util.StringUtil;
import com.documentum.vdm.impl.INodeInternal;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentityType;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.RelationshipIntentModifier;
import com.emc.documentum.fs.datamodel.core.profiles.DepthFilter;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipNameFilter;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ResultDataMode;
import com.emc.documentum.fs.datamodel.core.profiles.TargetRoleFilter;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.query.RepositoryType;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.DataObjectUtil;
import com.emc.documentum.fs.services.impl.adapters.OperationOptionsAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * One instance keeps per-call state in its fields (session, loader chain, the two maps) that
 * execute resets in its finally block, so overlapping execute calls on the same instance would
 * share that state.
 */
@SuppressWarnings("rawtypes")
public class DeepGetAction implements IServiceAction<DataObject, DataObject, DfcOperationException> {

    /**
     * Action run on each walked object after its relationships are handled; when null at the start
     * of execute, a loader chain is built for that call only and dropped again afterwards.
     */
    IServiceAction<DataObject, DataObject, DfcOperationException> m_parentAction;
    /**
     * Identity-keyed set of DataObject instances already walked in the current execute (values are
     * always null); it stops the recursion when relationships form a cycle.
     */
    IdentityHashMap<DataObject, IDfPersistentObject> m_handledObjects = new IdentityHashMap<DataObject, IDfPersistentObject>();
    /**
     * Canonical DataObject per target id plus the relation name and role it was reached through;
     * the root is stored under null name and role.
     */
    HashMap<TargetIdentifier, DataObject> m_createdObjects = new HashMap<TargetIdentifier, DataObject>();
    final RelationshipProfile m_relationshipProfile;
    OperationOptions m_options;
    IProcessor m_relationsSpecificProcessor;
    /**
     * Operation property set to true on the shared options only while the root object's flush and
     * parent action run, so loaders built with the same options can tell the root apart.
     */
    static final String ROOT_OBJECT_FLAG = "DeepGetAction_root_object_is_handled";
    IDfSmartClientX m_dfSmartClientX = new DfSmartClientX();
    private boolean m_shouldFollowAssembly;
    private String m_binding;
    /**
     * Session taken at the start of execute and released in its finally block; walk and the id
     * helpers use it in between.
     */
    IDfSession m_session;

    /**
     * CHECKOUT and GET both select DefaultProcessor in the constructor.
     */
    public enum ActionTypeEnum {CREATE, UPDATE, CHECKIN, CHECKOUT, GET};

    /**
     * A null action type is treated as GET, so this instance uses DefaultProcessor with default
     * options.
     */
    public DeepGetAction() {
        this(null, new OperationOptionsAdapter());
    }

    public DeepGetAction(ActionTypeEnum actionType, OperationOptions options) {
        m_options = options;
        // m_options must be assigned first, because the profile is read from it.
        m_relationshipProfile = initRelatinshipProfile();
        m_binding = options.getVdmRetrieveProfile().getBinding();
        m_shouldFollowAssembly = options.getVdmRetrieveProfile().isShouldFollowAssembly();

        // Picks how incoming relationships are treated before loading; any type not listed here,
        // null included, gets DefaultProcessor.
        switch(actionType != null ? actionType : ActionTypeEnum.GET) {
            case CREATE:
                m_relationsSpecificProcessor = new CreateActionSpecificProcessor();
                break;
            case UPDATE:
                m_relationsSpecificProcessor = new UpdateActionSpecificProcessor();
                break;
            case CHECKIN:
                m_relationsSpecificProcessor = new CheckinActionSpecificProcessor();
                break;
            default:
                m_relationsSpecificProcessor = new DefaultProcessor();
        }
    }

    /**
     * Only managed-repository objects get a session, taken from the shared session manager by
     * repository name; callers pass the result to releaseSession, which skips null.
     */
    private IDfSession initSession(DataObject dataObject) throws ResourceLookupException, DfServiceException,
        DfcOperationException {
        if (RepositoryType.MANAGED == DataObjectUtil.getRepositoryType(dataObject.getIdentity())) {
            return DfcSessionManager.getSessionManager().getSession(dataObject.getIdentity().getRepositoryName());
        } else {
            return null;
        }
    }

    private void releaseSession(IDfSession session) {
        if (session != null) {
            session.getSessionManager().release(session);
        }
    }

    /**
     * Validates input, sets up the session and loader chain, walks the graph from depth 1 and
     * returns what the outermost parent action returns for the root. Any ResourceLookupException,
     * DfException or ServiceException is logged and rethrown as DfcOperationException
     * E_CANT_LOAD_RELATIONS.
     */
    @Override
    public DataObject execute(DataObject dataObject) throws DfcOperationException {

        long startTime =  java.lang.System.currentTimeMillis();
        /* Check if this is a valid object */
        if (dataObject == null) {
            InputValidationException inputValidationException = new InputValidationException(
                    "E_OBJECT_IS_NULL");

            DfsEventLogger.logErrorEvent(DeepGetAction.class.getSimpleName(),
                    DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()),
                    DfsUtil.getObjectId(dataObject), DfsUtil.getSessionId(m_session),
                    DfsUtil.getRepositoryName(dataObject), DfsUtil.getDuration(startTime));

            throw inputValidationException;
        }

        // A negative depth is rejected here; a specified depth of 0 passes but later yields no
        // relation types to load.
        if (getRelationshipProfile().getDepthFilter() == DepthFilter.SPECIFIED
                && getRelationshipProfile().getDepth() < 0) {
            InputValidationException inputValidationException = new InputValidationException(
                    "E_INVALID_DEPTH_VALUE");

            DfsEventLogger.logErrorEvent(DeepGetAction.class.getSimpleName(),
                    DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()),
                    DfsUtil.getObjectId(dataObject), DfsUtil.getSessionId(m_session),
                    DfsUtil.getRepositoryName(dataObject), DfsUtil.getDuration(startTime));

            throw inputValidationException;
        }

        // Saves the caller-set chain so the finally block can restore it; loaders built below are
        // bound to this call's session and must not outlive it.
        IServiceAction<DataObject, DataObject, DfcOperationException> testAction = m_parentAction;
        m_session = GetIdUtil.getSession(dataObject);
	
        try {
            if (m_parentAction == null) {
                // Each loader receives the previous one as its parent, so the last one built,
                // PermissionsLoader, is the action walk invokes.
                m_parentAction = new ContentsLoader(null, m_session, m_options);

                DfsEventLogger.logDebugEvent("ContentLoaderObjectCreate",
                            DfsUtil.getEventData(EventData.State.SUCCESS),
                            DfsUtil.getObjectId(dataObject), m_session.getSessionId(), m_session.getDocbaseName(),
                            DfsUtil.getDuration(startTime));

                m_parentAction = new PropertiesLoader(m_parentAction, m_session, m_options);

                DfsEventLogger.logDebugEvent("PropertiesLoaderObjectCreate",
                            DfsUtil.getEventData(EventData.State.SUCCESS),
                            DfsUtil.getObjectId(dataObject), m_session.getSessionId(), m_session.getDocbaseName(),
                            DfsUtil.getDuration(startTime));

                m_parentAction = new PermissionsLoader(m_parentAction, m_session, m_options);

                DfsEventLogger.logDebugEvent("PermissionLoaderObjectCreate",
                            DfsUtil.getEventData(EventData.State.SUCCESS),
                            DfsUtil.getObjectId(dataObject), m_session.getSessionId(), m_session.getDocbaseName(),
                            DfsUtil.getDuration(startTime));
            }



            // Depth 1 with no incoming relationship marks the root; only this call runs the
            // processor flush.
            DataObject result = walk(dataObject, null, 1);

            DfsEventLogger.logDebugEvent(DeepGetAction.class.getSimpleName(),
                        DfsUtil.getEventData(EventData.State.SUCCESS),
                        DfsUtil.getObjectId(result), m_session.getSessionId(),
                        m_session.getDocbaseName(), DfsUtil.getDuration(startTime));

            return result;
	
        } catch (ResourceLookupException e) {
            DfsEventLogger.logErrorEvent(DeepGetAction.class.getSimpleName(),
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    DfsUtil.getObjectId(dataObject), DfsUtil.getSessionId(m_session),
                    DfsUtil.getRepositoryName(dataObject), DfsUtil.getDuration(startTime));

            throw new DfcOperationException("E_CANT_LOAD_RELATIONS", e);
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent(DeepGetAction.class.getSimpleName(),
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    DfsUtil.getObjectId(dataObject), DfsUtil.getSessionId(m_session),
                    DfsUtil.getRepositoryName(dataObject), DfsUtil.getDuration(startTime));

            throw new DfcOperationException("E_CANT_LOAD_RELATIONS", e);
        }catch (ServiceException e) {
            DfsEventLogger.logErrorEvent(DeepGetAction.class.getSimpleName(),
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    DfsUtil.getObjectId(dataObject), DfsUtil.getSessionId(m_session),
                    DfsUtil.getRepositoryName(dataObject), DfsUtil.getDuration(startTime));

            throw new DfcOperationException("E_CANT_LOAD_RELATIONS", e);
        } finally {
            // Releasing the session, restoring the chain and clearing both maps leaves the
            // instance ready for the next execute even after a failure.
            GetIdUtil.releaseSession(m_session);
            m_parentAction = testAction;
            m_handledObjects.clear();
            m_createdObjects.clear();
        }
    }

    /**
     * Managed objects resolve their identity to a repository object id through the session; others
     * use the identity's string form as is.
     */
    private String getObjectId(DataObject dataObject) throws DfcOperationException {
        if (DataObjectUtil.getRepositoryType(dataObject.getIdentity()) == RepositoryType.MANAGED) {
            return GetIdUtil.getId(dataObject.getIdentity(), m_session).getId();
        } else {
            return dataObject.getIdentity().getValueAsString();
        }
    }

    /**
     * Returns the canonical DataObject for this id and incoming relationship, caching the given
     * one when none exists yet.
     */
    private DataObject addCreatedObject(DataObject dataObject, ObjectRelationship prevRelationship) throws DfcOperationException {
        String id = getObjectId(dataObject);
        TargetIdentifier targetId = new TargetIdentifier(id, prevRelationship);
        DataObject cachedObject = m_createdObjects.get(targetId);
        if (cachedObject == null) {
            // An identity of any other type is replaced by an ObjectId identity built from the
            // resolved id, keeping the repository name, so later lookups and keys use the object
            // id.
            if (!ObjectIdentityType.OBJECT_ID.equals(dataObject.getIdentity().getType()) &&
                    !ObjectIdentityType.COMPOSITE_OBJECT_ID.equals(dataObject.getIdentity().getType())) {
                dataObject.setIdentity(new ObjectIdentity(new ObjectId(id),
                        dataObject.getIdentity().getRepositoryName()));
            }
            m_createdObjects.put(targetId, dataObject);
            cachedObject = dataObject;
        } else if (cachedObject != dataObject && prevRelationship != null) {
            prevRelationship.setTarget(cachedObject);
        }
        return cachedObject;
    }

    /**
     * Post-order walk: relationships and related objects are handled first, and the object goes to
     * the parent action last. The returned object is the parent action's result, or the canonical
     * object when there is no parent action.
     */
    private DataObject walk(DataObject dataObject, Relationship prevRelation, int depth) throws DfException,
        ResourceLookupException, DfcOperationException {

        long startTime =  java.lang.System.currentTimeMillis();

        DfsEventLogger.logDebugEvent("Walk",
                DfsUtil.getEventData(EventData.State.START),
                DfsUtil.getObjectId(dataObject), m_session.getSessionId(), m_session.getDocbaseName(),
                0);
        // Membership is checked by instance, not equality, so a second route to the same canonical
        // object ends here unchanged.
        if (m_handledObjects.containsKey(dataObject)) {
            DfsEventLogger.logDebugEvent("Walk",
                    DfsUtil.getEventData(EventData.State.END),
                    DfsUtil.getObjectId(dataObject), m_session.getSessionId(), m_session.getDocbaseName(),
                    DfsUtil.getDuration(startTime));

            return dataObject;
        }

        // proceed check
        if (!hasIdentity(dataObject)) {
            InputValidationException inputValidationException = new InputValidationException(
                    "E_IDENTITY_CANT_BE_NULL", dataObject);

            DfsEventLogger.logErrorEvent("Walk",
                    DfsUtil.getEventData(EventData.State.FAIL, inputValidationException.getMessage()),
                    DfsUtil.getObjectId(dataObject), DfsUtil.getSessionId(m_session),
                    DfsUtil.getRepositoryName(dataObject), DfsUtil.getDuration(startTime));

            throw inputValidationException;
        }

        // From here on the canonical instance is used, which may not be the one passed in.
        dataObject = addCreatedObject(dataObject, (ObjectRelationship)prevRelation);

        DfsEventLogger.logDebugEvent("AddCreatedObject",
                DfsUtil.getEventData(EventData.State.SUCCESS),
                DfsUtil.getObjectId(dataObject), m_session.getSessionId(),
                m_session.getDocbaseName(), DfsUtil.getDuration(startTime));

        // Marked before recursing, so a relationship that leads back to this object stops at the
        // check above.
        m_handledObjects.put(dataObject, null);

        if (RepositoryType.MANAGED == DataObjectUtil.getRepositoryType(dataObject.getIdentity())) {
            // Registers the targets of incoming relationships in the cache before the processor
            // runs. DefaultProcessor then clears the list, but relationships loaded later with the
            // same id, name and role still reuse those caller-supplied DataObjects through
            // createDataObject.
            gatherRelatedDataObjects(dataObject.getRelationships());

            DfsEventLogger.logDebugEvent("GatherRelatedDataObjects",
                DfsUtil.getEventData(EventData.State.SUCCESS),
                DfsUtil.getObjectId(dataObject), m_session.getSessionId(), m_session.getDocbaseName(),
                DfsUtil.getDuration(startTime));

            //apply relationship specific processor;
            if (m_relationsSpecificProcessor.process(dataObject, depth, prevRelation) && !isFiltered(depth)) {
                loadRestOfRelations(dataObject, depth, prevRelation);

                DfsEventLogger.logDebugEvent("LoadRestOfRelations",
                    DfsUtil.getEventData(EventData.State.SUCCESS),
                    DfsUtil.getObjectId(dataObject), m_session.getSessionId(), m_session.getDocbaseName(),
                    DfsUtil.getDuration(startTime));
            }

            // In REFERENCE mode targets are identities, so there is nothing to recurse into. In
            // other modes the cast expects ObjectRelationship entries, as createRelationship and
            // checkRelationship produce when the mode is OBJECT.
            if (getRelationshipProfile().getResultDataMode() != ResultDataMode.REFERENCE) {
                List<Relationship> relationshipList = dataObject.getRelationships();
		
                for (Relationship relationship : relationshipList) {
                    ObjectRelationship objRel = (ObjectRelationship) relationship;
                    walk(objRel.getTarget(), objRel, depth + 1);
                }
            }
        }

        try {
            // populated relationships load/walk end;
            if (depth == 1) {
                // The root's flush runs only after every descendant has been walked, so processors
                // see the whole graph.
                m_options.setOperationProperty(ROOT_OBJECT_FLAG, true);
                m_relationsSpecificProcessor.flush(dataObject);
            }

            if (m_parentAction != null) {
                DfsEventLogger.logDebugEvent("Walk",
                        DfsUtil.getEventData(EventData.State.END, "Parent Action Executed"),
                        DfsUtil.getObjectId(dataObject), m_session.getSessionId(), m_session.getDocbaseName(),
                        DfsUtil.getDuration(startTime));
                // The parent action's result is returned instead of the walked object.
                return m_parentAction.execute(dataObject);
            }

        } finally {
            // Runs for every depth, so the flag is false again once the root's parent action has
            // returned or thrown.
            m_options.setOperationProperty(ROOT_OBJECT_FLAG, false);
        }

        DfsEventLogger.logDebugEvent("Walk",
                DfsUtil.getEventData(EventData.State.END),
                DfsUtil.getObjectId(dataObject), m_session.getSessionId(), m_session.getDocbaseName(),
                DfsUtil.getDuration(startTime));

        return dataObject;
    }

    /**
     * Does nothing in REFERENCE mode; non-object relationships are skipped because they have no
     * DataObject target to cache.
     */
    void gatherRelatedDataObjects(List<Relationship> relationships) throws DfcOperationException{
        if (getRelationshipProfile().getResultDataMode() == ResultDataMode.REFERENCE)
            return;

        for (Relationship relationship : relationships) {
            if (relationship instanceof ObjectRelationship) {
                ObjectRelationship objRel = (ObjectRelationship) relationship;
                addCreatedObject(objRel.getTarget(), objRel);
            }
        }
    }

    /**
     * Collects the root's repository relationships for every available relation type that passes
     * the name, role and depth filters at depth 1.
     */
    List<Relationship> getRootObjectRelations(IDfPersistentObject persistentObject, int depth) throws DfcOperationException, DfException {
        assert depth==1;
        List<Relationship> relationships = new ArrayList<Relationship>();
        List<ObjectRelationship> availClientRelTypes = getAvailableRelationTypes(persistentObject);
        for(ObjectRelationship candidate : availClientRelTypes) {
            if(! isFiltered(candidate, depth, null)) {
                relationships.addAll(getRelated(persistentObject, candidate.getName(), candidate.getTargetRole()));
            }
        }
        return relationships;
    }


    /*
     *  for user-defined relations: if relation-name is specified, resolve the specific relation, otherwise all user defined relations will be resolved.
     *  Light object relations are added as candidates as well.
     */
    private List<ObjectRelationship> getAvailableRelationTypes(IDfPersistentObject object) throws DfException {
        // Returns an empty list, light object candidates included, when the name filter allows no
        // relation or the specified depth is below 1.
        List<IDfRelationshipRolePair> candidates = new ArrayList<IDfRelationshipRolePair>();

        RelationshipNameFilter nameFilter = m_relationshipProfile.getRelationNameFilter();

        if(relationshipNameConstrain() || dephFilterConstrain()) {
            return new ArrayList<ObjectRelationship>();
        }

        if(RelationshipNameFilter.SPECIFIED.equals(nameFilter)) {
            candidates = resolveNamedRelationCandidates(object, nameFilter);
        } else if (RelationshipNameFilter.ANY.equals(nameFilter)){
            candidates  = m_dfSmartClientX.getRelationshipSchema(object.getSession()).getQualifiedRoles(object);
        }

        List<ObjectRelationship> result = new ArrayList<ObjectRelationship>();
        for(IDfRelationshipRolePair candidate : candidates) {
            // Each schema role pair becomes a template relationship with a null target, carrying
            // only the name and peer role that getRelated needs.
            result.add(new ObjectRelationship(null, candidate.getRelationshipName(), candidate.getPeerRole()));
        }
        addLightObjectRelationCandidates(object, result);
        return result;
    }

    /**
     * A DfRelationshipException from the schema lookup yields an empty candidate list instead of a
     * failure.
     */
    private List<IDfRelationshipRolePair> resolveNamedRelationCandidates(IDfPersistentObject object, RelationshipNameFilter nameFilter) throws DfException {
        List<IDfRelationshipRolePair> candidates = new ArrayList<IDfRelationshipRolePair>();
        try {
            assert (nameFilter != null && ! "".equals(m_relationshipProfile.getRelationName()));
            candidates = m_dfSmartClientX.getRelationshipSchema(object.getSession()).getQualifiedRoles(object, m_relationshipProfile.getRelationName());
        } catch(DfRelationshipException e) {
            // ignore exception as we just need an empty list
        }
        return candidates;
    }

    /**
     * Light objects get a parent candidate; objects with i_sharing_type but no i_sharing_parent
     * attribute get a child candidate. Both use the light_object relation name, which getRelated
     * handles separately.
     */
    private void addLightObjectRelationCandidates(IDfPersistentObject object, List<ObjectRelationship> result) throws DfException {
        // for lightweight object
        if (object instanceof IDfLightObject) {
            result.add(new ObjectRelationship(null, "light_object", "parent"));
        }
        if (object.hasAttr("i_sharing_type") && !object.hasAttr("i_sharing_parent")) {
            result.add(new ObjectRelationship(null, "light_object", "child"));
        }
    }

    /**
     * True when a specified depth is below 1, which means nothing beyond the object itself may be
     * loaded.
     */
    private boolean dephFilterConstrain() {
        if (DepthFilter.SPECIFIED.equals(m_relationshipProfile.getDepthFilter()) && m_relationshipProfile.getDepth() <1)
            return true;
        return false;
    }

    /**
     * True when the name filter is NONE, or SPECIFIED with an empty or null name, since no
     * relation name can then match.
     */
    private boolean relationshipNameConstrain() {
        RelationshipNameFilter nameFilter = m_relationshipProfile.getRelationNameFilter();
        if(RelationshipNameFilter.NONE.equals(nameFilter) || (RelationshipNameFilter.SPECIFIED.equals(nameFilter) && StringUtil.isEmptyOrNull(m_relationshipProfile.getRelationName()))){
            return true;
        }
        return false;
    }

    /**
     * The root loads every allowed relation type. A deeper object follows only the name and target
     * role it was reached through. For example, an object reached as a folder child loads its own
     * folder children, so the walk continues along one relationship kind.
     */
    private void loadRestOfRelations(DataObject dataObject, int curDepth, Relationship prevRelationship) throws DfcOperationException, DfException {
        List<Relationship> relationships = new ArrayList<Relationship>();

        IDfPersistentObject persistentObject = GetIdUtil.getPersistentObject(dataObject.getIdentity(), m_session);
        List<Relationship> candidates = prevRelationship == null ? getRootObjectRelations(persistentObject, curDepth) : getRelated(persistentObject, prevRelationship.getName(), prevRelationship.getTargetRole());
        relationships.addAll(filterRestOfRelations(dataObject, candidates));
        dataObject.getRelationships().addAll(relationships);
    }

    /**
     * Removes loaded relationships that the object's list already contains, as judged by
     * Relationship.equals, so incoming ones are not duplicated; the passed list is changed in
     * place and returned.
     */
    private List<Relationship> filterRestOfRelations(DataObject dataObject, List<Relationship> relationships) {
        List<Relationship> incomingRels = dataObject.getRelationships();
        Iterator<Relationship> iter = relationships.iterator();
        while(iter.hasNext()) {
            Relationship relationship = iter.next();
            if (incomingRels.contains(relationship)) {
                iter.remove();
            }
        }
        return relationships;
    }

    /**
     * light_object and virtual_document child relations are computed here. Any other name is read
     * through the DFC relationship API only when the role is a qualified peer role for this
     * object; otherwise the list stays empty.
     */
    private List<Relationship> getRelated(IDfPersistentObject object, String name, String role) throws DfException, DfcOperationException {
        List<Relationship> relationships = new ArrayList<Relationship>();
        if("light_object".equals(name)) {
            relationships.addAll(getLightObjectRelations(object, role));
        } else if("virtual_document".equals(name) && "child".equals(role)) {
            processVirtualDocRelationship(object, name, role, relationships);
        } else if  (((IDfRelatable)object).isQualifiedPeerRole(name, role)) {
            IDfResourceIterator<IDfObjectIdentity> iter = ((IDfRelatable)object).getAllRelated(name, role);
            try {
                while (iter.hasNext()) {
                    IDfObjectIdentity peerId = iter.next();
                    IDfTypedObject linkData = ((IDfRelatable)object).getLinkDataWithType(name, peerId, role);
                    relationships.add(createRelationship(peerId.getId(), name, role, object.getSession().getDocbaseName(), linkData));
                }
            } finally {
                // Closing in finally frees the iterator even when link data or relationship
                // creation fails midway.
                iter.close();
            }
        }
        return relationships;
    }

    /**
     * Adds the selected objects of a virtual document's direct children to the given list and
     * returns the same list. Objects that are neither a SysObject nor a virtual document or
     * assembly leave it unchanged.
     */
    private List<Relationship> processVirtualDocRelationship(IDfPersistentObject object,
            String name, String role, List<Relationship> relationships)
            throws DfException, DfcOperationException {
        if (!(object instanceof IDfSysObject)) {
            return relationships;
        }
        IDfSysObject sysObject = (IDfSysObject) object;

        // An assembly is opened following its assembly only when the options ask for it; the
        // binding from the options selects child versions.
        if (sysObject.isVirtualDocument() || isAssembly(sysObject)) {
            // process regular VDM objects
            IDfVirtualDocumentNode rootNode = sysObject
                    .asVirtualDocument(m_binding,
                            isAssembly(sysObject) && m_shouldFollowAssembly)
                    .getRootNode();
            // When only the VDM root is checked out, every child is added as a relationship and
            // inline entities are neither skipped nor expanded.
            boolean isOnlyVdmRootCheckedout = m_options.getCheckoutProfile()
                    .isCheckoutOnlyVDMRoot();
            for (int i = 0; i < rootNode.getChildCount(); i++) {
                IDfVirtualDocumentNode virtualDocumentNode = rootNode
                        .getChild(i);
                // An inline child that is itself a virtual document is expanded recursively, so
                // its children are added to the same flat list under this object.
                if ("INLINE_ENTITY".equals(((INodeInternal) virtualDocumentNode)
                        .getContainType())
                        && virtualDocumentNode.isVirtualDocument()
                        && !isOnlyVdmRootCheckedout) {
                    // If INLINE_ENTITY and a sub VDM, we need
                    // processVirtualDocRelationship
                    processVirtualDocRelationship(virtualDocumentNode
                            .getSelectedObject(), name, role, relationships);
                }

                // This check is the same as in the branch above without the sub-VDM test, so every
                // inline entity is skipped here whether or not it was expanded.
                if ("INLINE_ENTITY".equals(((INodeInternal) virtualDocumentNode)
                        .getContainType()) && !isOnlyVdmRootCheckedout) {
                    // inline entities are not added as relationships themselves
                } else {
                    // If NOT INLINE_ENTITY, we need to add to relationships
                    IDfTypedObject linkData = ((IDfRelatable) object)
                            .getLinkDataWithType(name, virtualDocumentNode
                                    .getSelectedObject().getObjectId(), role);

                    Relationship relationship = createRelationship(
                            virtualDocumentNode.getSelectedObject()
                                    .getObjectId().getId(), name, role,
                            object.getSession().getDocbaseName(), linkData);
                    // we add the VDM properties to the relationship here
                    PropertyProfile relPropertyProfile = getRelationshipProfile()
                            .getPropertyProfile();

                    // VDM node properties are copied onto the relationship, limited by the
                    // relationship property profile.
                    PropertyFilter.addVdmProperties(virtualDocumentNode,
                            relationship, relPropertyProfile);
                    relationships.add(relationship);
                }
            }
            return relationships;
        } else {
            return relationships;
        }
    }

    /**
     * True when the object has a non-null assembled-from id, whether or not isVirtualDocument is
     * also true.
     */
    private boolean isAssembly(IDfSysObject object) throws DfException {
        IDfId assembledFromId = object.getAssembledFromId();
        if (assembledFromId != null && !assembledFromId.isNull()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Light object relations need no link table, so each relationship is built with null link
     * data. DfException and ResourceLookupException are both rethrown as
     * E_FAILED_TO_LOAD_LIGHT_OBJECT_RELATIONSHIPS.
     */
    private List<Relationship> getLightObjectRelations(IDfPersistentObject object, String role) throws DfcOperationException {
        try {
            List<Relationship> relationships = new ArrayList<Relationship>();
            String docbaseName = object.getSession().getDocbaseName();

            // the parent and child here are one-sided. no link table is involved.
            if("parent".equals(role) && object instanceof IDfLightObject && !((IDfLightObject)object).isMaterialized()) {
                // Only an unmaterialized light object yields a parent relationship, pointing at
                // its sharing parent's id.
                relationships.add(createRelationship(((IDfLightObject)object).getSharingParent().getId(),
                    "light_object", "parent", docbaseName, null));
            }

            // For a sharing parent, i_sharing_type holds the id of the child type object, which
            // getLightweightChildren uses to find the children.
            if("child".equals(role) && object.hasAttr("i_sharing_type") && ! object.hasAttr("i_sharing_parent")) {
                Collection<String> childrenIds = getLightweightChildren(docbaseName, object.getString("i_sharing_type"), object.getObjectId().getId());
                for(String id : childrenIds) {
                    relationships.add(createRelationship(id, "light_object", "child", docbaseName, null));
                }
            }

            return relationships;
        } catch (DfException e) {
            throw new DfcOperationException("E_FAILED_TO_LOAD_LIGHT_OBJECT_RELATIONSHIPS", e);
        } catch (ResourceLookupException e) {
            throw new DfcOperationException("E_FAILED_TO_LOAD_LIGHT_OBJECT_RELATIONSHIPS", e);
        }
    }

    /**
     * Returns the ids of all objects of the child type whose i_sharing_parent equals the parent
     * id, or an empty collection when the type id is the null id or the type object has no name
     * attribute.
     */
    private Collection<String> getLightweightChildren(String docbase, String childTypeId, String parentId) throws ResourceLookupException, DfException {
        if(DfId.DF_NULLID.getId().equals(childTypeId)) {
            return Collections.emptyList();
        }

        IDfSessionManager manager = DfcSessionManager.getSessionManager();
        // A separate session from the shared manager is used here, not m_session, and it is
        // released in the finally block below.
        IDfSession session = manager.getSession(docbase);
        IDfCollection collection = null;
        Collection<String> result = new ArrayList<String>();
        try {
            IDfPersistentObject childTypeObject = session.getObject(new DfId(childTypeId));
            if(childTypeObject.hasAttr("name")) {
                String childType = childTypeObject.getString("name");
                // quotes in the id are doubled so it stays inside the DQL literal
                collection = new DfQuery("SELECT * FROM " + childType +" WHERE i_sharing_parent = '" + StringUtils.replace(parentId, "'", "''") + "'").execute(session,0);
                // Only r_object_id is read from each row, although the query selects every
                // attribute.
                while(collection.next()) {
                    result.add(collection.getString("r_object_id"));
                }
            }
            return result;
        } finally {
            // Nested finally blocks make sure the session is released even when closing the
            // collection throws.
            try {
            if(collection != null) {
                collection.close();
            }
            } finally {
            manager.release(session);
            }
        }
    }

    /**
     * An identity whose value is null counts as missing, just like a null identity.
     */
    boolean hasIdentity(DataObject dataObject ) {
        if (dataObject.getIdentity() != null
                && dataObject.getIdentity().getValue() != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the cached DataObject for this id, relation name and role, or creates and caches a
     * new one. The same id reached through a different relation or role therefore gets a distinct
     * DataObject.
     */
    DataObject createDataObject(ObjectIdentity<ObjectId> id, String relationName, String relationRole) {
        TargetIdentifier targetId = new TargetIdentifier(id.getValue().getId(), relationName, relationRole);
        DataObject result = m_createdObjects.get(targetId);
        if(result != null) {
            return result;
        }
        result = new DataObject(id);
        m_createdObjects.put(targetId, result);
        return result;
    }

    private RelationshipProfile getRelationshipProfile() {
        return m_relationshipProfile;
    }

    /**
     * Without a profile in the options, the default is REFERENCE mode with name filter NONE and
     * depth 0, so no relation types are available and only the given object is processed.
     */
    private RelationshipProfile initRelatinshipProfile() {
        if (m_options.getProfile(RelationshipProfile.class) == null) {
            return new RelationshipProfile(ResultDataMode.REFERENCE,
                    RelationshipNameFilter.NONE, null, null, null, null, 0,
                    null);
        } else {
            return (RelationshipProfile) m_options.getProfile(RelationshipProfile.class);
        }
    }

    /**
     * True when the relationship must be dropped. Below the root its target role must equal the
     * incoming one; the name filter must be set and, when SPECIFIED, match; the role filter must
     * be set and, when SPECIFIED, match; and the depth must pass isFiltered(int).
     */
    boolean isFiltered(Relationship relationship, int curDepth, Relationship prevRelationship) {
        RelationshipProfile profile = getRelationshipProfile();
        // Keeps a walk along one role. For example, an object reached through a child role drops
        // its parent-role relationships.
        if (prevRelationship != null && ! StringUtils.equals(prevRelationship.getTargetRole(), relationship.getTargetRole())) {
            return true;
        }

        if (profile.getRelationNameFilter() == null
                || RelationshipNameFilter.NONE == profile
                        .getRelationNameFilter()) {
            return true;
        } else if (RelationshipNameFilter.SPECIFIED == profile
                .getRelationNameFilter()
                && ! StringUtils.equals(profile.getRelationName(), relationship
                        .getName())){
            return true;
        }

        // A null role filter drops every relationship; any non-null value other than SPECIFIED
        // accepts every role.
        if (profile.getTargetRoleFilter() == null
                || (TargetRoleFilter.SPECIFIED == profile
                        .getTargetRoleFilter() && ! StringUtils.equals(profile
                        .getTargetRole(), relationship.getTargetRole()))) {
            return true;
        }
        return isFiltered(curDepth);
    }

    /**
     * Decides whether relationships may be loaded at this depth. For example, SPECIFIED depth 2 in
     * OBJECT mode allows depths 1 and 2 and filters depth 3, while any non-null filter other than
     * SINGLE or SPECIFIED allows every depth.
     */
    boolean isFiltered(int curDepth) {
        RelationshipProfile profile = getRelationshipProfile();
        // must checked out the null case
        if (profile.getDepthFilter() == null) {
            return true;
        }

        // REFERENCE mode loads only at depth 1, and only when a specified depth is at least 1.
        // Depth 3 with curDepth 1 passes; depth 0 with curDepth 1 is filtered; curDepth 2 is
        // filtered always.
        if (profile.getResultDataMode() == ResultDataMode.REFERENCE) {
            if (curDepth <= 1
                    && (profile.getDepthFilter() != DepthFilter.SPECIFIED || curDepth <= profile
                            .getDepth())) {
                return false;
            }
            return true;
        }

        // SINGLE allows loading only at the root.
        if (profile.getDepthFilter() == DepthFilter.SINGLE) {
            if (curDepth > 1) {
                return true;
            }
            return false;
        } else if (profile.getDepthFilter() == DepthFilter.SPECIFIED
                && curDepth > profile.getDepth()) {
            return true;
        }

        return false;
    }

    /**
     * REFERENCE mode yields a ReferenceRelationship to the bare identity; other modes yield an
     * ObjectRelationship to the canonical DataObject from createDataObject. Both carry intent ADD
     * and link data filtered by the relationship property profile.
     */
    Relationship createRelationship(String id, String relName, String relTargetRole, String docbaseName, IDfTypedObject linkData) throws DfcOperationException {
        ObjectIdentity<ObjectId> targetId = new ObjectIdentity<ObjectId>(new ObjectId(id), docbaseName);
        if (getRelationshipProfile().getResultDataMode() == ResultDataMode.REFERENCE) {

            return new ReferenceRelationship(targetId, relName, relTargetRole,
                    RelationshipIntentModifier.ADD, filterLinkData(linkData));
        }

        DataObject targetDataObject = createDataObject(targetId, relName, relTargetRole);

        return new ObjectRelationship(targetDataObject, relName, relTargetRole,
                RelationshipIntentModifier.ADD, filterLinkData(linkData));
    }

    /**
     * linkData may be null, as for light object and home cabinet relationships; PropertyFilter
     * receives it unchanged.
     */
    private PropertySet filterLinkData(IDfTypedObject linkData) throws DfcOperationException
    {
        PropertyFilter filter = new PropertyFilter(linkData);
        return  filter.getFilteredProperties(getRelationshipProfile().getPropertyProfile());
    }

    /**
     * Resolves the relationship target's repository id with the session of the current execute, so
     * it is usable only while one is running.
     */
    String getTargetId(Relationship relationship) throws ServiceInvocationException, CoreServiceException {
        return GetIdUtil.getId(relationship, m_session).getId();
    }

    /**
     * Brings a relationship in line with the result mode. OBJECT mode turns a reference into an
     * object relationship with a canonical DataObject, and REFERENCE mode turns an object
     * relationship into a reference to its target's identity. Name, role, intent and properties
     * are kept, and any other case returns the same instance.
     */
    public Relationship checkRelationship(Relationship relationship) throws DfcOperationException {
        Relationship result = relationship;

        if (getRelationshipProfile().getResultDataMode() == ResultDataMode.OBJECT && relationship instanceof ReferenceRelationship) {
            ReferenceRelationship refRel = (ReferenceRelationship) relationship;
            ObjectIdentity<ObjectId> id = getObjectIdType(refRel);
            DataObject newDataObject = createDataObject(id, refRel.getName(), refRel.getTargetRole());
            result = new ObjectRelationship(
                    newDataObject, relationship.getName(), relationship
                            .getTargetRole(), relationship
                            .getIntentModifier(), relationship
                            .getRelationshipProperties());
        }


        if (getRelationshipProfile().getResultDataMode() == ResultDataMode.REFERENCE && relationship instanceof ObjectRelationship) {
            ObjectRelationship objRel = (ObjectRelationship) relationship;
            result = new ReferenceRelationship(
                    objRel.getTarget().getIdentity(), relationship.getName(), relationship
                            .getTargetRole(), relationship
                            .getIntentModifier(), relationship
                            .getRelationshipProperties());
        }

        return result;
    }


    /**
     * Converted relationships replace the originals in place through the list iterator; unchanged
     * ones are left alone, so the list keeps its size and order.
     */
    public void checkRelationships(List<Relationship> relationships) throws DfcOperationException {
            ListIterator<Relationship> iterator = relationships.listIterator();
            while (iterator.hasNext()) {
                Relationship relationship = iterator.next();
                Relationship converted = checkRelationship(relationship);
                if( relationship != converted ) {
                    iterator.set(converted);
                }
            }
    }

    /**
     * Identities not already of type OBJECT_ID are resolved to an object id through the session,
     * keeping the repository name, so the cache key matches the one createRelationship uses.
     */
    private ObjectIdentity<ObjectId> getObjectIdType(
            ReferenceRelationship refRel) throws DfcOperationException {
        ObjectIdentity target = refRel.getTarget();
        if(! ObjectIdentityType.OBJECT_ID.equals(target.getType())) {
            return new ObjectIdentity<ObjectId>(
                    new ObjectId(GetIdUtil.getId(refRel, m_session).getId()), target.getRepositoryName());
        }
        return (ObjectIdentity<ObjectId>) target;
    }


    /**
     * Discards the relationships the caller sent and returns true, so the object's relationships
     * come only from the repository.
     */
    @SuppressWarnings("unused")
    private static class DefaultProcessor implements IProcessor {
        @Override
        public boolean process(DataObject dataObject, int curDepth, Relationship preRelationship) {
            dataObject.getRelationships().clear();
            return true;
        }
        @Override
        public void flush(DataObject dataObject) {
        } // Do nothing
    }

    /**
     * For create requests, keeps the incoming relationships allowed by the profile and adds no
     * repository relationships. At flush, every created object not placed in a folder by the
     * request gets a folder parent relationship to the login user's default folder.
     */
    @SuppressWarnings("unused")
    class CreateActionSpecificProcessor implements IProcessor {
        /**
         * Ids seen as the child end of a folder relationship; an id in this list is never added to
         * roots again.
         */
        List<String> children = new ArrayList<String>();
        /**
         * Candidate objects for the default folder link, keyed by identity string; element 0 is
         * the DataObject and element 1 a Boolean that disableRootParentRelation turns off.
         */
        Map<String, Object[]> roots = new HashMap<String, Object[]>();

        @Override
        public boolean process(DataObject dataObject, int depth, Relationship prevRelationship) throws DfcOperationException {
            // addRoot runs before checkChild. An object carrying its own folder parent
            // relationship is added to roots, then removed again by checkChild.
            addRoot(dataObject);
            Iterator<Relationship> iter = dataObject.getRelationships().iterator();
            while(iter.hasNext()) {
                Relationship relationship = iter.next();
                checkChild(dataObject, relationship);

                // checkChild runs before the filter, so a folder relationship marks a child even
                // when the profile then drops it.
                if(isFiltered(relationship, depth, prevRelationship)) {
                    iter.remove();
                }
            }
            checkRelationships(dataObject.getRelationships());

            // When the profile would filter a folder parent relationship at this depth, no default
            // folder link is added for this object.
            if(isFiltered(new ObjectRelationship(null,"folder", "parent"), depth, prevRelationship)) {
                disableRootParentRelation(dataObject);
            }

            // False keeps walk from loading repository relationships for objects being created.
            return false;
        }

        @Override
        public void flush(DataObject dataObject) throws DfcOperationException {
            addHomeCabinetRelation(dataObject);
        }

        /**
         * Becoming a child removes the id from roots at once, whenever in the walk it happens.
         */
        void addChild(String id) {
            if(!children.contains(id)) {
                roots.remove(id);
                children.add(id);
            }
        }

        void addRoot(DataObject dataObject) {
            String id = dataObject.getIdentity().getValueAsString();
            if(!children.contains(id)) {
                roots.put(id, new Object[] {dataObject, true});
            }
        }

        /**
         * Leaves the entry in roots but marks it so addHomeCabinetRelation skips it.
         */
        void disableRootParentRelation(DataObject dataObject) {
            Object[] data = roots.get(dataObject.getIdentity().getValueAsString());
            if(data != null) {
                data[1] = false;
            }
        }

        /**
         * A folder child relationship marks its target as a child; a folder parent relationship
         * marks this object itself as a child.
         */
        void checkChild(DataObject dataObject, Relationship relationship) {
            if(! "folder".equals(relationship.getName())) {
                return;
            }

            ObjectIdentity identity = (relationship instanceof ObjectRelationship)?
                    ((ObjectRelationship)relationship).getTarget().getIdentity() :
                    ((ReferenceRelationship)relationship).getTarget();
            if("child".equals(relationship.getTargetRole())) {
                addChild(identity.getValueAsString());
            } else if("parent".equals(relationship.getTargetRole())) {
                addChild(dataObject.getIdentity().getValueAsString());
            }
        }

        /**
         * Returns before opening a session when no root remains. Relationships are created with
         * the current result mode, so they may be references or object relationships.
         */
        void addHomeCabinetRelation(DataObject object) throws DfcOperationException {
            if(roots.isEmpty()) {
                return;
            }

            String homeCabinetId = getDefaultFolderId(object);

            for(Object[] data : roots.values()) {
                if((Boolean)data[1]) {
                    DataObject dataObject = (DataObject)data[0];
                    dataObject.getRelationships().add(
                            createRelationship(homeCabinetId, "folder", "parent", dataObject.getIdentity().getRepositoryName(), null));
                }
            }
        }

        /**
         * Resolves the login user's default folder path to an object id through a session opened
         * for the given object's repository and released in finally.
         */
        String getDefaultFolderId(DataObject dataObject) throws DfcOperationException {
            IDfSession session = null;
            try {
                session = initSession(dataObject);
                String username = session.getLoginUserName();
                username = session.getUser(username).getDefaultFolder();
                String id = session.getObjectByPath(username).getObjectId().getId();

                // Removing the folder's own id from roots keeps it from being linked to itself as
                // its parent.
                Object[] objects = roots.get(id);
                if(objects != null) {
                    roots.remove(id);
                }

                return id;
            } catch (ResourceLookupException e) {
                throw new DfcOperationException(e);
            } catch (DfException e) {
                throw new DfcOperationException(e);
            } finally {
                releaseSession(session);
            }
        }
    }

    /**
     * For update requests, drops relationships the profile filters out, REMOVE intents and ADD
     * references without a target, then converts the rest to the result mode.
     */
    @SuppressWarnings("unused")
    class UpdateActionSpecificProcessor implements IProcessor {
        @Override
        public boolean process(DataObject dataObject, int curDepth, Relationship preRelationship) throws DfcOperationException {
            Iterator<Relationship> iter = dataObject.getRelationships().iterator();
            while(iter.hasNext()) {
                Relationship relationship = iter.next();
                //filter out rel not to be updated;
                if( isFiltered(relationship, curDepth, preRelationship)
                        || relationship.getIntentModifier() == RelationshipIntentModifier.REMOVE
                        || (relationship.getIntentModifier() == RelationshipIntentModifier.ADD
                                && relationship instanceof ReferenceRelationship && ((ReferenceRelationship)relationship).getTarget() == null)) {
                    iter.remove();
                }
            }
            checkRelationships(dataObject.getRelationships());
            // True lets repository relationships be loaded as well; filterRestOfRelations then
            // skips those equal to ones kept here.
            return true;
        }
        @Override
        public void flush(DataObject dataObject) {} // Do nothing
    }

    // drops the relationships passed in with the checkin request.
    private static class CheckinActionSpecificProcessor implements IProcessor {
        /**
         * Returns true, so repository relationships are loaded after the incoming ones are
         * dropped.
         */
        @Override
        public boolean process(DataObject dataObject, int curDepth, Relationship preRelationship) {
            dataObject.getRelationships().clear();
            return true;
        }
        @Override
        public void flush(DataObject dataObject) {} // Do nothing
    }

    /**
     * walk calls process once per managed object before loading, and its result decides whether
     * repository relationships are loaded. flush runs once on the root after the whole graph has
     * been walked.
     */
    interface IProcessor {
        boolean process(DataObject dataObject, int depth, Relationship prevRelationship) throws DfcOperationException;
        void flush(DataObject dataObject) throws DfcOperationException;
    }

    /**
     * Cache key of target id, relation name and target role; any of them may be null, as for the
     * root.
     */
    private class TargetIdentifier {
        String m_id;
        String m_role;
        String m_relationName;

        /**
         * A null relationship gives null name and role, the key used for the root object.
         */
        private TargetIdentifier(String id, Relationship rel) {
            m_id = id;
            m_relationName = rel == null ? null : rel.getName();
            m_role = rel == null ? null : rel.getTargetRole();
        }

        private TargetIdentifier(String id, String relationName, String role) {
            m_id = id;
            m_relationName = relationName;
            m_role = role;
        }

        public String getId() {
            return m_id;
        }

        public void setId(String id) {
            m_id = id;
        }

        public String getRole() {
            return m_role;
        }

        public void setRole(String role) {
            m_role = role;
        }

        public String getRelationName() {
            return m_relationName;
        }

        public void setRelationName(String relationName) {
            m_relationName = relationName;
        }

        /**
         * Equal only for the same class with equal id, relation name and role, nulls included. A
         * key must not be changed through its setters while it is in a map, or lookups stop
         * matching.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;

            TargetIdentifier identity = (TargetIdentifier) obj;
            return new EqualsBuilder().append(m_id, identity.getId()).append(
                    m_relationName, identity.getRelationName()).append(m_role,
                    identity.getRole()).isEquals();
        }

        /**
         * Built from the same three fields as equals, so equal keys hash alike.
         */
        @Override
        public int hashCode() {
            return new HashCodeBuilder(17, 31).append(m_id).append(
                    m_relationName).append(m_role).toHashCode();
        }
    }
}
