package com.emc.documentum.rest.filter.translator.function;

import java.util.List;

/**
 * Interface for implementing a way of translating filter function
 */
public interface FunctionTranslator {

  /**
   * Translates the function from transitional format to DQL
   */
  String translate(List<String> parameters);

  /**
   * Identifier of the translated function
   */
  String getFunctionId();

}
