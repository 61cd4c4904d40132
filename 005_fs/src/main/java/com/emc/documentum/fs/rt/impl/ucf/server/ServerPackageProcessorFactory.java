/*
 * Builds the UCF package processors that run content import, export, checkout, checkin and
 * cancel-checkout on the server side, each bound to the UCF server session of one activity. The
 * constructor resolves that session once and keeps its processor factory, and each factory method
 * hands the caller's operation and package to it. The resulting processor is returned inside a
 * PackageProcessorWrapper that adds a root item and a file path and turns UCF failures into
 * framework runtime exceptions. Every public method reports entry, normal return and thrown
 * exceptions to the Tracing aspect through join points built once per class.
 */
package com.emc.documentum.fs.rt.impl.ucf.server;

import com.documentum.com.DfClientX;
import com.documentum.operations.IDfCancelCheckoutOperation;
import com.documentum.operations.IDfCheckinOperation;
import com.documentum.operations.IDfCheckoutOperation;
import com.documentum.operations.IDfExportOperation;
import com.documentum.operations.IDfImportOperation;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackage;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackageItem;
import com.documentum.operations.contentpackage.IDfCheckinPackage;
import com.documentum.operations.contentpackage.IDfCheckinPackageItem;
import com.documentum.operations.contentpackage.IDfCheckoutPackage;
import com.documentum.operations.contentpackage.IDfCheckoutPackageItem;
import com.documentum.operations.contentpackage.IDfClientServerFile;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.documentum.operations.contentpackage.IDfExportPackage;
import com.documentum.operations.contentpackage.IDfExportPackageItem;
import com.documentum.operations.contentpackage.IDfImportPackage;
import com.documentum.operations.contentpackage.IDfImportPackageItem;
import com.documentum.ucf.common.UCFException;
import com.documentum.ucf.server.contentpackage.IPackageProcessor;
import com.documentum.ucf.server.contentpackage.IPackageProcessorFactory;
import com.documentum.ucf.server.transport.IServerSession;
import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.ServiceFrameworkRuntimeException;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessorFactory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implementation of server package processor factory.
 */
public class ServerPackageProcessorFactory implements
        IUcfPackageProcessorFactory {
    
    // package processor factory of the UCF server session
    private IPackageProcessorFactory m_factory;

    // tracing join points of the factory methods
    private static JoinPoint.StaticPart importProcessorJp;
    /**
     * Each static part describes one factory method's signature and is filled by initJoinPoints
     * before any instance exists, so the tracing calls never see null.
     */
    private static JoinPoint.StaticPart exportProcessorJp;
    private static JoinPoint.StaticPart checkoutProcessorJp;
    private static JoinPoint.StaticPart checkinProcessorJp;
    private static JoinPoint.StaticPart cancelCheckoutProcessorJp;

    static {
        // This block comes before the CONTENT_PACKAGE_FACTORY initializer, so the join points are
        // built first when the class initializes; the two do not depend on each other.
        initJoinPoints();
    }
    
    // static content package factory instance
    private static final IDfContentPackageFactory CONTENT_PACKAGE_FACTORY =
        new DfClientX().getContentPackageFactory();
    

    /**
     * Throws ResourceLookupException from the session lookup, and fails with ClassCastException if
     * the session found for this activity is not an IServerSession.
     */
    public ServerPackageProcessorFactory(ActivityInfo activityInfo) throws ResourceLookupException {
        // construct package processor factory  
        IServerSession ucfSession = (IServerSession) UcfSessionManager
                .getInstance().getUcfSession(activityInfo);    
        // Only the session's processor factory is kept, so each processor this instance creates
        // belongs to the session resolved here, not to a later lookup.
        m_factory = ucfSession.getPackageProcessorFactory();
    }

    /**
     * Unlike the other factory methods, this one also puts the caller's content into the import
     * package, and the returned wrapper carries the new package item as its root item.
     */
    public IUcfPackageProcessor<IDfImportPackageItem> newImportPackageProcessor(Content content,
            IDfImportOperation iDfImportOperation,
            IDfImportPackage iDfImportPackage) throws ServiceInvocationException {
        // Three arguments do not fit the two-argument makeJP overload used elsewhere, so they go
        // in an Object array; the join point records this instance as both the executing object
        // and the target.
        JoinPoint jp = Factory.makeJP(importProcessorJp, this, this,
                new Object[] {content, iDfImportOperation, iDfImportPackage});
        // Each step runs inside this try so that any failure, including one from the package
        // calls, reaches the afterThrowing advice before it propagates.
        try {
            // Before advice runs first, before the package is changed, so a trace shows the call
            // even if adding the item fails.
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(importProcessorJp, jp);

            // create client server file for custom content
            IDfClientServerFile csfile = CONTENT_PACKAGE_FACTORY.newClientServerFile();
            // The client side of the file is taken from the path in the content's UCF package
            // info; a null content fails here with a NullPointerException before anything is added
            // to the package.
            csfile.setClientFile(CONTENT_PACKAGE_FACTORY.newClientFile(content.getAsUcfPackageInfo().getFilePath()));
            
            // create and add import package item
            IDfImportPackageItem item = iDfImportPackage.add(csfile);
            
            // delegate processing to the UCF package processor factory
            IUcfPackageProcessor<IDfImportPackageItem> result = new PackageProcessorWrapper<IDfImportPackageItem>(
                    m_factory.newImportPackageProcessor(
                            iDfImportOperation, iDfImportPackage), item, null);
            // The afterReturning advice gets the wrapper itself, not the raw UCF processor, so
            // traces show what callers receive.
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, importProcessorJp, jp);
            // The wrapper's file path is null here as in every other factory method, so callers
            // get the local path only from the content, not from getFilePath.
            return result;
        } catch (Throwable e) {
            // Catching Throwable lets the after-throwing advice see errors as well as exceptions;
            // the same object is thrown again unchanged, so callers get the original type and
            // stack.
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, importProcessorJp, jp);
            throw e;
        }
    }
    
    /**
     * The package is passed through as given; no item is added, so the wrapper's root item is
     * null.
     */
    public IUcfPackageProcessor<IDfExportPackageItem> newExportPackageProcessor(
            IDfExportOperation iDfExportOperation,
            IDfExportPackage iDfExportPackage) {
        // The two-argument makeJP overload records both parameters as the join point's arguments.
        JoinPoint jp = Factory.makeJP(exportProcessorJp, this, this, iDfExportOperation, iDfExportPackage);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(exportProcessorJp, jp);
            // delegate processing to the UCF package processor factory
            IUcfPackageProcessor<IDfExportPackageItem> result = new PackageProcessorWrapper<IDfExportPackageItem>(
                    m_factory.newExportPackageProcessor(
                            iDfExportOperation, iDfExportPackage), null, null);
            // Tracing after return happens only when the UCF factory call succeeds; a failure
            // skips it and goes to the catch block.
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, exportProcessorJp, jp);
            return result;
        } catch (Throwable e) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, exportProcessorJp, jp);
            throw e;
        }
    }

    /**
     * Same flow as export: the operation and package go straight to the session factory, and the
     * wrapper holds neither a root item nor a file path.
     */
    public IUcfPackageProcessor<IDfCheckoutPackageItem> newCheckoutPackageProcessor(
            IDfCheckoutOperation iDfCheckoutOperation,
            IDfCheckoutPackage iDfCheckoutPackage) {
        // The join point arguments are the checkout operation and package, matching the parameter
        // names declared in checkoutProcessorJp.
        JoinPoint jp = Factory.makeJP(checkoutProcessorJp, this, this, iDfCheckoutOperation, iDfCheckoutPackage);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(checkoutProcessorJp, jp);
            // delegate processing to the UCF package processor factory
            IUcfPackageProcessor<IDfCheckoutPackageItem> result = new PackageProcessorWrapper<IDfCheckoutPackageItem>(
                    m_factory.newCheckoutPackageProcessor(
                            iDfCheckoutOperation, iDfCheckoutPackage), null, null);
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, checkoutProcessorJp, jp);
            return result;
        } catch (Throwable e) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, checkoutProcessorJp, jp);
            throw e;
        }
    }

    /**
     * The content is recorded among the traced arguments, but the processor is built from the
     * operation and package alone, and the wrapper gets a null root item.
     */
    public IUcfPackageProcessor<IDfCheckinPackageItem> newCheckinPackageProcessor(Content content,
            IDfCheckinOperation iDfCheckinOperation,
            IDfCheckinPackage iDfCheckinPackage) {
        // An Object array is used because three arguments are recorded, as in the import method.
        JoinPoint jp = Factory.makeJP(checkinProcessorJp, this, this,
                new Object[] {content, iDfCheckinOperation, iDfCheckinPackage});
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(checkinProcessorJp, jp);
            // delegate processing to the UCF package processor factory
            IUcfPackageProcessor<IDfCheckinPackageItem> result = new PackageProcessorWrapper<IDfCheckinPackageItem>(
                    m_factory.newCheckinPackageProcessor(
                            iDfCheckinOperation, iDfCheckinPackage), null, null);
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, checkinProcessorJp, jp);
            return result;
        } catch (Throwable e) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, checkinProcessorJp, jp);
            throw e;
        }
    }

    /**
     * Cancel-checkout follows the same pattern: delegate, wrap with null item and path, and report
     * each outcome to the Tracing aspect.
     */
    public IUcfPackageProcessor<IDfCancelCheckoutPackageItem> newCancelCheckoutPackageProcessor(
            IDfCancelCheckoutOperation iDfCancelCheckoutOperation,
            IDfCancelCheckoutPackage iDfCancelCheckoutPackage) {
        JoinPoint jp = Factory.makeJP(cancelCheckoutProcessorJp, this, this,
                iDfCancelCheckoutOperation, iDfCancelCheckoutPackage);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(cancelCheckoutProcessorJp, jp);
            // delegate processing to the UCF package processor factory
            IUcfPackageProcessor<IDfCancelCheckoutPackageItem> result = new PackageProcessorWrapper<IDfCancelCheckoutPackageItem>(
                    m_factory.newCancelCheckoutPackageProcessor(
                            iDfCancelCheckoutOperation,
                            iDfCancelCheckoutPackage), null, null);
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, cancelCheckoutProcessorJp, jp);
            return result;
        } catch (Throwable e) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, cancelCheckoutProcessorJp, jp);
            throw e;
        }
    }
    
    /**
     * Describes each factory method for tracing: the kind of join point, the declaring type, the
     * parameter types and names joined with colons, the declared exceptions and the return type;
     * the modifier flags 1 mark a public method.
     */
    private static void initJoinPoints() {
        // Both the source name and the class given here are reported by every static part this
        // factory creates.
        Factory factory =
            new Factory("ServerPackageProcessorFactory.java", ServerPackageProcessorFactory.class);
        // Only the import signature lists a declared exception, ServiceInvocationException,
        // matching its throws clause; the others pass an empty string.
        importProcessorJp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1",
                        "newImportPackageProcessor",
                        "com.emc.documentum.fs.rt.impl.ucf.server.ServerPackageProcessorFactory",
                        "com.emc.documentum.fs.datamodel.core.content.Content:"
                       +"com.documentum.operations.IDfImportOperation:"
                       +"com.documentum.operations.contentpackage.IDfImportPackage",
                        "content:iDfImportOperation:iDfImportPackage",
                        "com.emc.documentum.fs.rt.ServiceInvocationException",
                        "com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor"),
                        37);
        // Two parameters, no declared exceptions; the generic return type is recorded by its raw
        // interface name.
        exportProcessorJp = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("1",
                    "newExportPackageProcessor",
                    "com.emc.documentum.fs.rt.impl.ucf.server.ServerPackageProcessorFactory",
                    "com.documentum.operations.IDfExportOperation:"
                   +"com.documentum.operations.contentpackage.IDfExportPackage",
                    "iDfExportOperation:iDfExportPackage",
                    "",
                    "com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor"),
                    56);
        // The parameter type list and the name list must stay in the same order as the method's
        // parameters so that traced arguments line up with their names.
        checkoutProcessorJp = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("1",
                    "newCheckoutPackageProcessor",
                    "com.emc.documentum.fs.rt.impl.ucf.server.ServerPackageProcessorFactory",
                    "com.documentum.operations.IDfCheckoutOperation:"
                   +"com.documentum.operations.contentpackage.IDfCheckoutPackage",
                    "iDfCheckoutOperation:iDfCheckoutPackage",
                    "",
                    "com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor"),
                    65);
        // Content appears first in both lists because it is the first parameter of
        // newCheckinPackageProcessor.
        checkinProcessorJp = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("1",
                    "newCheckinPackageProcessor",
                    "com.emc.documentum.fs.rt.impl.ucf.server.ServerPackageProcessorFactory",
                    "com.emc.documentum.fs.datamodel.core.content.Content:"
                   +"com.documentum.operations.IDfCheckinOperation:"
                   +"com.documentum.operations.contentpackage.IDfCheckinPackage",
                    "content:iDfCheckinOperation:iDfCheckinPackage",
                    "",
                    "com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor"),
                    74);
        // The last join point is built here, so all five are set once this method returns from the
        // static block.
        cancelCheckoutProcessorJp = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("1",
                    "newCancelCheckoutPackageProcessor",
                    "com.emc.documentum.fs.rt.impl.ucf.server.ServerPackageProcessorFactory",
                    "com.documentum.operations.IDfCancelCheckoutOperation:"
                    +"com.documentum.operations.contentpackage.IDfCancelCheckoutPackage",
                    "iDfCancelCheckoutOperation:iDfCancelCheckoutPackage",
                    "",
                    "com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor"),
                    83);
    }
    
    /**
     * Wraps a UCF package processor together with its root item and file path.
     */
    static class PackageProcessorWrapper<T> implements IUcfPackageProcessor<T> {
        
        /**
         * The processor made by the session factory; preProcess and postProcess delegate to it and
         * nothing else reads it here.
         */
        IPackageProcessor m_packageProcessor;
        /**
         * Item added to the package by the import method, or null for the other four operations.
         */
        T m_item;
        /**
         * Given as null by each factory method in this class, so getFilePath returns null for
         * these wrappers.
         */
        String m_filePath;

        // tracing join points of the wrapper methods
        private static JoinPoint.StaticPart rootItemJp;
        /**
         * Like the factory's join points, these are shared by all wrapper instances of every type
         * argument.
         */
        private static JoinPoint.StaticPart filePathJp;
        private static JoinPoint.StaticPart preProcessJp;
        private static JoinPoint.StaticPart postProcessJp;

        static {
            // Runs once when the nested class initializes, which happens before the first wrapper
            // is constructed.
            initJoinPoints();
        }
       
        /**
         * Stores the three values without checks; a null processor shows up only when preProcess
         * or postProcess is called.
         */
        public PackageProcessorWrapper(IPackageProcessor packageProcessor,
                T item, String filePath) {
            m_packageProcessor = packageProcessor;
            m_item = item;
            m_filePath = filePath;
        }
        
        /**
         * Returns the stored item with no copy, between the before and afterReturning tracing
         * calls.
         */
        public T getRootItem() {
            JoinPoint jp = Factory.makeJP(rootItemJp, this, this);
            try {
                Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(rootItemJp, jp);
                T result = m_item;
                Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, rootItemJp, jp);
                return result;
            } catch (Throwable e) {
                Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, rootItemJp, jp);
                throw e;
            }
        }
        
        /**
         * Returns the stored path as set by the constructor, null for wrappers made by this
         * factory.
         */
        public String getFilePath() {
            JoinPoint jp = Factory.makeJP(filePathJp, this, this);
            try {
                Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(filePathJp, jp);
                String result = m_filePath;
                Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(result, filePathJp, jp);
                return result;
            } catch (Throwable e) {
                Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, filePathJp, jp);
                throw e;
            }
        }        

        /**
         * Delegates to the wrapped processor; callers are expected to call this before
         * postProcess, and the wrapper itself does not check that order.
         */
        public void preProcess() {
            JoinPoint jp = Factory.makeJP(preProcessJp, this, this);
            try {
                Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(preProcessJp, jp);
                // The inner try only converts UCFException; other exceptions pass straight to the
                // outer catch unchanged.
                try {
                    m_packageProcessor.preProcess();
                } catch (UCFException e) {
                    // The checked UCFException becomes an unchecked
                    // ServiceFrameworkRuntimeException with code E_UCF_PROCESSING_FAILED and no
                    // message arguments, keeping the UCF error as its cause so the method needs no
                    // throws clause.
                    throw new ServiceFrameworkRuntimeException("E_UCF_PROCESSING_FAILED", e, new Object[]{});
                }
                // A void method has no result, so null is reported as the returned value.
                Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, preProcessJp, jp);
            } catch (Throwable e) {
                // On a UCF failure the tracing advice sees the converted
                // ServiceFrameworkRuntimeException, not the original UCFException.
                Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, preProcessJp, jp);
                throw e;
            }
        }
        

        /**
         * Mirrors preProcess for the finishing phase of the wrapped processor, with the same
         * exception conversion and tracing.
         */
        public void postProcess() {
            JoinPoint jp = Factory.makeJP(postProcessJp, this, this);
            try {
                Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(postProcessJp, jp);
                try {
                    m_packageProcessor.postProcess();
                } catch (UCFException e) {
                    // Same error code and empty argument array as preProcess, so callers cannot
                    // tell the two phases apart by code alone; the cause tells them apart.
                    throw new ServiceFrameworkRuntimeException("E_UCF_PROCESSING_FAILED", e, new Object[]{});
                }
                Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, postProcessJp, jp);
            } catch (Throwable e) {
                Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, postProcessJp, jp);
                throw e;
            }
        }

        /**
         * Same scheme as the factory's initJoinPoints, for the four public wrapper methods, none
         * of which takes parameters or declares exceptions.
         */
        private static void initJoinPoints() {
            Factory factory =
                new Factory("ServerPackageProcessorFactory.java", PackageProcessorWrapper.class);
            // The return type is recorded as java.lang.Object because the type parameter T erases
            // to Object.
            rootItemJp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1",
                        "getRootItem",
                        "com.emc.documentum.fs.rt.impl.ucf.server.ServerPackageProcessorFactory$PackageProcessorWrapper",
                        "", "", "", "java.lang.Object"),
                        107);
            // Empty strings mark an empty parameter list, no parameter names and no declared
            // exceptions.
            filePathJp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1",
                        "getFilePath",
                        "com.emc.documentum.fs.rt.impl.ucf.server.ServerPackageProcessorFactory$PackageProcessorWrapper",
                        "", "", "", "java.lang.String"),
                        112);
            // preProcess is recorded as returning void, which matches the null passed to its
            // afterReturning advice.
            preProcessJp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1",
                        "preProcess",
                        "com.emc.documentum.fs.rt.impl.ucf.server.ServerPackageProcessorFactory$PackageProcessorWrapper",
                        "", "", "", "void"),
                        117);
            // The postProcess signature matches preProcess apart from the method name.
            postProcessJp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1",
                        "postProcess",
                        "com.emc.documentum.fs.rt.impl.ucf.server.ServerPackageProcessorFactory$PackageProcessorWrapper",
                        "", "", "", "void"),
                        129);
        }
        
    }
}
