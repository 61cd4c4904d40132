package com.emc.documentum.xml.xproc.impl;

/**
 * Contains meta-information about the engine implementation.
 * Implementation-specific classes can be derived from this class to add
 * specific meta-information.
 */
abstract class BaseMetaInfo {
  /**
   * All values are compile-time constants. The getters are static, so a subclass method with the
   * same name hides them rather than overriding them; calls through BaseMetaInfo always return
   * these values.
   */
  private static final String PRODUCT_NAME = "Calumet";
  private static final String PRODUCT_NAME_FULL = "Example XProc Engine";
  /**
   * PSVI is reported as unsupported.
   */
  private static final boolean PSVI_SUPPORTED = false;
  private static final String VENDOR = "Example Vendor";
  private static final String VENDOR_URI = "http://vendor.example/xmltech";
  private static final String XPROC_VERSION = "1.0";
  private static final String XPATH_VERSION = "1.0";

  protected BaseMetaInfo() {
  }

  /**
   * Get the ISO language code representing the current locale for the
   * implementation.
   * 
   * @return The language code.
   */
  public static String getLanguage() {
    return "en"; // only English is supported
  }

  public static String getProductName() {
    return PRODUCT_NAME;
  }

  public static String getProductFull() {
    return PRODUCT_NAME_FULL;
  }

  public static boolean isPSVISupported() {
    return PSVI_SUPPORTED;
  }

  public static String getVendor() {
    return VENDOR;
  }

  public static String getVendorURI() {
    return VENDOR_URI;
  }

  public static String getXProcVersion() {
    return XPROC_VERSION;
  }

  public static String getXPathVersion() {
    return XPATH_VERSION;
  }
}
