/*
 * Maps exceptions raised while handling a request to RestError models that are returned as
 * response bodies. Each handler pairs an exception type with an HTTP status and a message code,
 * and most hand them to buildRestError through a GenericExceptionConverter. Where the status is
 * fixed, @ResponseStatus sets it on the response. Where it depends on the exception, the handler
 * copies the built error's status onto the response itself. Spring picks the handler declared for
 * the nearest exception type, so the RuntimeException and Exception handlers receive only what no
 * closer handler covers.
 */
package com.emc.documentum.rest.error.http;

import static com.emc.documentum.rest.error.http.impl.DetailFormatter.details;
import static org.springframework.http.HttpStatus.BAD_REQUEST;
import static org.springframework.http.HttpStatus.CONFLICT;
import static org.springframework.http.HttpStatus.FORBIDDEN;
import static org.springframework.http.HttpStatus.INTERNAL_SERVER_ERROR;
import static org.springframework.http.HttpStatus.METHOD_NOT_ALLOWED;
import static org.springframework.http.HttpStatus.NOT_FOUND;
import static org.springframework.http.HttpStatus.PRECONDITION_FAILED;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfRuntimeException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.error.IllegalLocaleException;
import com.emc.documentum.rest.error.IllegalParameterException;
import com.emc.documentum.rest.error.NotModifiedException;
import com.emc.documentum.rest.error.PreConditionFailedException;
import com.emc.documentum.rest.error.RestClientErrorException;
import com.emc.documentum.rest.error.RestContentFormatForbiddenException;
import com.emc.documentum.rest.error.RestErrorBuilder;
import com.emc.documentum.rest.error.RestLackOfDependencyValuesException;
import com.emc.documentum.rest.error.RestNoPersistPermissionException;
import com.emc.documentum.rest.error.RestServiceAvailabilityException;
import com.emc.documentum.rest.error.RestServiceException;
import com.emc.documentum.rest.error.RestValueAssistanceDefinitionException;
import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.error.converter.impl.GenericExceptionConverter;
import com.emc.documentum.rest.error.converter.impl.HttpMessageNotWritableExceptionConverter;
import com.emc.documentum.rest.error.converter.impl.TypeMismatchExceptionConverter;
import com.emc.documentum.rest.http.SupportedMediaTypes;
import com.emc.documentum.rest.model.RestError;
import com.emc.documentum.rest.parser.AnnotationParseException;
import org.codehaus.jackson.JsonParseException;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.stream.XMLStreamException;

import org.springframework.beans.TypeMismatchException;
import org.springframework.core.convert.ConversionFailedException;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.validation.BindException;
import org.springframework.validation.FieldError;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.UnsatisfiedServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.mvc.multiaction.NoSuchRequestHandlingMethodException;

/**
 * Extends SecurityExceptionMapping, so authentication failures and the buildRestError and
 * getHandlerName helpers are resolved together with the handlers declared here.
 */
public class GeneralExceptionMapping extends SecurityExceptionMapping
{

    /**
     * Catches IllegalArgumentException and any subclass without a closer handler. The converter
     * gets the same 400 that the annotation puts on the response, so the body and the HTTP status
     * agree.
     */
    @ResponseBody
    @ResponseStatus(BAD_REQUEST)
    // 400
    @ExceptionHandler(IllegalArgumentException.class)
    public RestError onIllegalArgumentException(IllegalArgumentException e)
    {

        return buildRestError(new GenericExceptionConverter(e, BAD_REQUEST,
                "E_INPUT_ILLEGAL_ARGUMENTS"));
    }

    @ResponseBody
    @ResponseStatus(BAD_REQUEST)
    // 400
    @ExceptionHandler(IllegalLocaleException.class)
    public RestError onIllegalLocaleException(IllegalLocaleException e)
    {
        // The rejected locale is the only message argument for this code.
        return buildRestError(new GenericExceptionConverter(e, BAD_REQUEST,
                "E_INPUT_ILLEGAL_LOCALE", e.getLocale()));
    }

    @ResponseBody
    @ResponseStatus(BAD_REQUEST)
    // 400
    @ExceptionHandler(IllegalParameterException.class)
    public RestError onIllegalParameterException(IllegalParameterException e)
    {
        // The parameter name and the rejected value are passed as the two message arguments, in
        // that order.
        return buildRestError(new GenericExceptionConverter(e, BAD_REQUEST,
                "E_INPUT_ILLEGAL_ARGUMENTS_PARAM", e.getParameter(), e.getValue()));
    }

    @ResponseBody
    @ExceptionHandler(AnnotationParseException.class)
    public RestError onAnnotationParseException(AnnotationParseException e,
            HttpServletResponse response)
    {
        // A failure flagged as a read failure is a client error and gets 400. Every other failure
        // falls through to the 500 response below.
        if (e.isRead())
        {
            // A cause that is a JSON parse error, an XML stream error or a nested
            // AnnotationParseException means the payload itself could not be parsed, so it is
            // reported as not readable. Any other read failure, including one with a null cause,
            // is reported as illegal arguments.
            if (e.getCause() != null
                    && (e.getCause() instanceof JsonParseException
                            || e.getCause() instanceof XMLStreamException || e.getCause() instanceof AnnotationParseException))
            {
                RestError error = buildRestError(new GenericExceptionConverter(e,
                        BAD_REQUEST, "E_INPUT_MESSAGE_NOT_READABLE"));
                response.setStatus(error.getStatus());
                return error;
            }
            else
            {
                RestError error = buildRestError(new GenericExceptionConverter(e,
                        BAD_REQUEST, "E_INPUT_ILLEGAL_ARGUMENTS"));
                response.setStatus(error.getStatus());
                return error;
            }
        }
        // Reached only when isRead is false.
        RestError error = buildRestError(new GenericExceptionConverter(e,
                INTERNAL_SERVER_ERROR, "E_INTERNAL_SERVER_ERROR"));
        response.setStatus(error.getStatus());
        return error;
    }


    @ResponseBody
    @ResponseStatus(FORBIDDEN)
    // 403
    @ExceptionHandler(RestNoPersistPermissionException.class)
    public RestError onRestNoPersistPermissionException(RestNoPersistPermissionException e)
    {
        return buildRestError(new GenericExceptionConverter(e, FORBIDDEN,
                "E_INSUFFICIENT_PERMISSION"));
    }

    @ResponseBody
    @ResponseStatus(FORBIDDEN)
    // 403
    @ExceptionHandler(RestContentFormatForbiddenException.class)
    public RestError onRestContentFormatForbiddenException(
            RestContentFormatForbiddenException e)
    {
        return buildRestError(new GenericExceptionConverter(e, FORBIDDEN,
                "E_VALIDATION_CONTENT_FORMAT_FORBIDDEN"));
    }

    @ResponseBody
    @ResponseStatus(BAD_REQUEST)
    // 400
    @ExceptionHandler(RestLackOfDependencyValuesException.class)
    public RestError onRestLackOfDependencyValuesException(
            RestLackOfDependencyValuesException e)
    {
        return buildRestError(new GenericExceptionConverter(e, BAD_REQUEST,
                "E_VALIDATION_LACK_OF_DEPENDENCY_VALUES"));
    }

    @ResponseBody
    @ResponseStatus(INTERNAL_SERVER_ERROR)
    // 500
    @ExceptionHandler(RestValueAssistanceDefinitionException.class)
    public RestError onRestValueAssistanceDefinitionException(
            RestValueAssistanceDefinitionException e)
    {
        return buildRestError(new GenericExceptionConverter(e, INTERNAL_SERVER_ERROR,
                "E_VALUE_ASSISTANCE_DEFINITION"));
    }

    /**
     * An illegal state is reported as 409 Conflict rather than as a server error.
     */
    @ResponseBody
    @ResponseStatus(CONFLICT)
    // 409
    @ExceptionHandler(IllegalStateException.class)
    public RestError onIllegalStateException(IllegalStateException e)
    {
        return buildRestError(new GenericExceptionConverter(e, CONFLICT,
                "E_INPUT_ILLEGAL_STATE"));
    }

    @ResponseBody
    @ResponseStatus(BAD_REQUEST)
    // 400
    @ExceptionHandler(ConversionFailedException.class)
    public RestError onConversionFailedException(ConversionFailedException e)
    {
        return buildRestError(new GenericExceptionConverter(e, BAD_REQUEST,
                "E_INPUT_ILLEGAL_ARGUMENTS"));
    }

    @ResponseBody
    @ResponseStatus(BAD_REQUEST)
    // 400
    @ExceptionHandler(UnsatisfiedServletRequestParameterException.class)
    public RestError onUnsatisfiedServletRequestParameterException(
            UnsatisfiedServletRequestParameterException e)
    {
        return buildRestError(new GenericExceptionConverter(e, BAD_REQUEST,
                "E_INPUT_ILLEGAL_ARGUMENTS_PARAM"));
    }

    @ResponseBody
    @ResponseStatus(NOT_FOUND)
    // 404
    @ExceptionHandler(NoSuchRequestHandlingMethodException.class)
    // Supports only Servlet 3
    public RestError onNoSuchRequestHandlingMethodException(
            NoSuchRequestHandlingMethodException e, HttpServletRequest request)
    {
        // The container sets this servlet error attribute during an error dispatch. Outside such a
        // dispatch it is null, and the message then receives a null argument.
        String requestUri = (String) request
                .getAttribute(RequestDispatcher.ERROR_REQUEST_URI);
        return buildRestError(new GenericExceptionConverter(e, NOT_FOUND,
                "E_RESOURCE_NOT_FOUND", requestUri));
    }

    @ResponseBody
    @ResponseStatus(METHOD_NOT_ALLOWED)
    // 405
    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    public RestError onHttpRequestMethodNotSupportedException(
            HttpRequestMethodNotSupportedException e)

    {
        // The rejected HTTP method name fills the message.
        return buildRestError(new GenericExceptionConverter(e, METHOD_NOT_ALLOWED,
                "E_METHOD_NOT_ALLOWED", e.getMethod()));

    }

    @ResponseBody
    @ExceptionHandler(BindException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public RestError onBindException(BindException e)
    {
        // getFieldError yields only the first field error, so one field is reported even when
        // several failed to bind.
        FieldError fe = e.getFieldError();
        if (fe != null)
        {
            // The error is built directly rather than through a converter, with null passed as the
            // builder's exception. The code stays E_INPUT_ILLEGAL_ARGUMENTS, while the single
            // detail line is the _PARAM message filled with the field name and the rejected value.
            // For example, field "size" bound from "abc" yields one detail naming size and abc.
            return new RestErrorBuilder(null).status(HttpStatus.BAD_REQUEST.value())
                    .code("E_INPUT_ILLEGAL_ARGUMENTS")
                    .details(Arrays.asList(MessageBundle.INSTANCE.get(
                            "E_INPUT_ILLEGAL_ARGUMENTS_PARAM", fe.getField(),
                            fe.getRejectedValue()))).build();
        }
        else
        {
            // Binding errors that carry no field error fall back to the generic converter with the
            // same code.
            return buildRestError(new GenericExceptionConverter(e, BAD_REQUEST,
                    "E_INPUT_ILLEGAL_ARGUMENTS"));

        }
    }

    @ResponseBody
    @ExceptionHandler(TypeMismatchException.class)
    public RestError onTypeMismatchException(TypeMismatchException e,
            HttpServletResponse response)
    {
        // The converter chooses the status itself, so the status is copied onto the response
        // instead of being fixed by an annotation.
        RestErrorConverter converter = new TypeMismatchExceptionConverter(e);
        RestError error = converter.convert();
        response.setStatus(error.getStatus());
        return error;
    }

    @ResponseBody
    @ExceptionHandler(HttpMessageNotReadableException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public RestError onHttpMessageNotReadableException(HttpMessageNotReadableException e)
    {
        return buildRestError(new GenericExceptionConverter(e, BAD_REQUEST,
                "E_INPUT_MESSAGE_NOT_READABLE"));
    }

    @ResponseBody
    @ExceptionHandler(HttpMessageNotWritableException.class)
    @ResponseStatus(HttpStatus.NOT_ACCEPTABLE)
    public RestError onHttpMessageNotWritableException(HttpMessageNotWritableException e)
            throws HttpMediaTypeNotAcceptableException
    {
        // The annotation fixes 406, and the converter alone builds the body.
        return buildRestError(new HttpMessageNotWritableExceptionConverter(e));
    }

    @ResponseBody
    @ExceptionHandler(MissingServletRequestParameterException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public RestError onMissingServletRequestParameterException(
            MissingServletRequestParameterException e)
    {
        // The name of the missing query parameter fills the message.
        return buildRestError(new GenericExceptionConverter(e, BAD_REQUEST,
                "E_VALIDATION_QUERY_PARAM_MISSING", e.getParameterName()));
    }

    @ResponseBody
    @ExceptionHandler(HttpMediaTypeNotSupportedException.class)
    @ResponseStatus(HttpStatus.UNSUPPORTED_MEDIA_TYPE)
    public RestError onHttpMediaTypeNotSupportedException(
            HttpMediaTypeNotSupportedException e)
    {
        // The arguments are the content type that was sent and the accepted types, which
        // Arrays.toString renders as one bracketed, comma-separated string.
        return buildRestError(new GenericExceptionConverter(e,
                HttpStatus.UNSUPPORTED_MEDIA_TYPE, "E_UNSUPPORTED_MEDIA_TYPE",
                e.getContentType(),
                Arrays.toString(SupportedMediaTypes.supportedConsumableMediaType())));
    }

    @ExceptionHandler(HttpMediaTypeNotAcceptableException.class)
    @ResponseBody
    @ResponseStatus(HttpStatus.NOT_ACCEPTABLE)
    public RestError onHttpMediaTypeNotAcceptableException(
            HttpMediaTypeNotAcceptableException e) throws ServletException, IOException
    {
        // The builder is used directly: the supported media types become the args, and details(e)
        // supplies the detail lines.
        return new RestErrorBuilder(e).status(HttpStatus.NOT_ACCEPTABLE.value())
                .code("E_NOT_ACCEPTABLE_MEDIA_TYPE")
                .args(e.getSupportedMediaTypes()).details(details(e)).build();
    }

    @ExceptionHandler(AccessDeniedException.class)
    @ResponseBody
    @ResponseStatus(HttpStatus.FORBIDDEN)
    public RestError onAccessDeniedException(AccessDeniedException e)
            throws ServletException, IOException
    {
        // The builder is used directly, with the code E_ACCESS_DENIED and detail lines from
        // details(e).
        return new RestErrorBuilder(e).status(HttpStatus.FORBIDDEN.value())
                .code("E_ACCESS_DENIED").details(details(e)).build();
    }

    @ResponseBody
    @ExceptionHandler(ServletException.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    public RestError onServletException(ServletException e)
    {
        return buildRestError(new GenericExceptionConverter(e,
                HttpStatus.INTERNAL_SERVER_ERROR, "E_INTERNAL_SERVER_ERROR"));
    }

    @ResponseBody
    @ExceptionHandler(RestServiceException.class)
    public RestError onRestServiceException(RestServiceException e,
            HttpServletResponse response)
    {
        // The exception builds its own error model. Its status is copied onto the response because
        // this handler has no annotation.
        RestError error = e.toError();
        response.setStatus(error.getStatus());
        return error;
    }

    @ResponseBody
    @ExceptionHandler(DfException.class)
    public RestError onDfException(DfException e, HttpServletRequest request,
            HttpServletResponse response)
    {
        // The exception is wrapped with the handler method name, which is null when the request
        // attribute is absent, and with the HTTP method. RestServiceException.toError then derives
        // the error and its status.
        RestServiceException exception = new RestServiceException(e,
                getHandlerName(request), request.getMethod());
        RestError error = exception.toError();
        response.setStatus(error.getStatus());
        return error;
    }

    @ResponseBody
    @ExceptionHandler(DfRuntimeException.class)
    public RestError onDfRuntimeException(DfRuntimeException e,
            HttpServletRequest request, HttpServletResponse response)
    {
        // Unchecked Documentum exceptions are wrapped the same way as DfException, so both kinds
        // produce errors through RestServiceException.
        RestServiceException exception = new RestServiceException(e,
                getHandlerName(request), request.getMethod());
        RestError error = exception.toError();
        response.setStatus(error.getStatus());
        return error;
    }

    @ResponseBody
    @ExceptionHandler(RestClientErrorException.class)
    public RestError onRestClientErrorException(RestClientErrorException e,
            HttpServletResponse response)
    {
        // A missing status defaults to 400. For example, an exception with a null status yields
        // 400 on both the response and the body.
        int intStatus = e.getHttpStatus() == null ? BAD_REQUEST.value()
                : e.getHttpStatus().value();
        response.setStatus(intStatus);
        return new RestErrorBuilder(e).status(intStatus).code(e.getErrorCode())
                .args(e.getArgs()).details(Arrays.asList(e.getDetails())).build();
    }

    /**
     * Catch-all for unchecked exceptions that have no closer handler.
     */
    @ResponseBody
    @ResponseStatus(INTERNAL_SERVER_ERROR)
    // 500
    @ExceptionHandler(RuntimeException.class)
    public RestError onRuntimeException(RuntimeException e)
    {
        return buildRestError(new GenericExceptionConverter(e, INTERNAL_SERVER_ERROR,
                "E_INTERNAL_SERVER_ERROR"));
    }

    /**
     * Last resort for checked exceptions that no handler above covers.
     */
    @ResponseBody
    @ResponseStatus(INTERNAL_SERVER_ERROR)
    // 500
    @ExceptionHandler(Exception.class)
    public RestError onAnyException(Exception e)
    {
        return buildRestError(new GenericExceptionConverter(e, INTERNAL_SERVER_ERROR,
                "E_INTERNAL_SERVER_ERROR"));
    }

    @ResponseBody
    @ResponseStatus(INTERNAL_SERVER_ERROR)
    // 500
    @ExceptionHandler(RestServiceAvailabilityException.class)
    public RestError onRestServiceUnavailableException(RestServiceAvailabilityException e)
    {
        // getDetail() serves as the message code and also as the second argument after the service
        // name. The status is fixed at 500.
        return buildRestError(new GenericExceptionConverter(e, INTERNAL_SERVER_ERROR,
                e.getDetail(), e.getServiceName(), e.getDetail()));

    }

    @ResponseBody
    @ExceptionHandler(NotModifiedException.class)
    public RestError onNotModifiedException(HttpServletRequest request,
            HttpServletResponse response)
    {
        // Answers 304 and echoes the client's If-None-Match value as the ETag. Returning null
        // produces no error body.
        response.setStatus(HttpStatus.NOT_MODIFIED.value());
        response.setHeader("ETag", request.getHeader("If-None-Match"));
        return null;
    }

    @ResponseBody
    @ExceptionHandler(PreConditionFailedException.class)
    @ResponseStatus(HttpStatus.PRECONDITION_FAILED)
    public RestError onPreConditionFailedException(PreConditionFailedException e,
            HttpServletRequest request)
    {
        // The If-Match value sent by the client is the first message argument, and the second is
        // passed as null.
        return buildRestError(new GenericExceptionConverter(e, PRECONDITION_FAILED,
                "E_ETAG_NOT_MATCHED", request.getHeader("If-Match"), null));
    }

}
