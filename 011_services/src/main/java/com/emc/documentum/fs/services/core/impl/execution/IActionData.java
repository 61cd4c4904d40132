/*
 * One unit of work for a service action: an input DataObject, its parent relationships and a
 * reference-origin flag.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.Relationship;

import java.util.List;

public interface IActionData
{
	public DataObject getDataObject();
	
	public List<Relationship> getRelations();
	public boolean isExplicitReference();
	 
}
