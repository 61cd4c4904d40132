/*
 * Sets the Location header on creation responses from the self link of the returned model.
 * supports selects handler methods annotated @ResponseStatus(HttpStatus.CREATED) that declare a
 * Linkable return type. beforeBodyWrite then copies into Location the href of the first link whose
 * rel equals LinkRelation.SELF.rel(), unless a Location is already set. The body is returned
 * unchanged in every case.
 */
package com.emc.documentum.rest.context;

import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.util.LogHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.MethodParameter;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

@ControllerAdvice(annotations = { Controller.class, RestController.class })
public class CoreRestResponseBodyAdvice<T extends Linkable> implements ResponseBodyAdvice<T>{
  private static final Log LOGGER = LogFactory.getLog(CoreRestResponseBodyAdvice.class);

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice#supports(org.springframework.core.MethodParameter
   * , java.lang.Class)
   */
  @Override
  public boolean supports(MethodParameter returnType,
                          Class<? extends HttpMessageConverter<?>> converterType){
    // Both checks read only the method signature, so the result is fixed per handler method; a
    // @ResponseStatus on the class alone is not consulted.
    return isNewResourceCreated(returnType) && isLinkable(returnType);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice#beforeBodyWrite(java.lang.Object,
   * org.springframework.core.MethodParameter, org.springframework.http.MediaType, java.lang.Class,
   * org.springframework.http.server.ServerHttpRequest, org.springframework.http.server.ServerHttpResponse)
   */
  @Override
  public T beforeBodyWrite(T body, MethodParameter returnType, MediaType selectedContentType,
                            Class<? extends HttpMessageConverter<?>> selectedConverterType,
                            ServerHttpRequest request, ServerHttpResponse response){
    // A Location that was set earlier, for example by the handler, takes precedence.
    if(locationHeaderNotSet(response)){
      String locationUri = getSelfLink(body);

      if(locationUri != null){
        try{
          LogHelper.trace(LOGGER, "Set 'Location' header to response: ", locationUri);
          // The href is used exactly as given, so a relative href yields a relative Location.
          response.getHeaders().setLocation(new URI(locationUri));
        }
        catch(URISyntaxException use){
          // A malformed href only logs a warning, and the response goes out without a Location
          // header.
          LogHelper.warnWithCode(LOGGER, use, "E_CREATE_LOCATION_HEADER_FAILED");
        }
      }
    }

    return body;
  }

  private boolean locationHeaderNotSet(ServerHttpResponse response){
    return response.getHeaders().getLocation() == null;
  }

  private boolean isNewResourceCreated(MethodParameter returnType){
    return returnType.getMethodAnnotation(ResponseStatus.class) != null
      && HttpStatus.CREATED == returnType.getMethodAnnotation(ResponseStatus.class)
        .value();
  }

  private boolean isLinkable(MethodParameter returnType){
    return Linkable.class.isAssignableFrom(returnType.getMethod().getReturnType());
  }

  // Returns the href of the first self link, or null when no link has the self relation; in that
  // case no header is set.
  private String getSelfLink(T object){
    String selfUri = null;
    List<Link> links = object.getLinks();
    for(Link link: links){
      if(LinkRelation.SELF.rel().equals(link.getRel())){
        selfUri = link.getHref();
        break;
      }
    }
    return selfUri;
  }
}
