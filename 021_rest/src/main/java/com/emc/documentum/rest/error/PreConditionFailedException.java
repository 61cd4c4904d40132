package com.emc.documentum.rest.error;

/***
 * the exception is thrown when the data of a resource is not modified following the condition provided and has been checked
 * to evaluate false before performing data-changing operation.
 * 
 */
public class PreConditionFailedException extends IllegalArgumentException {

}
