package com.emc.documentum.rest.error;

/***
 * the exception is thrown when the data of a resource is not modified following the condition indicated by the request header 
 * <i>If-Match</i> or <i>If-None-Match</i>.
 *
 */
public class NotModifiedException extends IllegalArgumentException {

}
