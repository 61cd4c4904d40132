/*
 * Decides whether a pipeline's output matches an expected output, returning a CompareResult that
 * is either PASS or carries the first difference found. The public check overloads wrap bare
 * Source values into PipelineOutputImpl objects on a port named result, then build a checker that
 * works downward through four levels. Those levels are null checks on both outputs, equality of
 * the port sets, equal source counts per port, and a pairwise DOM comparison of sources in list
 * order. Each level stops at the first failure. Sources become DOM nodes through the XProc
 * configuration's resolver and XML builder, and only the actual node is passed through the Hacks
 * adjustments before NodeComparator runs with the given options.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.impl.PipelineOutputImpl;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ResolverUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcConfigUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSerializationUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Compares the result of an XProc pipeline with the expected result for the test suite.
 * 
 */
public final class XProcResultChecker {
    
    /**
     * May be null, since several overloads pass null; it is only handed to the Hacks adjustments.
     */
    private final String testURI;
    
    private final PipelineOutput output;
    
    private final PipelineOutput expected;
    
    /**
     * Supplies the configuration whose resolver and XML builder turn each source into a DOM node.
     */
    private final XProc xproc;
    
    /**
     * Passed unchanged to NodeComparator.setOptions for every source pair; overloads without this
     * parameter use 1.
     */
    private final int comparatorOptions;
    
    /**
     * One Hacks instance per checker, applied to every actual node before it is compared.
     */
    private final Hacks hacks = new Hacks();
    
    private XProcResultChecker(String testURI,
            XProc xproc,
            PipelineOutput output,
            PipelineOutput expected,
            int comparatorOptions) {
        this.testURI = testURI;
        this.xproc = xproc;
        this.output = output;
        this.expected = expected;
        this.comparatorOptions = comparatorOptions;
    }
    
    public static CompareResult check(String testURI,
            XProc xproc,
            PipelineOutput output,
            PipelineOutput expected) {
        return check(testURI, xproc, output, expected, 1);
    }

    public static CompareResult check(String testURI,
            XProc xproc,
            PipelineOutput output,
            PipelineOutput expected,
            int comparatorOptions) {
        return new XProcResultChecker(testURI, xproc, output, expected, comparatorOptions).check();
    }

    public static CompareResult check(XProc xproc,
            PipelineOutput output,
            PipelineOutput expected,
            int comparatorOptions) {
        return check(null, xproc, output, expected, comparatorOptions);
    }
    
    public static CompareResult check(XProc xproc,
            PipelineOutput output,
            int comparatorOptions,
            Source... expected) {
        return check(null, xproc, output, comparatorOptions, expected);
    }

    /**
     * Builds an expected output whose only port is result, so the actual output passes only if its
     * port set is exactly {result}.
     */
    public static CompareResult check(String testURI,
            XProc xproc,
            PipelineOutput output,
            int comparatorOptions,
            Source... expected) {
        PipelineOutputImpl expectedOutput = new PipelineOutputImpl();
        // A null or empty array still registers the result port, with an empty source list, so the
        // actual output is then expected to have zero sources on that port.
        if ((expected == null) || (expected.length == 0)) {
            expectedOutput.addOutput("result", CollectionUtil.<Source>immutableList());
        } else {
            for (Source expectedSource : expected) {
                expectedOutput.addOutput("result", expectedSource);
            }
        }
        // The comparison below reads only port names and their sources, not the primary port.
        expectedOutput.setPrimaryOutputPort("result");
        
        return new XProcResultChecker(testURI, 
                xproc, 
                output, 
                expectedOutput, 
                comparatorOptions).check();
    }
    
    /**
     * Wraps one actual and one expected source, each on a result port; unlike the varargs
     * overload, no primary port is set here.
     */
    public static CompareResult check(String testURI,
            XProc xproc,
            Source source,
            Source expectedSource,
            int comparatorOptions) {
        PipelineOutputImpl output = new PipelineOutputImpl();
        output.addOutput("result", source);
        
        PipelineOutputImpl expectedOutput = new PipelineOutputImpl();
        expectedOutput.addOutput("result", expectedSource);
        
        return new XProcResultChecker(testURI, 
                xproc, 
                output, 
                expectedOutput, 
                comparatorOptions).check();
    }
    
    public static CompareResult check(XProc xproc,
            Source source,
            Source expectedSource,
            int comparatorOptions) {
        return check(null, xproc, source, expectedSource, comparatorOptions);
    }
    
    private CompareResult check() {
        // Two null outputs count as equal; if exactly one is null the check fails, and the message
        // names the side that is unexpectedly non-null.
        if ((output == null) || (expected == null)) {
            if (output != null) {
                return new CompareResult(false, "Must be <null>: output");
            } else if (expected != null) {
                return new CompareResult(false, "Must be <null>: expected");
            } else {
                return CompareResult.PASS;
            }
        }

        return checkOutputPorts();
    }

    private CompareResult checkOutputPorts() {
        Set<String> outputPorts = output.getOutputPorts();
        Set<String> expectedOutputPorts = expected.getOutputPorts();

        if ((outputPorts == null) || (expectedOutputPorts == null)) {
            if (outputPorts != null) {
                return new CompareResult(false, "Must be <null>: outputPorts");
            } else if (expectedOutputPorts != null) {
                return new CompareResult(false, "Must be <null>: expectedOutputPorts");
            } else {
                return CompareResult.PASS;
            }
        }

        // Ports are compared as sets, so order doesn't matter, but an extra or missing port fails,
        // e.g. {result, report} against {result}.
        if (!outputPorts.equals(expectedOutputPorts)) {
            return new CompareResult(false,
                    "The sets of output ports differ, expected: " +
                            expectedOutputPorts + ", actual: " + outputPorts);
        }

        // Ports are checked in the set's iteration order, and the first failing port's result is
        // returned.
        for (String outputPort : outputPorts) {
            CompareResult result = checkOutputPort(outputPort);
            if (!result.isPass()) {
                return result;
            }
        }

        return CompareResult.PASS;
    }

    private CompareResult checkOutputPort(String outputPort) {
        Set<String> outputPorts = output.getOutputPorts();
        Set<String> expectedOutputPorts = expected.getOutputPorts();

        if ((outputPorts == null) || (!outputPorts.contains(outputPort))) {
            return new CompareResult(false, outputPort, 
                    "Got no output ports or output port is not present: " +
                            outputPort);
        }

        if ((expectedOutputPorts == null) || (!expectedOutputPorts.contains(outputPort))) {
            return new CompareResult(false, outputPort,
                    "No expected output ports or output port is not expected: " +
                            outputPort);
        }

        List<Source> sources = output.getSources(outputPort);
        List<Source> expectedSources = expected.getSources(outputPort);

        // Null source lists on both sides let this port pass without comparing anything.
        if ((sources == null) || (expectedSources == null)) {
            if (sources != null) {
                return new CompareResult(false, outputPort,
                        "Must be <null>: sources");
            } else if (expectedSources != null) {
                return new CompareResult(false, outputPort,
                        "Must be <null>: expectedSources");
            } else {
                return CompareResult.PASS;
            }
        }

        // Equal sizes guarantee that expectedIt.next() below never runs past the end while
        // it.hasNext() drives the loop.
        if (sources.size() != expectedSources.size()) {
            return new CompareResult(false, outputPort,
                "Numbers of output sources differ, expected: " +
                        expectedSources.size() + ", actual: " + sources.size());
        }

        Iterator<Source> it = sources.iterator();
        Iterator<Source> expectedIt = expectedSources.iterator();

        // Sources are paired by position, so the same documents in a different order fail.
        while (it.hasNext()) {
            Source source = it.next();
            Source expectedSource = expectedIt.next();

            CompareResult result = checkSource(source, expectedSource, outputPort);
            if (!result.isPass()) {
                return result;
            }
        }
        return CompareResult.PASS;
    }

    private CompareResult checkSource(Source source, Source expectedSource, String outputPort) {
        if ((source == null) || (expectedSource == null)) {
            if (source != null) {
                return new CompareResult(false, outputPort,
                        "Must be <null>: source");
            } else if (expectedSource != null) {
                return new CompareResult(false, outputPort,
                        "Must be <null>: expectedSource");
            } else {
                return CompareResult.PASS;
            }
        }

        Node node = getSourceAsDOMNode(source);
        // Only the actual node is adjusted, using the test URI, and this happens before the
        // expected node is built.
        hacks.fixMultipart001003(testURI, node);
        hacks.fixMakeAbsoluteURIs001002(testURI, node);
        Node expectedNode = getSourceAsDOMNode(expectedSource);

        // When just one side is a Document, it is reduced to its document element; e.g. an actual
        // Document with root <a/> against an expected <a/> element compares the two <a/> elements.
        if ((node instanceof Document) && !(expectedNode instanceof Document)) {
            node = ((Document) node).getDocumentElement();
        }
        if ((expectedNode instanceof Document) && !(node instanceof Document)) {
            expectedNode = ((Document) expectedNode).getDocumentElement();
        }

        NodeComparator comparator = new NodeComparator();
        comparator.setOptions(comparatorOptions);
        boolean match = false;
        try {
            // NodeComparator signals a mismatch by throwing, so match becomes true only if compare
            // returns normally.
            comparator.compare(node, expectedNode);
            match = true;
        } catch (Exception e) {
            return new CompareResult(false, e.getMessage());
        } finally {
            // Because this block returns whenever match is false, its return replaces the catch
            // block's. A mismatch is therefore reported with the port and single-item lists of
            // serialized expected and actual XML; only an XProcException from serialization yields
            // a message-only result.
            if (!match) {
                try {
                    String exp = XProcSerializationUtil.serialize(expectedNode);
                    String act = XProcSerializationUtil.serialize(node);
                    return new CompareResult(false, outputPort, 
                            CollectionUtil.immutableList(exp), CollectionUtil.immutableList(act));
                } catch (XProcException xpe) {
                    return new CompareResult(false, xpe.getMessage());
                }
            }
        }
        
        return CompareResult.PASS;
    }
    
    /**
     * A null node or an XProcException becomes a TestException, which propagates out of check
     * because checkSource calls this method outside its try.
     */
    private Node getSourceAsDOMNode(Source source) {
        try {
            XProcConfiguration xprocConfiguration = xproc.getXProcConfiguration();
            XMLBuilder builder = XProcConfigUtil.getXMLBuilder(xprocConfiguration);
            Source domSource = ResolverUtil.sourceToDOMSource(source, null, xproc.getXProcConfiguration().getResolver(), builder);
            Node node = domSource.getNode();
            if (node == null) {
                throw new TestException("Failed to get DOM node for source: " + domSource);
            }
            return node;
        } catch (XProcException e) {
            throw new TestException(e);
        }
    }

}
