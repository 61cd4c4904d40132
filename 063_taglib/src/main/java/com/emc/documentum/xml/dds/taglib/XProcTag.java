/*
 * Runs an XProc pipeline from a JSP tag and writes one of its output ports into the page.
 * performStartTag finds the pipeline document and pushes an XProcConfiguration onto a stack kept
 * in the page context. The buffered body is then evaluated, and during that time inputs, options
 * and parameters can be appended to that configuration. doAfterBody pops the configuration, builds
 * a PipelineInput, runs the pipeline with the page's sessions copied into its session pool, and
 * serializes the chosen port. doEndTag and release clear the attributes so a reused handler starts
 * empty.
 */
package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.persistence.Session;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.util.SessionPool;
import com.emc.documentum.xml.dds.xproc.DDSXProc;
import com.emc.documentum.xml.dds.xproc.XProcService;
import com.emc.documentum.xml.dds.xproc.XProcUtils;
import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.xhive.dom.interfaces.XhiveDocumentIf;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.xml.namespace.QName;

import org.w3c.dom.Node;

public class XProcTag extends AbstractBodyTag {

	/**
	 * Location of the pipeline document; when null, the page's current context node is used
	 * instead.
	 */
	private String uri;
	/**
	 * Name of the output port to write. When null, doAfterBody falls back to the primary output
	 * port and stores that name here, so it must be cleared before the handler is reused.
	 */
	private String output;
	/**
	 * Output is suppressed only when this is exactly "true"; the check is case-sensitive, so
	 * "TRUE" still writes output.
	 */
	private String ignoreoutput;

	public int performStartTag() throws JspException {
		try {
			Node result = null;
			if (uri == null) {
				result = TagHelper.getContextNode(pageContext);
			} else {
				result = TagHelper.getNodeFromURI(pageContext, uri);
			}
			// Both lookup paths can yield null; a missing node fails before anything is pushed.
			if (result == null) {
				throw new JspException(TaglibException
						.lookupMessage(TaglibException.XPROCTAG_NOT_FOUND));
			}
			// The configuration only holds an XhiveDocumentIf, so element and other node types are
			// rejected here.
			if (!(result instanceof XhiveDocumentIf)) {
				throw new JspException(TaglibException
						.lookupMessage(TaglibException.XPROCTAG_NOT_A_DOCUMENT));
			}
			// Pushing onto a stack gives nested XProc tags their own entries; doAfterBody pops the
			// top one, which is this tag's once any nested tags have finished.
			TagHelper.getXProcConfigurationStack(pageContext)
					.push(new XProcConfiguration((XhiveDocumentIf) result, uri));
			// Buffered evaluation lets the body run and fill the configuration, but its text never
			// reaches the page; only pipeline output is written.
			return EVAL_BODY_BUFFERED;
		} catch (Exception e) {
			LogCenter.exception(this, e);
			throw new JspException(e);
		}
	}

	public int doAfterBody() throws JspException {
		try {
			// Popping before any other step keeps the stack balanced even if a later step throws.
			XProcConfiguration xprocConfiguration = TagHelper
					.getXProcConfigurationStack(pageContext).pop();
			XProcService xprocService = (XProcService) TagHelper.getApplication(
					pageContext).getServiceManager().getService(
					DDSServiceType.XPROC);
			// A new XProc instance is made for each tag run, bound to the page's user and
			// read-only flag.
			DDSXProc xprocDDS = xprocService.newXProc(TagHelper
					.getUser(pageContext), TagHelper.getReadOnly(pageContext));
			Stack<Session> sessionStack = TagHelper.getSessionStack(pageContext);
			// copy the session stack, xproc may need to use some sessions
			SessionPool sessionPool = xprocDDS.getSessionPool();
			// Each page session is put into the pipeline's pool under its store and user.
			for (Session session : sessionStack) {
				sessionPool.put(session.getStore(), session.getUser(), session);
			}
			
			XProc xproc = xprocDDS.getXProc();

			// The pipeline comes from the stored document, with the tag's uri as the source URI;
			// that uri is null when the context node was used.
			Pipeline pipeline = xproc.newPipeline(new Source(
					xprocConfiguration.getXProcDocument(), xprocConfiguration.getXProcURI()));

			PipelineInput pipelineInput = new PipelineInput();

			for (Input input : xprocConfiguration.getInputs()) {

				String inputUri = input.getUri();
				String port = input.getPort();
			    if (port == null || "".equals(port)) {
			    	// no port specified, use the primary input port
			    	port = XProcUtils.getPrimaryInputPort(pipeline);
			    }
				// When an input has both a uri and XML content, the uri wins. When it has neither,
				// the input is skipped and adds nothing to its port.
				if (inputUri != null) { // "uri" input
					pipelineInput.addInput(port, new Source(TagHelper
							.getNodeFromURI(pageContext, inputUri), inputUri));	
				} else { // "xml content" input
					String xmlContent = input.getXmlContent();
				    if (xmlContent != null) {
				    	// The content is encoded as UTF-8.
				    	ByteArrayInputStream bais = new ByteArrayInputStream(xmlContent.getBytes("UTF-8"));
						pipelineInput.addInput(port, new Source(bais));
				    }
				}
			}

			// Options carry no port, unlike inputs and parameters; each is set on the pipeline
			// input as a whole.
			for (Option option : xprocConfiguration.getOptions()) {
				String prefix = option.getPrefix();
				String name = option.getName();
				String namespaceURI = option.getNamespaceURI();
				QName qname = getQName(prefix, name, namespaceURI);
				
				// getQName returns null only when the option has no name.
				if (qname == null) {
					throw new JspException(TaglibException
							.lookupMessage(TaglibException.XPROCTAG_INVALID_QNAME_IN_OPTION));
				}
				
				pipelineInput.setOption(qname, option.getValue());
			}

			for (Parameter parameter : xprocConfiguration.getParameters()) {
				String port = parameter.getPort();
				String prefix = parameter.getPrefix();
				String name = parameter.getName();
				String namespaceURI = parameter.getNamespaceURI();
				QName qname = getQName(prefix, name, namespaceURI);
				if (qname == null) {
					throw new JspException(TaglibException
							.lookupMessage(TaglibException.XPROCTAG_INVALID_QNAME_IN_PARAMETER));
				}
				// As with inputs, a null or empty port means the pipeline's primary input port.
				if (port == null || "".equals(port)) {
			    	// no port specified, use the primary input port
					port = XProcUtils.getPrimaryInputPort(pipeline);
				}

				pipelineInput.addParameter(port, qname, parameter.getValue());
			}

			// After the run, every session the DDSXProc reports as open is registered with the
			// page.
			PipelineOutput pipelineOutput = xproc.run(pipeline, pipelineInput);
			
			
			// register the sessions opened by the pipeline with the page
			for (Session newSession: xprocDDS.getOpenSessions()) {
				TagHelper.registerSession(pageContext, newSession);
			}
			
			if (ignoreoutput == null || !"true".equals(ignoreoutput)) {

				Output outputPort = null;
				// If a port is named but the pipeline lacks it, that is an error. With no name,
				// the primary output port is used, and a pipeline without one writes nothing.
				if (this.output != null) {
					outputPort = pipeline.getOutputPort(this.output);
					if (outputPort == null) {
						throw new JspException(TaglibException
								.lookupMessage(TaglibException.XPROCTAG_OUTPUT_PORT_NOT_FOUND));
						
					}
				} else {
					// Storing the primary port name in the field lets the serialization lookup
					// below use the same key in both branches.
					this.output = XProcUtils.getPrimaryOutputPort(pipeline);
					if (this.output != null) {
						outputPort = pipeline.getOutputPort(this.output);
						if (outputPort == null) {
							throw new JspException(TaglibException
									.lookupMessage(TaglibException.XPROCTAG_OUTPUT_PORT_NOT_FOUND));
							
						}
					}
				}

				if (outputPort != null) {
					List<Source> sources = XProcUtils.getOutputSources(
							pipelineOutput, outputPort.getPort());
					// The serialized XML goes into a fresh body content. It is then copied to the
					// writer that encloses this tag's body, and the body's own text is left out.
					BodyContent newBodyContent = pageContext.pushBody(); // create new body content
					try {
					if (sources != null) {
						// serialize the output to the new body content
						Serializer serializer = xproc.getXProcUtil()
								.getSerializer();
						
						SerializationOptions serializationOptions = null;
						Map<String, Serialization> serializations = pipeline.getSerializations();
						if (serializations != null) {
							// Serialization settings are looked up by output port name; if none
							// are found, null options are passed to serialize.
							Serialization ser = serializations.get(this.output);
							if (ser != null) {
								serializationOptions = ser.getSerializationOptions();
							}
						}

						// The wrapper ignores flush and close, so the serializer cannot flush or
						// close the body content between sources.
						Writer out = new BodyContentWriterWrapper(
								newBodyContent);
						for (Source source : sources) {
							xproc.getXProcUtil().serialize(source, serializer,
									serializationOptions , out);
						}
						// bodyContent is this tag's buffered body; its enclosing writer is the
						// output outside this tag.
						newBodyContent.writeOut(bodyContent.getEnclosingWriter());  // write content to enclosing writer
						newBodyContent.clearBody(); // clear the body
					}
					} finally {
					// Done in finally so pushBody and popBody stay paired and the page's writer is
					// restored even if serialization throws.
					pageContext.popBody();  
					}
				}

			}
			
			
			// SKIP_BODY stops after one pass of the body, so the pipeline runs once per tag.
			return SKIP_BODY;
		} catch (Exception e) {
			LogCenter.exception(this, e);
			throw new JspException(e);
		}
	}

	/**
	 * Attributes are cleared after each use so a pooled handler does not carry them into the next
	 * tag.
	 */
	public int doEndTag() throws JspException {
		reset();
		return EVAL_PAGE;
	}

	public void release() {
		super.release();
		reset();
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getUri() {
		return uri;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public String getIgnoreoutput() {
		return ignoreoutput;
	}

	public void setIgnoreoutput(String ignoreoutput) {
		this.ignoreoutput = ignoreoutput;
	}

	private void reset() {
		uri = null;
		output = null;
		ignoreoutput = null;
	}

	/**
	 * A null name gives null, which callers report as an invalid QName. With a prefix but no
	 * namespace, QName stores the empty namespace URI: prefix p, name n and namespace null give
	 * local name n in the empty namespace with prefix p.
	 */
	private QName getQName(String prefix, String name, String namespaceURI) {
		QName qname = null;
		if (name != null) {
			if (prefix == null && namespaceURI == null) {
				qname = new QName(name);
			} else if (prefix == null && namespaceURI != null) {
				qname = new QName(namespaceURI, name);
			} else {
				qname = new QName(namespaceURI, name, prefix);
			}
		}
		return qname;
	}

	/**
	 * Forwards character writes to the wrapped writer. Writer's other write methods route through
	 * write(char[], int, int), so they reach it too.
	 */
	private static class BodyContentWriterWrapper extends Writer {

		private Writer wr;

		public BodyContentWriterWrapper(Writer wr) {
			this.wr = wr;
		}

		public void write(char[] cbuf, int off, int len) throws IOException {
			wr.write(cbuf, off, len);
		}

		/**
		 * No-op, so a flush by the serializer leaves the buffered body content alone until
		 * writeOut.
		 */
		public void flush() throws IOException {
		}

		/**
		 * No-op, so closing after one source does not close the body content before the next
		 * source or writeOut.
		 */
		public void close() throws IOException {
		}

	}

	/**
	 * Holds the pipeline document and the inputs, options and parameters gathered for one tag run.
	 * The getters return the live lists, so callers append to them directly.
	 */
	public static class XProcConfiguration {

		List<Input> inputs = new ArrayList<Input>();
		List<Option> options = new ArrayList<Option>();
		List<Parameter> parameters = new ArrayList<Parameter>();
		private XhiveDocumentIf xprocDocument;
		private String xprocURI;

		public XProcConfiguration(XhiveDocumentIf xprocDocument, String xprocURI) {
			this.xprocDocument = xprocDocument;
			this.xprocURI = xprocURI;
		}

		public XhiveDocumentIf getXProcDocument() {
			return this.xprocDocument;
		}

		public void setXProcDocument(XhiveDocumentIf xProcDocument) {
			this.xprocDocument = xProcDocument;
		}

		public String getXProcURI() {
			return this.xprocURI;
		}

		public void setXProcURI(String xProcURI) {
			this.xprocURI = xProcURI;
		}

		public List<Input> getInputs() {
			return inputs;
		}

		public void setInputs(List<Input> inputs) {
			this.inputs = inputs;
		}

		public List<Option> getOptions() {
			return options;
		}

		public void setOptions(List<Option> options) {
			this.options = options;
		}

		public List<Parameter> getParameters() {
			return parameters;
		}

		public void setParameters(List<Parameter> parameters) {
			this.parameters = parameters;
		}

	}

	/**
	 * One pipeline input: a port, where null or empty means the primary port, and either a uri to
	 * resolve or literal XML text.
	 */
	public static class Input {
		private String port;
		private String uri;
		private String xmlContent;

		public Input(String port, String uri, String xmlContent) {
			this.port = port;
			this.uri = uri;
			this.xmlContent = xmlContent;
		}

		public String getPort() {
			return this.port;
		}

		public void setPort(String port) {
			this.port = port;
		}

		public String getUri() {
			return this.uri;
		}

		public void setUri(String uri) {
			this.uri = uri;
		}

		public String getXmlContent() {
			return this.xmlContent;
		}

		public void setXmlContent(String xmlContent) {
			this.xmlContent = xmlContent;
		}
	}

	/**
	 * A named pipeline option; the constructor takes namespaceURI before value, unlike the field
	 * order.
	 */
	public static class Option {
		private String prefix;
		private String name;
		private String value;
		private String namespaceURI;

		public Option(String prefix, String name, String namespaceURI,
				String value) {
			this.prefix = prefix;
			this.name = name;
			this.namespaceURI = namespaceURI;
			this.value = value;
		}

		public String getPrefix() {
			return this.prefix;
		}

		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}

		public String getName() {
			return this.name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return this.value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getNamespaceURI() {
			return this.namespaceURI;
		}

		public void setNamespaceURI(String namespaceURI) {
			this.namespaceURI = namespaceURI;
		}

	}

	/**
	 * Like Option but sent to an input port; a null or empty port means the primary input port.
	 */
	public static class Parameter {
		private String port;
		private String prefix;
		private String name;
		private String value;
		private String namespaceURI;

		public Parameter(String port, String prefix, String name,
				String namespaceURI, String value) {
			this.port = port;
			this.prefix = prefix;
			this.name = name;
			this.namespaceURI = namespaceURI;
			this.value = value;
		}

		public String getPort() {
			return this.port;
		}

		public void setPort(String port) {
			this.port = port;
		}

		public String getPrefix() {
			return this.prefix;
		}

		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}

		public String getName() {
			return this.name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return this.value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getNamespaceURI() {
			return this.namespaceURI;
		}

		public void setNamespaceURI(String namespaceURI) {
			this.namespaceURI = namespaceURI;
		}
	}

}
