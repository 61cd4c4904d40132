/*
 * Declares the JAX-WS client contract of the context registry, whose three operations form a
 * cycle: register yields a token, and lookup and unregister take that token back. Each call is put
 * into the request wrapper class named by its annotation. Parameters and results are unqualified
 * elements because their namespace is empty. @XmlSeeAlso adds the ObjectFactory to the JAXB
 * context so the wrapper types can be bound.
 */
package com.emc.documentum.fs.rt.services;

import com.emc.documentum.fs.datamodel.core.context.ServiceContext;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Client view of the context registry service: register a service context on the server (the
 * token it is kept under is returned), look it up by token, and drop it.
 */
@WebService(name = "ContextRegistryServicePort", targetNamespace = "http://services.rt.fs.documentum.emc.com/")
@XmlSeeAlso({ObjectFactory.class})
public interface ContextRegistryServicePort {

    // Sends the context and a host string as two unqualified elements; the returned token is the
    // key that lookup and unregister later expect.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "register", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.Register")
    @ResponseWrapper(localName = "registerResponse", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.RegisterResponse")
    String register(@WebParam(name = "context", targetNamespace = "") ServiceContext context,
                    @WebParam(name = "host", targetNamespace = "") String host);

    // Sends only the token string, and the context comes back as the unqualified result of
    // lookupResponse.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "lookup", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.Lookup")
    @ResponseWrapper(localName = "lookupResponse", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.LookupResponse")
    ServiceContext lookup(@WebParam(name = "token", targetNamespace = "") String token);

    // Has no @WebResult because nothing is returned. The method is not one-way, so the call still
    // waits for the unregisterResponse wrapper.
    @WebMethod
    @RequestWrapper(localName = "unregister", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.Unregister")
    @ResponseWrapper(localName = "unregisterResponse", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.impl.jaxws.UnregisterResponse")
    void unregister(@WebParam(name = "token", targetNamespace = "") String token);
}
