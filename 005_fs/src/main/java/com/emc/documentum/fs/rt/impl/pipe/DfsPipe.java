/*
 * Adds the calling thread's service context to outgoing SOAP requests for every service except the
 * context registry and agent services, then passes the packet to the next pipe. It reads the
 * context adapter from thread-local storage. It adds a WS-Security header when the consolidated
 * context has a token, and a JAXB-marshalled header when the delta context is not empty. It then
 * turns MTOM on or off on the proxy binding to match the content transfer mode. One shared
 * namespace-aware DOM factory and a static per-class JAXB context cache serve all instances.
 */
package com.emc.documentum.fs.rt.impl.pipe;

import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.sun.xml.ws.api.WSBinding;
import com.sun.xml.ws.api.message.Packet;
import com.sun.xml.ws.api.pipe.Pipe;
import com.sun.xml.ws.api.pipe.PipeCloner;
import com.sun.xml.ws.api.pipe.helper.AbstractPipeImpl;
import com.sun.xml.ws.message.DOMHeader;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.ws.WebServiceFeature;
import javax.xml.ws.soap.MTOMFeature;
import javax.xml.ws.soap.SOAPBinding;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DfsPipe extends AbstractPipeImpl {

	private static final DocumentBuilderFactory DOCUMENT_BUILDER_FACTORY;
	private final Pipe next;
	private static final String CONTEXT_REGISTRY_SERVICE_NAME = "/runtime/ContextRegistryService";
	private static final String AGENT_SERVICE_SERVICE_NAME = "/runtime/AgentService";
	private static final Map<Class, JAXBContext> JAXBCONTEXTS;
	private static final String WSSE_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	private static final String WSU_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
	private static final String EMC_RAD = "http://schemas.emc.com/documentum#ResourceAccessToken";

	/**
	 * Every path through process ends by handing the packet to this downstream pipe.
	 */
	DfsPipe(Pipe tail) {
		next = tail;
	}

	@Override
	public Packet process(Packet request) {
		// Null when no context was stored for this thread, in which case the request goes out
		// unchanged.
		ServiceContextAdapter contextAdapter = (ServiceContextAdapter) ThreadLocalContextStorage.get();

		String serviceName = request.endpointAddress.getURL().getFile();

		// Context registry and agent service calls are passed through without context headers
		if (!serviceName.endsWith(CONTEXT_REGISTRY_SERVICE_NAME) && 
			!serviceName.endsWith(AGENT_SERVICE_SERVICE_NAME)) {
			
			if (contextAdapter != null) {
				try {
					// A null or blank token adds no security header.
					if (StringUtils.isNotBlank(contextAdapter.getConsolidatedContext().getToken())) {
						DOMHeader header = new DOMHeader(
								addTokenToHeader(contextAdapter.getConsolidatedContext().getToken()));
						request.getMessage().getHeaders().add(header);
					}
	
					if (!contextAdapter.isDeltaEmpty()) {
						DOMHeader header = new DOMHeader(
								createDeltaContextElement(contextAdapter.getDeltaContext()));
						request.getMessage().getHeaders().add(header);
					}
	
					// copy hands out this same object to every clone, so the lock keeps one
					// thread's MTOM setting in place through its downstream call, without another
					// thread's setting cutting in.
					synchronized (this) {
						if (ContentTransferModeUtil.isMtomTransfer(contextAdapter)) {
							enableMtom(request);
						} else {
							disableMtom(request);
						}
						return next.process(request);
					}
	
				} catch (Exception e) {
					throw new ServiceInvocationRuntimeException(e);
				}
			}
		}
		// Reached for the two excluded services and for threads without a context.
		return next.process(request);
	}

	private void enableMtom(Packet request) {
		// Enabling uses the standard SOAPBinding setter, while disabling below removes the feature
		// from the runtime binding's feature list.
		SOAPBinding binding = (SOAPBinding) request.proxy.getBinding();
		binding.setMTOMEnabled(true);
	}
	
	private void disableMtom(Packet request) {
		WSBinding wsBinding = (WSBinding) request.proxy.getBinding();

		// Stops at the first MTOMFeature found, so any later ones stay in the list.
		for (Iterator<WebServiceFeature> featuresIter = wsBinding.getFeatures().iterator(); featuresIter
				.hasNext();) {
			WebServiceFeature feature = featuresIter.next();
			if (feature instanceof  MTOMFeature) {
				featuresIter.remove();
				break;
			}
		}
	}

	/**
	 * Registers itself as its own copy, so clones share this instance and its lock.
	 */
	public final Pipe copy(PipeCloner cloner) {
		cloner.add(this, this);
		return this;
	}

	/**
	 * Builds a wsse:Security element holding one BinarySecurityToken whose text is the token,
	 * tagged with the resource access token value type and wsu:Id "RAD". The caller wraps the
	 * element in a DOMHeader.
	 */
	private Element addTokenToHeader(String token) {
		Element element = null;
		try {
			Document document = DOCUMENT_BUILDER_FACTORY.newDocumentBuilder().newDocument();
			element = document.createElementNS(WSSE_NAMESPACE, "wsse:Security");
			Element t = document.createElementNS(WSSE_NAMESPACE, "wsse:BinarySecurityToken");
			t.setAttribute("QualificationValueType", EMC_RAD);
			t.setAttributeNS(WSU_NAMESPACE, "wsu:Id", "RAD");
			t.setTextContent(token);
			element.appendChild(t);
		} catch (ParserConfigurationException e) {
			throw new ServiceInvocationRuntimeException(e.getMessage(), e);
		}
		return element;
	}

	/**
	 * Marshals the context into a fresh DOM document and returns its root element. A JAXB failure
	 * becomes a runtime exception carrying a message key and the original message.
	 */
	private Element createDeltaContextElement(ServiceContext serviceContext) throws ParserConfigurationException {
		try {
			Marshaller marshaller = initJAXBContext(ServiceContext.class).createMarshaller();
			Document doc = DOCUMENT_BUILDER_FACTORY.newDocumentBuilder().newDocument();
			marshaller.marshal(serviceContext, doc);
			return doc.getDocumentElement();
		} catch (JAXBException e) {
			throw new ServiceInvocationRuntimeException("E_SERVICECONTEXT_JAXB_MARSHALLING_FAILED", e,
					new Object[] { e.getMessage() });
		}
	}

	/**
	 * The get and put are separate calls, so concurrent misses may each build a context, and the
	 * last put is the one kept. Weak keys let an entry drop once its class is no longer
	 * referenced.
	 */
	public JAXBContext initJAXBContext(Class clazz) throws JAXBException {
		JAXBContext context = JAXBCONTEXTS.get(clazz);
		if (context == null) {
			context = JAXBContext.newInstance(clazz);
			JAXBCONTEXTS.put(clazz, context);
		}
		return context;
	}

	static {
		DOCUMENT_BUILDER_FACTORY = DocumentBuilderFactory.newInstance();
		// Needed so the createElementNS and setAttributeNS calls keep their namespaces.
		DOCUMENT_BUILDER_FACTORY.setNamespaceAware(true);
		JAXBCONTEXTS = Collections.synchronizedMap(new WeakHashMap<Class, JAXBContext>());
	}
}
