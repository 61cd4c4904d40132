/*
 * Builds the Spring MVC infrastructure for the REST layer as container beans. A handler adapter
 * and a handler mapping share one content negotiation manager, and the adapter reads and writes
 * bodies through JSON, XML, multipart, stream and batch converters. The adapter also resolves
 * typed arguments. Exceptions from controllers go to a separate resolver with its own error
 * converters and negotiation manager. Because the class is a @Configuration, calls between @Bean
 * methods such as jsonReader() or bindingConfig() return the container's single instance rather
 * than a new object.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.config.BindingConfig;
import com.emc.documentum.rest.context.CoreRequestMappingHandlerAdapter;
import com.emc.documentum.rest.context.CoreRequestMappingHandlerMapping;
import com.emc.documentum.rest.error.http.GeneralExceptionMapping;
import com.emc.documentum.rest.error.http.GeneralHandlerExceptionResolver;
import com.emc.documentum.rest.http.ContentNegotiationManagerFactoryBean;
import com.emc.documentum.rest.http.ErrorMediaTypeContentNegotiationStrategy;
import com.emc.documentum.rest.http.RestHeaderContentNegotiationStrategy;
import com.emc.documentum.rest.http.SupportedMediaTypes;
import com.emc.documentum.rest.http.WildcardSubtypeContentNegotiationStrategy;
import com.emc.documentum.rest.http.converter.AttributeViewConverter;
import com.emc.documentum.rest.http.converter.SimpleStringToBooleanConverter;
import com.emc.documentum.rest.http.converter.SortSpecConverter;
import com.emc.documentum.rest.http.handler.CollectionParamResolveHandler;
import com.emc.documentum.rest.http.handler.PagingParamResolveHandler;
import com.emc.documentum.rest.http.handler.PostParameterResolveHandler;
import com.emc.documentum.rest.http.resolver.DigestResolver;
import com.emc.documentum.rest.http.resolver.TypedParameterResolver;
import com.emc.documentum.rest.http.resolver.UTF8QueryParameterResolver;
import com.emc.documentum.rest.http.resolver.UriInfoResolver;
import com.emc.documentum.rest.security.AnonymousAccessibleInterceptor;
import com.emc.documentum.rest.wire.StreamHttpMessageConverter;
import com.emc.documentum.rest.wire.json.AnnotatedJsonMessageConverter;
import com.emc.documentum.rest.wire.json.AnnotatedJsonMessageReader;
import com.emc.documentum.rest.wire.json.AnnotatedJsonMessageWriter;
import com.emc.documentum.rest.wire.multipart.MultipartBatchHttpMessageConverter;
import com.emc.documentum.rest.wire.multipart.MultipartBatchHttpMessageReader;
import com.emc.documentum.rest.wire.multipart.MultipartHttpMessageConverter;
import com.emc.documentum.rest.wire.multipart.MultipartPartConverter;
import com.emc.documentum.rest.wire.xml.AnnotatedXmlMessageConverter;
import com.emc.documentum.rest.wire.xml.AnnotatedXmlMessageReader;
import com.emc.documentum.rest.wire.xml.AnnotatedXmlMessageWriter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.core.convert.converter.Converter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.accept.ContentNegotiationStrategy;
import org.springframework.web.bind.support.ConfigurableWebBindingInitializer;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * <div>
 * base class for marshalling configuration. It contains all default configuration to be exposed for url mapping,
 * media-type/method mapping, exception handling, request parameter resolving, data binding, message converting. etc.
 * </div>
 */
@Configuration
@EnableWebMvc
@Order(Ordered.HIGHEST_PRECEDENCE)
public class BaseMarshallingConfig {
    /**
     * media types supported by the JSON message converter
     */
    private static final List<MediaType> JSON_MESSAGE_CONVERTER_SUPPORTED_MEDIA_TYPES = Arrays.asList(SupportedMediaTypes.APPLICATION_VND_DCTM_JSON, MediaType.APPLICATION_JSON, SupportedMediaTypes.APPLICATION_JSON_HOME);
    /**
     * Unlike the JSON list, XML responses can also be written as Atom; only the vendor XML type is
     * accepted when reading (see annotatedXmlMessageConverter).
     */
    private static final List<MediaType> XML_MESSAGE_CONVERTER_SUPPORTED_MEDIA_TYPES = Arrays.asList(SupportedMediaTypes.APPLICATION_VND_DCTM_XML, MediaType.APPLICATION_ATOM_XML, MediaType.APPLICATION_XML, SupportedMediaTypes.APPLICATION_XML_HOME);
    /**
     * Both error lists end with MediaType.ALL, so the error converters can match whatever type the
     * client requested, even one the normal converters do not list.
     */
    private static final List<MediaType> ERROR_JSON_MESSAGE_CONVERTER_SUPPORTED_MEDIA_TYPES = Arrays.asList(SupportedMediaTypes.APPLICATION_JSON_WILD, MediaType.APPLICATION_JSON, MediaType.ALL);
    private static final List<MediaType> ERROR_XML_MESSAGE_CONVERTER_SUPPORTED_MEDIA_TYPES = Arrays.asList(SupportedMediaTypes.APPLICATION_XML_WILD, MediaType.APPLICATION_XML, MediaType.ALL);

    @Bean(name = "coreRequestMappingHandlerAdapter")
    public CoreRequestMappingHandlerAdapter coreRequestMappingHandlerAdapter() {
        CoreRequestMappingHandlerAdapter handlerAdapter = new CoreRequestMappingHandlerAdapter();
        // Order 0 ranks this adapter ahead of adapters with higher order values when the
        // DispatcherServlet looks for one that supports a handler.
        handlerAdapter.setOrder(0);
        // The call goes through the @Bean method, so a replacement "messageConverters" bean
        // changes what this adapter uses.
        handlerAdapter.setMessageConverters(messageConverters());//by @Bean public List<HttpMessageConverter<?>> messageConverters()
        handlerAdapter.setWebBindingInitializer(new ConfigurableWebBindingInitializer());
        // Spring consults these custom resolvers, in this order, only after its built-in
        // resolvers; the typed and UTF-8 resolvers are the container beans, while UriInfoResolver
        // and DigestResolver are created here for this adapter alone.
        List<HandlerMethodArgumentResolver> arrays = Arrays.asList(
                new UriInfoResolver(),
                typedParameterResolver(),
                utf8QueryParameterResolver(),
                new DigestResolver());
        handlerAdapter.setCustomArgumentResolvers(arrays);
        // getObject() unwraps the factory bean; the mapping below takes its manager from the same
        // bean, so matching by produces/consumes and response writing use the same negotiation
        // settings.
        handlerAdapter.setContentNegotiationManager(restContentNegotiationManager().getObject());
        return handlerAdapter;
    }


    @Bean
    public RequestMappingHandlerMapping requestMappingHandlerMapping() {
        CoreRequestMappingHandlerMapping requestMappingHandlerMapping = new CoreRequestMappingHandlerMapping();
        requestMappingHandlerMapping.setContentNegotiationManager(restContentNegotiationManager().getObject());
        // Every request matched by this mapping passes through AnonymousAccessibleInterceptor
        // around its controller call.
        requestMappingHandlerMapping.setInterceptors(new Object[]{new AnonymousAccessibleInterceptor()});
        return requestMappingHandlerMapping;
    }


    /**
     * each converter is a separate bean so that custom configuration can override it.
     *
     * @return list of http message converter which support acquired media type
     */
    @Bean(name = "messageConverters")
    public List<HttpMessageConverter<?>> messageConverters() {
        return Arrays.asList(annotatedJsonMessageConverter(),
                annotatedXmlMessageConverter(),
                multipartHttpMessageConverter(),
                streamHttpMessageConverter(),
                multipartBatchHttpMessageConverter());//MultipartBatchHttpMessageConverter
    }

    @Bean(name = "typedParameterResolver")
    public TypedParameterResolver typedParameterResolver() {
        // Converters turn raw String parameter values into the target argument types; the handlers
        // below then post-process resolved parameters in list order, paging before collection.
        List<Converter<String, ?>> converters = Arrays.<Converter<String, ?>>asList(new AttributeViewConverter(), new SortSpecConverter(), new SimpleStringToBooleanConverter());//refer to AttributeViewConverter, SortSpecConverter
        List<PostParameterResolveHandler> handlers = Arrays.asList(new PagingParamResolveHandler(), new CollectionParamResolveHandler());
        return new TypedParameterResolver(converters, handlers);
    }


    /**
     * {@link ExceptionHandlerExceptionResolver} will be triggered whenever the DispatcherServlet catches an exception
     * while executing any request handler (Controller)
     *
     * @return custom exception resolver
     */
    @Bean(name = "exceptionHandlerExceptionResolver")
    public ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver() {
        // Error bodies are written only with the two error converters set below, not with the
        // messageConverters list used for normal responses.
        GeneralHandlerExceptionResolver exceptionResolver = new GeneralHandlerExceptionResolver();
        exceptionResolver.setGeneralExceptionMapping(generalExceptionMapping());//expect GeneralExceptionMapping
        // JSON precedes XML here, so it is asked first when the negotiated type allows both.
        exceptionResolver.setMessageConverters(Arrays.asList(annotatedErrorJsonMessageConverter(), annotatedErrorXmlMessageConverter()));
        // Uses the error manager, which puts errorMediaTypeStrategy ahead of the strategies the
        // normal manager uses.
        exceptionResolver.setContentNegotiationManager(restErrorContentNegotiationManager().getObject());
        return exceptionResolver;
    }

    @Bean(name = "restContentNegotiationManager")
    @Primary
    public ContentNegotiationManagerFactoryBean restContentNegotiationManager() {
        ContentNegotiationManagerFactoryBean contentNegotiationManager = new ContentNegotiationManagerFactoryBean();
        // favor path extension, e.g. .json -> application/json
        contentNegotiationManager.setFavorPathExtension(true);
        contentNegotiationManager.setDefaultContentType(MediaType.ALL);

        // Maps path extensions to types, e.g. a path ending in .xml resolves to application/xml;
        // restErrorContentNegotiationManager repeats these mappings, so a change here must be made
        // there too.
        Properties mediaTypes = new Properties();
        mediaTypes.setProperty("json", "application/json");
        mediaTypes.setProperty("xml", "application/xml");

        contentNegotiationManager.setMediaTypes(mediaTypes);
        // Strategies are given in list order, wildcard-subtype handling before the request header
        // strategy; the @Order values on their bean methods agree with this order.
        List<ContentNegotiationStrategy> negotiationStrategies = Arrays.asList(
                wildcardSubtypeStrategy(),
                headerStrategy());
        contentNegotiationManager.setContentNegotiationStrategies(negotiationStrategies);
        return contentNegotiationManager;
    }

    @Bean(name = "restErrorContentNegotiationManager")
    public ContentNegotiationManagerFactoryBean restErrorContentNegotiationManager() {
        ContentNegotiationManagerFactoryBean contentNegotiationManager = new ContentNegotiationManagerFactoryBean();
        // favor path extension, e.g. .json -> application/json
        contentNegotiationManager.setFavorPathExtension(true);
        contentNegotiationManager.setDefaultContentType(MediaType.ALL);

        Properties mediaTypes = new Properties();
        mediaTypes.setProperty("json", "application/json");
        mediaTypes.setProperty("xml", "application/xml");
        contentNegotiationManager.setMediaTypes(mediaTypes);
        // Same settings as restContentNegotiationManager except that errorMediaTypeStrategy is
        // placed first, so error responses are negotiated by it before the wildcard and header
        // strategies.
        List<ContentNegotiationStrategy> negotiationStrategies = Arrays.asList(
                errorMediaTypeStrategy(),
                wildcardSubtypeStrategy(),
                headerStrategy());
        contentNegotiationManager.setContentNegotiationStrategies(negotiationStrategies);
        return contentNegotiationManager;
    }

    @Bean(name = "annotatedJsonMessageConverter")
    public HttpMessageConverter<?> annotatedJsonMessageConverter() {
        AnnotatedJsonMessageConverter messageConverter = new AnnotatedJsonMessageConverter();
        messageConverter.setReader(jsonReader());
        messageConverter.setWriter(jsonWriter());
        // this is supported media types for response writing
        messageConverter.setSupportedMediaTypes(JSON_MESSAGE_CONVERTER_SUPPORTED_MEDIA_TYPES);
        // Reading is narrower than writing: request bodies are accepted only as the vendor JSON
        // type, while responses may also be plain application/json or the JSON home type.
        messageConverter.setReadableMediaTypes(Collections.singletonList(SupportedMediaTypes.APPLICATION_VND_DCTM_JSON));
        return messageConverter;
    }

    @Bean(name = "annotatedXmlMessageConverter")
    public HttpMessageConverter<?> annotatedXmlMessageConverter() {
        AnnotatedXmlMessageConverter messageConverter = new AnnotatedXmlMessageConverter();
        messageConverter.setReader(xmlReader());
        messageConverter.setWriter(xmlWriter());
        // this is supported media types for response writing
        messageConverter.setSupportedMediaTypes(XML_MESSAGE_CONVERTER_SUPPORTED_MEDIA_TYPES);
        messageConverter.setReadableMediaTypes(Collections.singletonList(SupportedMediaTypes.APPLICATION_VND_DCTM_XML));
        return messageConverter;
    }

    @Bean(name = "annotatedErrorJsonMessageConverter")
    public HttpMessageConverter<?> annotatedErrorJsonMessageConverter() {
        // A second converter instance, separate from annotatedJsonMessageConverter but built on
        // the same reader and writer beans, so the error settings below don't change normal
        // responses.
        AnnotatedJsonMessageConverter messageConverter = new AnnotatedJsonMessageConverter();
        messageConverter.setReader(jsonReader());
        messageConverter.setWriter(jsonWriter());
        messageConverter.setUniversal(true);
        messageConverter.setSupportedMediaTypes(ERROR_JSON_MESSAGE_CONVERTER_SUPPORTED_MEDIA_TYPES);
        messageConverter.setReadableMediaTypes(Collections.singletonList(SupportedMediaTypes.APPLICATION_VND_DCTM_JSON));
        // Names application/json as the default type for JSON error bodies; the XML error
        // converter uses application/xml in the same way.
        messageConverter.setDefaultMediaType(MediaType.APPLICATION_JSON_VALUE);
        return messageConverter;
    }

    @Bean(name = "annotatedErrorXmlMessageConverter")
    public HttpMessageConverter<?> annotatedErrorXmlMessageConverter() {
        AnnotatedXmlMessageConverter messageConverter = new AnnotatedXmlMessageConverter();
        messageConverter.setReader(xmlReader());
        messageConverter.setWriter(xmlWriter());
        messageConverter.setUniversal(true);
        messageConverter.setSupportedMediaTypes(ERROR_XML_MESSAGE_CONVERTER_SUPPORTED_MEDIA_TYPES);
        messageConverter.setReadableMediaTypes(Collections.singletonList(SupportedMediaTypes.APPLICATION_VND_DCTM_XML));
        messageConverter.setDefaultMediaType(MediaType.APPLICATION_XML_VALUE);
        return messageConverter;
    }

    @Bean(name = "multipartPartConverter")
    public MultipartPartConverter multipartPartConverter() {
        return new MultipartPartConverter();
    }

    //as reader & writer of   annotatedJsonMessageConverter & annotatedErrorJsonMessageConverter
    @Bean(name = "jsonReader")
    public AnnotatedJsonMessageReader jsonReader() {
        // Also handed to batchMultipartMessageReader, so JSON parts of a batch are read with the
        // same reader as ordinary JSON request bodies.
        return new AnnotatedJsonMessageReader(bindingConfig());
    }

    @Bean(name = "jsonWriter")
    public AnnotatedJsonMessageWriter jsonWriter() {
        return new AnnotatedJsonMessageWriter(bindingConfig());
    }

    @Bean(name = "xmlReader")
    public AnnotatedXmlMessageReader xmlReader() {
        // Likewise shared with batchMultipartMessageReader for XML parts.
        return new AnnotatedXmlMessageReader(bindingConfig());
    }

    @Bean(name = "xmlWriter")
    public AnnotatedXmlMessageWriter xmlWriter() {
        return new AnnotatedXmlMessageWriter(bindingConfig());
    }

    //shared by the json and xml readers and writers
    @Bean(name = "bindingConfig")
    public BindingConfig bindingConfig() {
        // Replacing this bean changes binding at once for normal and error converters in both
        // formats and for batch parts, since all four readers and writers take it.
        return BindingConfig.create();
    }


    @Bean(name = "generalExceptionMapping")
    public GeneralExceptionMapping generalExceptionMapping() {
        return new GeneralExceptionMapping();
    }


    @Bean(name = "multipartHttpMessageConverter")
    public MultipartHttpMessageConverter multipartHttpMessageConverter() {
        return new MultipartHttpMessageConverter();
    }

    @Bean(name = "streamHttpMessageConverter")
    public StreamHttpMessageConverter streamHttpMessageConverter() {
        return new StreamHttpMessageConverter();
    }

    @Bean(name = "utf8QueryParameterResolver")
    public UTF8QueryParameterResolver utf8QueryParameterResolver() {
        return new UTF8QueryParameterResolver();
    }

    //content negotiation strategies as separate beans, ordered

    @Order(1)
    @Bean(name = "wildcardSubtypeStrategy")
    public ContentNegotiationStrategy wildcardSubtypeStrategy() {
        // Both negotiation managers call this @Bean method, so they hold the same strategy
        // instance.
        return new WildcardSubtypeContentNegotiationStrategy();
    }

    @Bean(name = "headerStrategy")
    @Order(2)
    public ContentNegotiationStrategy headerStrategy() {
        return new RestHeaderContentNegotiationStrategy();
    }

    @Bean(name = "errorMediaTypeStrategy")
    @Order(0)
    public ContentNegotiationStrategy errorMediaTypeStrategy() {
        // Called only by restErrorContentNegotiationManager, where it is the first strategy.
        return new ErrorMediaTypeContentNegotiationStrategy();
    }

    @Bean(name = "multipartBatchHttpMessageConverter")
    public MultipartBatchHttpMessageConverter multipartBatchHttpMessageConverter() {
        MultipartBatchHttpMessageConverter messageConverter = new MultipartBatchHttpMessageConverter();
        // Batch parts are parsed by a reader that delegates to the shared xmlReader and jsonReader
        // beans.
        messageConverter.setMultipartReader(batchMultipartMessageReader());
        return messageConverter;
    }

    @Bean(name = "batchMultipartMessageReader")
    public MultipartBatchHttpMessageReader batchMultipartMessageReader() {
        MultipartBatchHttpMessageReader messageReader = new MultipartBatchHttpMessageReader();
        messageReader.setXmlReader(xmlReader());
        messageReader.setJsonReader(jsonReader());
        return messageReader;
    }


}
