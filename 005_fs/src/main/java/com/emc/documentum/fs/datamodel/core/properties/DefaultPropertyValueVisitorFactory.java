/*
 * Picks the one visitor factory that property code obtains through getInstance, and builds it once
 * when the class is loaded. The static initializer gets a class name from getFactoryClassName and
 * loads it with Class.forName. initInstance then calls that class's public no-argument constructor
 * and stores the result in FACTORY_INSTANCE. When no other factory is configured, this class
 * itself is used, and its createVisitor returns a new DefaultPropertyValueVisitor on each call.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.rt.impl.configuration.DfsConfigurationException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Implementation of a factory to create default property value visitors for given Property<? >.
 */
public class DefaultPropertyValueVisitorFactory implements
		IPropertyValueVisitorFactory<Property> {

	public static IPropertyValueVisitorFactory<Property> getInstance() {
		return FACTORY_INSTANCE;
	}

	public DefaultPropertyValueVisitorFactory() {
		
	}

	public static final String DEFAULT_FACTORY = 
			DefaultPropertyValueVisitorFactory.class.getName();
	public static final String FACTORY_PARAMETER_NAME = 
			IPropertyValueVisitorFactory.class.getName();
	/**
	 * This initializer runs before the static block below because it comes first in the source;
	 * moved after the block, it would reset the instance the block created back to null.
	 */
	private static  IPropertyValueVisitorFactory<Property> FACTORY_INSTANCE = null;

	static {
		// An exception thrown from this static block makes class initialization fail, so
		// getInstance can never be reached without a factory in place.
		String factory = getFactoryClassName();
		Class<?> factoryClass = null; 
		try {
			factoryClass = Class.forName(factory);
		}
		catch (Exception exception) {
			throw new ServiceInvocationRuntimeException("E_CANNOT_LOAD_FACTORY",
					exception, factory);
		}  
		initInstance(factoryClass);
	}
	/**
	 * Lookup order: the runtime configuration entry keyed by the interface's fully qualified name,
	 * then a JVM system property with the same key, then this class. A configuration error is
	 * printed and the lookup goes on to the next source.
	 */
	private static String getFactoryClassName() {
		String className = null;
		try {
			className = ConfigurationBuilder.RUNTIME.getString(FACTORY_PARAMETER_NAME);
		}
		catch (DfsConfigurationException e) {
			e.printStackTrace();
		}
		if(className == null) {
			className = System.getProperty(FACTORY_PARAMETER_NAME);
		}

		if (className == null) {
			className = DEFAULT_FACTORY;
		}
		return className;
	}
	private static void initInstance(Class<?> factoryClass) {
		Object factoryInstance = null;
		try {
			// getConstructor finds only public constructors, so a configured factory needs a
			// public no-argument constructor, as this class has.
			Constructor<?> constructor = factoryClass.getConstructor(new Class[]{});
			constructor.setAccessible(true);
			factoryInstance = constructor.newInstance(new Object[]{});
			FACTORY_INSTANCE = (IPropertyValueVisitorFactory) factoryInstance;

		}
		catch (NoSuchMethodException e) {
			throw new ServiceInvocationRuntimeException("E_CANNOT_LOAD_FACTORY",
					e, factoryClass);
		}
		catch (IllegalAccessException e) {
			throw new ServiceInvocationRuntimeException("E_CANNOT_LOAD_FACTORY",
					e, factoryClass);
		} 
		catch (InvocationTargetException e) {
			throw new ServiceInvocationRuntimeException("E_CANNOT_LOAD_FACTORY",
					e, factoryClass);
		} 
		catch (InstantiationException e) {
			throw new ServiceInvocationRuntimeException("E_CANNOT_LOAD_FACTORY",
					e, factoryClass);
		} 
	}

	@Override
	public IPropertyValueVisitor<Property> createVisitor() {
		return new DefaultPropertyValueVisitor();
	}
}
