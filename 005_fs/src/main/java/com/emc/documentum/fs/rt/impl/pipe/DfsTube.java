package com.emc.documentum.fs.rt.impl.pipe;

import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.sun.xml.ws.api.WSBinding;
import com.sun.xml.ws.api.message.Header;
import com.sun.xml.ws.api.message.Message;
import com.sun.xml.ws.api.message.Packet;
import com.sun.xml.ws.api.pipe.NextAction;
import com.sun.xml.ws.api.pipe.Tube;
import com.sun.xml.ws.api.pipe.TubeCloner;
import com.sun.xml.ws.api.pipe.helper.AbstractFilterTubeImpl;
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

/**
 * Client-side tube that adds the security token and the delta service context
 * to outgoing request headers and switches MTOM on or off for the request.
 * 
 */
public class DfsTube extends AbstractFilterTubeImpl {
	/* set static DocumentBuilder factory */
	private static final DocumentBuilderFactory DOCUMENT_BUILDER_FACTORY = DocumentBuilderFactory.newInstance();
	
	static {
		// Namespace awareness is needed so that createElementNS and setAttributeNS below keep the
		// wsse and wsu namespaces on the header elements.
		DOCUMENT_BUILDER_FACTORY.setNamespaceAware(true);
	}

	/**
	 * Requests whose URL file ends with either of these paths go on unchanged, with no token,
	 * delta context or MTOM change.
	 */
	private static final String CONTEXT_REGISTRY_SERVICE_NAME = "/runtime/ContextRegistryService";
	private static final String AGENT_SERVICE_SERVICE_NAME    = "/runtime/AgentService";

	/**
	 * Holds JAXB contexts keyed by class. Weak keys let an entry be dropped once its class is no
	 * longer reachable.
	 */
	private static final Map<Class, JAXBContext> JAXBCONTEXTS = Collections.synchronizedMap(new WeakHashMap<Class, JAXBContext>());
	
	private static final String WSSE_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	private static final String WSU_NAMESPACE  = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
	
	private static final String EMC_RAD = "http://schemas.emc.com/documentum#ResourceAccessToken";

	/**
	 * Constructs a new tube.
	 * @param next the next tube in the tubeline.
	 */
    protected DfsTube(final Tube next) {
		super(next);
	}

    /**
     * Copy constructor used by {@link DfsTube#copy(TubeCloner)}.
     * 
     * @param tube the tube to clone
     * @param cloner the object that keeps track of already-copied elements
     */
	protected DfsTube(final AbstractFilterTubeImpl tube, final TubeCloner cloner) {
		super(tube, cloner);
	}

    /**
     * Clones this tube.
     * 
     * @param cloner
     *      used to clone tubes. 
     * @return
     *      a copy of this tube.
     */
	public DfsTube copy(final TubeCloner cloner) {
		return new DfsTube(this, cloner);
	}

	/**
     * Processes a request from the client.
     *
     * For requests to services other than the context registry and agent services,
     * and only when a service context is bound to the current thread, the token and
     * the delta context are added to the message headers and MTOM is enabled or
     * disabled according to the content transfer mode.
     * 
     * @param request
     *      The client request. The tube is allowed to modify the packet.
     *
     * @return
     *      the action returned by the next tube.
     * @throws ServiceInvocationRuntimeException if preparing or passing on the request fails
     */
	public NextAction processRequest(Packet request) {
		// This is null when no service context is bound to this thread, and then the request goes
		// on unchanged.
		ServiceContextAdapter contextAdapter = (ServiceContextAdapter)ThreadLocalContextStorage.get();

		String file = request.endpointAddress.getURL().getFile();
    	if (!file.endsWith(CONTEXT_REGISTRY_SERVICE_NAME) && (!file.endsWith(AGENT_SERVICE_SERVICE_NAME))) {
    		if (contextAdapter != null) {
    			try {
    				ServiceContext consolidatedContext = contextAdapter.getConsolidatedContext();
    				
    				// add the token of the consolidated context, if any
					String token = consolidatedContext.getToken();
					// A null or blank token adds no security header.
					if (StringUtils.isNotBlank(token)) {
						Header tokenHeader = new DOMHeader(addTokenToHeader(token));
						request.getMessage().getHeaders().add(tokenHeader);
					}

					// in case the delta context is not empty, we need to add a new header
					if (!contextAdapter.isDeltaEmpty()) {
						// The delta context is marshalled to a DOM element and sent as its own
						// header, after the token header.
						Element element = createDeltaContextElement(contextAdapter.getDeltaContext());
						Header deltaContextHeader = new DOMHeader(element);
						request.getMessage().getHeaders().add(deltaContextHeader);
					}
					
					// if the MTOM transfer is required for content transfer then enable MTOM for a JAX-WS request
					if (ContentTransferModeUtil.isMtomTransfer(contextAdapter)) {
						// This sets MTOM on the proxy's binding, not on the packet, so the setting
						// also holds for later requests through that proxy.
						enableMtom(request);
					} else {
						disableMtom(request);
					}

			    	synchronized (this) {
			    		Message message = request.getMessage();
			    		if (message == null) {
			    			return super.processRequest(request);
			    		}
			    		return super.processRequest(request);
			    	}
    			} catch (Exception ex) {
        			// Failures while building headers, and failures from the rest of the tubeline
        			// called inside this block, surface as ServiceInvocationRuntimeException.
        			throw new ServiceInvocationRuntimeException(ex);
        		}
    		}
    	}

    	// This is reached for the excluded services and when no context is bound.
    	return super.processRequest(request);
	}

	/**
	 * Set property if MTOM is required
	 *  
	 * @param request {@link Packet}
	 */
	private void enableMtom(final Packet request) {
		// The cast assumes a SOAP binding. Any other binding throws ClassCastException.
		SOAPBinding binding = (SOAPBinding) request.proxy.getBinding();
		binding.setMTOMEnabled(true);
	}

	/**
	 * Remove MTOM feature if MTOM is not required
	 *  
	 * @param request {@link Packet}
	 */
	private void disableMtom(final Packet request) {
		WSBinding binding = (WSBinding) request.proxy.getBinding();
		// Only the first MTOMFeature found is removed. If none is present, the binding is left as
		// it is.
		for (Iterator<WebServiceFeature> iter = binding.getFeatures().iterator(); iter.hasNext();) {
			if (iter.next() instanceof MTOMFeature) {
				iter.remove();
				return;
			}
		}
	}
	
	/**
	 * Wraps the token in a WS-Security BinarySecurityToken element for the header
	 * 
	 * @param token - token value of the consolidated service context
	 * @return {@link Element}
	 */
	private Element addTokenToHeader(final String token) {
		try {
			// create document builder
			Document doc = DOCUMENT_BUILDER_FACTORY.newDocumentBuilder().newDocument();
			
			Element security = doc.createElementNS(WSSE_NAMESPACE, "wsse:Security");
			Element binarySecurityToken= (Element)security.appendChild(doc.createElementNS(WSSE_NAMESPACE, "wsse:BinarySecurityToken"));

			// For token "abc" the result is wsse:Security holding wsse:BinarySecurityToken with
			// text "abc", an unqualified QualificationValueType attribute and wsu:Id="RAD".
			binarySecurityToken.setAttribute("QualificationValueType", EMC_RAD);
			binarySecurityToken.setAttributeNS(WSU_NAMESPACE, "wsu:Id", "RAD");
			binarySecurityToken.setTextContent(token);
			return security;
		} catch (ParserConfigurationException ex) {
			throw new ServiceInvocationRuntimeException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Method creates a new element of the delta context 
	 * @param context ServiceContext
	 * @return Element
	 * @throws ParserConfigurationException
	 */
	private Element createDeltaContextElement(final ServiceContext context) throws ParserConfigurationException {
		try {
			// The JAXB context is cached, but a new Marshaller is created on every call.
			Marshaller marshaller = initJAXBContext(ServiceContext.class).createMarshaller();
			Document doc = DOCUMENT_BUILDER_FACTORY.newDocumentBuilder().newDocument();

			// Marshalling into an empty Document makes the context its root element, and that root
			// is returned as the header.
			marshaller.marshal(context, doc);

			return doc.getDocumentElement();
		} catch (JAXBException ex) {
			throw new ServiceInvocationRuntimeException("E_SERVICECONTEXT_JAXB_MARSHALLING_FAILED", ex, new Object[] {ex.getMessage()});
		}
	}
	
	/**
	 * Create JAXBContext for a given class
	 * @param clazz - class for which JAXBContext has to be created
	 * @return JAXBContext
	 * @throws JAXBException
	 */
	public JAXBContext initJAXBContext(final Class clazz) throws JAXBException {
		// Returns the cached context for the class, or builds and stores one on first use.
		JAXBContext jaxbContext = JAXBCONTEXTS.get(clazz);

		if (jaxbContext == null) {
			jaxbContext = JAXBContext.newInstance(new Class[] {clazz});
			
			JAXBCONTEXTS.put(clazz, jaxbContext);
		}

		return jaxbContext;
	}
}
