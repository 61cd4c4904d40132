/*
 * Records each thread's method entries, exits, messages and exceptions as indented trace lines
 * written through a debug logger, and can also count live instances per class. Each tracing call
 * is gated by isEnabled and then works on the calling thread's ThreadContext. An entrance
 * increments the depth, pushes a scope element and caches a MethodInfo; an exit decrements the
 * depth, completes the matching cached entry and pops the scope. Cached ITraceInfo entries are
 * printed oldest first when the cache reaches s_stackDepth, when the oldest entry completes, or at
 * level 0. Entrances and exits must come in matching pairs per thread, and object counting shares
 * s_objects and s_classes with a background daemon that drains a reference queue.
 */
package com.emc.documentum.fs.tracing;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.tracing.core.Parameter;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DFSTracer
{
    /**
     * Global switch read by isEnabled; it is set from the tracing.enabled runtime setting during
     * class initialization or by enableTrace, and stays false if reading that setting fails.
     */
    public static boolean s_globalTraceEnabled = false;

    /**
     * Holds each thread's ThreadContext, created lazily by getThreadContext, so depth, scope stack
     * and trace cache are never shared between threads.
     */
    private static ThreadLocal s_threadContext = new ThreadLocal();
    /**
     * Maps a weak reference to each object seen leaving a constructor to its runtime class name;
     * keys are found by an identity scan in findObjectReference and removed by the counter thread
     * once the referent is collected.
     */
    private static Map s_objects = Collections.synchronizedMap(new HashMap());
    /**
     * Maps a class name to its ObjectClassCountInfo counters; a missing entry is created under the
     * map's lock so that two threads cannot each install one.
     */
    private static Map s_classes = Collections.synchronizedMap(new HashMap());
    /**
     * Receives weak references from s_objects after their objects are garbage collected; the
     * s_refObjCounter thread drains it.
     */
    private static ReferenceQueue s_refQueue = new ReferenceQueue();
    /**
     * Created and started at most once, by the first recorded object creation.
     */
    private static Thread s_refObjCounter = null;
    // maps Class - name for delayed resolution.
    private static Map s_classNameMap = new HashMap(1001);

    private static boolean s_traceEnabledProgramatically = false;
    /**
     * Cache size at which appendMethod2MethodTraceCache prints the oldest entry, also passed to
     * every new ThreadContext. With the value 0 kept here, size >= 0 holds after each add, so each
     * appended entry triggers freeupStack at once.
     */
    private static int s_stackDepth = 0;
    /**
     * Deepest nesting level that still produces output; isOutputNeeded drops anything deeper.
     */
    private static int s_maximumLevel = 99999;
    /**
     * When set, constructor exits update per-class instance counts and dumpObjectInfo prints them.
     */
    private static boolean s_reportObjectCreation = false;
    private static boolean s_recordParameters = false;
    private static boolean s_recordReturnValue = false;
    private static boolean s_combineDMCL = false;
    private static IDfsLogger s_logger = DfsLogger.getLogger(DFSTracer.class);

    /**
     * Reads tracing.enabled once at class load; any Exception or Error is printed and swallowed,
     * so class initialization still succeeds with global tracing left off.
     */
    static
    {
        try
        {
        	System.out.println("DFSTracer invoking ConfigurationBuilder");
            s_globalTraceEnabled =
                ConfigurationBuilder.RUNTIME.getBoolean("tracing.enabled");
            System.out.println("DFSTracer invoking ConfigurationBuilder done");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Exception while loading configurations " + e.getMessage());
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            System.out.println("Exception while loading configurations " + t.getMessage());
        }
    }


    /**
     * @param enableTrace
     *            the enableTrace to set
     */
    public static void enableThreadTrace(boolean enableTrace)
    {
        // Affects only the calling thread's context, creating it if absent; the global flag is
        // left untouched.
        ThreadContext context = getThreadContext();

        context.enableThreadTrace(enableTrace);
    }


    /**
     * @param enableTrace
     *            the enableTrace to set
     */
    public static void enableTrace(boolean enableTrace)
    {
        // Overrides whatever tracing.enabled supplied and records that the setting was made
        // programmatically.
        s_globalTraceEnabled = enableTrace;
        s_traceEnabledProgramatically = true;
    }


    /**
     * @return the traceEnabled
     */
    public static boolean isEnabled()
    {
        // Both conditions must hold: the global flag is on, and the thread context's
        // getEnabledThreadTrace result is zero or less. The global flag is checked first, so no
        // ThreadContext is created while tracing is off globally.
        if (s_globalTraceEnabled)
        {
            ThreadContext context = getThreadContext();

            return context.getEnabledThreadTrace() <= 0;
        }
        else
        {
            return false;
        }
    }

    public static boolean getRecordParameters()
    {
        return s_recordParameters;
    }


    public static boolean getRecordReturnValue()
    {
        return s_recordReturnValue;
    }


    /**
     * Exit for a void method: reports the placeholder 'VOID' and passes printReturnValue false so
     * no result is shown. The typed overloads below follow the same shape and format their result
     * only after isEnabled passes, so no formatting cost is paid while tracing is off.
     */
    public static void traceMethodExit(String name, int accMode, Class methodClass, Object called,
                                       Throwable e)
    {
        if (isEnabled())
        {
            traceMethodExit(accMode, methodClass, e, name, "'VOID'", called, false);
        }
    }


    /**
     * Category-based void exit, using the same placeholder and flag as the class-based form.
     */
    public static void traceMethodExit(String name, String category, Throwable e)
    {
        if (isEnabled())
        {
            traceMethodExit(name, category, e, "'VOID'", false);
        }
    }


    /**
     * Typed exits turn the result into text with the wrapper's toString, so the int 42 becomes
     * "42", and they set printReturnValue true.
     */
    public static void traceMethodExit(String name, int accMode, Class methodClass, Object called,
                                       Throwable e, int result)
    {
        if (isEnabled())
        {
            traceMethodExit(accMode, methodClass, e, name, Integer.toString(result), called, true);
        }
    }


    public static void traceMethodExit(String name, String category, Throwable e, int result)
    {
        if (isEnabled())
        {
            traceMethodExit(name, category, e, Integer.toString(result), true);
        }
    }


    /**
     * Booleans are quoted: true is reported as 'true', with the single quotes included.
     */
    public static void traceMethodExit(String name, int accMode, Class methodClass, Object called,
                                       Throwable e, boolean result)
    {
        if (isEnabled())
        {
            traceMethodExit(accMode, methodClass, e, name, result ? "'true'" : "'false'", called,
                            true);
        }
    }


    public static void traceMethodExit(String name, String category, Throwable e, boolean result)
    {
        if (isEnabled())
        {
            traceMethodExit(name, category, e, result ? "'true'" : "'false'", true);
        }
    }


    public static void traceMethodExit(String name, int accMode, Class methodClass, Object called,
                                       Throwable e, double result)
    {
        if (isEnabled())
        {
            traceMethodExit(accMode, methodClass, e, name, Double.toString(result), called, true);
        }
    }


    public static void traceMethodExit(String name, String category, Throwable e, double result)
    {
        if (isEnabled())
        {
            traceMethodExit(name, category, e, Double.toString(result), true);
        }
    }


    public static void traceMethodExit(String name, int accMode, Class methodClass, Object called,
                                       Throwable e, float result)
    {
        if (isEnabled())
        {
            traceMethodExit(accMode, methodClass, e, name, Float.toString(result), called, true);
        }
    }


    public static void traceMethodExit(String name, String category, Throwable e, float result)
    {
        if (isEnabled())
        {
            traceMethodExit(name, category, e, Float.toString(result), true);
        }
    }


    public static void traceMethodExit(String name, int accMode, Class methodClass, Object called,
                                       Throwable e, short result)
    {
        if (isEnabled())
        {
            traceMethodExit(accMode, methodClass, e, name, Short.toString(result), called, true);
        }
    }


    public static void traceMethodExit(String name, String category, Throwable e, short result)
    {
        if (isEnabled())
        {
            traceMethodExit(name, category, e, Short.toString(result), true);
        }
    }


    public static void traceMethodExit(String name, int accMode, Class methodClass, Object called,
                                       Throwable e, long result)
    {
        if (isEnabled())
        {
            traceMethodExit(accMode, methodClass, e, name, Long.toString(result), called, true);
        }
    }


    public static void traceMethodExit(String name, String category, Throwable e, long result)
    {
        if (isEnabled())
        {
            traceMethodExit(name, category, e, Long.toString(result), true);
        }
    }


    public static void traceMethodExit(String name, int accMode, Class methodClass, Object called,
                                       Throwable e, byte result)
    {
        if (isEnabled())
        {
            traceMethodExit(accMode, methodClass, e, name, Byte.toString(result), called, true);
        }
    }


    public static void traceMethodExit(String name, String category, Throwable e, byte result)
    {
        if (isEnabled())
        {
            traceMethodExit(name, category, e, Byte.toString(result), true);
        }
    }


    public static void traceMethodExit(String name, int accMode, Class methodClass, Object called,
                                       Throwable e, char result)
    {
        if (isEnabled())
        {
            traceMethodExit(accMode, methodClass, e, name, Character.toString(result), called, true);
        }
    }


    public static void traceMethodExit(String name, String category, Throwable e, char result)
    {
        if (isEnabled())
        {
            traceMethodExit(name, category, e, Character.toString(result), true);
        }
    }


    /**
     * Object results go through resultToString, so null stays null and a throwing toString falls
     * back to the class name and identity hash.
     */
    public static void traceMethodExit(String name, int accMode, Class methodClass, Object called,
                                       Throwable e, Object result)
    {
        if (isEnabled())
        {
            String resAsString = resultToString(result);

            traceMethodExit(accMode, methodClass, e, name, resAsString, called, true);
        }
    }


    public static void traceMethodExit(String name, String category, Throwable e, Object result)
    {
        if (isEnabled())
        {
            String resAsString = resultToString(result);

            traceMethodExit(name, category, e, resAsString, true);
        }
    }


    /**
     * Shared exit work for class-based calls; the callers check isEnabled and this method does
     * not. The value returned by decrement is the level it searches for, so it must equal the
     * level the matching entrance got from increment.
     */
    protected static void traceMethodExit(int type, Class methodClass, Throwable e, String name,
                                          String result, Object called, boolean printReturnValue)
    {
        ThreadContext context = getThreadContext();
        try
        {
            // Turns tracing off for this thread while the tracer does its own work; the finally
            // block turns it back on even if output throws.
            context.enableThreadTrace(false);
            int level = context.decrement();

            if (isOutputNeeded(level))
            {
                markMethodExitInTheMethodTraceCache(context, name, called, methodClass, type, level,
                                                    e, result, printReturnValue);
            }
            // flag 0x40 in the access mode marks a constructor exit
            if (s_reportObjectCreation && (type & 0x40) != 0)
            {
                // Reached only for constructor exits while object counting is on; called must be
                // the new instance.
                processObjectCreation(called);
            }
            // Pops whether or not the level was within s_maximumLevel, keeping the scope stack in
            // step with the depth counter.
            context.popScopeElement();
        }
        finally
        {
            context.enableThreadTrace(true);
        }
    }


    /**
     * Category-based counterpart with the same decrement, match and pop order, but no object
     * counting.
     */
    protected static void traceMethodExit(String name, String category, Throwable e, String result,
                                          boolean printReturnValue)
    {
        ThreadContext context = getThreadContext();

        try
        {
            context.enableThreadTrace(false);
            int level = context.decrement();

            if (isOutputNeeded(level))
            {
                markMethodExitInTheMethodTraceCache(context, name, category, level, e, result,
                                                    printReturnValue);
            }
            context.popScopeElement();
        }
        finally
        {
            context.enableThreadTrace(true);
        }
    }


    /**
     * Class-based entrance: increments the depth, pushes a scope element, and then caches a
     * MethodInfo if the level is within s_maximumLevel. The push happens before the level check,
     * so the exit's unconditional pop finds a matching element.
     */
    public static void traceMethodEntrance(String name, int accMode, Parameter[] parameters,
                                           Class methodClass, Object called, String returnType)
    {
        if (isEnabled())
        {
            ThreadContext context = getThreadContext();
            try
            {
                context.enableThreadTrace(false);
                int level = context.increment();
                context.pushScopeElement(new ScopeStackElement(name, accMode, parameters,
                                                               methodClass, called, returnType));

                if (isOutputNeeded(level))
                {
                    appendMethod2MethodTraceCache(context,
                                                  new MethodInfo(context, name, accMode, parameters,
                                                                 methodClass, called, level,
                                                                 returnType));
                }
            }
            finally
            {
                context.enableThreadTrace(true);
            }
        }
    }


    /**
     * Category-based entrance that takes its parameters as plain strings.
     */
    public static void traceMethodEntrance(String name, String[] parameters, String category,
                                           String returnType)
    {
        if (isEnabled())
        {
            ThreadContext context = getThreadContext();
            try
            {
                context.enableThreadTrace(false);
                int level = context.increment();
                // Stays null when parameters is null, so no Parameter array is built; an empty
                // array gives an empty Parameter array.
                Parameter[] params = null;

                if (parameters != null)
                {
                    params = new Parameter[parameters.length];

                    for (int i = 0; i < parameters.length; i++)
                    {
                        params[i] = new Parameter(parameters[i]);
                    }
                }

                context.pushScopeElement(new ScopeStackElement(name, params, category, returnType));

                if (isOutputNeeded(level))
                {
                    appendMethod2MethodTraceCache(context,
                                                  new MethodInfo(context, name, params, category,
                                                                 level, returnType));
                }
            }
            finally
            {
                context.enableThreadTrace(true);
            }
        }
    }


    /**
     * Messages use the current depth without changing it, so they are indented at the level of the
     * method now running on this thread.
     */
    public static void message(Class methodClass, Object called, String msg)
    {
        if (isEnabled())
        {
            ThreadContext context = getThreadContext();
            try
            {
                context.enableThreadTrace(false);
                int level = context.getDepth();

                if (isOutputNeeded(level))
                {
                    appendMethod2MethodTraceCache(context, new MessageInfo(methodClass, called,
                                                                           level, msg));
                }
            }
            finally
            {
                context.enableThreadTrace(true);
            }
        }
    }


    public static void message(String category, String msg)
    {
        if (isEnabled())
        {
            ThreadContext context = getThreadContext();
            try
            {
                context.enableThreadTrace(false);
                int level = context.getDepth();

                if (isOutputNeeded(level))
                {
                    appendMethod2MethodTraceCache(context, new MessageInfo(category, level, msg));
                }
            }
            finally
            {
                context.enableThreadTrace(true);
            }
        }
    }


    /**
     * Records an exception event at the current depth. ExceptionInfo entries report isComplete
     * true, so findNonCompleteMethod never matches them.
     */
    public static void exceptionInfo(int accMode, Class methodClass, Object called, Throwable e,
                                     String exceptionType)

    {
        if (isEnabled())
        {
            ThreadContext context = getThreadContext();

            try
            {
                context.enableThreadTrace(false);
                int level = context.getDepth();

                if (isOutputNeeded(level))
                {
                    appendMethod2MethodTraceCache(context, new ExceptionInfo(methodClass, called,
                                                                             accMode, level, e,
                                                                             exceptionType));
                }
            }
            finally
            {
                context.enableThreadTrace(true);
            }
        }
    }


    /**
     * Prints one line per class in the form "Class: name    active/total", sorted by class name,
     * then an overall Total line; for example, Class: a.B    2/5 when getActiveCount gives 2 and
     * getTotalCount gives 5. Does nothing unless s_reportObjectCreation is set; the stream is
     * flushed but not closed.
     */
    public static void dumpObjectInfo(OutputStream out)
    {
        if (!s_reportObjectCreation)
        {
            return;
        }

        PrintWriter printer = new PrintWriter(out);

        // Copies the counters into a list so they can be sorted without reordering the shared map.
        List sortedItems = new ArrayList<Object>(s_classes.size() + 1);

        sortedItems.addAll(s_classes.values());

        // Orders by class name using String.compareTo; the casts hold because
        // processObjectCreation puts only ObjectClassCountInfo values into s_classes.
        Collections.sort(sortedItems, new Comparator<Object>()
        {
            public int compare(Object o1, Object o2)
            {
                return ((ObjectClassCountInfo)o1).getClassName()
                    .compareTo(((ObjectClassCountInfo)o2).getClassName());
            }
        });

        for (Iterator iterator = sortedItems.iterator(); iterator.hasNext();)
        {
            ObjectClassCountInfo info = (ObjectClassCountInfo)iterator.next();

            printer.println("Class: " + info.getClassName() + "    " + info.getActiveCount() + "/"
                            + info.getTotalCount());
        }

        printer.println("Total: " + ObjectClassCountInfo.getAllActiveObjects() + "/"
                        + ObjectClassCountInfo.getAllObjects());

        printer.flush();
    }


    /**
     * Returns true for any level up to and including s_maximumLevel; for example, 99999 passes and
     * 100000 is dropped.
     */
    private static boolean isOutputNeeded(int level)
    {
        if (level > s_maximumLevel)
        {
            return false;
        }

        return true;
    }


    /**
     * Cuts level * INDENT_SIZE dots from INDENT_PATTERN, so level 3 gives three dots. The level
     * must be zero or more and must not run past the pattern's length, or substring throws.
     */
    protected static String getIndent(int level)
    {
        return INDENT_PATTERN.substring(0, level * INDENT_SIZE);
    }


    /**
     * Creates the calling thread's context on first use; no lock is needed because ThreadLocal
     * values are per thread.
     */
    private static ThreadContext getThreadContext()
    {
        ThreadContext context = (ThreadContext)s_threadContext.get();

        if (context == null)
        {
            context = new ThreadContext(s_stackDepth);
            s_threadContext.set(context);
        }

        return context;
    }


    /**
     * Adds the entry to the thread's cache; once the cache holds s_stackDepth entries or more,
     * freeupStack prints and drops the oldest one, which bounds the cache.
     */
    private static void appendMethod2MethodTraceCache(ThreadContext context, ITraceInfo method)
    {
        List methods = context.getMethodTraceCache();

        methods.add(method);

        if (methods.size() >= s_stackDepth)
        {
            freeupStack(context, methods);
        }
    }


    /**
     * Completes the innermost still-open cached entry at this level. If none is cached, because
     * the entrance was already printed and removed by freeupStack or a flush, it builds a fresh
     * MethodInfo carrying only the exit data and prints the exit at once.
     */
    private static void markMethodExitInTheMethodTraceCache(ThreadContext context, String name,
                                                            Object called, Class methodClass,
                                                            int type, int level, Throwable e,
                                                            String result, boolean printReturnValue)
    {
        List methods = context.getMethodTraceCache();
        MethodInfo method = findNonCompleteMethod(methods, level);

        if (method == null)
        {
            method = new MethodInfo(context, name, type, null, methodClass, called, level, null);

            method.setResult(result);
            method.setException(e);
            method.setPrintReturnValue(printReturnValue);

            method.printMethodExit(context);
        }
        else
        {
            method.setResult(result);
            method.setException(e);
            method.setPrintReturnValue(printReturnValue);
            // When the completed entry is the oldest in the cache, nothing earlier is pending, so
            // the whole cache is printed in order and cleared.
            if (methods.get(0) == method)
            {
                flushMethodTraceCache(context);
            }
        }

        // A level of 0 forces a flush of anything left in the cache, whichever branch ran above.
        if (level == 0)
        {
            flushMethodTraceCache(context);
        }
    }


    /**
     * Category-based counterpart with the same matching and flushing rules.
     */
    private static void markMethodExitInTheMethodTraceCache(ThreadContext context, String name,
                                                            String category, int level,
                                                            Throwable e, String result,
                                                            boolean printReturnValue)
    {
        List methods = context.getMethodTraceCache();
        MethodInfo method = findNonCompleteMethod(methods, level);

        if (method == null)
        {
            method = new MethodInfo(context, name, null, category, level, null);

            method.setResult(result);
            method.setException(e);
            method.setPrintReturnValue(printReturnValue);

            method.printMethodExit(context);
        }
        else
        {
            method.setResult(result);
            method.setException(e);
            method.setPrintReturnValue(printReturnValue);
            if (methods.get(0) == method)
            {
                flushMethodTraceCache(context);
            }
        }

        if (level == 0)
        {
            flushMethodTraceCache(context);
        }
    }


    /**
     * Prints each cached entry oldest first through its own print method, then empties the cache.
     */
    protected static void flushMethodTraceCache(ThreadContext context)
    {
        List methods = context.getMethodTraceCache();

        for (Iterator iterator = methods.iterator(); iterator.hasNext();)
        {
            ITraceInfo info = (ITraceInfo)iterator.next();

            info.print(context);
        }

        methods.clear();
    }


    /**
     * Called right after an add, so the cache holds at least one entry. It prints and removes the
     * oldest, and if the new oldest is complete it flushes the rest; for example, [A open, B done,
     * C done] prints A, then sees B complete and prints B and C.
     */
    private static void freeupStack(ThreadContext context, List methods)
    {
        ITraceInfo method = (ITraceInfo)methods.get(0);

        method.print(context);
        methods.remove(0);

        if (methods.size() > 0)
        {
            method = (ITraceInfo)methods.get(0);
            if (method.isComplete())
            {
                flushMethodTraceCache(context);
            }
        }
    }


    /**
     * Scans from newest to oldest, so among several open entries at the same level the most recent
     * one wins. ExceptionInfo and MessageInfo report isComplete true, so the cast holds for those
     * two kinds.
     */
    private static MethodInfo findNonCompleteMethod(List methods, int level)
    {
        for (int i = methods.size() - 1; i >= 0; i--)
        {
            ITraceInfo info = (ITraceInfo)methods.get(i);

            if (info.getLevel() == level && !info.isComplete())
            {
                return (MethodInfo)info;
            }
        }

        return null;
    }


    /**
     * Counts a newly constructed object under its runtime class. If the same instance is already
     * tracked, its old reference is removed and cleared and the old class's counter is reduced, so
     * repeated constructor exits for one object, as along a superclass chain, count it once.
     */
    private static void processObjectCreation(Object called)
    {
        ObjectClassCountInfo info;
        WeakReference oldRef = findObjectReference(called);
        String className = oldRef == null ? null : (String)s_objects.remove(oldRef);

        if (className != null)
        {
            // Clearing the old reference stops it from being enqueued later, so the counter thread
            // does not count it a second time.
            oldRef.clear();
            info = (ObjectClassCountInfo)s_classes.get(className);
            info.clearObject();
        }

        className = called.getClass().getName();
        // The look-up and the insert run under the map's lock, so concurrent first objects of a
        // class share one counter.
        synchronized (s_classes)
        {
            info = (ObjectClassCountInfo)s_classes.get(className);

            if (info == null)
            {
                info = new ObjectClassCountInfo(className);
                s_classes.put(className, info);
            }
        }

        info.newObject();
        // Registered with s_refQueue, so collection of the object enqueues this key for the
        // counter thread.
        s_objects.put(new WeakReference(called, s_refQueue), className);

        startRefObjCounterThread();
    }


    /**
     * Linear identity scan over all tracked references, with the map locked by hand because
     * iterating a synchronized map's key set requires it. Returns null for an untracked or already
     * collected object.
     */
    private static WeakReference findObjectReference(Object called)
    {
        synchronized (s_objects)
        {
            for (Iterator iterator = s_objects.keySet().iterator(); iterator.hasNext();)
            {
                WeakReference ref = (WeakReference)iterator.next();

                if (ref.get() == called)
                {
                    return ref;
                }
            }
        }

        return null;
    }


    /**
     * The null check and the assignment run under the class lock, so later callers return early
     * and only the caller that created the thread starts it.
     */
    private static void startRefObjCounterThread()
    {
        synchronized (DFSTracer.class)
        {
            if (s_refObjCounter != null)
            {
                return;
            }

            s_refObjCounter = new Thread()
            {
                public void run()
                {
                    try
                    {
                        while (true)
                        {
                            // Blocks until a collected object's reference arrives, then reports
                            // the loss to that class's counter through destroyObject.
                            Reference ref = s_refQueue.remove();
                            String className = (String)s_objects.remove(ref);
                            ObjectClassCountInfo info = (ObjectClassCountInfo)s_classes.get(className);

                            info.destroyObject();
                        }
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Throwable e)
                    {
                        e.printStackTrace();
                    }
                }
            };
        }
        // Marked as a daemon so the endless loop does not keep the JVM running.
        s_refObjCounter.setDaemon(true);

        s_refObjCounter.start();
    }


    /**
     * Caches Class-to-name look-ups in a plain HashMap; the method is synchronized because that
     * map has no lock of its own.
     */
    public synchronized static String getMethodClassName(Class classObj)
    {
        String name = (String)s_classNameMap.get(classObj);

        if (name == null)
        {
            name = classObj.getName();
            s_classNameMap.put(classObj, name);
        }

        return name;
    }


    protected static IDfsLogger getLogger()
    {
        return s_logger;
    }


    private static final int INDENT_SIZE = 1;
    /**
     * Source of the indent dots used by getIndent; its length caps the nesting level that can be
     * indented.
     */
    private static final String INDENT_PATTERN = "................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................................";


    /**
     * Returns null for a null result. If toString throws, it falls back to the class name plus the
     * hex identity hash, such as a.Foo@1b6d3586, so the failure does not escape into the traced
     * call.
     */
    private static String resultToString(Object result)
    {
        String resAsString = null;

        if (result != null)
        {
            try
            {
                resAsString = result.toString();
            }
            catch (Throwable ex)
            {
                // Defense against handmade toString() methods:
                DFSTracer.s_logger.warn("", ex);
                resAsString = result.getClass().getName() + "@"
                              + Integer.toHexString(System.identityHashCode(result));
            }
        }

        return resAsString;
    }
}
