package com.emc.documentum.fs.tools.impl.artifact.jaxws.impl;

import com.sun.tools.ws.Invoker;
import com.sun.tools.ws.wscompile.WsgenTool;

import java.lang.reflect.Method;

import org.apache.tools.ant.BuildException;

/**
 * Provides methods to invoke the WSGEN utility (which generates code for JAX-WS web services and client proxies by
 * invoking {@link #doMain doMain()}).
 */
public class DfsWsGen {
    /**
     * Invokes WSGEN to generate web service and client support code.
     *
     * @param args the command line arguments with which to run the wsgen utility
     * @throws Throwable if any error occurs on invoking the WSGEN tool
     */
    public static void main(String[] args) throws Throwable {
        String invokeClass = "com.sun.tools.ws.wscompile.WsgenTool";

        try {
            Invoker invoker = new Invoker();
            // The lookup matches invoke(String, String[]), and setAccessible lets the call go
            // through even if that method is not public.
            Method invokeMethod = Invoker.class.getDeclaredMethod("invoke", String.class, args.getClass());
            invokeMethod.setAccessible(true);
            int status = (Integer) invokeMethod.invoke(invoker, invokeClass, args);
            // The wsgen status becomes the process exit code, so a calling build sees failure only
            // through this value.
            System.exit(status);
            return;
        }
        catch (Exception e) {
            BuildException failure = new BuildException("DFS Reflection: Could not run Invoker.invoke()", e);
            failure.printStackTrace();
            System.exit(-1);
            throw failure;
        }
    }

    /**
     * Run wsgen given input from ant plugin and return value of 0 or 1 , which
     * is the exit value passed to {@link System#exit(int) System.exit()}
     */
    public static int doMain(String[] args) throws Throwable {
        // A true result from run maps to 0 and false maps to 1, matching the exit codes described
        // above.
        return new WsgenTool(System.out).run(args) ? 0 : 1;
    }
}
