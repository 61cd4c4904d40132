/*
 * A pass-through action that prints the data object to standard output and returns the same
 * instance unchanged.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.util;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

public class InMemoryDataObjectMerge<Fault extends Exception> implements IServiceAction<DataObject, DataObject, Fault> {

	@Override
	public DataObject execute(DataObject parameter) {
		System.out.println(new StringBuilder("merged data object: ").append(parameter).toString());
		return parameter;
	}

}
