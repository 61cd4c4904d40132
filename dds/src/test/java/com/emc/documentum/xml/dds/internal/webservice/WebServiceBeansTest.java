package com.emc.documentum.xml.dds.internal.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.dds.internal.webservice.xproc.PipelineOutput;
import com.emc.documentum.xml.dds.internal.webservice.xproc.Source;
import com.emc.documentum.xml.dds.internal.webservice.xproc.jaxws.RunPipelineResponse;
import com.emc.documentum.xml.dds.internal.webservice.xquery.XQuery;
import com.emc.documentum.xml.dds.internal.webservice.xquery.XQueryContext;
import com.emc.documentum.xml.dds.internal.webservice.xquery.XQueryProperties;
import com.emc.documentum.xml.dds.internal.webservice.xquery.jaxws.RunXQuery;
import com.emc.documentum.xml.dds.internal.webservice.xquery.jaxws.XQueryServiceExceptionBean;
import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.ExceptionGroup;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * The web-service request and response beans as they travel in SOAP bodies.
 */
public class WebServiceBeansTest {

    @Test
    public void aRunXQueryRequestKeepsItsElementsAndOrderOnTheWire() throws Exception {
        RunXQuery request = new RunXQuery();
        request.setXQuery(new XQuery("count(//chapter)"));
        request.setXQueryContext(new XQueryContext("dds://store=main/DATA/books.xml"));
        request.setXQueryProperties(new XQueryProperties());
        JAXBContext context = JAXBContext.newInstance(RunXQuery.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(request, xml);

        String text = xml.toString();
        assertTrue(text, text.indexOf("XQueryContext>") < text.indexOf("XQuery>count"));
        assertTrue(text, text.contains("xquery.services.dds.xml.documentum.emc.com"));
        RunXQuery back = (RunXQuery) context.createUnmarshaller().unmarshal(new StringReader(text));
        assertEquals("count(//chapter)", back.getXQuery().getText());
        assertEquals("dds://store=main/DATA/books.xml", back.getXQueryContext().getUri());
        assertTrue(back.getXQueryProperties().isReadOnly());
    }

    @Test
    public void anElementMissingFromTheRequestLeavesItsFieldNull() throws Exception {
        RunXQuery back = (RunXQuery) JAXBContext.newInstance(RunXQuery.class).createUnmarshaller().unmarshal(
            new StringReader("<q:runXQuery xmlns:q='http://xquery.services.dds.xml.documentum.emc.com/'>"
                + "<q:XQuery>1</q:XQuery><q:XQueryProperties readOnly='false'/></q:runXQuery>"));
        assertNull(back.getXQueryContext());
        assertFalse(back.getXQueryProperties().isReadOnly());
    }

    @Test
    public void aPipelineResponseCarriesTheDocumentsOfEachPort() throws Exception {
        PipelineOutput output = new PipelineOutput();
        PipelineOutput.Port port = new PipelineOutput.Port();
        port.setName("result");
        port.getDocuments().add(new Source("<done/>"));
        output.getPorts().add(port);
        RunPipelineResponse response = new RunPipelineResponse();
        response.setPipelineOutput(output);
        JAXBContext context = JAXBContext.newInstance(RunPipelineResponse.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(response, xml);
        RunPipelineResponse back = (RunPipelineResponse) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
        assertEquals("result", back.getPipelineOutput().getPorts().get(0).getName());
        assertEquals("<done/>", back.getPipelineOutput().getPorts().get(0).getDocuments().get(0).getXml());
    }

    @Test
    public void aFaultCarriesTheRuntimesExceptionDetails() throws Exception {
        DfsExceptionHolder holder = new DfsExceptionHolder();
        holder.setExceptionClass("com.emc.documentum.xml.dds.exception.DDSException");
        holder.setExceptionGroup(ExceptionGroup.INPUT);
        holder.setMessage("No such document");
        XQueryServiceExceptionBean fault = new XQueryServiceExceptionBean();
        fault.setMessage("XQuery failed");
        fault.setExceptionBean(Collections.singletonList(holder));
        JAXBContext context = JAXBContext.newInstance(XQueryServiceExceptionBean.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(fault, xml);

        assertTrue(xml.toString(), xml.toString().contains("XQueryServiceException"));
        XQueryServiceExceptionBean back = (XQueryServiceExceptionBean) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
        assertEquals("XQuery failed", back.getMessage());
        assertEquals(ExceptionGroup.INPUT, back.getExceptionBean().get(0).getExceptionGroup());
        assertEquals("No such document", back.getExceptionBean().get(0).getMessage());
    }
}
