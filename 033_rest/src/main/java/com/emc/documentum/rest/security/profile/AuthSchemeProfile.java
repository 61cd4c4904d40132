/*
 * Meta-annotation that marks a class as a web security configuration, registered only when
 * AuthSchemeCondition finds the current auth mode in its schemes.
 */
package com.emc.documentum.rest.security.profile;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Configuration
@EnableWebSecurity
@Conditional(AuthSchemeCondition.class)
public @interface AuthSchemeProfile {

    /**
     * Auth mode values for which the annotated configuration is active; AuthSchemeCondition reads
     * this attribute by the name "schemes".
     */
    public String[] schemes();

}
