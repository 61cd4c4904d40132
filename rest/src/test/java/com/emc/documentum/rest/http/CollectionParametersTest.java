/*
 * Checks the whole path from query parameters to the CollectionParam argument of a collection
 * controller method. configuredResolver builds a TypedParameterResolver from three string
 * converters (view, sort and boolean) and two post-resolve handlers (paging, then collection).
 * resolve points that resolver at the second parameter of SubscriptionsController.get and resolves
 * it from a mock request. The test then reads back each part: the filter as DQL, the sort key, the
 * view attributes, the paging numbers and the inline flag.
 */
package com.emc.documentum.rest.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.rest.controller.SubscriptionsController;
import com.emc.documentum.rest.http.converter.AttributeViewConverter;
import com.emc.documentum.rest.http.converter.SimpleStringToBooleanConverter;
import com.emc.documentum.rest.http.converter.SortSpecConverter;
import com.emc.documentum.rest.http.handler.CollectionParamResolveHandler;
import com.emc.documentum.rest.http.handler.PagingParamResolveHandler;
import com.emc.documentum.rest.http.handler.PostParameterResolveHandler;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.http.resolver.TypedParameterResolver;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.core.MethodParameter;
import org.springframework.core.convert.converter.Converter;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * The query parameters of a collection request (filter, sort, view, paging, inline) as a
 * collection controller receives them: resolved into its @TypedParam CollectionParam by the
 * resolver the service configures (BaseMarshallingConfig.typedParameterResolver).
 */
public class CollectionParametersTest {

    private static TypedParameterResolver configuredResolver() {
        // Each converter turns the text of one parameter into a typed value: view into an
        // AttributeView, sort into a SortSpec, and boolean text into a Boolean.
        List<Converter<String, ?>> converters = Arrays.<Converter<String, ?>>asList(new AttributeViewConverter(),
                new SortSpecConverter(), new SimpleStringToBooleanConverter());
        // The post-resolve handlers complete the parameter after conversion; paging is listed
        // before collection.
        List<PostParameterResolveHandler> handlers = Arrays.asList(new PagingParamResolveHandler(),
                new CollectionParamResolveHandler());
        return new TypedParameterResolver(converters, handlers);
    }

    private static CollectionParam resolve(MockHttpServletRequest request) throws Exception {
        // Index 1 selects the CollectionParam of get(String, CollectionParam, UriInfo); if that
        // signature changes, getMethod throws NoSuchMethodException and the test fails.
        MethodParameter parameter = new MethodParameter(
                SubscriptionsController.class.getMethod("get", String.class, CollectionParam.class, UriInfo.class), 1);
        TypedParameterResolver resolver = configuredResolver();
        // Checks the setup first: Spring asks a resolver to resolve a parameter only if it claims
        // that parameter.
        assertTrue(resolver.supportsParameter(parameter));
        // The model container and the binder factory are passed as null, so resolution has to rely
        // on the web request alone.
        return (CollectionParam) resolver.resolveArgument(parameter, null, new ServletWebRequest(request), null);
    }

    @Test
    public void collectionRequestParametersReachTheQuery() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/repositories/r1/subscriptions");
        // A mock request does not derive its parameters from the query string, so the same filter
        // is set twice: encoded here and decoded below.
        request.setQueryString("filter=starts-with%28object_name%2C%27ab%27%29");
        request.addParameter("filter", "starts-with(object_name,'ab')");
        request.addParameter("sort", "object_name desc");
        request.addParameter("view", "object_name,r_object_id");
        request.addParameter("page", "2");
        request.addParameter("items-per-page", "5");
        request.addParameter("inline", "true");

        CollectionParam param = resolve(request);

        // The filter arrives already translated to DQL, in the form DqlWhereClauseTranslator
        // gives.
        assertEquals("object_name LIKE 'ab%'", param.getFilterQualification());
        // getSortSpec().get() is the ordered list of keys; desc makes the first key descending.
        assertEquals("object_name", param.getSortSpec().get().get(0).getAttribute());
        assertFalse(param.getSortSpec().get().get(0).isAscending());
        assertEquals(Arrays.asList("object_name", "r_object_id"), param.getAttributeView().attributes());
        // The text values 2 and 5 reach the paging parameter as numbers.
        assertEquals(2, param.getPagingParam().getPage());
        assertEquals(5, param.getPagingParam().getItemsPerPage());
        // The text true becomes the inline flag.
        assertTrue(param.isInline());
    }
}
