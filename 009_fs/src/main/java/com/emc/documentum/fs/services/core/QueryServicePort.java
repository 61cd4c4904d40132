package com.emc.documentum.fs.services.core;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;

/**
 * Client view of the QueryService: one method per operation of the endpoint, with the same
 * element names. A failure arrives as the runtime's SerializableException fault, from whose
 * exception holders the client invoker rebuilds the service exception.
 */
@WebService(name = "QueryServicePort", targetNamespace = "http://core.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.query.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class
})
public interface QueryServicePort {

    @WebMethod(operationName = "execute")
    @WebResult(name = "return", targetNamespace = "")
    public QueryResult execute(
        @WebParam(name = "query", targetNamespace = "")
        Query query,
        @WebParam(name = "execution", targetNamespace = "")
        QueryExecution execution,
        @WebParam(name = "options", targetNamespace = "")
        OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

}
