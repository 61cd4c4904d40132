/*
 * Builds one Spring ConversionService at construction from a list of converters that each read a
 * String, then hands out that same instance from get. The constructor stores the list before
 * building the service, which depends on it.
 */
package com.emc.documentum.rest.http.converter;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.context.support.ConversionServiceFactoryBean;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.converter.Converter;

public final class ExtendedConversionService {

    private List<Converter<String, ?>> registeredConverters = Collections.emptyList();

    private final ConversionService genericConversionService;

    public ExtendedConversionService(List<Converter<String, ?>> converters) {
        this.registeredConverters = converters;
        this.genericConversionService = createConversionService();

    }

    private ConversionService createConversionService() {

        final ConversionServiceFactoryBean conversionServiceFactoryBean = new ConversionServiceFactoryBean();

        // Copying into a set drops converters that equal one another, and a null list fails here.
        final Set<Converter<String, ?>> converters = new HashSet<Converter<String, ?>>(registeredConverters);

        conversionServiceFactoryBean.setConverters(converters);
        // afterPropertiesSet creates the service and registers the converters, so it must run
        // before getObject.
        conversionServiceFactoryBean.afterPropertiesSet();
        return conversionServiceFactoryBean.getObject();
    }

    public ConversionService get() {
        return genericConversionService;
    }
}
