/*
 * Holds one link relation's data exactly as set in the constructor, with accessors only and no
 * setters.
 */
package com.emc.documentum.rest.context;

import java.util.Map;

/**
 * Registry entry of a link relation: its target resource, URI template and template variables.
 */
public class LinkRelationRegistryEntry{

  /**
   * The variables map is stored by reference, not copied, so later changes to the caller's map
   * show through variables().
   */
  public LinkRelationRegistryEntry(String rel,
                                   String targetResource,
                                   String template,
                                   Map<String, String> variables){
    this.rel = rel;
    this.targetResource = targetResource;
    this.template = template;
    this.variables = variables;
  }

  public String rel(){
    return rel;
  }

  public String targetResource(){
    return targetResource;
  }

  public String template(){
    return template;
  }

  public Map<String, String> variables(){
    return variables;
  }

  private String rel;
  private String targetResource;
  private String template;
  private Map<String, String> variables;
}
