/*
 * Builds a CoreServiceException_Bean from a CoreServiceException: its message id, the exception
 * type from ExceptionUtil.getExceptionType, and the holder chain from ExceptionUtil.getStackTrace.
 * It then marshals the bean inside the CoreServiceException element from the core ObjectFactory,
 * unmarshals it, and checks those parts against the original.
 */
package com.emc.documentum.fs.services.core.fault;

import static org.junit.Assert.assertEquals;

import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.impl.ExceptionUtil;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.CoreServiceException_Bean;
import com.emc.documentum.fs.services.core.ObjectFactory;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/**
 * A core service failure travels to the client as the CoreServiceException fault element: its
 * message id, type and the chain of exception holders (outermost first) must survive the XML.
 */
public class CoreServiceExceptionFaultTest {

    /**
     * Wraps the bean in its fault element, writes it to a string and reads it back by declared
     * type, so the result holds only what the XML carried.
     */
    private static CoreServiceException_Bean roundTrip(CoreServiceException_Bean bean) throws Exception {
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(new ObjectFactory().createCoreServiceException(bean), xml);
        JAXBElement<CoreServiceException_Bean> read = context.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml.toString())), CoreServiceException_Bean.class);
        return read.getValue();
    }

    @Test
    public void causeChainAndMessageIdSurviveTheFault() throws Exception {
        // The failure has a message id, a cause and one message argument; the cause adds a second
        // holder to the chain.
        CoreServiceException failure = new CoreServiceException("E_FAILED_TO_LOAD_TYPE_INFO",
                new IllegalStateException("no such type"), "dm_sysobject");

        CoreServiceException_Bean bean = new CoreServiceException_Bean();
        bean.setMessageId(failure.getMessageId());
        // The exception type is compared only as a value, against what the bean held before
        // marshalling.
        bean.setExceptionType(ExceptionUtil.getExceptionType(failure));
        bean.getExceptionBean().addAll(ExceptionUtil.getStackTrace(failure));

        CoreServiceException_Bean received = roundTrip(bean);

        assertEquals("E_FAILED_TO_LOAD_TYPE_INFO", received.getMessageId());
        assertEquals(bean.getExceptionType(), received.getExceptionType());
        List<DfsExceptionHolder> holders = received.getExceptionBean();
        // The outer exception comes first, then its IllegalStateException cause, for two holders
        // in all.
        assertEquals(2, holders.size());
        assertEquals(CoreServiceException.class.getName(), holders.get(0).getExceptionClass());
        assertEquals("E_FAILED_TO_LOAD_TYPE_INFO", holders.get(0).getMessageId());
        assertEquals(IllegalStateException.class.getName(), holders.get(1).getExceptionClass());
        // The cause keeps its own text as the holder's message.
        assertEquals("no such type", holders.get(1).getMessage());
    }
}
