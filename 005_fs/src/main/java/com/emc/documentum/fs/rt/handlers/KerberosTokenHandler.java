/*
 * Adds a Kerberos binary security token to the WS-Security header of outgoing SOAP messages. The
 * token is wrapped in a Security element by the constructor or setter, and that element is kept in
 * a field. For each outbound message, handleMessage either merges the token into a Security header
 * already present or adds the element as a new header. Inbound messages pass through unchanged.
 */
package com.emc.documentum.fs.rt.handlers;

import com.emc.documentum.fs.datamodel.impl.soap.Security;
import com.sun.xml.bind.api.JAXBRIContext;
import com.sun.xml.ws.api.message.Header;
import com.sun.xml.ws.api.message.HeaderList;
import com.sun.xml.ws.message.jaxb.JAXBHeader;
import com.sun.xml.ws.spi.db.BindingContext;
import com.sun.xml.ws.spi.db.BindingContextFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class KerberosTokenHandler implements SOAPHandler<SOAPMessageContext> {

  private Security wsseSecurityElement;

  /**
   * Built once for the Security class and shared by every handler instance; if it cannot be
   * created, the error stops the class from loading.
   */
  private static final JAXBRIContext JAXB_RI_CONTEXT;
  static {
    try {
      JAXB_RI_CONTEXT =
        JAXBRIContext.newInstance(
                      new Class[] { Security.class } ,
                      null, null, null, false, null);
    } catch (JAXBException e) {
      throw new ExceptionInInitializerError(e);
    }
 }

  public KerberosTokenHandler() {
  }

  public KerberosTokenHandler(KerberosBinarySecurityToken securityToken) {
    setBinarySecurityToken(securityToken);
  }

  /**
   * A null token clears the element, so handleMessage leaves messages alone; otherwise a fresh
   * Security holds a one-element token list.
   */
  public void setBinarySecurityToken(KerberosBinarySecurityToken securityToken) {
    if (securityToken == null) {
      wsseSecurityElement = null;
    } else {
      wsseSecurityElement = new Security();
      List binarySecurityTokens =
              new ArrayList();
      binarySecurityTokens.add(securityToken);
      wsseSecurityElement.setBinarySecurityTokens(binarySecurityTokens);
    }
  }

  @Override
  public boolean handleMessage(SOAPMessageContext soapMessageContext) {
    // Acts only when a token is set and the message is outbound.
    if (wsseSecurityElement != null &&
                        wsseSecurityElement.getBinarySecurityTokens() != null &&
                        (Boolean) soapMessageContext.
                                get(MessageContext.MESSAGE_OUTBOUND_PROPERTY)) {
      // The header list is read through a property key of the JAX-WS reference implementation.
      HeaderList headers = (HeaderList) soapMessageContext.
              get("com.sun.xml.ws.api.message.HeaderList");
      assert headers != null;

      try {
        Iterator<Header> it = headers.getHeaders(
                new QName("http://docs.oasis-open.org/wss/2004/01/" +
                        "oasis-200401-wss-wssecurity-secext-1.0.xsd",
                        "Security"), false);
        if (it.hasNext()) {
          // merge our tokens into the already present WS-Security header
          Header securityElem = it.next();
          // The existing header is unmarshalled into an object so our tokens can be appended to
          // its list.
          Security existingSecurityElem = (Security) securityElem.
                  readAsJAXB(JAXB_RI_CONTEXT.createUnmarshaller());
          existingSecurityElem.getBinarySecurityTokens().
            addAll(wsseSecurityElement.getBinarySecurityTokens());
          int i = headers.indexOf(securityElem);
          assert i > 0;
          BindingContext context = BindingContextFactory.create(JAXB_RI_CONTEXT);
          // Replacing the header at the same index keeps the header order unchanged.
          headers.set(i, new JAXBHeader(context, existingSecurityElem));
        } else {
          BindingContext context = BindingContextFactory.create(JAXB_RI_CONTEXT);
          headers.add(new JAXBHeader(context, wsseSecurityElement));
        }
      } catch (JAXBException e) {
        // Wrapped unchecked because handleMessage cannot declare JAXBException.
        throw new RuntimeException(e.getMessage(), e);
      }
    }

    // Returning true lets the handler chain continue for every message.
    return true;
  }

  @Override
  public Set<QName> getHeaders() {

    return Collections.emptySet();
  }

  @Override
  public boolean handleFault(SOAPMessageContext soapMessageContext) {

    // Returning false stops later handlers from processing the fault.
    return false;
  }

  @Override
  public void close(MessageContext messageContext) {
  }
}
