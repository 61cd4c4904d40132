/*
 * Checks that the exception holders ExceptionUtil.getStackTrace builds from a ServiceException
 * keep their data through a JAXB round trip of the service exception bean. It also checks that
 * ExceptionUtil turns an authentication failure found deep in a cause chain into an
 * AuthenticationException. Each marshalling test fills a bean, passes it through roundTrip and
 * inspects only the holders of the bean read back.
 */
package com.emc.documentum.fs.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.emc.documentum.fs.rt.impl.ExceptionUtil;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/**
 * A fault carries the whole cause chain as exception holders, outermost first; the client rebuilds
 * the exceptions from them, so each holder must keep class, message id, group and attributes
 * through marshalling.
 */
public class ExceptionHolderMarshallingTest {

    /**
     * Marshals the bean, wrapped in the element from ObjectFactory, to an XML string and
     * unmarshals it by declared type. Every assertion therefore sees only what the XML carried.
     */
    private static ServiceException_Bean roundTrip(ServiceException_Bean bean) throws Exception {
        JAXBContext jc = JAXBContext.newInstance(ObjectFactory.class);
        StringWriter xml = new StringWriter();
        jc.createMarshaller().marshal(new ObjectFactory().createServiceException(bean), xml);
        JAXBElement<ServiceException_Bean> back = jc.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml.toString())), ServiceException_Bean.class);
        return back.getValue();
    }

    @Test
    public void causeChainSurvivesMarshalling() throws Exception {
        // An outer exception with one cause gives a chain of two holders, with the outer one at
        // index 0.
        ServiceException fault = new ServiceException("E_OUTER", new IllegalArgumentException("bad input"));
        ServiceException_Bean bean = new ServiceException_Bean();
        bean.setMessage(fault.getMessage());
        bean.getExceptionBean().addAll(ExceptionUtil.getStackTrace(fault));

        ServiceException_Bean back = roundTrip(bean);

        List<DfsExceptionHolder> chain = back.getExceptionBean();
        assertEquals(2, chain.size());
        DfsExceptionHolder outer = chain.get(0);
        assertEquals(ServiceException.class.getName(), outer.getExceptionClass());
        assertEquals("E_OUTER", outer.getMessageId());
        // The generic type records the base class: Exception for the ServiceException here, and
        // RuntimeException for the IllegalArgumentException cause below.
        assertEquals(Exception.class.getCanonicalName(), outer.getGenericType());
        assertEquals(fault.getExceptionGroup(), outer.getExceptionGroup());
        DfsExceptionHolder cause = chain.get(1);
        assertEquals(IllegalArgumentException.class.getName(), cause.getExceptionClass());
        assertEquals(RuntimeException.class.getCanonicalName(), cause.getGenericType());
        // A plain JDK exception has no message id of its own, so its holder is expected to carry
        // E_UNKNOWN_CODE and keep the original text as its message.
        assertEquals("E_UNKNOWN_CODE", cause.getMessageId());
        assertEquals("bad input", cause.getMessage());
        // no stack frames unless the context asks for them
        assertNull(outer.getStackTrace());
    }

    @Test
    public void attributeTypesSurviveMarshalling() throws Exception {
        // The single argument makes the fault carry attributes, and the test looks for the one
        // named messageId among them.
        ServiceException fault = new ServiceException("E_OUTER", "arg0");
        ServiceException_Bean bean = new ServiceException_Bean();
        bean.getExceptionBean().addAll(ExceptionUtil.getStackTrace(fault));

        DfsExceptionHolder outer = roundTrip(bean).getExceptionBean().get(0);

        DfsAttributeHolder messageId = null;
        // The loop keeps the last attribute named messageId; if none exists, the variable stays
        // null and assertNotNull fails.
        for (DfsAttributeHolder attribute : outer.getAttribute()) {
            if ("messageId".equals(attribute.getName())) {
                messageId = attribute;
            }
        }
        assertNotNull(messageId);
        // The attribute's type is expected back as the String class object itself, and its value
        // must not be null.
        assertEquals(String.class, messageId.getType());
        assertNotNull(messageId.getValue());
    }

    @Test
    public void loginFailureDeepInCauseChainBecomesAuthenticationException() {
        // The authentication exception sits two levels down, under a RuntimeException, so the
        // check has to walk the cause chain rather than look only at the direct cause.
        Exception failed = new ServiceException("E_OUTER",
                new RuntimeException(new com.documentum.fc.client.DfAuthenticationException("bad password")));
        Exception other = new ServiceException("E_OUTER", new IllegalStateException("x"));

        Exception checked = ExceptionUtil.checkAuthenticationExceptionInException(failed);

        assertEquals(AuthenticationException.class, checked.getClass());
        assertEquals("E_SERVICE_AUTHORIZATION_FAILED", ((AuthenticationException) checked).getMessageId());
        assertEquals(ExceptionGroup.AUTHENTICATION, ((AuthenticationException) checked).getExceptionGroup());
        // A chain that holds no authentication failure comes back equal to the exception passed
        // in.
        assertEquals(other, ExceptionUtil.checkAuthenticationExceptionInException(other));
    }
}
