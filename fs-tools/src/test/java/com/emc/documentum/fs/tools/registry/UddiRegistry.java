package com.emc.documentum.fs.tools.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.apache.juddi.Registry;
import org.apache.juddi.api.impl.UDDIv2InquiryImpl;
import org.apache.juddi.api.impl.UDDIv2PublishImpl;
import org.uddi.api_v2.BindingTemplate;
import org.uddi.api_v2.BusinessService;
import org.uddi.api_v2.FindTModel;
import org.uddi.api_v2.SaveService;
import org.uddi.api_v2.ServiceDetail;
import org.uddi.api_v2.TModelInstanceInfo;
import org.uddi.api_v2.TModelList;
import org.uddi.v2_service.DispositionReport;

/**
 * The UDDI registry that PublishUtility publishes to: Apache jUDDI, embedded (settings: juddiv3.xml, database:
 * META-INF/persistence.xml), with its UDDI v2 inquiry and publish services, the UDDI version that the JAXR provider
 * speaks, served over HTTP by the JAX-WS runtime. Argument of main: the port (by default 8081).
 */
public final class UddiRegistry
{
    private final List<Endpoint> m_endpoints = new ArrayList<Endpoint>();

    /** Starts the registry with its services at root + "inquiryv2" and root + "publishv2". */
    public static UddiRegistry start(String root) throws Exception
    {
        Registry.start();
        UddiRegistry registry = new UddiRegistry();
        registry.m_endpoints.add(Endpoint.publish(root + "inquiryv2", new Inquiry()));
        registry.m_endpoints.add(Endpoint.publish(root + "publishv2", new Publish()));
        return registry;
    }

    public void stop() throws Exception
    {
        for (Endpoint endpoint : m_endpoints)
        {
            endpoint.stop();
        }
        Registry.stop();
    }

    /**
     * jUDDI's UDDI v2 inquiry, a translation of its UDDI v3 one that jUDDI calls beta, matches a name only in the
     * language given with it; the JAXR provider gives one, and the registry's own tModels (uddi-org:types) have none.
     * This matches tModel names in any language.
     */
    @WebService(serviceName = "Inquire", targetNamespace = "urn:uddi-org:inquiry_v2", endpointInterface = "org.uddi.v2_service.Inquire")
    public static class Inquiry extends UDDIv2InquiryImpl
    {
        @Override
        public TModelList findTModel(FindTModel body) throws DispositionReport
        {
            if (body.getName() != null)
            {
                body.getName().setLang(null);
            }
            return super.findTModel(body);
        }
    }

    /**
     * jUDDI's UDDI v2 publish translation fails on instance details without an overview document, which UDDI v2
     * allows and the JAXR provider sends for a specification link, and answers saved binding templates without the
     * key of their service, which UDDI v2 requires and the JAXR provider reads. This leaves the empty instance
     * details out and puts the service keys in.
     */
    @WebService(serviceName = "Publish", targetNamespace = "urn:uddi-org:publication_v2", endpointInterface = "org.uddi.v2_service.Publish")
    public static class Publish extends UDDIv2PublishImpl
    {
        @Override
        public ServiceDetail saveService(SaveService body) throws DispositionReport
        {
            for (BusinessService service : body.getBusinessService())
            {
                for (BindingTemplate binding : bindings(service))
                {
                    for (TModelInstanceInfo info : binding.getTModelInstanceDetails() == null
                            ? Collections.<TModelInstanceInfo>emptyList() : binding.getTModelInstanceDetails().getTModelInstanceInfo())
                    {
                        if (info.getInstanceDetails() != null && info.getInstanceDetails().getOverviewDoc() == null)
                        {
                            info.setInstanceDetails(null);
                        }
                    }
                }
            }
            ServiceDetail detail = super.saveService(body);
            for (BusinessService service : detail.getBusinessService())
            {
                for (BindingTemplate binding : bindings(service))
                {
                    if (binding.getServiceKey() == null)
                    {
                        binding.setServiceKey(service.getServiceKey());
                    }
                }
            }
            return detail;
        }

        private static List<BindingTemplate> bindings(BusinessService service)
        {
            return service.getBindingTemplates() == null
                    ? Collections.<BindingTemplate>emptyList() : service.getBindingTemplates().getBindingTemplate();
        }
    }

    public static void main(String[] args) throws Exception
    {
        String root = "http://localhost:" + (args.length > 0 ? args[0] : "8081") + "/juddiv3/services/";
        start(root);
        System.out.println("UDDI registry: query URL " + root + "inquiryv2, publish URL " + root + "publishv2");
    }
}
