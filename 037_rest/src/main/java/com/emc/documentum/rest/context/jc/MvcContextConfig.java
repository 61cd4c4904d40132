/*
 * Picks up Spring components under com.emc.documentum.rest by classpath scanning, skipping classes
 * ComponentScanExcludeFilter matches; that root includes this package and BaseMarshallingConfig.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.context.ComponentScanExcludeFilter;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;

@Configuration
@ComponentScan(basePackages = "com.emc.documentum.rest", excludeFilters = {@ComponentScan.Filter(type = FilterType.CUSTOM,
        classes = {
                ComponentScanExcludeFilter.class
        }
)})
public class MvcContextConfig {


}
