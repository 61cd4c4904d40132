/*
 * Declares a JAX-WS service endpoint interface with two remote operations that each return a login
 * ticket as a String. JAX-WS handles each method as a wrapped call: the arguments are packed into
 * the named request wrapper bean and sent, and the single return element of the response wrapper
 * becomes the String result. getLoginTicket takes a structured repository name plus options, while
 * getDCTMLoginTicket takes a repository name and a user as plain strings. Each operation reports
 * failure through its own checked fault type or through ServiceException, and each exception class
 * is tied to its own fault action URI.
 */
package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.loginticket.LoginTicketOptions;
import com.emc.documentum.fs.datamodel.core.loginticket.RepositoryName;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This namespace must match the one used by the request and response wrappers and by the fault
 * actions, or requests will not resolve to these operations. Parameters and results declare an
 * empty namespace, so their elements are written unqualified inside the namespaced wrappers.
 * XmlSeeAlso adds the three ObjectFactory classes to the JAXB context so the wrapper beans and
 * datamodel types can be marshalled; the unqualified ObjectFactory is the one in this package.
 */
@WebService(targetNamespace = "http://core.services.fs.documentum.emc.com/", name = "LoginTicketServicePort")
@XmlSeeAlso({com.emc.documentum.fs.datamodel.core.loginticket.ObjectFactory.class, com.emc.documentum.fs.rt.ObjectFactory.class, ObjectFactory.class})
public interface LoginTicketServicePort {


    /**
     * 
     * @param options
     * @param repositoryName
     * @return
     *     returns java.lang.String
     * @throws LoginTicketServiceException_Exception
     * @throws ServiceException
     */
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getLoginTicket", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.GetLoginTicket")
    @WebMethod
    @ResponseWrapper(localName = "getLoginTicketResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.GetLoginTicketResponse")
    @Action(input = "http://core.services.fs.documentum.emc.com/LoginTicketServicePort/getLoginTicketRequest", output = "http://core.services.fs.documentum.emc.com/LoginTicketServicePort/getLoginTicketResponse", fault = {
        @FaultAction(className = LoginTicketServiceException_Exception.class, value = "http://core.services.fs.documentum.emc.com/LoginTicketServicePort/getLoginTicket/Fault/LoginTicketServiceException"),
        @FaultAction(className = ServiceException.class, value = "http://core.services.fs.documentum.emc.com/LoginTicketServicePort/getLoginTicket/Fault/ServiceException")
    })
    public String getLoginTicket(
        @WebParam(name = "repositoryName", targetNamespace = "")
        RepositoryName repositoryName,
        @WebParam(name = "options", targetNamespace = "")
        LoginTicketOptions options)
        throws LoginTicketServiceException_Exception, ServiceException
    ;

    /**
     * 
     * @param loginUser
     * @param repositoryName
     * @return
     *     returns java.lang.String
     * @throws CoreServiceException_Exception
     * @throws ServiceException
     */
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getDCTMLoginTicket", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.GetDCTMLoginTicket")
    @WebMethod
    @ResponseWrapper(localName = "getDCTMLoginTicketResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.GetDCTMLoginTicketResponse")
    @Action(input = "http://core.services.fs.documentum.emc.com/LoginTicketServicePort/getDCTMLoginTicketRequest", output = "http://core.services.fs.documentum.emc.com/LoginTicketServicePort/getDCTMLoginTicketResponse", fault = {
        @FaultAction(className = CoreServiceException_Exception.class, value = "http://core.services.fs.documentum.emc.com/LoginTicketServicePort/getDCTMLoginTicket/Fault/CoreServiceException"),
        @FaultAction(className = ServiceException.class, value = "http://core.services.fs.documentum.emc.com/LoginTicketServicePort/getDCTMLoginTicket/Fault/ServiceException")
    })
    public String getDCTMLoginTicket(
        @WebParam(name = "repositoryName", targetNamespace = "")
        String repositoryName,
        @WebParam(name = "loginUser", targetNamespace = "")
        String loginUser)
        throws CoreServiceException_Exception, ServiceException
    ;

}
