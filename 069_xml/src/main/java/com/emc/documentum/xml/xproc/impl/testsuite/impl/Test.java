/*
 * Contract for one runnable test: it has a URI and a title, and running it with an XProc and a
 * ReportGenerator yields a TestResult.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.XProc;

public interface Test {

  String getURI();
  TestResult run(final XProc xproc, final ReportGenerator reportGenerator);
  Title getTitle();
}
