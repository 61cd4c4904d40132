/*
 * Contract giving a typed root item, a file path, and two hooks.
 */
package com.emc.documentum.fs.rt.impl.ucf;

public interface IUcfPackageProcessor<T>
{
	public T getRootItem();

	public String getFilePath();

	public void preProcess();

	public void postProcess();

}
