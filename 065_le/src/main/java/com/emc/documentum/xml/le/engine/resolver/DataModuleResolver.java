package com.emc.documentum.xml.le.engine.resolver;

import com.emc.documentum.xml.le.util.xml.XmlInput;

/** A common interface for all kinds of data module resolvers. The module
 *  resolvers are used to resolve the references to the data modules that
 *  are used in processes, and to check whether a referenced data module
 *  is a process data module.
 */
public interface DataModuleResolver
{
	/**
	 * Gets an XML input object representing data module identified by given
	 * reference.
	 *
	 * @param datamoduleReference the reference uniquely identifying the data
	 * module. Must not be null.
	 *
	 * @return the input containing the resolved data module.
	 * @throws Exception the exception.
	 */
	public XmlInput resolveDataModule(DataModuleRef datamoduleReference)
		throws Exception;


	/**
	 * Verifies if data module is a process datamodule.
	 *
	 * @param datamoduleReference the reference uniquely identifying the data
	 * module. Must not be null.
	 *
	 * @return true, if data module is a process datamodule
	 * @throws Exception the exception
	 */
	public boolean isProcessDataModule(DataModuleRef datamoduleReference)
		throws Exception;
}
