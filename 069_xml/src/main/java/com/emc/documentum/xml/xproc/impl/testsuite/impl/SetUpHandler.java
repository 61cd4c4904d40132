package com.emc.documentum.xml.xproc.impl.testsuite.impl;

/**
 * Interface for performing the 'set-up' of a test.
 */
public interface SetUpHandler {

  /**
   * Set-up method
   * @param testCase the test case object
   * @throws Exception if the set-up fails
   */
  void setUp(TestCase testCase) throws Exception;
}
