package com.example.services.hello;

import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.ServiceFactory;
import com.example.services.hello.client.soap.IHelloService;

/**
 * Calls the deployed HelloService through the remote client that the example build generated. Arguments: the name
 * to greet and the URL of the services' context root (by default http://localhost:8080/services).
 */
public class HelloClient
{
    public static void main(String[] args) throws Exception
    {
        String name = args.length > 0 ? args[0] : "world";
        String url = args.length > 1 ? args[1] : "http://localhost:8080/services";
        IHelloService hello = ServiceFactory.getInstance()
                .getRemoteService(IHelloService.class, ContextFactory.getInstance().newContext(), "hello", url);
        System.out.println(hello.sayHello(name));
    }
}
