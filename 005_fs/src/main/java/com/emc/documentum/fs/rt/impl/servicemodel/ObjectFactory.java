/*
 * Defines the JAXB registry that builds the service-model objects and wraps a Module as the root
 * XML element "Module". Each public factory method follows the same pattern: it builds a join
 * point from a static descriptor, reports entry to the Tracing aspect, and creates the object. It
 * then reports the returned value, or on any Throwable reports the error and rethrows it. The
 * static descriptors are shared by all instances and are filled once, when the class is loaded, by
 * initJoinPoints.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

import com.emc.documentum.fs.aspects.Tracing;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@XmlRegistry
public class ObjectFactory
{
	private static final QName _Module_QNAME;

	/**
	 * Runs before any factory method can execute, so every descriptor is non-null by first use.
	 * The descriptor fields are declared further down without initializers; giving them "= null"
	 * would reset them after this block has run.
	 */
	static
	{
		initJoinPoints();
		_Module_QNAME = new QName("", "Module");
	}

	/**
	 * Returns a new, empty Service on every call; nothing is cached or shared between calls.
	 */
	public Service createService()
	{
		// A fresh join point is made per call, with this factory as both the executing object and
		// the target and no arguments; it is handed to all three aspect calls below.
		JoinPoint point = Factory.makeJP(serviceJp, this, this);
		try
		{
			// Entry is reported before the object is created, so a trace shows the call even if
			// construction fails.
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(serviceJp, point);
			Service recorded = new Service();
			// The newly created instance is passed as the returned value, so the trace can record
			// exactly what the caller receives.
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, serviceJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, serviceJp, point);
			// The same Throwable is rethrown after it has been reported, so callers see the
			// original error, not a wrapped one.
			throw e;
		}
	}

	/**
	 * Creates the nested ServiceHostAdapter type of Service, using the same trace-wrap-return
	 * pattern as createService.
	 */
	public Service.ServiceHostAdapter createServiceServiceHostAdapter()
	{
		JoinPoint point = Factory.makeJP(serviceHostAdapterJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(serviceHostAdapterJp, point);
			Service.ServiceHostAdapter recorded = new Service.ServiceHostAdapter();
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, serviceHostAdapterJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, serviceHostAdapterJp, point);
			throw e;
		}
	}

	/**
	 * This no-argument overload returns a plain Module; the overload taking a Module wraps an
	 * existing one in an XML element instead.
	 */
	public Module createModule()
	{
		JoinPoint point = Factory.makeJP(moduleJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(moduleJp, point);
			Module recorded = new Module();
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, moduleJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, moduleJp, point);
			throw e;
		}
	}

	/**
	 * Creates the nested PojoService type of Service. Like the other factories, it has no input to
	 * validate.
	 */
	public Service.PojoService createServicePojoService()
	{
		JoinPoint point = Factory.makeJP(pojoServiceJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(pojoServiceJp, point);
			Service.PojoService recorded = new Service.PojoService();
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, pojoServiceJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, pojoServiceJp, point);
			throw e;
		}
	}

	public Param createParam()
	{
		JoinPoint point = Factory.makeJP(paramJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(paramJp, point);
			Param recorded = new Param();
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, paramJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, paramJp, point);
			throw e;
		}
	}

	/**
	 * Creates the nested Endpoint type of Service. Its join point descriptor, endpointJp, is set
	 * in initJoinPoints.
	 */
	public Service.Endpoint createServiceEndpoint()
	{
		JoinPoint point = Factory.makeJP(endpointJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(endpointJp, point);
			Service.Endpoint recorded = new Service.Endpoint();
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, endpointJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, endpointJp, point);
			throw e;
		}
	}

	/**
	 * Method here is the servicemodel.Method class from this package, as its descriptor's return
	 * type shows, not java.lang.reflect.Method.
	 */
	public Method createMethod()
	{
		JoinPoint point = Factory.makeJP(methodJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(methodJp, point);
			Method recorded = new Method();
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, methodJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, methodJp, point);
			throw e;
		}
	}

	/**
	 * Exception here is the servicemodel.Exception class from this package, which shadows
	 * java.lang.Exception; the object is returned, never thrown.
	 */
	public Exception createException()
	{
		JoinPoint point = Factory.makeJP(exceptionJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(exceptionJp, point);
			Exception recorded = new Exception();
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, exceptionJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, exceptionJp, point);
			throw e;
		}
	}

	/**
	 * Creates the nested BofService type of Service, using the same trace-wrap-return pattern as
	 * the other factories.
	 */
	public Service.BofService createServiceBofService()
	{
		JoinPoint point = Factory.makeJP(bofServiceJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(bofServiceJp, point);
			Service.BofService recorded = new Service.BofService();
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, bofServiceJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, bofServiceJp, point);
			throw e;
		}
	}

	/**
	 * Lets JAXB map a root element named Module, in no namespace, to this method when marshalling
	 * a Module as a top-level element.
	 */
	@XmlElementDecl(namespace = "", name = "Module")
	public JAXBElement<Module> createModule(Module value)
	{
		// Unlike the no-argument factories, this join point also carries the incoming value, so
		// the trace records which Module was wrapped.
		JoinPoint point = Factory.makeJP(moduleElementJp, this, this, value);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(moduleElementJp, point);
			// The null scope makes this a global element declaration; a null value is not rejected
			// here and is stored in the element as given.
			JAXBElement<Module> recorded = new JAXBElement<Module>(
				_Module_QNAME,
				Module.class,
				null,
				value);
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(recorded, moduleElementJp, point);
			return recorded;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, moduleElementJp, point);
			throw e;
		}
	}

	// Builds the static join point descriptors passed to the tracing aspect.
	private static void initJoinPoints()
	{
		// The factory ties each descriptor to this class and its source file name.
		Factory factory = new Factory("ObjectFactory.java", ObjectFactory.class);
		// Each signature records the method name, the declaring type and the return type; methods
		// with no parameters pass empty parameter strings.
		serviceJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createService", "com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.impl.servicemodel.Service"), 50);
		serviceHostAdapterJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createServiceServiceHostAdapter", "com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.impl.servicemodel.Service$ServiceHostAdapter"), 58);
		moduleJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createModule", "com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.impl.servicemodel.Module"), 66);
		pojoServiceJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createServicePojoService", "com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.impl.servicemodel.Service$PojoService"), 74);
		paramJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createParam", "com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.impl.servicemodel.Param"), 82);
		endpointJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createServiceEndpoint", "com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.impl.servicemodel.Service$Endpoint"), 90);
		methodJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createMethod", "com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.impl.servicemodel.Method"), 98);
		exceptionJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createException", "com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.impl.servicemodel.Exception"), 106);
		bofServiceJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createServiceBofService", "com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory", "", "", "", "com.emc.documentum.fs.rt.impl.servicemodel.Service$BofService"), 114);
		// This descriptor differs from moduleJp only in its Module parameter named "value" and its
		// JAXBElement return type, which tells the two createModule overloads apart in traces.
		moduleElementJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createModule", "com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory", "com.emc.documentum.fs.rt.impl.servicemodel.Module", "value", "", "javax.xml.bind.JAXBElement"), 124);
	}

	/**
	 * Descriptor fields for each factory method, assigned only in initJoinPoints and read by the
	 * matching method on every call.
	 */
	private static JoinPoint.StaticPart serviceJp;
	private static JoinPoint.StaticPart serviceHostAdapterJp;
	private static JoinPoint.StaticPart moduleJp;
	private static JoinPoint.StaticPart pojoServiceJp;
	private static JoinPoint.StaticPart paramJp;
	private static JoinPoint.StaticPart endpointJp;
	private static JoinPoint.StaticPart methodJp;
	private static JoinPoint.StaticPart exceptionJp;
	private static JoinPoint.StaticPart bofServiceJp;
	private static JoinPoint.StaticPart moduleElementJp;
}
