/*
 * Declares the JAX-WS client contract of the agent service, with three wrapped operations in the
 * services namespace. A proxy built from this interface puts each call into the request wrapper
 * class named in its annotations and reads the answer from the matching response wrapper.
 * getStatus is the only operation that takes an argument; the other two send an empty request
 * element.
 */
package com.emc.documentum.fs.rt.services;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.ProgressInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Client view of the runtime's agent service: the HTTP session the server keeps for the caller,
 * the progress of a content-transfer activity, and the id of the server deployment.
 */
@WebService(name = "AgentServicePort", targetNamespace = "http://services.rt.fs.documentum.emc.com/")
@XmlSeeAlso({ObjectFactory.class})
public interface AgentServicePort {

    // The result element has an empty namespace, so the response carries an unqualified return
    // element rather than one in the service namespace.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getHttpSessionId", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.GetHttpSessionId")
    @ResponseWrapper(localName = "getHttpSessionIdResponse", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.GetHttpSessionIdResponse")
    String getHttpSessionId();

    // Sends the activity as an unqualified activityInfo element inside the getStatus wrapper and
    // reads the ProgressInfo back from getStatusResponse.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getStatus", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.GetStatus")
    @ResponseWrapper(localName = "getStatusResponse", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.GetStatusResponse")
    ProgressInfo getStatus(@WebParam(name = "activityInfo", targetNamespace = "") ActivityInfo activityInfo);

    // Takes no input, so the getDeploymentId wrapper is an empty element, and the id is read from
    // the unqualified result of the response wrapper.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getDeploymentId", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.GetDeploymentId")
    @ResponseWrapper(localName = "getDeploymentIdResponse", targetNamespace = "http://services.rt.fs.documentum.emc.com/", className = "com.emc.documentum.fs.rt.services.GetDeploymentIdResponse")
    String getDeploymentId();
}
