package com.emc.documentum.rest.security.ticket;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * writeBack and clear take the response because they change what the client holds.
 */
public interface ClientTokenProvider {

    // Retrieve ClientToken from HTTP
    ClientToken acquire(HttpServletRequest request);

    // Add ClientToken into HTTP
    void writeBack(HttpServletRequest request, HttpServletResponse response,
            ClientToken clientToken);

    // Clear ClientToken from HTTP
    void clear(HttpServletRequest request, HttpServletResponse response);
}
