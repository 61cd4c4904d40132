/*
 * Runs a pipeline that arrives as a document on the "pipeline" port, feeding it the documents from
 * this step's primary input and passing its results on through this step's primary output. The
 * pipeline is built with xproc.newPipeline; getPipelineInput turns the sources into a
 * PipelineInput; xproc.run executes it; processPipelineOutput turns the PipelineOutput into output
 * bindings. The detailed-input and detailed-output options choose between plain pass-through and
 * an emx wrapper vocabulary. That vocabulary lets one stream carry documents for named ports,
 * parameters and options, and labels each result document with the port that produced it.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.ext.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.Parameter;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.IdentityStepImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class EvalStepImpl extends IdentityStepImpl {
  /**
   * Wrapper elements of the detailed vocabulary; ATTR_PORT has no namespace and names the target
   * or source port on emx:document and emx:parameters.
   */
  private static final QName             ELT_DOCUMENT             = new QName("http://www.emc.com/documentum/xml/xproc", "document",           "emx");
  private static final QName             ELT_PARAMETERS           = new QName("http://www.emc.com/documentum/xml/xproc", "parameters",         "emx");
  private static final QName             ELT_PARAMETER            = new QName("http://www.emc.com/documentum/xml/xproc", "parameter",          "emx");
  private static final QName             ELT_OPTION               = new QName("http://www.emc.com/documentum/xml/xproc", "option",             "emx");
  private static final QName             ATTR_PORT                = new QName("port");
  private static final QName             OPT_DETAILED_INPUT       = new QName("detailed-input");
  private static final QName             OPT_DETAILED_OUTPUT      = new QName("detailed-output");
    
  public void run(Environment p) {
    StepContext stepContext  = getStepContext();
    XProc xproc = StepContextUtil.getXProcImpl(stepContext);
        
    // Both options are read before the pipeline is built, so both are fixed for the whole run.
    boolean detailedInput = getOptionValueAsBoolean(OPT_DETAILED_INPUT, p);
    boolean detailedOutput = getOptionValueAsBoolean(OPT_DETAILED_OUTPUT, p);
    List<Source> sources = getPrimaryInputPortSources(p);
        
    Source pipelineSource = getInputPortSource("pipeline", p);

    Pipeline pipeline;
    // A pipeline document that cannot be built is reported as the same dynamic error used for
    // every other eval failure.
    try {
      pipeline = xproc.newPipeline(pipelineSource);
    } catch (XProcException xpe) {
      dynamicError(XProcException.ERR_XD0030, xpe);
      // This throw lets the compiler treat pipeline as definitely assigned after the try; it is
      // reached only if dynamicError returns.
      throw new AssertionError();
    }
        
    // Checked before running, because in plain mode all results go to the one primary output and
    // could not be told apart by port.
    if (!detailedOutput) {
      List<Output> outputs = pipeline.getOutputPorts();
      if (outputs != null && outputs.size() > 1) {
	dynamicError(XProcException.ERR_XD0030, 
		     "Pipelines with multiple output ports cannot be run with detailed-output=false");
      }
    }

    PipelineInput in = getPipelineInput(pipeline, sources, detailedInput);
        
    PipelineOutput out = xproc.run(pipeline, in);
        
    processPipelineOutput(out, p, detailedOutput);
  }
    
  /**
   * In plain mode the sources go unchanged to the only input port; in detailed mode each source is
   * routed by its root element.
   */
  private PipelineInput getPipelineInput(Pipeline pipeline, List<Source> sources, boolean detailedInput) {
    List<Input> inputs                       = pipeline.getInputPorts();
    List<ParameterInput> parameterInputs     = pipeline.getParameterInputPorts();
    List<Option> options                     = pipeline.getOptions();
    PipelineInput pipelineInput              = new PipelineInput();

    // Plain mode has no way to name a port or set an option, so pipelines with two or more input
    // ports, or with any required option, are rejected here. For example, a pipeline with ports
    // "source" and "extra" fails before anything is bound.
    if (!detailedInput) {
      if (inputs.size() > 1) {
	dynamicError(XProcException.ERR_XD0030, 
		     "Pipelines with multiple input ports cannot be run with detailed-input=false");
      }
      for (Option option : options) {
	if (option.isRequired()) {
	  dynamicError(XProcException.ERR_XD0030, 
		       "Pipelines with required options (such as: " + option.getName() 
		       + ") cannot be run with detailed-input=false");
	}
      }
            
      // With one input port every source goes to it, whatever its name. With no ports, an empty or
      // null source list is accepted and any document is an error.
      if (inputs.size() == 1) {
	Input singleInputPort = inputs.get(0);
	String portName = singleInputPort.getPort();
	pipelineInput.addInput(portName, sources);
      } else {
	if (sources != null && !sources.isEmpty()) {
	  dynamicError(XProcException.ERR_XD0030, 
		       "Pipeline has no input ports, cannot bind input documents");
	}
      }

      return pipelineInput;
    }
        
    // The primary input and primary parameter ports are looked up once; each stays null if the
    // pipeline has none, and that is reported only when a source actually needs it.
    Input primaryInput = null;
    for (Input input : inputs) {
      if (input.isPrimary()) {
	primaryInput = input;
	break;
      }
    }
    ParameterInput primaryParameterInput = null;
    for (ParameterInput parameterInput : parameterInputs) {
      if (parameterInput.isPrimary()) {
	primaryParameterInput = parameterInput;
	break;
      }
    }
    // For a Document node its document element is used, so the same matching works whether the
    // source holds a whole document or a bare element.
    for (Source source : sources) {
      Source domSource = getSourceAsDOMSource(source, false);
      Node node = domSource.getNode();
      Node rootNode = node instanceof Document? ((Document) node).getDocumentElement() : node;
            
      if (!(rootNode instanceof Element)) {
	dynamicError(XProcException.ERR_XD0030, "Not an element: " + rootNode);
      }

      Element rootElt = (Element) rootNode;
      if (XMLUtil.matches(rootElt, ELT_PARAMETERS)) {
	Input useParameterInput = null;
	String port = XMLUtil.getAttributeValue(rootElt, ATTR_PORT, true);
	// A missing or empty port attribute sends the parameters to the primary parameter port.
	if (!Util.isEmpty(port)) {
	  for (ParameterInput parameterInput : parameterInputs) {
	    if (port.equals(parameterInput.getPort())) {
	      useParameterInput = parameterInput;
	      break;
	    }
	  }
	  if (useParameterInput == null) {
	    dynamicError(XProcException.ERR_XD0030, "Parameter input port not found: " + port);
	  }
	} else {
	  if (primaryParameterInput == null) {
	    dynamicError(XProcException.ERR_XD0030, "Pipeline has no primary parameter input port");
	  }
	  useParameterInput = primaryParameterInput;
	}
                
	String usePort = useParameterInput.getPort();
                
	// Every parameter read from this one wrapper is bound to the same port.
	Set<Parameter> parameters = getParameters(rootElt);
	for (Iterator<Parameter> paramIter = parameters.iterator(); paramIter.hasNext();) {
	  Parameter parameter = paramIter.next();
	  QName name = parameter.getName();
	  String value = parameter.getValue();
                    
	  pipelineInput.addParameter(usePort, name, value);
	}
      } else if (XMLUtil.matches(rootElt, ELT_OPTION)) {
	Option opt = getOption(rootElt);
	QName name = opt.getName();
	String value = opt.getValue();
	pipelineInput.setOption(name, value);
      } else {
	Input useInput = null;
	// Only emx:document is unwrapped. <emx:document port="a"><x/></emx:document> becomes the
	// document <x/> on port "a", while a bare <x/> is copied whole to the primary input port.
	boolean unwrap = false;
                
	if (XMLUtil.matches(rootElt, ELT_DOCUMENT)) {
	  unwrap = true;
	  String port = XMLUtil.getAttributeValue(rootElt, ATTR_PORT, true);
	  if (!Util.isEmpty(port)) {
	    for (Input input : inputs) {
	      if (port.equals(input.getPort())) {
		useInput = input;
		break;
	      }
	    }
                        
	    if (useInput == null) {
	      dynamicError(XProcException.ERR_XD0030, "Input port not found: " + port);
	    }
	  } else {
	    if (primaryInput == null) {
	      dynamicError(XProcException.ERR_XD0030, "Pipeline has no primary input port");
	    }
	    useInput = primaryInput;
	  }
	} else {
	  if (primaryInput == null) {
	    dynamicError(XProcException.ERR_XD0030, "Pipeline has no primary input port");
	  }
	  useInput = primaryInput;
	}

	String usePort = useInput.getPort();

	Document doc = getDocument(rootElt, unwrap);
	pipelineInput.addInput(usePort, new Source(doc));
      }
    }
        
    return pipelineInput;
  }

  /**
   * The flag chooses between plain and wrapped output, as detailed-output does in run.
   */
  private void processPipelineOutput(PipelineOutput out, Environment p, boolean detailedInput) {    
    Set<String> outputPorts = out.getOutputPorts();
    if (!detailedInput) {
      if (outputPorts.size() > 1) {
	dynamicError(XProcException.ERR_XD0030, 
		     "Pipelines with multiple input ports cannot be run with detailed-input=false");
      }
            
      // With exactly one port its documents become the step's primary output directly; a null
      // source list gives an empty binding list, and no output ports leave the bindings unset.
      if (outputPorts.size() == 1) {
	String portName = outputPorts.iterator().next();
	List<Source> sources = out.getSources(portName);
		
	List<Binding> bindings = CollectionUtil.list();
                
	if (sources != null) {
	  for (Source source : sources) {
	    bindings.add(new InlineBinding(source));
	  }
	}
                
	setPrimaryOutputPortBindings(bindings, p);
      }
      
      return;
    }
        
    // Each result document becomes its own new document <emx:document port="..."> holding a copy
    // of the result. A port with two documents therefore yields two wrappers. Ports follow the
    // iteration order of the set that getOutputPorts returns.
    List<Binding> result = CollectionUtil.list();
        
    for (String outPort : outputPorts) {
      List<Source> sources = out.getSources(outPort);
      if (sources != null) {
	for (Iterator<Source> sourceIter = sources.iterator(); sourceIter.hasNext();) {
	  Source source = sourceIter.next();
		
	  Document doc = getXMLBuilder().createDocument(null, null, null);
	  Element elt = XMLUtil.createElement(doc, ELT_DOCUMENT);
	  // The node returned by appendChild is what gets the port attribute and the content.
	  elt = (Element) XMLUtil.appendChild(doc, elt);
	  XMLUtil.setAttribute(elt, ATTR_PORT, outPort);
		
	  Source domSource = getSourceAsDOMSource(source, false);
	  Node node = domSource.getNode();
	  if (node == null) {
	    dynamicError(XProcException.INTERNAL_ERROR, "Empty DOM source: " + source);
	  }
	  // A Document node cannot be a child of an element, so its root element is imported instead.
	  if (node instanceof Document) {
	    node = ((Document) node).getDocumentElement();
	  }

	  XMLUtil.appendChildWithImport(elt, node, true);
	  result.add(new InlineBinding(new Source(doc)));
	}
      }
    }

    setPrimaryOutputPortBindings(result, p);
  }
    
  /**
   * With unwrap the element's content is made into the document by turnToDocument; otherwise a
   * deep imported copy of the element itself becomes the document's root.
   */
  private Document getDocument(Element elt, boolean unwrap) {
    Document doc = getXMLBuilder().createDocument(null, null, null);
    if (unwrap) {
      XMLUtil.turnToDocument(elt, doc);
    } else {
      XMLUtil.appendChildWithImport(doc, elt, true);
    }
    return doc;
  }
    
  /**
   * emx:parameter children are read one by one; any other child is handed to readParameters as a
   * parameter set. A parameter from such a set is removed first when an equal one is already
   * present, because Set.add would keep the old element and drop the new one.
   */
  private Set<Parameter> getParameters(Element elt) {
    Set<Parameter> result = CollectionUtil.set();
    IterableIterator<Element> chElts = XMLUtil.getChildElements(elt);
    for (Iterator<Element> chEltIter = chElts.iterator(); chEltIter.hasNext();) {
      Element chElt = chEltIter.next();
            
      if (XMLUtil.matches(chElt, ELT_PARAMETER)) {
	StepVocabularyUtil.readParameter(chElt, ELT_PARAMETER, result);
      } else {
	Set<Parameter> params = StepVocabularyUtil.readParameters(new Source(chElt));
	if (params != null) {
	  for (Iterator<Parameter> paramsIter = params.iterator(); paramsIter.hasNext();) {
	    Parameter param = paramsIter.next();
	    if (result.contains(param)) {
	      result.remove(param);
	    }
	    result.add(param);
	  }
	}
      }
    }
    return result;
  }
    
  /**
   * The emx:option element itself is read as a single named value; the first entry of the set is
   * cast to Option.
   */
  private Option getOption(Element elt) {
    Set<Parameter> result = CollectionUtil.set();
    StepVocabularyUtil.readParameter(elt, ELT_OPTION, result);
    if (result.isEmpty()) {
      dynamicError(XProcException.INTERNAL_ERROR, "No option read for element: " + elt);
    }
    return (Option) result.iterator().next();
  }
}
