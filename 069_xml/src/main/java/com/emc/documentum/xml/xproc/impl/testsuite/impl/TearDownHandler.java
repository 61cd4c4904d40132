package com.emc.documentum.xml.xproc.impl.testsuite.impl;

/**
 * Interface for performing the 'tear-down' of a test.
 */
public interface TearDownHandler {

  /**
   * tear-down method
   * @param testCase the test case object
   * @throws Exception if the tear-down fails
   */
  void tearDown(TestCase testCase) throws Exception;
}
