/*
 * Edits the child list of the virtual document whose root is the parent DataObject. execute opens
 * a session kept in a field, optionally removes every child when the profile's update method is
 * REPLACE, then applies the given actions in list order, and finally sets the virtual-document
 * flag from the profile's convertToSimple setting. Each action works on the root's current
 * children, so its index counts positions after all earlier actions have run. Bad indexes, a child
 * id that does not match, a non-null action type without handling and an unknown copy behavior
 * raise InputValidationException; DfException is wrapped in DfcOperationException that carries the
 * root object.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.client.IDfVirtualDocumentNode;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.ListUpdateMethod;
import com.emc.documentum.fs.datamodel.core.profiles.VdmUpdateProfile;
import com.emc.documentum.fs.datamodel.core.vdm.VdmChildrenActionInfo;
import com.emc.documentum.fs.datamodel.core.vdm.VirtualDocumentInfo;
import com.emc.documentum.fs.datamodel.core.vdm.VirtualDocumentNode;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class UpdateVDocAction
    implements IPayloadAction<ObjectUtils.Null, List<VdmChildrenActionInfo>, DfcOperationException>
{
    public UpdateVDocAction(DataObject parent, OperationOptions options) {
        m_parent = parent;
        m_options = options;
    }

    @Override
    public ObjectUtils.Null execute(List<VdmChildrenActionInfo> actionInfos) throws DfcOperationException {
        // Stored in a field because removeChild and insertChild resolve identities through it.
        m_session = GetIdUtil.getSession(m_parent);
        assert m_session != null;

        try {
            // Assigned before the other steps so the catch can attach the root to the thrown
            // exception.
            m_root = (IDfSysObject) GetIdUtil.getPersistentObject(m_parent.getIdentity(), m_session);
            VdmUpdateProfile vdmUpdateProfile = m_options.getVdmUpdateProfile();
            // Clearing comes before the actions, so their indexes count from an empty child list.
            if( ListUpdateMethod.REPLACE.equals(vdmUpdateProfile.getUpdateMethod()) ){
                removeAllChildren(m_root);
            }

            // A null or empty list skips editing, but the flag below is still applied.
            if( actionInfos != null && actionInfos.size() >0 ){
                processActions(m_root, actionInfos);
            }
            // convertToSimple true sets isVirtualDocument false; e.g. REPLACE with no actions and
            // convertToSimple leaves a root with no children marked simple.
            m_root.setIsVirtualDocument( vdmUpdateProfile.isConvertToSimple() == false );
        } catch (DfException e) {
            throw new DfcOperationException("E_FAILED_TO_UPDATE_VIRTUAL_DOCUMENT", e, m_root);
        } finally {
            GetIdUtil.releaseSession(m_session);
        }
        return ObjectUtils.NULL;
    }

    private void processActions(IDfSysObject sysObject, List<VdmChildrenActionInfo> actionInfos) throws DfException, DfcOperationException {
        // One view serves all actions, so each sees the children left by the one before it.
        IDfVirtualDocument vdoc = sysObject.asVirtualDocument("", false);
        for( VdmChildrenActionInfo info: actionInfos ){
            // an action without a type falls back to the default handling
            if( info.getAction() == null ){
                doDefaultAction(vdoc, info);
                continue;
            }
            switch (info.getAction()) {
                case INSERT: insertChild(vdoc, info.getDocumentNode(), info.getIndex());
                    break;
                // -1 makes insertChild place the child after the current last one.
                case APPEND: insertChild(vdoc, info.getDocumentNode(), -1);
                    break;
                // The node is passed so removeChild can check the child's identity before
                // removing.
                case REMOVE: removeChild(vdoc, info.getDocumentNode(), info.getIndex());
                    break;
                case SET: setChild(vdoc, info.getDocumentNode(), info.getIndex());
                    break;
                // Reached only for a non-null action type, so doDefaultAction rejects it.
                default: doDefaultAction(vdoc, info);
            }
        }
    }

    /**
     * Works only on objects already marked virtual, and removes from the last index down, e.g.
     * three children go as 2, 1, 0, so each index stays valid as the list shrinks; the null node
     * skips the id check.
     */
    private void removeAllChildren(IDfSysObject sysObject)  throws DfException, DfcOperationException {
        if( sysObject.isVirtualDocument() ){
            IDfVirtualDocument vdoc = sysObject.asVirtualDocument("", false);
            IDfVirtualDocumentNode rootNode = vdoc.getRootNode();
            int childCount = rootNode.getChildCount();
            while( childCount > 0){
                childCount--;
                removeChild(vdoc, null, childCount);
            }
        }
    }

    /**
     * A missing action type means append; any other type arriving here is refused as not
     * implemented.
     */
    private void doDefaultAction(IDfVirtualDocument vdoc, VdmChildrenActionInfo info) throws DfException, DfcOperationException{
        if( info.getAction() == null ){
            insertChild(vdoc, info.getDocumentNode(), -1);
        } else {
            throw new InputValidationException("E_ACTION_NOT_IMPLEMENTED", new UnsupportedOperationException("Not implemented"), info.getAction());
        }
    }

    /**
     * Replacement is a remove then an insert at the same index, so the index must be below the
     * child count, e.g. with three children index 3 fails in removeChild although insertChild
     * alone would accept it.
     */
    private void setChild(IDfVirtualDocument vdoc, VirtualDocumentNode documentNode, int index) throws DfException, DfcOperationException {
        removeChild(vdoc, null, index);
        insertChild(vdoc, documentNode, index);
    }


    private void removeChild(IDfVirtualDocument vdoc, VirtualDocumentNode documentNode, int index) throws DfException, DfcOperationException {
        IDfVirtualDocumentNode rootNode = vdoc.getRootNode();
        if( index >= rootNode.getChildCount() ){
            throw new InputValidationException("E_WRONG_INDEX_PROVIDED", rootNode.getSelectedObject().getObjectId().getId(),rootNode.getChildCount(),index);
        }
        IDfVirtualDocumentNode virtualDocumentNode = rootNode.getChild(index);
        // The id check runs only when the caller gives a node with an identity; the child selected
        // at the index must then resolve to that same id.
        boolean checkId =  documentNode != null && documentNode.getIdentity() != null;
        IDfId vDocId = virtualDocumentNode.getSelectedObject().getObjectId();
        if( checkId &&
            (!vDocId.equals(GetIdUtil.getId(documentNode.getIdentity(), m_session))) ){
                throw new InputValidationException("E_WRONG_CHILD_SELECTED_FOR_DELETE", vDocId.getId(),index, documentNode.getIdentity());
        }
        vdoc.removeNode(virtualDocumentNode);
    }

    private void insertChild(IDfVirtualDocument vdoc, VirtualDocumentNode documentNode, int index) throws DfException, DfcOperationException{
        IDfVirtualDocumentNode rootNode = vdoc.getRootNode();
        int childCount = rootNode.getChildCount();
        // An index equal to the child count is allowed and appends.
        if( index > childCount ){
            throw new InputValidationException("E_WRONG_INDEX_PROVIDED", rootNode.getSelectedObject().getObjectId().getId(),childCount, index);
        }
        if( index < 0 ) index = childCount;

        // addNode takes the sibling to insert after: index 0 gives null and the first position,
        // index 2 places the child after child 1.
        IDfVirtualDocumentNode virtualDocumentNode = (index - 1 <0) ? null : rootNode.getChild(index - 1);
        IDfSysObject child = (IDfSysObject) GetIdUtil.getPersistentObject(documentNode.getIdentity(), m_session);
        VirtualDocumentInfo documentInfo = documentNode.getPolicy();
        // The child is referenced by its chronicle id, with binding and late-binding override
        // taken from the node's policy.
        IDfVirtualDocumentNode childNode = vdoc.addNode(rootNode,
                                        virtualDocumentNode,
                                        child.getChronicleId(),
                                        documentInfo.getBinding(),
                                        false,
                                        documentInfo.getOverrideLateBinding());
        childNode.setCopyBehavior(getCopyBehavior(documentInfo));
    }

    /**
     * Maps UNSPECIFIED, REFERENCE and COPY to 0, 1 and 2 for the new node; any other value is
     * rejected.
     */
    private int getCopyBehavior(VirtualDocumentInfo documentInfo) throws InputValidationException {
        int copyBehaviour;
        switch (documentInfo.getCopyBehavior()) {
            case UNSPECIFIED:
                copyBehaviour = 0;
                break;
            case REFERENCE:
                copyBehaviour = 1;
                break;
            case COPY:
                copyBehaviour = 2;
                break;
            default:
                throw new InputValidationException("E_UNKNOWN_COPY_BEHAVIOR_MODE", documentInfo.getCopyBehavior());
        }
        return copyBehaviour;
    }

    /**
     * Set in each execute and reported by the failure exception.
     */
    private IDfSysObject              m_root;
    private DataObject                m_parent;
    private OperationOptions          m_options;
    /**
     * Shared with the helpers for one execute call and released at its end.
     */
    private IDfSession                m_session;
}
