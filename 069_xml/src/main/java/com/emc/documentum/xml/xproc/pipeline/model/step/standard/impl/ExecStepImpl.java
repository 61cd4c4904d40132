/*
 * Runs one external process and turns its results into documents. Options are read and validated
 * first, and then the command line and working directory are built. The primary input documents
 * are turned into one byte array, and the process is started with stdout and stderr drained by two
 * background threads while that array is written to stdin. After the process ends and both readers
 * finish, the exit code is checked against failure-threshold, and the result, errors and
 * exit-status ports are each bound to one document.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepVocabularyUtil;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Standard step p:exec: runs an external command with the source documents on its standard
 * input (serialized, or their text with source-is-xml false). Its standard output appears
 * on the result port and its standard error on the errors port, each in a c:result or
 * c:errors wrapper (parsed as XML, as text, or as c:line elements), and its exit code on the
 * exit-status port. An exit code above failure-threshold is an error.
 */
public final class ExecStepImpl extends AbstractSerializingStepImpl {

    private static final QName OPT_COMMAND = new QName("command");
    private static final QName OPT_ARGS = new QName("args");
    private static final QName OPT_CWD = new QName("cwd");
    private static final QName OPT_SOURCE_IS_XML = new QName("source-is-xml");
    private static final QName OPT_RESULT_IS_XML = new QName("result-is-xml");
    private static final QName OPT_WRAP_RESULT_LINES = new QName("wrap-result-lines");
    private static final QName OPT_ERRORS_IS_XML = new QName("errors-is-xml");
    private static final QName OPT_WRAP_ERROR_LINES = new QName("wrap-error-lines");
    private static final QName OPT_PATH_SEPARATOR = new QName("path-separator");
    private static final QName OPT_FAILURE_THRESHOLD = new QName("failure-threshold");
    private static final QName OPT_ARG_SEPARATOR = new QName("arg-separator");
    private static final String PORT_ERRORS = "errors";
    private static final String PORT_EXIT_STATUS = "exit-status";

    @Override
    public void run(Environment env) {
        String command = getOptionValue(OPT_COMMAND, env);
        String cwd = getOptionValue(OPT_CWD, env);
        String pathSeparator = getOptionValue(OPT_PATH_SEPARATOR, env);
        if (pathSeparator != null) {
            if (pathSeparator.length() != 1) {
                dynamicError(XProcException.ERR_XC0063, "path-separator must be one character: " + pathSeparator);
            }
            // Every occurrence of the path-separator character is replaced by the platform
            // separator in command and cwd, but not in args. For example, with path-separator / on
            // Windows, bin/tool becomes bin\tool.
            command = command.replace(pathSeparator.charAt(0), File.separatorChar);
            cwd = cwd == null ? null : cwd.replace(pathSeparator.charAt(0), File.separatorChar);
        }
        String argSeparator = getOptionValue(OPT_ARG_SEPARATOR, env);
        if (argSeparator == null) {
            // The default separator is a single space, so args "a b" yields two arguments.
            argSeparator = " ";
        }
        if (argSeparator.length() != 1) {
            dynamicError(XProcException.ERR_XC0066, "arg-separator must be one character: " + argSeparator);
        }
        // Unset flags take these defaults: source and result are treated as XML, errors as text,
        // and neither output is split into lines.
        boolean sourceIsXML = flag(OPT_SOURCE_IS_XML, env, true);
        boolean resultIsXML = flag(OPT_RESULT_IS_XML, env, true);
        boolean wrapResultLines = flag(OPT_WRAP_RESULT_LINES, env, false);
        boolean errorsIsXML = flag(OPT_ERRORS_IS_XML, env, false);
        boolean wrapErrorLines = flag(OPT_WRAP_ERROR_LINES, env, false);
        // Only the XML and line-wrapping modes conflict. For example, wrap-result-lines true with
        // result-is-xml left at its default of true raises XC0035, so anyone wanting lines must
        // also set result-is-xml to false.
        if ((resultIsXML && wrapResultLines) || (errorsIsXML && wrapErrorLines)) {
            dynamicError(XProcException.ERR_XC0035, "Output cannot be both XML and wrapped lines");
        }

        List<String> commandLine = CollectionUtil.list();
        commandLine.add(command);
        String args = getOptionValue(OPT_ARGS, env);
        if (!Util.isEmpty(args)) {
            // The separator is quoted so that characters such as | or . are taken literally. Empty
            // pieces from repeated separators are dropped, so with a space separator "a  b" gives
            // two arguments, not three.
            for (String arg : args.split(java.util.regex.Pattern.quote(argSeparator))) {
                if (arg.length() > 0) {
                    commandLine.add(arg);
                }
            }
        }
        ProcessBuilder builder = new ProcessBuilder(commandLine);
        if (cwd != null) {
            File dir = new File(cwd);
            // A relative cwd is resolved as a URI against the step's base URI, not against the
            // JVM's working directory. An absolute cwd is used as written.
            if (!dir.isAbsolute()) {
                try {
                    dir = new File(URIUtil.resolveURI(cwd, getStep().getBaseURI()));
                } catch (Exception e) {
                    dynamicError(XProcException.ERR_XC0034, e);
                }
            }
            // The directory check covers both absolute and resolved paths and runs before anything
            // is started.
            if (!dir.isDirectory()) {
                dynamicError(XProcException.ERR_XC0034, "Not a directory: " + cwd);
            }
            builder.directory(dir);
        }

        // The whole input is built in memory before the process starts, so serialization problems
        // surface before any command runs.
        byte[] input = sourceBytes(getPrimaryInputPortSources(env), sourceIsXML, env);
        ByteArrayOutputStream stdout = new ByteArrayOutputStream();
        ByteArrayOutputStream stderr = new ByteArrayOutputStream();
        int exitCode;
        try {
            Process process = builder.start();
            // Both output streams are drained on their own threads while stdin is written on this
            // one. If this thread wrote a large input while nothing read the process's output, the
            // pipe buffers could fill and block both sides.
            Thread outReader = copyInBackground(process.getInputStream(), stdout);
            Thread errReader = copyInBackground(process.getErrorStream(), stderr);
            OutputStream stdin = process.getOutputStream();
            try {
                stdin.write(input);
            } catch (IOException ignored) {
                // the command does not read its input
            } finally {
                try {
                    // Closing stdin signals end of input, which commands that read until
                    // end-of-file need before they can exit.
                    stdin.close();
                } catch (IOException ignored) {
                    // already closed by the command
                }
            }
            // The readers are joined after waitFor because the process can exit while a reader
            // still has bytes to copy. Joining ensures stdout and stderr hold all the output
            // before they are used.
            exitCode = process.waitFor();
            outReader.join();
            errReader.join();
        } catch (IOException ioe) {
            // A failure to start the process and an interruption while waiting both report XC0033.
            // The AssertionError lets the compiler treat exitCode as assigned after the try.
            dynamicError(XProcException.ERR_XC0033, ioe);
            throw new AssertionError();
        } catch (InterruptedException ie) {
            dynamicError(XProcException.ERR_XC0033, ie);
            throw new AssertionError();
        }

        String threshold = getOptionValue(OPT_FAILURE_THRESHOLD, env);
        // Only an exit code strictly greater than the threshold fails: with failure-threshold 0,
        // exit code 0 passes and 1 raises XC0064. With no threshold, every exit code is accepted
        // and still reported on exit-status.
        if (threshold != null && exitCode > Integer.parseInt(threshold.trim())) {
            dynamicError(XProcException.ERR_XC0064, "Exit code " + exitCode + " above failure-threshold " + threshold);
        }
        setPrimaryOutputPortBinding(new InlineBinding(new Source(wrap(SchemaDictionary.XProcStep.ELT_RESULT,
            stdout.toByteArray(), resultIsXML, wrapResultLines))), env);
        setOutputPortBinding(PORT_ERRORS, new InlineBinding(new Source(wrap(SchemaDictionary.XProcStep.ELT_ERRORS,
            stderr.toByteArray(), errorsIsXML, wrapErrorLines))), env);
        setOutputPortBinding(PORT_EXIT_STATUS, new InlineBinding(new Source(
            StepVocabularyUtil.singleResult(Integer.toString(exitCode), getXMLBuilder()))), env);
    }

    /**
     * Returns dflt only when the option yields no Boolean.
     */
    private boolean flag(QName option, Environment env, boolean dflt) {
        Boolean value = getOptionValueAsBoolean(option, env);
        return value == null ? dflt : value.booleanValue();
    }

    /**
     * Each source is appended in order to one byte stream, with no separator written here between
     * documents. With source-is-xml true, a document is serialized with the step's serialization
     * options. Otherwise only the text content of its document element is written as UTF-8,
     * dropping markup and attributes. A null source list gives empty input.
     */
    private byte[] sourceBytes(List<Source> sources, boolean sourceIsXML, Environment env) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (sources != null) {
            SerializationOptions options = getSerializationOptions(env);
            for (Source source : sources) {
                Source domSource = getSourceAsDOMSource(source, false);
                if (sourceIsXML) {
                    serialize(domSource, getSerializer(), options, bytes);
                } else {
                    try {
                        Node node = domSource.getNode();
                        // A document node is replaced by its document element because DOM defines
                        // getTextContent on a Document to return null.
                        if (node instanceof Document) {
                            node = ((Document) node).getDocumentElement();
                        }
                        String text = node == null ? "" : node.getTextContent();
                        bytes.write(text.getBytes("UTF-8"));
                    } catch (IOException ioe) {
                        // Every JVM supports UTF-8, so this exception does not occur.
                        throw new AssertionError(ioe);
                    }
                }
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Builds one document whose root is the wrapper element, and empty output gives just the empty
     * wrapper. XML content is parsed and its top-level nodes are placed inside the wrapper. Other
     * content is decoded as UTF-8 and becomes either a single text node or one line element per
     * line.
     */
    private Document wrap(QName wrapper, byte[] content, boolean isXML, boolean wrapLines) {
        Document doc = getXMLBuilder().createDocument(null, null, null);
        Element wrapperElt = XMLUtil.createElement(doc, wrapper);
        doc.appendChild(wrapperElt);
        if (content.length == 0) {
            return doc;
        }
        if (isXML) {
            Document parsed = getXMLBuilder().parseDocument(new ByteArrayInputStream(content), null,
                null, null, getResolver());
            for (Node child : XMLUtil.getChildNodes(parsed)) {
                XMLUtil.appendChildWithImport(wrapperElt, child, true);
            }
            return doc;
        }
        String text;
        try {
            text = new String(content, "UTF-8");
        } catch (IOException ioe) {
            throw new AssertionError(ioe);
        }
        if (wrapLines) {
            // Lines split on LF or CRLF, and String.split drops trailing empty strings. Output
            // "a\nb\n" therefore gives two line elements, while a blank line in the middle gives
            // an empty one.
            for (String line : text.split("\r?\n")) {
                Element lineElt = XMLUtil.createElement(doc, SchemaDictionary.XProcStep.ELT_LINE);
                lineElt.appendChild(XMLUtil.createText(doc, line));
                wrapperElt.appendChild(lineElt);
            }
        } else {
            wrapperElt.appendChild(XMLUtil.createText(doc, text));
        }
        return doc;
    }

    /**
     * The thread copies until the stream ends and is returned already started. The caller must
     * join it before reading out.
     */
    private static Thread copyInBackground(final InputStream in, final OutputStream out) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    Util.copy(in, out);
                } catch (IOException ignored) {
                    // the stream ends with the process
                }
            }
        });
        thread.start();
        return thread;
    }
}
