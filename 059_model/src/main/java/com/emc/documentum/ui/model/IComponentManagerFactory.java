package com.emc.documentum.ui.model;

/**
 * Hands out the ComponentManager that the servlet serves from.
 */
public interface IComponentManagerFactory
{
	ComponentManager getComponentManager();
}
