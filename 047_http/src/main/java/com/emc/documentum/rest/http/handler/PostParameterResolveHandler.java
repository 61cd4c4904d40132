/*
 * Hook that TypedParameterResolver runs on a resolved argument when canHandle accepts the declared
 * parameter class.
 */
package com.emc.documentum.rest.http.handler;

import org.springframework.core.MethodParameter;

public interface PostParameterResolveHandler {

  boolean canHandle(Class<?> clazz);

  void handle(Object param, MethodParameter methodParameter);
}
