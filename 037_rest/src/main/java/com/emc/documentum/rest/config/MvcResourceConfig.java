package com.emc.documentum.rest.config;

/**
 * Config read from rest-api-mvc-resource-config.properties:
 * <pre>
 * rest.post.outer.controller.validate=true|false
 * rest.reserved.query.parameters=comma separated names
 * rest.enable.lookup.path.mapping=true|false
 * </pre>
 */
public enum MvcResourceConfig{
  INSTANCE;

  /**
   * An enum constructor runs once, when INSTANCE is first used, so the built-in properties file is
   * added as a source only once.
   */
  private MvcResourceConfig(){
    AppEnvironment.INSTANCE.addLastPropertySource(MvcResourceConfig.BUILTIN_CONFIG_FILE);
  }

  /**
   * @return true if resource methods of outer controllers need to be validated against the working format of the
   * service; false by default.
   */
  public Boolean validateOuterController(){
    return AppEnvironment.INSTANCE
      .get("rest.post.outer.controller.validate", Boolean.class, Boolean.FALSE);
  }

  /**
   * @return An array of request parameters, which is reserved by REST or underlying services, and can not be used as
   * DQL substitution parameters.
   */
  public String[] reservedRequestParameters(){
    // Entries are split on bare commas and not trimmed, so "a, b" yields " b" with a leading
    // space.
    return AppEnvironment.INSTANCE.get("rest.reserved.query.parameters", String.class, "").split(",");
  }

  /**
   * @return true to map look-up paths through the look-up path dictionary; true by default.
   */
  public Boolean enableLookUpPathMapping(){
    return AppEnvironment.INSTANCE.get("rest.enable.lookup.path.mapping", Boolean.class, Boolean.TRUE);
  }

  private static final String BUILTIN_CONFIG_FILE = "rest-api-mvc-resource-config.properties";
}
