/*
 * After a PagingParam is resolved, finds the resource name from the handling controller's
 * annotations. It then looks up the custom maximum page size for that resource and stores it on
 * the param. PagingParam.getItemsPerPage later caps the requested size at this maximum.
 */
package com.emc.documentum.rest.http.handler;

import com.emc.documentum.rest.config.PagingConfig;
import com.emc.documentum.rest.http.parameter.PagingParam;

import org.springframework.core.MethodParameter;

public class PagingParamResolveHandler implements PostParameterResolveHandler {

    @Override
    public boolean canHandle(Class<?> paramClass) {
        return PagingParam.class.isAssignableFrom(paramClass);
    }

    @Override
    public void handle(Object obj, MethodParameter parameter) {
        // The class that declares the handler method identifies which resource's paging limit
        // applies.
        Class<?> clazz = parameter.getMethod().getDeclaringClass();
        final String resourceName = ResourceNameResolveHelper.getResourceName(clazz);

        int maxPageSize = PagingConfig.INSTANCE.getCustomMaxSize(resourceName);

        ((PagingParam) obj).setMaxPageSize(maxPageSize);
    }

}
