package com.example.services.hello.impl;

import com.emc.documentum.fs.rt.annotations.DfsPojoService;

/**
 * A small service for the service tools' example build: greets by name.
 */
@DfsPojoService(targetNamespace = "http://hello.services.example.com", requiresAuthentication = false)
public class HelloService
{
    public String sayHello(String name)
    {
        return "Hello, " + name + "!";
    }
}
