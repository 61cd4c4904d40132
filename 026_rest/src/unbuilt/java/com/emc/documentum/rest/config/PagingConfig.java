/*
 * Singleton that adds a paging properties file as the last property source when it is created,
 * then reads the default and maximum page sizes, falling back to 100 and 1000.
 */
package com.emc.documentum.rest.config;

public enum PagingConfig {

    INSTANCE;
    
    PagingConfig(){
        AppEnvironment.INSTANCE.addLastPropertySource("rest-api-paging-config.properties");
    }
    
    public int defaultItemsPerPage(){
        return AppEnvironment.INSTANCE.get("rest.paging.default.size", Integer.class, 100);
    }
    
    public int maxAllowedPageSize(){
        return AppEnvironment.INSTANCE.get("rest.paging.max.size", Integer.class, 1000);
    }
}
