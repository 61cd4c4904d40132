/*
 * Implements IUcfSessionManager with almost every session operation refused: both getUcfSession
 * overloads, getCurrentActivityInfo, both closeUcfSession overloads and executeUcfSession throw
 * ResourceLookupException, isOurUcfSession reports false, and the two HTTP accessors return null.
 * Only isMacClient does real work, by reading the JVM's os.name property. Every method has the
 * same traced shape: it builds an AspectJ JoinPoint from a static descriptor made in the static
 * initializer, calls the Tracing aspect before the body, reports the result on success or the
 * throwable on failure, then rethrows. The static getInstance factory decides on its first call
 * between UcfSessionManagerServer and this class.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.ServiceFrameworkRuntimeException;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Callers normally reach this class through getInstance, which returns it only when
 * UcfSessionManagerServer cannot be constructed.
 */
public class UcfSessionManager implements IUcfSessionManager 
{

    /**
     * Each of these static join point descriptors is built once in the static initializer and
     * shared by every call of one method. The two getUcfSession and the two closeUcfSession
     * overloads each get their own descriptor, so traces can tell them apart.
     */
    private static final StaticPart getUcfSessionActivityPoint;
    private static final StaticPart getUcfSessionPoint;
    private static final StaticPart getCurrentActivityInfoPoint;
    private static final StaticPart getCurrentHttpSessionPoint;
    private static final StaticPart getHttpRequestPoint;
    private static final StaticPart closeUcfSessionPoint;
    private static final StaticPart isMacClientPoint;
    private static final StaticPart executeUcfSessionPoint;
    private static final StaticPart getInstancePoint;
    private static final StaticPart isOurUcfSessionPoint;
    private static final StaticPart closeUcfSessionActivityPoint;

    /**
     * getInstance creates instances through Class.newInstance, which needs this public no-argument
     * constructor when it falls back to this class.
     */
    public UcfSessionManager() {
    }

    public Object getUcfSession()
        throws ResourceLookupException
    {
        JoinPoint joinpoint;
        
        StaticPart staticpart;
        
        staticpart = getUcfSessionPoint;
        // The executing object and the target are both this. The overloads that take an
        // ActivityInfo also pass it here, so the aspect can see the argument.
        joinpoint = Factory.makeJP(staticpart, this, this);
        
        try
        {
        	// This aspect call is inside the try, so an exception from the before advice also
        	// reaches the afterThrowing call below.
        	Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticpart, joinpoint);
            // The body always throws, so the afterReturning advice is never reached and every call
            // ends in the catch block.
            throw new ResourceLookupException("E_METHOD_IS_NOT_SUPPORTED");
        }
        
        catch (Throwable throwable)
        {
        	Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, staticpart, joinpoint);
            // Rethrowing the caught Throwable compiles without widening the throws clause, because
            // the try block can raise only ResourceLookupException and unchecked throwables.
            throw throwable;
        }
        
    }

    public Object getUcfSession(ActivityInfo activityinfo)
        throws ResourceLookupException
    {
    	JoinPoint joinpoint;
        StaticPart staticpart;
        
        staticpart = getUcfSessionActivityPoint;
        joinpoint = Factory.makeJP(staticpart, this, this, activityinfo);
        
        try
        {
        	 Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticpart, joinpoint);
            // The ActivityInfo is recorded in the join point but never examined. Null and non-null
            // arguments fail the same way.
            throw new ResourceLookupException("E_METHOD_IS_NOT_SUPPORTED");

        }
        
        catch (Throwable throwable)
        {
        	Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, staticpart, joinpoint);
        	throw throwable;
        }
    }

    public boolean isOurUcfSession(ActivityInfo activityinfo)
    {
    	JoinPoint joinpoint;
        
        StaticPart staticpart;
        
        staticpart = isOurUcfSessionPoint;
        joinpoint = Factory.makeJP(staticpart, this, this, activityinfo);
        
        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticpart, joinpoint);

            boolean flag;
            // The flag is assigned inside the argument, so the value boxed by
            // Conversions.booleanObject for the aspect is the same false that is returned.
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(Conversions.booleanObject(flag = false), staticpart, joinpoint);

            return flag;
        }
         catch (Throwable throwable)
        {
        	Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, staticpart, joinpoint);
            throw throwable;
        }
    }

    public void closeUcfSession(ActivityInfo activityinfo)
        throws ResourceLookupException
    {
    	JoinPoint joinpoint;
           StaticPart staticpart;
           
           staticpart = closeUcfSessionActivityPoint;
           joinpoint = Factory.makeJP(staticpart, this, this, activityinfo);
           
           try
           {
        	   Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticpart, joinpoint);
               // Every call throws, whatever ActivityInfo is passed, so nothing is ever closed.
               throw new ResourceLookupException("E_METHOD_IS_NOT_SUPPORTED");
           }
           
           catch (Throwable throwable)
           {
           Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, staticpart, joinpoint);
               throw throwable;
           }
       
    }

    public void executeUcfSession(ActivityInfo activityinfo)
        throws ResourceLookupException
    {
    	JoinPoint joinpoint;
        
        StaticPart staticpart;
        
        staticpart = executeUcfSessionPoint;
        joinpoint = Factory.makeJP(staticpart, this, this, activityinfo);
        
        try
        {
        	Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticpart, joinpoint);
            // Every call throws without looking at its argument.
            throw new ResourceLookupException("E_METHOD_IS_NOT_SUPPORTED");
        }
        
        catch (Throwable throwable)
        {
        	Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, staticpart, joinpoint);
            throw throwable;
        }
    }

    public ActivityInfo getCurrentActivityInfo()
        throws ResourceLookupException
    {
    	JoinPoint joinpoint;
        
        StaticPart staticpart;
        
        staticpart = getCurrentActivityInfoPoint;
        joinpoint = Factory.makeJP(staticpart, this, this);
        
        try
        {
        	Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticpart, joinpoint);
            // Every call throws, so no activity info is ever available from this class.
            throw new ResourceLookupException("E_METHOD_IS_NOT_SUPPORTED");

        }
        
        catch (Throwable throwable)
        {
        	Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, staticpart, joinpoint);
        	throw throwable;
        }
    }

    public String getCurrentHttpSession()
    {
    	JoinPoint joinpoint;
        
        StaticPart staticpart;
       
        
        staticpart = getCurrentHttpSessionPoint;
        joinpoint = Factory.makeJP(staticpart, this, this);
        
        try
        {
        	Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticpart, joinpoint);
            
           
        	// Every call returns null, which is also what the aspect receives as the result, so
        	// callers must handle a missing session identifier.
        	String s = null;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(((Object) (s)), staticpart, joinpoint);
     
            return s;
           

        }
         catch (Throwable throwable)
        {
        	Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, staticpart, joinpoint);
        	throw throwable;
        }
    }

    public HttpServletRequest getHttpRequest()
    {
    	JoinPoint joinpoint;
        
        StaticPart staticpart;
       
        
        staticpart = getHttpRequestPoint;
        joinpoint = Factory.makeJP(staticpart, this, this);
        
        try
        {
        	Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticpart, joinpoint);
            
          
        	// Every call returns null, so callers of getHttpRequest get no request object from
        	// this class.
        	HttpServletRequest httpservletrequest = null;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(((Object) (httpservletrequest)), staticpart, joinpoint);
     
            return httpservletrequest;
           
        }
         catch (Throwable throwable)
        {
        	Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, staticpart, joinpoint);
        	throw throwable;
        }
    }

    public void closeUcfSession()
        throws ResourceLookupException
    {
    	JoinPoint joinpoint;
        
        StaticPart staticpart;
        
        staticpart = closeUcfSessionPoint;
        joinpoint = Factory.makeJP(staticpart, this, this);
        
        try
        {
        	Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticpart, joinpoint);
            throw new ResourceLookupException("E_METHOD_IS_NOT_SUPPORTED");

        }
        
        catch (Throwable throwable)
        {
        	Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, staticpart, joinpoint);
         	        			
        	throw throwable;
        }
    }

    public boolean isMacClient()
        throws ResourceLookupException
    {
    	JoinPoint joinpoint;
        
        StaticPart staticpart;
       
        
        staticpart = isMacClientPoint;
        joinpoint = Factory.makeJP(staticpart, this, this);
        
        try
        {
           
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticpart, joinpoint);
            // The property describes the JVM running this code. For example, "Mac OS X" is
            // lowercased to "mac os x" and matches, while "Linux" does not. If os.name is unset,
            // getProperty returns null, and toLowerCase throws a NullPointerException, which goes
            // through afterThrowing and propagates.
            String s = System.getProperty("os.name").toLowerCase();
            
            
            boolean flag = s.startsWith("mac os x");
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(Conversions.booleanObject(flag), staticpart, joinpoint);
     
            return flag;
           
        }
         catch (Throwable throwable)
        {
        	Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, staticpart, joinpoint);
         	        			
        	throw throwable;
        }
    }

    public static IUcfSessionManager getInstance()
    {
    	JoinPoint joinpoint;
        
        StaticPart staticpart;
        
        staticpart = getInstancePoint;
        // getInstance is static, so there is no executing object or target, and both are passed as
        // null.
        joinpoint = Factory.makeJP(staticpart, null, null);
        
        try
        {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticpart, joinpoint);
          
            // managerClass is decided only once, on the first call. Later calls reuse the chosen
            // class.
            if(managerClass == null)
            {
                try
                {
                    // The server implementation is probed by building a throwaway instance. Only
                    // an Error (for example, one raised because a class it needs cannot be loaded)
                    // selects the fallback. An Exception from that constructor is not caught here
                    // and propagates through afterThrowing.
                    new UcfSessionManagerServer();
                    managerClass = UcfSessionManagerServer.class;
                }
                catch(Error error)
                {
                    // In the fallback case, later getInstance calls hand out this class, whose
                    // operations refuse work as described above.
                    managerClass = UcfSessionManager.class;
                }
            }
            IUcfSessionManager iucfsessionmanager;
            try
            {
            	// A fresh instance is created on every call, so callers should not rely on getting
            	// the same object twice.
            	iucfsessionmanager = (IUcfSessionManager)managerClass.newInstance();
            }
            catch(Exception exception)
            {
                // Checked and runtime exceptions from newInstance are wrapped with the
                // E_CANNOT_INITIALIZE code, with "UcfSessionManager" as the message argument.
                // Errors are not wrapped and pass to the outer catch unchanged.
                throw new ServiceFrameworkRuntimeException("E_CANNOT_INITIALIZE", exception, new Object[] {
                    "UcfSessionManager"
                });
            }
            
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(iucfsessionmanager, staticpart, joinpoint);
     
            return iucfsessionmanager;
        }
        
        catch (Throwable throwable)
        {
        	Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(throwable, staticpart, joinpoint);
         	        			
        	throw throwable;
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
        throws T
    {
        // Because T is erased, this cast checks nothing at runtime, so the original throwable
        // propagates unchanged, even a checked one. The RuntimeException return type lets callers
        // write "throw rethrow(x)", so the compiler treats the statement as ending the block.
        throw (T) thrown;
    }

    /**
     * This field is null until the first getInstance call, then holds whichever implementation
     * class was chosen for the rest of the class's lifetime.
     */
    private static Class managerClass;
    static Class fallbackClass;
    static Class secondClass;

    static 
    {
        try
        {
        // Class.forName can throw the checked ClassNotFoundException, which is why the whole
        // initializer sits in a try that rethrows through rethrow.
        Factory factory = new Factory("UcfSessionManager.java", Class.forName("com.emc.documentum.fs.rt.context.impl.UcfSessionManager"));
        // Each descriptor records the join point kind, the method's modifiers ("1" for public, "9"
        // for public static), the declaring type, parameter types and names, declared exceptions
        // and return type, each list ending with a colon.
        getUcfSessionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUcfSession", "com.emc.documentum.fs.rt.context.impl.UcfSessionManager", "", "", "com.emc.documentum.fs.rt.impl.ResourceLookupException:", "java.lang.Object"), 17);
        getUcfSessionActivityPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUcfSession", "com.emc.documentum.fs.rt.context.impl.UcfSessionManager", "com.emc.documentum.fs.datamodel.core.content.ActivityInfo:", "activityInfo:", "com.emc.documentum.fs.rt.impl.ResourceLookupException:", "java.lang.Object"), 22);
        getInstancePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getInstance", "com.emc.documentum.fs.rt.context.impl.UcfSessionManager", "", "", "", "com.emc.documentum.fs.rt.context.impl.IUcfSessionManager"), 68);
        isOurUcfSessionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isOurUcfSession", "com.emc.documentum.fs.rt.context.impl.UcfSessionManager", "com.emc.documentum.fs.datamodel.core.content.ActivityInfo:", "activityInfo:", "", "boolean"), 27);
        closeUcfSessionActivityPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "closeUcfSession", "com.emc.documentum.fs.rt.context.impl.UcfSessionManager", "com.emc.documentum.fs.datamodel.core.content.ActivityInfo:", "activityInfo:", "com.emc.documentum.fs.rt.impl.ResourceLookupException:", "void"), 32);
        executeUcfSessionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "executeUcfSession", "com.emc.documentum.fs.rt.context.impl.UcfSessionManager", "com.emc.documentum.fs.datamodel.core.content.ActivityInfo:", "activityInfo:", "com.emc.documentum.fs.rt.impl.ResourceLookupException:", "void"), 37);
        getCurrentActivityInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCurrentActivityInfo", "com.emc.documentum.fs.rt.context.impl.UcfSessionManager", "", "", "com.emc.documentum.fs.rt.impl.ResourceLookupException:", "com.emc.documentum.fs.datamodel.core.content.ActivityInfo"), 42);
        getCurrentHttpSessionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCurrentHttpSession", "com.emc.documentum.fs.rt.context.impl.UcfSessionManager", "", "", "", "java.lang.String"), 47);
        getHttpRequestPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getHttpRequest", "com.emc.documentum.fs.rt.context.impl.UcfSessionManager", "", "", "", "javax.servlet.http.HttpServletRequest"), 52);
        closeUcfSessionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "closeUcfSession", "com.emc.documentum.fs.rt.context.impl.UcfSessionManager", "", "", "com.emc.documentum.fs.rt.impl.ResourceLookupException:", "void"), 56);
        isMacClientPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isMacClient", "com.emc.documentum.fs.rt.context.impl.UcfSessionManager", "", "", "com.emc.documentum.fs.rt.impl.ResourceLookupException:", "boolean"), 61);
        }
        catch (Throwable throwable)
        {
            // Any failure while building the descriptors escapes the static initializer. The JVM
            // then reports it as an initialization error, and the class cannot be used.
            throw UcfSessionManager.<RuntimeException>rethrow(throwable);
        }
    }
}
