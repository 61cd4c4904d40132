/*
 * Exposes logic-engine processes to the GWT client. Every public call obtains a fresh
 * DDSLogicEngine for the requesting user and deserializes the data module reference. It then acts
 * on the engine or on the process's current view and serializes the resulting view together with
 * the same reference and owner. On success, the finally block commits the engine's open sessions
 * and clears its session pool. Any exception first rolls back and clears the sessions, then is
 * rethrown as a SerializableException; the finally release still runs afterwards. The private
 * helpers fetch the current view and check its kind (baseline, dialog or external application),
 * throwing on a mismatch so the caller takes the rollback path.
 */
package com.emc.documentum.xml.dds.gwt.server.le;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.gwt.client.rpc.le.LogicEngineService;
import com.emc.documentum.xml.dds.gwt.server.AbstractDDSService;
import com.emc.documentum.xml.dds.gwt.server.le.internal.Serializer;
import com.emc.documentum.xml.dds.gwt.server.serialization.ExceptionSerializer;
import com.emc.documentum.xml.dds.le.DDSLogicEngine;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.operation.exception.RollbackFailedException;
import com.emc.documentum.xml.dds.persistence.Session;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.gwt.client.rpc.SerializableException;
import com.emc.documentum.xml.le.engine.LogicEngine;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppResponse;
import com.emc.documentum.xml.le.engine.process.view.BaselineProcessView;
import com.emc.documentum.xml.le.engine.process.view.DialogProcessView;
import com.emc.documentum.xml.le.engine.process.view.ExtAppProcessView;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableDataModuleRef;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableExtAppResponse;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessView;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LogicEngineServiceImpl extends AbstractDDSService implements LogicEngineService {

	@Override
	public SerializableProcessView initProcess(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner) throws SerializableException {
		// The engine is acquired before the try, so if acquisition fails there is nothing to roll
		// back or release, and the exception is already serialized.
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final LogicEngine logicEngine = logicEngineIS.getLogicEngine();
			final ProcessView processView = logicEngine.initProcess(Serializer
					.deserialize(dataModuleRef), processOwner);
			// The response carries the same data module ref and owner, so the client can address
			// its next call to the same process.
			return Serializer.serialize(processView, dataModuleRef, processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public SerializableProcessView initProcess(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner, Map<String, String> variableMapping)
			throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final LogicEngine logicEngine = logicEngineIS.getLogicEngine();
			// The String-valued mapping is copied into a Map<String, Object> for the engine's
			// initProcess; a null mapping stays null rather than becoming an empty map.
			final Map<String, Object> variableMappingTmp = variableMapping == null ? null
					: new HashMap<String, Object>(variableMapping);
			final ProcessView processView = logicEngine.initProcess(Serializer
					.deserialize(dataModuleRef), processOwner, variableMappingTmp);
			return Serializer.serialize(processView, dataModuleRef, processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public SerializableProcessView initProcess(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner, String stateInformation)
			throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final LogicEngine logicEngine = logicEngineIS.getLogicEngine();
			final ProcessView processView = logicEngine.initProcess(Serializer
					.deserialize(dataModuleRef), processOwner, getXMLInput(stateInformation));
			return Serializer.serialize(processView, dataModuleRef, processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public void releaseProcess(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner) throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final LogicEngine logicEngine = logicEngineIS.getLogicEngine();
			// Releasing returns no view, but a successful release still has its sessions committed
			// in finally.
			logicEngine.releaseProcess(Serializer.deserialize(dataModuleRef), processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public SerializableProcessView currentProcessView(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner) throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final LogicEngine logicEngine = logicEngineIS.getLogicEngine();
			// Reads the process's current view without advancing it.
			final ProcessView processView = logicEngine.currentProcessView(Serializer
					.deserialize(dataModuleRef), processOwner);
			return Serializer.serialize(processView, dataModuleRef, processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public boolean processExists(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner) throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final LogicEngine logicEngine = logicEngineIS.getLogicEngine();
			// The boolean goes back unchanged; no view is serialized for existence or finish
			// checks.
			return logicEngine.processExists(Serializer.deserialize(dataModuleRef), processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public boolean isProcessFinished(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner) throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final LogicEngine logicEngine = logicEngineIS.getLogicEngine();
			return logicEngine.isProcessFinished(Serializer.deserialize(dataModuleRef),
					processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public SerializableProcessView next(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner) throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			// next only works on a baseline view; any other current view raises a
			// RuntimeException, which is rolled back and serialized.
			final BaselineProcessView processView = getBaselineProcessView(logicEngineIS,
					dataModuleRef, processOwner);
			// The view returned by next() becomes the new current view, and that view is sent back
			// to the client.
			return Serializer.serialize(processView.next(), dataModuleRef, processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public SerializableProcessView previous(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner) throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final BaselineProcessView processView = getBaselineProcessView(logicEngineIS,
					dataModuleRef, processOwner);
			// The same rules as next apply, stepping backwards through the baseline process.
			return Serializer.serialize(processView.previous(), dataModuleRef, processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	/**
	 * Shared by next and previous: fetches the current view and insists it is a baseline view.
	 */
	private BaselineProcessView getBaselineProcessView(DDSLogicEngine logicEngineIS,
			SerializableDataModuleRef dataModuleRef, SerializableProcessOwner processOwner)
			throws Exception {
		final LogicEngine logicEngine = logicEngineIS.getLogicEngine();
		final ProcessView processView = logicEngine.currentProcessView(Serializer
				.deserialize(dataModuleRef), processOwner);
		// The kind is checked through the view's own isBaselineView flag rather than instanceof,
		// and the cast below depends on that flag matching the type.
		if (!processView.isBaselineView())
			throw new RuntimeException("Not a baseline view: " + processView);
		return (BaselineProcessView) processView;
	}

	@Override
	public SerializableProcessView cancelDialog(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner) throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final DialogProcessView processView = getDialogProcessView(logicEngineIS, dataModuleRef,
					processOwner);
			// Cancelling and submitting a dialog both go through getDialogProcessView, so they
			// fail the same way when the current view is not a dialog.
			return Serializer.serialize(processView.cancelDialog(), dataModuleRef, processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public SerializableProcessView submitDialog(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner) throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final DialogProcessView processView = getDialogProcessView(logicEngineIS, dataModuleRef,
					processOwner);
			return Serializer.serialize(processView.submitDialog(), dataModuleRef, processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public SerializableProcessView pushButton(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner, String buttonId) throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final DialogProcessView processView = getDialogProcessView(logicEngineIS, dataModuleRef,
					processOwner);
			// The button id is passed to the dialog view unchanged, and the view it returns is
			// what the client receives.
			return Serializer.serialize(processView.pushButton(buttonId), dataModuleRef,
					processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public SerializableProcessView setFillinValue(SerializableDataModuleRef dataModuleRef,
			SerializableProcessOwner processOwner, String fillinId, String value)
			throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final DialogProcessView processView = getDialogProcessView(logicEngineIS, dataModuleRef,
					processOwner);
			// Each fill-in change is one round trip: the value is set, the updated view is
			// serialized, and its sessions are committed.
			return Serializer.serialize(processView.setFillinValue(fillinId, value),
					dataModuleRef, processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	@Override
	public SerializableProcessView setMenuChoiceSelected(
			SerializableDataModuleRef dataModuleRef, SerializableProcessOwner processOwner,
			String menuChoiceId, boolean selected) throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final DialogProcessView processView = getDialogProcessView(logicEngineIS,
					dataModuleRef, processOwner);
			// The selected flag is forwarded as given, so deselecting a choice uses the same call
			// with false.
			return Serializer.serialize(processView
					.setMenuChoiceSelected(menuChoiceId, selected), dataModuleRef, processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	private DialogProcessView getDialogProcessView(DDSLogicEngine logicEngineIS,
			SerializableDataModuleRef dataModuleRef, SerializableProcessOwner processOwner)
			throws Exception {
		final LogicEngine logicEngine = logicEngineIS.getLogicEngine();
		final ProcessView processView = logicEngine.currentProcessView(Serializer
				.deserialize(dataModuleRef), processOwner);
		// A null current view also fails instanceof, so the message then ends in "null" rather
		// than causing a NullPointerException.
		if (!(processView instanceof DialogProcessView))
			throw new RuntimeException("Not a dialog view: " + processView);
		return (DialogProcessView) processView;
	}

	@Override
	public SerializableProcessView submitExtAppResponse(
			SerializableDataModuleRef dataModuleRef, SerializableProcessOwner processOwner,
			SerializableExtAppResponse extAppResponse) throws SerializableException {
		final DDSLogicEngine logicEngineIS = getDDSLogicEngine();
		try {
			final ExtAppProcessView processView = getExtAppProcessView(logicEngineIS,
					dataModuleRef, processOwner);
			// The client's response is deserialized and cast to the engine's ExtAppResponse before
			// the view accepts it through submitExtAppInvocation.
			final ExtAppResponse deserializedExtAppResponse = (ExtAppResponse) Serializer
					.deserialize(extAppResponse);
			return Serializer.serialize(processView
					.submitExtAppInvocation(deserializedExtAppResponse), dataModuleRef,
					processOwner);
		} catch (Exception e) {
			rollbackDDSLogicEngine(logicEngineIS);
			throw ExceptionSerializer.serialize(e);
		} finally {
			releaseDDSLogicEngine(logicEngineIS);
		}
	}

	private ExtAppProcessView getExtAppProcessView(DDSLogicEngine logicEngineIS,
			SerializableDataModuleRef dataModuleRef, SerializableProcessOwner processOwner)
			throws Exception {
		final LogicEngine logicEngine = logicEngineIS.getLogicEngine();
		final ProcessView processView = logicEngine.currentProcessView(Serializer
				.deserialize(dataModuleRef), processOwner);
		// Mirrors the dialog check: any view that is not an ExtAppProcessView, null included, ends
		// the call through the rollback path.
		if (!(processView instanceof ExtAppProcessView))
			throw new RuntimeException("Not an ext app view: " + processView);
		return (ExtAppProcessView) processView;
	}

	/**
	 * Creates a new engine bound to the request's user on each call; no engine is shared between
	 * requests. Any lookup or creation failure comes back already serialized.
	 */
	private DDSLogicEngine getDDSLogicEngine() throws SerializableException {
		try {
			Application application = getApplication();
			User user = getUserFromRequest();
			final com.emc.documentum.xml.dds.le.LogicEngineService logicEngineService = (com.emc.documentum.xml.dds.le.LogicEngineService) application
					.getServiceManager().getService(DDSServiceType.LOGICENGINE);
			return logicEngineService.newLogicEngine(user);
		} catch (Exception e) {
			throw ExceptionSerializer.serialize(e);
		}
	}

	private void releaseDDSLogicEngine(DDSLogicEngine logicEngineIS)
			throws SerializableException {
		try {
			// Sessions are committed one by one in the collection's order; an exception from any
			// commit skips the remaining ones and the pool clearing below.
			final Collection<Session> openSessions = logicEngineIS.getOpenSessions();
			if (openSessions != null) {
				for (Session session : openSessions)
					session.commit();
			}
			// Emptying the pool after the commits ends this engine's use of those sessions.
			logicEngineIS.getSessionPool().clear();
		} catch (Exception e) {
			throw ExceptionSerializer.serialize(e);
		}
	}

	/**
	 * A failed call leaves nothing behind: its open sessions are rolled back and forgotten, so the
	 * release in finally commits none of them.
	 */
	private void rollbackDDSLogicEngine(DDSLogicEngine logicEngineIS) {
		final Collection<Session> openSessions = logicEngineIS.getOpenSessions();
		if (openSessions != null) {
			for (Session session : openSessions) {
				try {
					// A failed rollback is only logged, so the remaining sessions are still rolled
					// back and the pool is still cleared.
					session.rollback();
				} catch (RollbackFailedException rfe) {
					LogCenter.exception(this, rfe);
				}
			}
		}
		logicEngineIS.getSessionPool().clear();
	}

	/**
	 * Turns an XML string into an XmlInput by encoding it as UTF-8 bytes and reading them from
	 * memory. The declared UnsupportedEncodingException cannot occur for UTF-8, which every Java
	 * platform supports.
	 */
	private XmlInput getXMLInput(String xmlData) throws UnsupportedEncodingException {
		final byte[] bytes = xmlData.getBytes("UTF-8");
		final ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		return new XmlInput(bais);
	}

}
