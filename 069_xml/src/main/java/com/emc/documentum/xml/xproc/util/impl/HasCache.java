package com.emc.documentum.xml.xproc.util.impl;

/**
 * Interface shared by classes that make use of a local cache for storing
 * intermediate results.
 */
public interface HasCache {
  /**
   * Clear internal cache, if any.
   */
  void clearCache();
}
