/*
 * Checked fault whose detail is a ServiceException_Bean; the WebFault annotation maps it to the
 * ServiceException fault element of its namespace, while each constructor hands the message, and
 * optionally a cause, to Exception and stores the bean for getFaultInfo.
 */
package org.example.ws_ht.api.wsdl;

import com.emc.documentum.fs.rt.ServiceException_Bean;

import javax.xml.ws.WebFault;

@WebFault(name = "ServiceException", targetNamespace = "http://rt.fs.documentum.emc.com/")
public class ServiceException extends Exception {

	/**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
	private ServiceException_Bean faultInfo;

	public ServiceException(String message, ServiceException_Bean faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public ServiceException(String message, ServiceException_Bean faultInfo,
			Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean: com.emc.documentum.fs.rt.ServiceException_Bean
	 */
	public ServiceException_Bean getFaultInfo() {
		return faultInfo;
	}

}
