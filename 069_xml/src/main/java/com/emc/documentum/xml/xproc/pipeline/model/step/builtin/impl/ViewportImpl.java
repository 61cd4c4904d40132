/*
 * Runs an XProc p:viewport: the single document from the viewport source is copied node by node,
 * and each element or document node matched by the match expression is replaced by the documents
 * the inner subpipeline produces for it. The subpipeline runs once per match, with a copy of the
 * matched node bound to the internal current port. The constructor swaps the declared outputs for
 * an implicit result port and keeps the declared one as the inner output. The step checker wires
 * the source and inner ports during preparation, and ViewportBody with its NodeReplacementDA
 * action does the copy and replacement at run time. Options, iteration size and iteration position
 * are set anew for every match, and the outer size and position are restored afterwards.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.InputPortSource;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.PipeBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.impl.EnvironmentImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputPortSourceImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractCompoundStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractStepChecker;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.CompoundStepChecker;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.PrepareContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.LazyValue;
import com.emc.documentum.xml.xproc.util.impl.NodeIteratorDOMDecoratorAction;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A compound step whose outward output is the rewritten document, while its child steps see one
 * matched node at a time.
 */
public final class ViewportImpl extends AbstractBuiltinStepImpl {
    /**
     * Internal input port that carries each matched node into the subpipeline and that child steps
     * read by default.
     */
    public final static String PORT_CURRENT = "current";
    /**
     * Input whose single document is scanned for matches; if it has no binding, it is bound to the
     * implicit readable port during preparation.
     */
    private final InputPortSource viewportSource;
    private final Input inputCurrent;
    private final String match;
    /**
     * Port whose bound documents replace each matched node; it is either the one output declared
     * on the viewport or an implicit one.
     */
    private final Output innerOutputPort;

    public ViewportImpl(CharSequence name, StepArguments args, List<Step> steps, String match, InputPortSource viewportSource, 
            String xprocVersion, String xpathVersion, InScopeTypesInfo inScopeTypes, String id, String base, 
                        ExtensionContext extensionContext, ExtendedNamespaceContext namespaceContext, Location location) {
        // The arguments passed up have their outputs replaced, so outwardly the step exposes only
        // the implicit result port.
        super(name, processViewportArguments(args, namespaceContext, location), steps, xprocVersion, xpathVersion, inScopeTypes, id, base, 
              extensionContext, namespaceContext, location);
        final List<Output> outputs = args.getOutputPorts();
        // A viewport may declare at most one output, which becomes the inner output rather than an
        // outward one.
        assert outputs == null || outputs.size() <= 1 : "More than 1 output in p:viewport: " + this;
        if (outputs != null && !outputs.isEmpty()) {
            this.innerOutputPort = outputs.get(0);
        } else {
            // With no declared output, an implicit primary output is created to collect the
            // subpipeline's documents.
            this.innerOutputPort = StepUtil.createImplicitPrimaryOutput("cibule", namespaceContext, Boolean.TRUE, location);
        }
        this.match = match;
        this.viewportSource = viewportSource;
        // The current port is created here and never taken from the arguments, so it is always
        // present as the only internal input.
        this.inputCurrent = StepUtil.createImplicitPrimaryInput(PORT_CURRENT, namespaceContext, Boolean.TRUE, location);
    }

    /**
     * Keeps inputs, options, parameter data, logs and serializations as given and replaces the
     * outputs with an immutable one-element list holding an implicit output named result.
     */
    private final static StepArguments processViewportArguments(StepArguments args,
            ExtendedNamespaceContext namespaceContext, Location location) {
        final Output resultOutputPort =
            StepUtil.createImplicitPrimaryOutput("result", namespaceContext, Boolean.FALSE, location);
        return new StepArguments(args.getInputPorts(), CollectionUtil.immutableList(resultOutputPort), args.getOptions(), args
                .getParameterData(), args.getLogs(), args.getSerializations());
    }

    // Instance methods overriding ===============================================================================================================

    @Override
    public QName getType() {
        return SchemaDictionary.XProc.ELT_VIEWPORT;
    }

    @Override
    public AbstractStepChecker getStepCheckerImpl() {
        // Adapts the compound checker to the viewport's extra source input, its current port and
        // its single inner output.
        return new CompoundStepChecker(this) {
            @Override
            protected boolean isBindInputs() {
                // input is optional in p:viewport
                return true;
            }
            @Override            
            protected void bindStepInputs(PrepareContext prepareContext) {
                // prepare implicit binding for the viewport source
                final List<Binding> bindings = viewportSource.getBindings();
                // With no explicit binding, the source defaults to the implicit readable port, and
                // that port is marked connected; if there is no such port, error XS0032 is
                // reported.
                final boolean bindInputs = isBindInputs(prepareContext);
                final Port implicitReadablePort = getImplicitReadablePort(prepareContext.getImplicitReadableStep(), bindInputs);
                if (bindings == null || bindings.isEmpty()) {
                    if (implicitReadablePort == null)
                        StepUtil.error(ViewportImpl.this, XProcException.ERR_XS0032, "Implicit readable port undefined");
                    ((InputPortSourceImpl)viewportSource).setBinding(newPipeBinding(implicitReadablePort, prepareContext));
                    prepareContext.setPortConnected(prepareContext.getImplicitReadableStep(), implicitReadablePort);
                }
                // Runs after the default binding has been set, so the base logic already sees the
                // source as bound.
                super.bindStepInputs(prepareContext);
            }

            @Override
            public Port getImplicitReadableInputPortOverride(Port implicitReadablePort) {
                // Child steps that have no explicit input read this viewport's current port
                // instead of the outer readable port.
                return new Port(ViewportImpl.this.getName(), PORT_CURRENT);
            }

            @Override
            protected List<Output> getInnerOutputPorts() {
                // The inner output is both the only inner output and the primary one.
                return CollectionUtil.immutableList(innerOutputPort);
            }

            @Override
            protected Output findPrimaryInnerOutput() {
                return innerOutputPort;
            }

            @Override
            protected List<Input> getInternalInputPorts() {
                // The current port is the only internal input that child steps can bind to.
                return CollectionUtil.immutableList(inputCurrent);
            }
            @Override
            protected void checkPipeBindings(PrepareContext prepareContext) {
                // Besides the base checks, pipe bindings on the viewport source and on the inner
                // output are validated.
                super.checkPipeBindings(prepareContext);
                if (viewportSource != null)
                    checkPipeBindings(viewportSource.getBindings(), prepareContext);
                if (innerOutputPort != null)
                    checkPipeBindings(innerOutputPort.getBindings(), prepareContext);
            }
            @Override
            protected Set<String> getDependencies() {
                // Adds every step named by a pipe binding of the viewport source to the base set,
                // so those steps count as dependencies of this viewport; inline and other bindings
                // add nothing.
                final Set<String> dependencies = super.getDependencies();
                final List<Binding> bindings = viewportSource.getBindings();
                if (bindings != null) {
                    for (Binding binding : bindings) {
                        if (binding instanceof PipeBinding) { 
                            final Port port = ((PipeBinding)binding).getPort();
                            dependencies.add(port.getStep());
                        }
                    }
                }
                return dependencies;
            }
        };
    }

    /**
     * Overridden as a no-op, because a single evaluation for the whole step would not see each
     * matched node.
     */
    @Override
    protected void processOptionsAndVariables(Environment environment, StepContext context) {
        // do nothing here. must be evaluated each iteration inside processOptionsInsideViewPort()
    }

    private void processOptionsInsideViewPort(Environment environment, StepContext context) {
        // Called from the inner decorator action for each matched node.
        super.processOptionsAndVariables(environment, context);
    }

    @Override
    protected StepBody getStepBody(Environment environment, StepContext context) {
        // A fresh body is created on every call, so its replacement action's size and position
        // start from their initial values each run.
        return new ViewportBody();
    }

    private final class ViewportBody extends AbstractCompoundStepBody {
        @Override
        protected void runCompoundStep(Environment environment) {
            // The source must resolve to exactly one document; none, null or several all raise
            // XD0003.
            final List<Source> sources = getInputPortSourceSources(viewportSource, environment);
            if (sources == null || sources.size() != 1)
                dynamicError(XProcException.ERR_XD0003, "One source expected, got: " + ((sources == null) ? null : sources.size()));
            final Source source = sources.get(0);
            final Source domSource = getSourceAsDOMSource(source, false);
            // The matches come as an iterator that the replacement action consumes while the copy
            // proceeds.
            final Iterator<Node> matchingNodes =
                getMatchingNodesSeq(domSource, match, true, getStep().getNamespaceContext(), environment);
            final boolean existMatches = matchingNodes.hasNext();
            final StepContext context = getStepContext();
            Object oldSize = null;
            Object oldPosition = null;
            // Old values are saved only when there is a match, because only then does
            // getReplacement overwrite the attributes.
            if (existMatches) {
                oldSize = context.getAttribute(SchemaDictionary.EMCInternal.ITERATION_SIZE); 
                oldPosition = context.getAttribute(SchemaDictionary.EMCInternal.ITERATION_POSITION); 
            }
            final NodeReplacementDA replacement = new NodeReplacementDA(matchingNodes, environment);
            final DOMDecorator decorator = new DOMDecorator(replacement, getXMLBuilder());
            final Node resultNode;
            try {
                // The restore in finally also runs when the subpipeline fails, so an enclosing
                // iteration sees its own size and position again.
                resultNode = decorator.decorate(domSource.getNode());
            } finally {
                if (existMatches) {
                    context.setAttribute(SchemaDictionary.EMCInternal.ITERATION_SIZE, oldSize); // restore old values                
                    context.setAttribute(SchemaDictionary.EMCInternal.ITERATION_POSITION, oldPosition); // restore old values                
                }
            }
            // The rewritten tree keeps the input's system ID and is bound inline to the primary
            // output, which is the implicit result port.
            final Source result = new Source(resultNode, source.getSystemID());
            setPrimaryOutputPortBinding(new InlineBinding(result), environment);
        }

        /**
         * Copies nodes that do not match and swaps matched ones for subpipeline output; as a
         * LazyValue it also provides the iteration size, computed only if something reads it.
         */
        private final class NodeReplacementDA extends NodeIteratorDOMDecoratorAction implements LazyValue<Integer> {
            // Also serves as the lazily computed iteration size of the viewport.
            private Iterator<Node> afterSizeIt;
            private final Environment environment;
            /**
             * -1 marks the size as not yet computed.
             */
            private int size = -1;
            private int position = 1; // position is counted from 1
            private final StepContext context = ViewportBody.this.getStepContext();
            private final Port current = new Port(ViewportBody.this.getStep().getName(), PORT_CURRENT);
            private final Set<Port> ignoreCurrentPort = CollectionUtil.immutableSet(current);

            public NodeReplacementDA(Iterator<Node> it, Environment environment) {
                super(it);
                this.environment = environment;
            }

            /**
             * A node counts as replaced only if it is an element or document node equal to the
             * current match; on a hit the matches advance, so the next comparison targets the next
             * match.
             */
            private boolean existsReplacement(Node node) {
                final Node n = matchCurrent();
                if (n != null) { // ... we can have replacement
                    final short nodeType = node.getNodeType();
                    if ((nodeType == Node.ELEMENT_NODE || nodeType == Node.DOCUMENT_NODE) && n.equals(node)) {
                        matchShift(); // shift if have no match then we stay where we are
                        return true;
                    }
                }
                return false;
            }

            /**
             * For a match, the replacement documents are appended under the target parent and null
             * is returned instead of a copied node.
             */
            public Node decorate(Node srcNode, Node targetParentNode, int pos, boolean last) {
                // append replacement to the target node if have replacement 
                if (existsReplacement(srcNode)) {
                    appendReplacement(targetParentNode, getReplacement(srcNode));
                    return null;
                }
                return XMLUtil.appendChildWithImport(targetParentNode, srcNode, false);
            }

            private void appendReplacement(Node targetParentNode, IterableIterator<Node> nodes) {
                // documents in the replacement are appended as their document elements
                if (!nodes.hasNext()) {
                    // an empty replacement removes the matched node
                    ViewportImpl.this.checkOutputBindingsSequence(innerOutputPort, 0);
                } else {
                    // Trace with three replacement documents: cnt becomes 1, then 2, which runs
                    // the sequence check with 2 once and clears notSeq, so the third is no longer
                    // counted; a single document never triggers the check.
                    boolean notSeq = true;
                    int cnt = 0;
                    while (nodes.hasNext()) {
                        if (notSeq && ++cnt > 1) { // got second document
                            ViewportImpl.this.checkOutputBindingsSequence(innerOutputPort, cnt);
                            notSeq = false;
                        }
                        Node node = nodes.next();
                        if (node.getNodeType() == Node.DOCUMENT_NODE) // replace doc with its document element
                            node = ((Document)node).getDocumentElement();
                        if (node != null) // document can have null element! 
                            XMLUtil.appendChildWithImport(targetParentNode, node, true);
                    }
                }
            }

            /**
             * Runs the subpipeline for one matched node and returns its output documents as nodes,
             * converting each one only when it is requested.
             */
            private IterableIterator<Node> getReplacement(Node node) {
                final Source matchingSource = getMatchingNodeAsSource(node);
                final Binding binding = new InlineBinding(matchingSource);
                // A child environment binds the current port to a copy of the matched node,
                // leaving the caller's environment untouched.
                final EnvironmentImpl inheritedEnvironment = new EnvironmentImpl(environment, current, binding);
                // The size attribute holds this action, so counting the remaining matches happens
                // only when a child step reads the size; position is 1-based.
                this.context.setAttribute(SchemaDictionary.EMCInternal.ITERATION_SIZE, this);
                this.context.setAttribute(SchemaDictionary.EMCInternal.ITERATION_POSITION, position);
                // Options are evaluated where current is already bound, so option expressions see
                // the current match.
                ViewportImpl.this.processOptionsInsideViewPort(inheritedEnvironment, context); // set or reset options bindings in the actual environemnt
                final EnvironmentImpl inheritedEnvironment2 = new EnvironmentImpl(inheritedEnvironment);
                // The subpipeline runs in a second child environment, whose bindings are then
                // propagated except those of the current port.
                ViewportBody.this.runSubpipeline(inheritedEnvironment2);
                inheritedEnvironment2.propagate(ignoreCurrentPort);
                final List<Binding> innerBindings = innerOutputPort.getBindings();
                // Inner output bindings are resolved against the first child environment, where
                // the propagated bindings land.
                final List<Source> replacementSources = ViewportBody.this.getSources(innerBindings, inheritedEnvironment); //get Sources from the inner pipeline
                // Incremented after the run, so the next match is processed with the following
                // position.
                position++;
                // A null source list yields an empty iterator, which appendReplacement treats like
                // zero documents.
                final Iterator<Source> sIt = replacementSources == null ? null : replacementSources.iterator();
                return new IterableIterator<Node>() {

                    public IterableIterator<Node> iterator() {
                        return this;
                    }

                    public boolean hasNext() {
                        return sIt != null && sIt.hasNext();
                    }

                    public Node next() {
                        if (sIt == null)
                            throw new NoSuchElementException();
                        final Source source = sIt.next(); // this is the replacement source from the output
                        // Each source is converted to DOM lazily, on the step's context, when next
                        // is called.
                        final Source domSource = StepUtil.getSourceAsDOMSource(ViewportBody.this.getStep(), source, false, context);
                        final Node replacementNode = domSource.getNode();
                        assert replacementNode != null : "<null> node in replacement Source: " + domSource;
                        return replacementNode;
                    }

                    // Replacement documents are read-only through this iterator.
                    public void remove() {
                        throw new UnsupportedOperationException();
                    }
                };
            }
            /**
             * Wraps a copy of the node in a new document Source.
             */
            private Source getMatchingNodeAsSource(Node node) {
                // The node is copied into its own new document, so the subpipeline works on a
                // standalone document.
                final XMLBuilder xmlBuilder = ViewportBody.this.getXMLBuilder();
                final Document wrapperDocument = xmlBuilder.createDocument(null, null, null);
                final String nodeBaseURI = XMLUtil.findBaseURI(node);
                // The copy's document URI and the Source's base URI are set to the node's base
                // URI, so the original base stays available to child steps.
                wrapperDocument.setDocumentURI(nodeBaseURI);
                XMLUtil.appendChildWithImport(wrapperDocument, node, true);
                return new Source(wrapperDocument, null, nodeBaseURI);
            }

            public Integer getValue() {
                // Trace with three matches, read during the first run: position is 1 and the first
                // match has already been passed, so the loop counts two more and size becomes 3.
                // The two nodes are buffered in afterSizeIt, and later calls return the cached
                // size.
                if (size == -1) { // count the remaining matches and keep them for the later iteration
                    size = position; // starting computed position counting
                    final List<Node> nodeList = CollectionUtil.list(); // hold on matched for iterating that to position
                    for (Node n = matchCurrent(); n != null; n = matchCurrent()) {
                        size++;
                        nodeList.add(n);
                        matchShift();
                    }
                    afterSizeIt = nodeList.iterator();
                }
                return size;
            }

            /**
             * Every match must be an element or document node; any other node type raises XD0010.
             */
            protected void matchCheck(Node node) {
                final short nodeType = node.getNodeType();
                if (nodeType != Node.ELEMENT_NODE && nodeType != Node.DOCUMENT_NODE)
                    ViewportBody.this.dynamicError(XProcException.ERR_XD0010, 
                        "Element/Document node expected, got type: " + nodeType);
            }

            @Override
            protected Iterator<Node> getIterator() {
                // Once the size has been computed, the buffered matches replace the base iterator,
                // because counting has used up the original.
                if (afterSizeIt != null)
                    return afterSizeIt;
                else
                    return super.getIterator();
            }

            @Override
            protected void releaseIterator() {
                // Drops the buffered list so the matched nodes are no longer referenced.
                if (afterSizeIt != null) {
                    afterSizeIt = null; // release early
                }
                super.releaseIterator();
            }

        }

    }
}
