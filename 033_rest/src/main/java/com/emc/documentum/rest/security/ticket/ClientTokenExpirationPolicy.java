package com.emc.documentum.rest.security.ticket;

/**
 * Limits and switches that govern how long client tokens and login tickets last and whether
 * tickets are renewed or reused.
 */
public interface ClientTokenExpirationPolicy {

    // returns the timeout of client token
    int getClientTokenTimeout();

    // returns the max age of client token
    int getClientTokenMaxAge();

    // returns the timeout of login ticket
    int getLoginTicketTimeout();

    // returns true if the login ticket should be renewed before timeout
    boolean renewBeforeTimeout();

    // returns true if the login ticket expiration check is tolerant
    boolean isTolerant();

    // returns true if reusing the login ticket is preferred
    boolean reuseLoginTicketPreferred();

    // sets the timeout for client token
    void setTimeout(int timeout);

    // sets the other threshold
    void setOther(int other);
}
