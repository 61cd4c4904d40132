/*
 * Drives WebSealIvUserHandler with a SOAPMessageContext built as a dynamic proxy over a plain map,
 * so the test can see what the handler stores. The request is inbound and carries an iv-user
 * header, and the test expects its remote address not to be one of the WebSEAL servers. The
 * handler must let the message continue yet put no service context into the map.
 */
package com.emc.documentum.fs.rt;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.fs.rt.handlers.WebSealIvUserHandler;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.junit.Test;

/**
 * The WebSEAL handler takes the user from the iv-user header only on a request that comes from
 * one of the WebSEAL servers the runtime settings name.
 */
public class WebSealIvUserHandlerTest {

    @Test
    public void userHeaderFromAClientThatIsNotTheProxyGivesNoIdentity() {
        final Map<String, Object> values = new HashMap<String, Object>();
        // The outbound flag set to false marks the message as an inbound request.
        values.put(MessageContext.MESSAGE_OUTBOUND_PROPERTY, Boolean.FALSE);
        values.put(MessageContext.HTTP_REQUEST_HEADERS,
                Collections.singletonMap("iv-user", Collections.singletonList("alice")));
        // The servlet request proxy answers getRemoteAddr with a fixed address and returns null
        // for every other method.
        values.put(MessageContext.SERVLET_REQUEST, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HttpServletRequest.class},
                (proxy, method, args) -> "getRemoteAddr".equals(method.getName()) ? "192.0.2.10" : null));
        SOAPMessageContext context = (SOAPMessageContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SOAPMessageContext.class}, (proxy, method, args) -> {
                    // get and put go to the values map; every other method of the context returns
                    // null.
                    if ("get".equals(method.getName())) {
                        return values.get(args[0]);
                    }
                    return "put".equals(method.getName()) ? values.put((String) args[0], args[1]) : null;
                });

        // A true result means processing goes on; whether an identity was set is checked below.
        assertTrue(new WebSealIvUserHandler().handleMessage(context));

        // The handler is expected to leave the service-context key absent from the map.
        assertNull(values.get("service-context"));
    }
}
