package com.emc.documentum.fs.services.core.impl.execution.proto.transformation;

import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;

import java.util.StringTokenizer;

/**
 * A transformation action between an action taking a @{DataObject} from within an @{ObjectIdentity}
 * and an @{ObjectIdentity} holding a @{ObjectPath}.
 * The current implementation looks for the deepest ancestors and and dynamically builds folders for
 * their sub-path. It always creates a single object.
 * TODO: Make it support wild cards and return multiple values
 */
public class ObjectPathToDataObjectAdapter<E extends Exception> implements
IServiceAction<ObjectIdentity, ObjectIdentity<ObjectPath>, DfcOperationException> {

    /**
     * Create the adapter action for Serial Execution. This adapter always created a single object
     * based on a object path.
     * TODO: target cabinet has to target the correct repository. Currently the system assumes that
     * all objects that should be created inside the supplied path will be created in the same
     * repository.
     * @param action the action that should be executed for the transformed DataObject built from a object path
     */
    public ObjectPathToDataObjectAdapter(IServiceAction<DataObject, DataObject, DfcOperationException> action) {
        super();
        this.action = action;
    }

    /**
     * @see IServiceAction# execute(java.lang.Object)
     */
    @Override
    public ObjectIdentity execute(ObjectIdentity<ObjectPath> parameter) throws DfcOperationException {
    	  // transform returns null when every path segment already exists; then nothing is created
    	  // and the deepest existing folder is returned.
    	  DataObject result = transform(parameter.getRepositoryName(), parameter.getValue());
    	  if (result == null) {
    		  return m_lastExistingFolder;
    	  } else {
    		  // Otherwise the action runs on the deepest new folder, whose relationships lead up
    		  // to the existing parent or a new cabinet.
    		  return this.action.execute(result).getIdentity();
    	  }    		
    }
    
	public DataObject transform(String repositoryName, ObjectPath objectPath) throws DfcOperationException {
		// Set before the lookups, which only update this identity when a folder is found.
		m_lastExistingFolder.setRepositoryName(repositoryName);
		int nrOfExistingFolders = getLastExistingFolder(repositoryName, objectPath);
		String path = objectPath.getPath();
		// StringTokenizer drops empty tokens, so "//a/" splits the same as "/a".
		StringTokenizer tokenizer = new StringTokenizer(path, "/");
		// Example: for "/a/b/c" with "/a" and "/a/b" existing, the count is 2, "a" is skipped and
		// the next token taken is "b", leaving "c" to create. With no existing folder nothing is
		// skipped and the first token names a new cabinet.
		for (int i = 0; i < nrOfExistingFolders-1; i++) {
			tokenizer.nextToken();
		}

		DataObject child = null;
		if (tokenizer.hasMoreTokens()) {
			String objectName = tokenizer.nextToken();
			Relationship relationship;
			//The target object is the first missing folder in the path
			if (!m_lastExistingFolder.getValueAsString().equals(DfId.DF_NULLID.getId())) {
				//We have found a parent folder. The dataObject that we will create as child will be related to it
				relationship = new ReferenceRelationship(m_lastExistingFolder, "folder", "parent");
			} else {
				//We don't have any existing folder. We will start from a cabinet
				child = newPathObject(repositoryName, objectName, "dm_cabinet");
				//target Object relates as a folder to child
				relationship = new ObjectRelationship(child, "folder", "parent");
			}

			// Each new folder carries the relationship to the level above; a fresh relationship
			// pointing at it is made only when another segment follows.
			while (tokenizer.hasMoreTokens()) {
				child = newPathObject(repositoryName, tokenizer.nextToken(), "dm_folder");
				child.getRelationships().add(relationship);
				if (tokenizer.hasMoreTokens()) {
					relationship = new ObjectRelationship();
					relationship.setTargetRole("parent");
					relationship.setName("folder");
					((ObjectRelationship) relationship).setTarget(child);
				}
			}
		}
		// Null when no segment is missing, including the path "/".
		return child;
	}
    
    /**
     * Counts the leading path segments that exist, checking each prefix in turn and stopping at
     * the first missing one; the deepest found id goes into m_lastExistingFolder.
     */
    private int getLastExistingFolder(String repositoryName, ObjectPath objectPath) throws DfcOperationException {
        int result = 0;

        String path = pathValidation(objectPath);
        StringTokenizer tokenizer = new StringTokenizer(path, "/");
        StringBuilder existingPath = new StringBuilder();
        //get deepest ancestor
        if (tokenizer.hasMoreTokens()) {
        	existingPath.append("/").append(tokenizer.nextToken());
        	ObjectIdentity<ObjectPath> oId = new ObjectIdentity<ObjectPath>(new ObjectPath(existingPath.toString()), repositoryName);
        	IDfId dfId = GetIdUtil.getRawId(oId, true);
		    while (tokenizer.hasMoreTokens() && !dfId.equals(DfId.DF_NULLID)) {
		    	result++;
        		m_lastExistingFolder.setValue(new ObjectId(dfId.getId()));
        		m_lastExistingFolder.setRepositoryName(repositoryName);
		    	existingPath.append("/").append(tokenizer.nextToken());
		    	oId.setValue(new ObjectPath(existingPath.toString()));
        		dfId = GetIdUtil.getRawId(oId, true);
		    }
    		// The loop ends before counting its last lookup, so a found final prefix is counted
    		// here.
    		if (!dfId.equals(DfId.DF_NULLID)) {
		    	result++;
        		m_lastExistingFolder.setValue(new ObjectId(dfId.getId()));
        		m_lastExistingFolder.setRepositoryName(repositoryName);
    		}
        }
        return result;
    }

    /**
     * Rejects null, empty and relative paths before any repository lookup.
     */
    private String pathValidation(ObjectPath objectPath) throws InputValidationException {        
        if (objectPath == null || objectPath.getPath() == null || objectPath.getPath().length() < 1) {
            throw new InputValidationException("E_INCORRECT_PATH");
        }        
        String path = objectPath.getPath();
        if (path.indexOf("/") != 0) {
            throw new InputValidationException("E_RELATIVE_PATHS_NOT_SUPPORTED");
        }
        return path;
    }


    /**
     * The new object has only the repository and no id, and object_name is its only property.
     */
    private static DataObject newPathObject(String repositoryName, String objectName, String objectType) {
        ObjectIdentity objId = new ObjectIdentity(repositoryName);
        DataObject result = new DataObject(objId, objectType);

        PropertySet builtFolderProperties = new PropertySet();
        builtFolderProperties.set("object_name",
                objectName);
        result.setProperties(builtFolderProperties);
        return result;
    }


    /**
     * The deepest existing folder found for the path.
     */
    private ObjectIdentity<ObjectId> m_lastExistingFolder = new ObjectIdentity<ObjectId>(new ObjectId(DfId.DF_NULLID.toString()), null);
    private final IServiceAction<DataObject, DataObject, DfcOperationException> action;
}
