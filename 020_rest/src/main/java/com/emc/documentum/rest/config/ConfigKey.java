/*
 * Names the slots of the per-request context store: each constant carries the string key under
 * which RepositoryContextHolder reads and writes one value.
 */
package com.emc.documentum.rest.config;

public enum ConfigKey {
  REPOSITORY("repository"),
    LOGINNAME("loginname"),
    USERNAME("username"),
    USEPRIVILEGES("userprivileges"), 
    USERID("userid"),
    USERXPRIVILEGES("userxprivileges"),
    GROUPS("groups"),
    PASSWORD("password"),
    AUTH_TYPE("authType"),  //auth type for authenticating entered username to documentum
    ENABLE_CONTEXT_SESSION("enablecontextsession"),
    CONTEXT_SESSION("contextsession"),
    TRANSACTIONAL_CONTEXT_SESSION("transactionalcontextsession"),
    USERARG("useragument");
  private String value;
  
  /**
   * Returns the raw key string passed to ContextHolder, not the constant's name.
   */
  public String value(){
      return value;
  }

  private ConfigKey(String value) {
      this.value = value;
  }
}
