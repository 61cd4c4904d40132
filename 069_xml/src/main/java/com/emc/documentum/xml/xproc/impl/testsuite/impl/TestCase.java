/*
 * Runs one XProc test case described by a DOM test element and reports the result. The steps are
 * setup, then the pipeline run, then teardown. runTestPipeline sorts the element's children into
 * inputs (input, parameter, option), expected outputs, and the pipeline and compare-pipeline
 * elements. It compiles the pipeline through the shared BaseTestCompiler and runs it on the given
 * XProc instance. When the test element has an error attribute, the test passes only if an
 * XProcException with that code is thrown; otherwise the output, optionally passed through a
 * compare pipeline first, is checked against the expected outputs by XProcResultChecker.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.impl.PipelineOutputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class TestCase extends AbstractTest {
    /**
     * The test element whose children and error attribute define the whole case; it is read again
     * on every run and every getTitle call.
     */
    private final Element testElt;
    /**
     * Used to resolve hrefs and compile pipelines, as the key under which compile and run times
     * are registered, and as the value returned by getURI.
     */
    private final String baseURI;
    private final BaseTestCompiler testCompiler;
    /**
     * Setup and teardown handlers are optional; a null handler simply skips that step.
     */
    private final SetUpHandler setUpHandler;
    private final TearDownHandler tearDownHandler;

    public TestCase(Element testElt, String baseURI,
                    BaseTestCompiler testCompiler,
                    SetUpHandler setUpHandler,
                    TearDownHandler tearDownHandler) {
        this.testElt = testElt;
        this.baseURI = baseURI;
        this.testCompiler = testCompiler;
        this.setUpHandler = setUpHandler;
        this.tearDownHandler = tearDownHandler;
    }

    private TestResult fail(String message) {
        return new TestResult(false, message);
    }

    /**
     * The message gets the throwable's localized message appended after ": ", e.g. "Failed to
     * compile the test pipeline: " followed by the exception text.
     */
    private TestResult fail(String message, Throwable throwable) {
        return new TestResult(false, message + ": " + getExceptionMessage(throwable));
    }

    private String getExceptionMessage(Throwable throwable) {
        return throwable.getLocalizedMessage();
    }

    /**
     * Callers only reach this when the error attribute was set, so a null expected code throws. A
     * null actual code gives a failure recording the expected code. Equal QNames (same namespace
     * URI and local part) return the shared PASS. Any other code gives a failure that records both
     * codes.
     */
    private TestResult checkErrorCode(QName expected, QName actual) {
        if (expected == null) {
            throw new NullPointerException("<null> expected");
        }

        if (actual == null) {
            return new TestResult(false, expected, null);
        }

        if (expected.equals(actual)) {
            // this is good
            return TestResult.PASS;
        }
        return new TestResult(false, expected, actual);
    }

    /**
     * Exceptions from the pipeline itself are turned into failing results inside runTestPipeline.
     * Any Throwable that still escapes, from setup, teardown, the result check or the report
     * generator, is rethrown wrapped in a TestException.
     */
    public TestResult run(XProc xproc, ReportGenerator reportGenerator) {
        log("Running test case: " + getTitle());

        try {
            doSetUp();
            TestResult result = runTestPipeline(xproc);
            doTearDown();

            if (result.isPass()) {
                log("  ...passed");
            } else {
                log("  ...failed");
            }

            reportGenerator.testResult(this, result);
            return result;
        } catch (Throwable t) {
            throw new TestException(t);
        }
    }

    private void doSetUp() throws Exception {
        if (setUpHandler != null) {
            setUpHandler.setUp(this);
        }
    }

    private void doTearDown() throws Exception {
        if (tearDownHandler != null) {
            tearDownHandler.tearDown(this);
        }
    }

    /**
     * Returns null when the test has no title child; the log line in run then prints "null"
     * through string concatenation.
     */
    public Title getTitle() {
        Element titleElt = XMLUtil.getChildElementByName(testElt, SchemaDictionary.XProcTest.ELT_TITLE);
        return (titleElt == null)? null: new Title(titleElt);
    }

    /**
     * Returns the first verdict reached: a compile failure or expected error, a run failure or
     * expected error, a compare-pipeline failure, or finally the comparison of actual and expected
     * outputs.
     */
    private TestResult runTestPipeline(XProc xproc) {
        // The expected error code is optional; null means the pipeline must compile and run
        // without an exception.
        QName error = XMLUtil.getAttributeValueAsQName(testElt,
                                                       SchemaDictionary.XProcTest.ATTR_ERROR,
                                                       false,
                                                       false);
        List<Element> inputData = CollectionUtil.list();
        List<Element> outputData = CollectionUtil.list();
        Element pipelineElt = null;
        Element comparePipelineElt = null;
        // Unrecognized children are ignored, and a later pipeline or compare-pipeline element
        // replaces an earlier one.
        for (Element elt: XMLUtil.getChildElements(testElt)) {
            if (XMLUtil.matches(elt, SchemaDictionary.XProcTest.ELT_INPUT) ||
                XMLUtil.matches(elt, SchemaDictionary.XProcTest.ELT_PARAMETER) ||
                XMLUtil.matches(elt, SchemaDictionary.XProcTest.ELT_OPTION)) {
                inputData.add(elt);
            } else if (XMLUtil.matches(elt, SchemaDictionary.XProcTest.ELT_OUTPUT)) {
                outputData.add(elt);
            } else if (XMLUtil.matches(elt, SchemaDictionary.XProcTest.ELT_PIPELINE)) {
                pipelineElt = elt;
            } else if (XMLUtil.matches(elt, SchemaDictionary.XProcTest.ELT_COMPARE_PIPELINE)) {
                comparePipelineElt = elt;
            }
        }

        Pipeline pipeline = null;
        long compileStartTime = System.currentTimeMillis();
        try {
            pipeline = testCompiler.compilePipeline(pipelineElt, baseURI);
        } catch (Exception e) {
            // With an expected error, a compile-time XProcException is a legitimate outcome and
            // its code decides the result. Any other exception, or any exception when no error is
            // expected, fails the test.
            if (e instanceof XProcException &&
                error != null) {
                return checkErrorCode(error, ((XProcException)e).getErrorCode());
            }
            return fail("Failed to compile the test pipeline", e);
        } finally {
            // Recorded in finally, so failed compilations are timed as well.
            registerTestCompileTime(baseURI, System.currentTimeMillis() - compileStartTime);
        }

        PipelineOutput output = null;
        // Stays 0 until the input has been built. If getPipelineInput throws, for instance the
        // IllegalStateException for a parameter with no port, no run time is registered and the
        // test fails as an unexpected error.
        long runStartTime = 0;
        try {
            PipelineInput input = getPipelineInput(pipeline, inputData);
            runStartTime = System.currentTimeMillis();
            output = xproc.run(pipeline, input);
            // A successful run is itself a failure when an error was expected.
            if (error != null) {
                return fail("The test was expected to fail with error: " + error);
            }
        } catch (Exception e) {
            if (e instanceof XProcException &&
                error != null) {
                return checkErrorCode(error, ((XProcException)e).getErrorCode());
            }
            return fail("Unexpected error while running the test pipeline", e);
        } finally {
            if (runStartTime != 0) {
                registerTestRunTime(baseURI, System.currentTimeMillis() - runStartTime);
            }
        }

        // Every path with a non-null expected error has already returned, so only the output
        // comparison remains.
        assert error == null: "At this point, pipeline shouldn't have been expected to fail";

        // When present, the compare pipeline's output replaces the test output, so the expected
        // outputs are matched against what the compare pipeline produced.
        if (comparePipelineElt != null) {
            try {
                output = runComparePipeline(comparePipelineElt, xproc, output);
            } catch (Exception e) {
                return fail("Failed to compile/run the compare pipeline", e);
            }
        }

        return comparePipelineOutput(xproc, output, outputData);
    }

    /**
     * Compiles the compare pipeline against the same base URI and feeds it the test pipeline's
     * output, port by port.
     */
    private PipelineOutput runComparePipeline(Element comparePipelineElt, XProc xproc, PipelineOutput testPipelineOutput) {
        Pipeline comparePipeline = testCompiler.compilePipeline(comparePipelineElt, baseURI);
        PipelineInput compareInput = getComparePipelineInput(testPipelineOutput);
        return xproc.run(comparePipeline, compareInput);
    }

    /**
     * An input element needs a port. With an href it contributes one source loaded through
     * getTestDOMSource relative to baseURI; otherwise its inline children are converted by
     * getSources. Parameters and options need both a name and a value.
     */
    private PipelineInput getPipelineInput(Pipeline pipeline, List<Element> inputData) {
        PipelineInput input = new PipelineInput();

        if (inputData != null) {
            for (Element elt: inputData) {
                if (XMLUtil.matches(elt, SchemaDictionary.XProcTest.ELT_INPUT)) {
                    String port = XMLUtil.getRequiredAttributeValue(elt,
                                                                    SchemaDictionary.XProcTest.ATTR_PORT,
                                                                    true);
                    List<Source> sources = CollectionUtil.list();
                    String href = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProcTest.ATTR_HREF, false);
                    if (href == null) {
                        List<Source> inputSources = getSources(elt);
                        if (inputSources != null) {
                            sources.addAll(inputSources);
                        }
                    } else {
                        sources.add(testCompiler.getTestDOMSource(new Source(href), baseURI));
                    }
                    input.addInput(port, sources);
                } else if (XMLUtil.matches(elt, SchemaDictionary.XProcTest.ELT_PARAMETER)) {
                    QName name = XMLUtil.getAttributeValueAsQName(elt,
                                                                  SchemaDictionary.XProcTest.ATTR_NAME,
                                                                  true,
                                                                  false);
                    String value = XMLUtil.getRequiredAttributeValue(elt,
                                                                     SchemaDictionary.XProcTest.ATTR_VALUE,
                                                                     true);
                    String port = XMLUtil.getAttributeValue(elt,
                                                            SchemaDictionary.XProcTest.ATTR_PORT,
                                                            false);
                    // Without a port attribute, the parameter goes to the first parameter input
                    // port of the compiled pipeline that is marked primary. If there is no such
                    // port, an IllegalStateException is thrown.
                    if (port == null) {
                        List<ParameterInput> parameterInputs = pipeline.getParameterInputPorts();
                        if (parameterInputs != null) {
                            for (ParameterInput parameterInput: parameterInputs) {
                                if (parameterInput.isPrimary()) {
                                    port = parameterInput.getPort();
                                    break;
                                }
                            }
                        }
                    }
                    if (port == null) {
                        throw new IllegalStateException("Port undefined for parameter: " + name);
                    } else {
                        input.addParameter(port, name, value);
                    }
                } else if (XMLUtil.matches(elt, SchemaDictionary.XProcTest.ELT_OPTION)) {
                    QName name = XMLUtil.getAttributeValueAsQName(elt,
                                                                  SchemaDictionary.XProcTest.ATTR_NAME,
                                                                  true,
                                                                  false);
                    String value = XMLUtil.getRequiredAttributeValue(elt,
                                                                     SchemaDictionary.XProcTest.ATTR_VALUE,
                                                                     true);
                    // Option values are passed through Hacks.updateOptionValue before being set on
                    // the input.
                    value = new Hacks().updateOptionValue(name, value);
                    input.setOption(name, value);
                }
            }
        }

        return input;
    }

    /**
     * Each output port's source list is passed on unchanged under the same port name, so the
     * compare pipeline must declare input ports named like the test pipeline's outputs.
     */
    private PipelineInput getComparePipelineInput(PipelineOutput pipelineOutput) {
        PipelineInput compareInput = new PipelineInput();
        Set<String> outputPorts = pipelineOutput.getOutputPorts();
        for (String port: outputPorts) {
            List<Source> sources = pipelineOutput.getSources(port);
            compareInput.addInput(port, sources);
        }
        return compareInput;
    }

    /**
     * A document child with an href is loaded through getTestDOMSource; one without an href
     * becomes an inline source built from the document element. Any other child adds a source
     * built from the enclosing input or output element, one per such child. For example, an input
     * with two bare element children yields two sources, both built from the input element.
     */
    private List<Source> getSources(Element tInputOutputElt) {
        List<Source> result = CollectionUtil.list();
        for (Element elt: XMLUtil.getChildElements(tInputOutputElt)) {
            if (XMLUtil.matches(elt, SchemaDictionary.XProcTest.ELT_DOCUMENT)) {
                String href = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProcTest.ATTR_HREF, false);
                Source source;
                if (href == null) {
                    source = testCompiler.getSource(elt, baseURI, false);
                } else {
                    source = testCompiler.getTestDOMSource(new Source(href), baseURI);
                }
                result.add(source);
            } else {
                result.add(testCompiler.getSource(elt.getParentNode(), baseURI, false));
            }
        }
        return result;
    }

    /**
     * Builds the expected output from the output elements, lets XProcResultChecker compare the
     * two, and wraps its verdict, including the expected and actual sources, in a TestResult.
     */
    private TestResult comparePipelineOutput(XProc xproc, PipelineOutput pipelineOutput, List<Element> outputData) {
        PipelineOutput expectedOutput = getExpectedPipelineOutput(outputData);
        CompareResult result =
            XProcResultChecker.check(baseURI, xproc, pipelineOutput, expectedOutput);
        return new TestResult(result);
    }

    private PipelineOutput getExpectedPipelineOutput(List<Element> outputData) {
        PipelineOutputImpl output = new PipelineOutputImpl();
        if (outputData != null) {
            for (Element elt: outputData) {
                if (XMLUtil.matches(elt, SchemaDictionary.XProcTest.ELT_OUTPUT)) {
                    String port = XMLUtil.getRequiredAttributeValue(elt,
                                                                    SchemaDictionary.XProcTest.ATTR_PORT,
                                                                    true);
                    List<Source> sources = CollectionUtil.list();
                    String href = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProcTest.ATTR_HREF, false);
                    if (href == null) {
                        List<Source> inputSources = getSources(elt);
                        if (inputSources != null) {
                            sources.addAll(inputSources);
                        }
                    } else {
                        // Unlike input hrefs, an expected-output href is kept as a plain Source
                        // and is not loaded through the test compiler.
                        sources.add(new Source(href));
                    }
                    output.addOutput(port, sources);
                }
            }
        }
        return output;
    }

    public String getURI() {
        return baseURI;
    }
}
