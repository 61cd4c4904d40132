/*
 * Traces entry to and exit from methods across the com.emc.documentum.fs packages through AspectJ
 * advice. One pointcut picks the executions to watch. before builds a Parameter array of argument
 * values, names and type names and hands it to DFSTracer.traceMethodEntrance, while afterReturning
 * and afterThrowing pass the result or the thrown exception to DFSTracer.traceMethodExit. Each
 * advice first checks both DFSTracer's global flag and isEnabled, so nothing is built when tracing
 * is off. A single aspect instance is made in the static initializer and handed out by aspectOf.
 */
package com.emc.documentum.fs.aspects;

import com.emc.documentum.fs.tracing.DFSTracer;
import com.emc.documentum.fs.tracing.core.Parameter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class Tracing 
{
 
	/**
	 * Matches execution of every method in com.emc.documentum.fs and its subpackages except the
	 * logging adapters, the two configuration types, the datamodel packages and the tracing
	 * packages; leaving out the tracing code keeps DFSTracer's own methods from re-entering this
	 * advice.
	 */
	@Pointcut("(execution(* com.emc.documentum.fs..*.*(..)) && (!within(com.emc.documentum.fs.rt.impl.DfsLogger) && (!within(com.emc.documentum.fs.rt.impl.Log4jAdapter) && (!within(com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder) && (!within(com.emc.documentum.fs.rt.impl.configuration.ILocalConfiguration) && (!within(com.emc.documentum.fs.datamodel..*) && !within(com.emc.documentum.fs.tracing..*)))))))")
	void tracebleMethod(){}
	
	
	@Before("tracebleMethod()")
	public void before(JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint) 
	{
		// Both flags must be true, and checking them first avoids reading signatures and building
		// parameters while tracing is off.
		if (!(DFSTracer.s_globalTraceEnabled && DFSTracer.isEnabled())) { 
		return;
		}
		
		java.lang.Object ttObject = thisJoinPoint.getTarget();
		Class<?> declaringClass = null;
		if (ttObject != null) {
			declaringClass = thisJoinPoint.getTarget().getClass();
		}

		String methodName = thisJoinPointStaticPart.getSignature().getName();
		Object[] arr = thisJoinPoint.getArgs();
		
		Class[] methodParamClasses = ((CodeSignature) thisJoinPointStaticPart.getSignature()).getParameterTypes();
		String[] methodParamNames = ((CodeSignature) thisJoinPointStaticPart.getSignature()).getParameterNames();
		String returnClassName = null;
		// Only method signatures carry a return type; for any other code signature returnClassName
		// stays null.
		if(thisJoinPointStaticPart.getSignature() instanceof MethodSignature)
		{
			returnClassName = ((MethodSignature) thisJoinPointStaticPart.getSignature()).getReturnType().getName();
		}
		
		// The array is sized from the declared parameter types and filled from the runtime
		// arguments, which pair one to one for a method execution; for m(String s, int n) called
		// with ("a", 3) it holds Parameter("a", "s", "java.lang.String") and Parameter(3, "n",
		// "int").
		Parameter[] params = new Parameter[methodParamClasses.length];
		for (int i = 0; i < arr.length; i++) {
			
			params[i] = new Parameter(arr[i], methodParamNames[i], methodParamClasses[i].getName());
		}

		// The declaring type here comes from the static signature rather than the runtime target,
		// so the entry record names the class that declares the method.
		DFSTracer.traceMethodEntrance(methodName, thisJoinPointStaticPart.getSignature().getModifiers(), params, thisJoinPointStaticPart.getSignature().getDeclaringType(), null, returnClassName);
	}

	@AfterReturning(pointcut = "tracebleMethod()", returning = "result")
	public void afterReturning(Object result, JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint) 
	{
		if (!(DFSTracer.s_globalTraceEnabled && DFSTracer.isEnabled())) { 
			return;
		}
		
		Class<?> declaringClass = null;
		// The target is null for static methods, so declaringClass is then null; otherwise it is
		// the runtime class of the target, which may be a subclass of the declaring type.
		java.lang.Object ttObject = thisJoinPoint.getTarget();
		if (ttObject != null) {
			declaringClass = thisJoinPoint.getTarget().getClass();
		}

		String methodName = thisJoinPointStaticPart.getSignature().getName();
		// On normal exit the exception slot is null and the returned value goes last; for a void
		// method AspectJ binds result as null.
		DFSTracer.traceMethodExit(methodName, thisJoinPointStaticPart.getSignature().getModifiers(), declaringClass, null, null, result);
	}

	@AfterThrowing(pointcut = "tracebleMethod()", throwing = "ex")
	public void afterThrowing(Throwable ex, JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint)
	{
		if (!(DFSTracer.s_globalTraceEnabled && DFSTracer.isEnabled())) { 
			return;
		}
		
		Class<?> declaringClass = null;
		java.lang.Object ttObject = thisJoinPoint.getTarget();
		if (ttObject != null) {
			declaringClass = thisJoinPoint.getTarget().getClass();
		}

		String methodName = thisJoinPointStaticPart.getSignature().getName();
		// On exceptional exit the throwable fills the slot that afterReturning leaves null, and
		// the result is null; the advice neither catches nor replaces ex, so it still reaches the
		// caller.
		DFSTracer.traceMethodExit(methodName, thisJoinPointStaticPart.getSignature().getModifiers(), declaringClass, null, ex, null);
	}
	
	
	// Entry points of the woven form: classes compiled with weaving call the advice through these.
	public void ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint) {
		before(thisJoinPointStaticPart, thisJoinPoint);
	}

	public void ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(Object result, JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint) {
		afterReturning(result, thisJoinPointStaticPart, thisJoinPoint);
	}

	public void ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(Throwable ex, JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint) {
		afterThrowing(ex, thisJoinPointStaticPart, thisJoinPoint);
	}

	/**
	 * Holds whatever postClinit threw, so aspectOf can report it as the cause.
	 */
	private static Throwable initFailureCause;
	/**
	 * Returns the one instance made in the static initializer; if making it failed, throws
	 * NoAspectBoundException carrying the stored cause instead of returning null.
	 */
	public static Tracing aspectOf() 
	{
		if (Tracing.perSingletonInstance == null) 
		{
			throw new NoAspectBoundException("com_emc_documentum_fs_aspects_Tracing", Tracing.initFailureCause);
		}
		return Tracing.perSingletonInstance;
	}

	public static boolean hasAspect() 
	{
		return Tracing.perSingletonInstance != null;
	}
	public static Tracing perSingletonInstance;
	// Create the singleton aspect instance, remembering any failure for aspectOf()
	static {
		try {
			Tracing.postClinit();
		} catch (Throwable __throwable) {
			Tracing.initFailureCause = __throwable;
		}
	}

	private static void postClinit() {
		Tracing.perSingletonInstance = new Tracing();
	}
}
