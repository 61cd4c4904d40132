/*
 * Post-processes a resolved CollectionParam by passing its nested PagingParam to the paging
 * handler, which sets that paging object's maximum page size.
 */
package com.emc.documentum.rest.http.handler;

import com.emc.documentum.rest.http.parameter.CollectionParam;

import org.springframework.core.MethodParameter;

public class CollectionParamResolveHandler implements PostParameterResolveHandler {

    PagingParamResolveHandler pagingParamResolveHandler = new PagingParamResolveHandler();

    @Override
    public boolean canHandle(Class<?> paramClass) {
        return CollectionParam.class.isAssignableFrom(paramClass);
    }

    @Override
    public void handle(Object obj, MethodParameter parameter) {
        // Only the nested PagingParam is adjusted, and it is handled exactly as a PagingParam that
        // is bound directly.
        pagingParamResolveHandler.handle(((CollectionParam) obj).getPagingParam(), parameter);

    }

}
