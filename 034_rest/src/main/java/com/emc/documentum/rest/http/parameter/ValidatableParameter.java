/*
 * Contract for request parameters that can check their own values.
 */
package com.emc.documentum.rest.http.parameter;

public interface ValidatableParameter {

    void validate();

}
