/*
 * Serves persistence requests from the RPC client. Each method resolves its URI strings to store
 * children with the inherited resolveURI, wraps them in a library operation and runs it through
 * the inherited execute. A DDSException raised on the way is logged with LogCenter, then rethrown
 * as the SerializableException that ExceptionSerializer builds, so the failure can be returned
 * over RPC. createLibraries adds no logic of its own; it calls createLibrary once per path.
 */
package com.emc.documentum.xml.dds.gwt.server.persistence;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.PersistenceService;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableLibraryChild;
import com.emc.documentum.xml.dds.gwt.server.AbstractDDSService;
import com.emc.documentum.xml.dds.gwt.server.serialization.ExceptionSerializer;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.operation.library.persistence.CopyStoreChildOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.CreateLocationOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.DeleteStoreChildOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.ExistsStoreChildOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.MoveStoreChildOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.PersistOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.GetNodeOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.TransformNodesOperation;
import com.emc.documentum.xml.dds.persistence.Container;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.StoreChild;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.persistence.content.XMLContentDescriptor;
import com.emc.documentum.xml.dds.persistence.data.StringData;
import com.emc.documentum.xml.dds.uri.URITarget;
import com.emc.documentum.xml.gwt.client.rpc.SerializableException;

import java.util.ArrayList;
import java.util.List;

/**
 * @see com.emc.documentum.xml.dds.gwt.client.rpc.persistence.PersistenceService
 */
public class PersistenceServiceImpl extends AbstractDDSService implements PersistenceService {
	public Boolean exists(String uri) throws SerializableException {
		LogCenter.debug(this, "Exists called for " + uri);

		try {
			URITarget target = resolveURI(uri);
			// The Boolean returned is whatever the existence operation yields for the resolved
			// store child.
			return execute(new ExistsStoreChildOperation(target.getStoreChild()));
		} catch (DDSException de) {
			LogCenter.exception(this, de);
			throw ExceptionSerializer.serialize(de);
		}
	}

	public void createDocument(String uri, String contents) throws SerializableException {
		LogCenter.debug(this, "CreateDocument called for " + uri);

		try {
			URITarget target = resolveURI(uri);
			StringData stringData = new StringData(contents);
			// The URI must resolve to a Container; any other store child fails this cast with a
			// ClassCastException, which the DDSException handler below does not catch, so it is
			// neither logged nor serialized.
			execute(new PersistOperation(((Container) target.getStoreChild()), new XMLContentDescriptor(), stringData, true));
		} catch (DDSException de) {
			LogCenter.exception(this, de);
			throw ExceptionSerializer.serialize(de);
		}
	}

	public SerializableLibraryChild createLibrary(String path) throws SerializableException {
		LogCenter.debug(this, "CreateLibrary called for " + path);

		try {
			URITarget target = resolveURI(path);
			StoreChild storeChild = target.getStoreChild();
			// The resolved child must be a Location, here and in the next line. After the location
			// is created, it is read back as a node.
			execute(new CreateLocationOperation((Location) storeChild, null, true));
			Operation<XMLNode> operation = new GetNodeOperation((Location) storeChild);
			// The node is transformed with the serializer for the store's alias, so the client
			// gets the new library in its serializable form.
			return (SerializableLibraryChild) execute(new TransformNodesOperation(operation, getNodeSerializer(storeChild.getStore().getAlias())));
		} catch (DDSException de) {
			LogCenter.exception(this, de);
			throw ExceptionSerializer.serialize(de);
		}
	}

	public List<SerializableLibraryChild> createLibraries(List<String> paths) throws SerializableException {
		List<SerializableLibraryChild> result = new ArrayList<SerializableLibraryChild>();
		// Each path is created and executed on its own, so a failure on the third path leaves the
		// first two libraries in place. The exception propagates and the partial list is dropped.
		// A path listed twice is passed to createLibrary twice.
		for (String path : paths) {
			result.add(createLibrary(path));
		}

		return result;
	}

	public void move(String fromUri, String toUri) throws SerializableException {
		LogCenter.debug(this, "Move called from " + fromUri + " to " + toUri);

		try {
			URITarget fromTarget = resolveURI(fromUri);
			URITarget toTarget = resolveURI(toUri);
			// Both URIs are resolved before the operation is built, so a destination URI that
			// fails to resolve aborts the call before anything is moved.
			execute(new MoveStoreChildOperation(fromTarget.getStoreChild(), toTarget.getStoreChild(), true));
		} catch (DDSException de) {
			LogCenter.exception(this, de);
			throw ExceptionSerializer.serialize(de);
		}
	}

	public void copy(String fromUri, String toUri) throws SerializableException {
		LogCenter.debug(this, "Copy called from " + fromUri + " to " + toUri);

		try {
			URITarget fromTarget = resolveURI(fromUri);
			URITarget toTarget = resolveURI(toUri);
			// As in move, both ends are resolved first, so an unresolvable destination means
			// nothing is copied.
			execute(new CopyStoreChildOperation(fromTarget.getStoreChild(), toTarget.getStoreChild(), true));
		} catch (DDSException de) {
			LogCenter.exception(this, de);
			throw ExceptionSerializer.serialize(de);
		}
	}

	public void remove(String uri) throws SerializableException {
		LogCenter.debug(this, "Remove called for " + uri);

		try {
			// The deletion runs on whatever store child the URI resolves to, with no type check
			// here.
			StoreChild storeChild = resolveURI(uri).getStoreChild();
			execute(new DeleteStoreChildOperation(storeChild));
		} catch (DDSException de) {
			LogCenter.exception(this, de);
			throw ExceptionSerializer.serialize(de);
		}
	}
}
