/*
 * Contract for objects that turn a held failure into a RestError.
 */
package com.emc.documentum.rest.error.converter;

import com.emc.documentum.rest.representation.RestError;

public interface RestErrorConverter {

    RestError convert();

}
