package com.emc.documentum.fs.services.core;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;

import com.emc.documentum.fs.datamodel.core.properties.DateProperty;

/**
 * Client view of the DocumentumUtilService: its one operation with the endpoint's element names. A
 * failure arrives as the endpoint's SerializableException fault, from whose exception holders the
 * client invoker rebuilds the service exception.
 */
@WebService(name = "DocumentumUtilServicePort", targetNamespace = "http://core.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class
})
public interface DocumentumUtilServicePort {

    @WebMethod(operationName = "dateTimeToIDFTime")
    @WebResult(name = "return", targetNamespace = "")
    public String dateTimeToIDFTime(
        @WebParam(name = "dteDateTime", targetNamespace = "")
        DateProperty dteDateTime
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

}
