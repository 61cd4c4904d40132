/*
 * Registers a static placeholder configurer so that @Value expressions with defaults resolve in
 * subclasses.
 */
package com.emc.documentum.rest.context.jc;

import org.springframework.context.annotation.Bean;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

public class SecurityRuntimeBase {
    @Bean
    public static PropertySourcesPlaceholderConfigurer propertyPlaceholderConfigurer() {
        return new PropertySourcesPlaceholderConfigurer();
    }
}
