package com.emc.documentum.rest.config;

/**
 * This class provides name spaces used in REST API
 *
 */
public enum Namespaces {
  INSTANCE;

  Namespaces() {
    // Added last, so system properties, environment variables and earlier sources override this
    // file. If the file is missing, initialization of INSTANCE fails.
    AppEnvironment.INSTANCE.addLastPropertySource("rest-api-base-config.properties");
  }

  /**
   * @return REST API root name space. The default value is "http://identifiers.emc.com".
   * To change it, set the property rest.namespace.
   */
  public String rootNMS() {
    // Values are read on every call, so later sources change the result. Blank values fall back to
    // the default.
    return AppEnvironment.INSTANCE.get("rest.namespace", String.class, "http://identifiers.emc.com");
  }

  /**
   * @return name space for link relation. The default is [rootNMS]/linkrel/.  The suffix can be overwritten by setting
   * property rest.namespace.linkrel.sufix.
   */
  public String linkRelNS() {
    return rootNMS() + AppEnvironment.INSTANCE.get("rest.namespace.linkrel.sufix", String.class, "/linkrel/");
  }

  /**
   * @return name space for Documentum REST API. The default is [rootNMS]/vocab/documentum. The suffix can be overwritten by setting property
   * rest.documentum.namespace
   */
  public String dctmNS() {
    return rootNMS() + AppEnvironment.INSTANCE.get("rest.documentum.namespace", String.class, "/vocab/documentum");
  }

  /**
   * @return name space prefix. The default prefix is "dm". It can be overwritten by setting property rest.documentum.namespace.prefix
   */
  public String dctmNSPrefix() {
    return AppEnvironment.INSTANCE.get("rest.documentum.namespace.prefix", String.class, "dm");
  }

  /**
   * @return the name space for search.  The default is [dctmNS]/search.
   * To change it, set the property rest.documentum.search.namespace.suffix.
   */
  public String dctmNSForSearch() {
    return dctmNS() + AppEnvironment.INSTANCE.get("rest.documentum.search.namespace.suffix", String.class, "/search");
  }

  /**
   * @return name space prefix. The default prefix is "sns". It can be overwritten by setting property rest.documentum.search.namespace.prefix
   */
  public String dctmNSForSearchPrefix() {
    return AppEnvironment.INSTANCE.get("rest.documentum.search.namespace.prefix", String.class, "sns");
  }
}
