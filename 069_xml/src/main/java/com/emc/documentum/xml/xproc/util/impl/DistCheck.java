/*
 * Runs a minimal XProc pipeline end to end and prints OK! if it completes. It waits for Enter
 * first, then builds a processor from XProcFactory. It parses the embedded pipeline, which holds a
 * single identity step, and runs it with that same document bound to the "source" input port. The
 * pipeline's output is not read.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.XProcFactory;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class DistCheck
{
  private DistCheck()
  {
    // utility class; can't be instantiated
  }

  // -------------------------------------------------------------------
  // static fields
  // -------------------------------------------------------------------
  private static final String XML_DOC =
    "      <p:pipeline name=\"pipeline\" xmlns:p=\"http://www.w3.org/ns/xproc\">                           <p:identity/>                                                                               </p:pipeline>                                                                                 ";

  // ---------------------------------------------------------------------
  // Main
  // ---------------------------------------------------------------------
  public static void main(String[] args)
    throws Exception
  {

    InputStreamReader isr = new InputStreamReader(System.in);
    BufferedReader stdin = new BufferedReader(isr);
    // Execution blocks here until a line is entered on standard input.
    System.out.print("Press enter (this is here just to make remote debugging easier)");
    stdin.readLine();

    // Pipeline stream
    InputStream pipelineStream = new ByteArrayInputStream(XML_DOC.getBytes("UTF-8"));
    // data stream
    InputStream data = new ByteArrayInputStream(XML_DOC.getBytes("UTF-8"));

    // Create XProcFactory
    XProcFactory xprocFactory = XProcFactory.newInstance();

    // create a new XProc processor
    XProc xproc = xprocFactory.newXProc();

    // create a new pipeline from the pipeline document
    Pipeline pipeline = xproc.newPipeline(new Source(pipelineStream));

    // set source input on the pipeline
    PipelineInput input = new PipelineInput();
    // The data stream is a separate stream over the same bytes as the pipeline, so both can be
    // read independently.
    input.addInput("source", new Source(data));

    // run the pipeline
    xproc.run(pipeline, input);

    // This line is reached only if run returns normally, since any exception propagates out of
    // main.
    System.out.println("OK!");
  }
}
