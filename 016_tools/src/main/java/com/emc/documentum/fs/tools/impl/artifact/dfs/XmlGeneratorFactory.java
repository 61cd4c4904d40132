/*
 * Collects a web service model while Java sources are annotation-processed, and writes it out as
 * XML. The factory hands out an inner DsfProcessor that shares the factory's fields. Its init
 * reads the modulename, contextroot, version and srcdir options. Each round that has root elements
 * turns types annotated with DfsBofService or DfsPojoService into Service entries of one Module,
 * and records every other type. Service methods are read through BofInterfaceVisitor and
 * MethodProcessor, which use TypeParser to name return, parameter and thrown types. The public
 * signature types go to s_methodTypes, and recorded non-service types listed there are checked for
 * an @XmlType namespace matching their package before the final round marshals the Module with
 * JAXB through the Filer.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs;

import com.emc.documentum.fs.rt.annotations.DfsBofService;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.SOAPBindingAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.rt.impl.servicemodel.WebMethodAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebParamAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebResultAnnotation;
import com.emc.documentum.fs.tools.impl.util.PackageUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.annotation.processing.Completion;
import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.soap.SOAPBinding;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ErrorType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.type.ReferenceType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.type.WildcardType;
import javax.lang.model.util.SimpleElementVisitor6;
import javax.lang.model.util.SimpleTypeVisitor6;
import javax.tools.FileObject;
import javax.tools.StandardLocation;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

/**
 * The static collections below belong to the class rather than to one factory, so every factory
 * and processor loaded by the same class loader reads and adds to the same entries.
 */
public class XmlGeneratorFactory {
	
	/**
	 * The single entry "*" matches every annotation type, so the processor is offered all of them.
	 */
	private static final Collection<String> s_supportedAnnotations = Collections.unmodifiableCollection(Arrays.asList("*"));
    private static final Collection<String> s_supportedOptions = Collections.emptySet();
    
    /**
     * Qualified names of types already turned into services, behind a synchronized wrapper;
     * processClass adds a name only after that service's methods have been read.
     */
    private static final Set<String> s_processedClasses = Collections.synchronizedSet(new HashSet<String>());
	
    /**
     * Both this suffix and the adapter suffix on the next line are empty, so endpoint and adapter
     * names are used exactly as derived from the class name.
     */
    private static final String s_EndpointSuffix = "";
    private static final String s_SHAdapterSuffix = "";
    /**
     * Adapters go to their package plus .client, while an endpoint gets .ws appended when the
     * target namespace gave no package of its own.
     */
    private static final String s_SHAdapterPackageSuffix = ".client";
    private static final String s_WebServicePackageSuffix = ".ws";
    /**
     * Port names are the endpoint service name plus Port, e.g. FooService becomes FooServicePort.
     */
    private static final String s_portNameSuffix = "Port";
    private static final String s_interfacePrefix = "I";
    private static final String s_fPathSeparator = File.separator;
    
    /**
     * Fully qualified names of return and parameter types of public service methods, with every []
     * removed; MethodProcessor fills it and validateComplexObjects reads it, and duplicates are
     * kept.
     */
    private static final ArrayList<String> s_methodTypes = new ArrayList<String>();
    /**
     * Types seen in any round that carry neither service annotation; only those whose qualified
     * name also appears in s_methodTypes are later checked as complex objects.
     */
    private static final ArrayList<TypeElement> s_typeDecl = new ArrayList<TypeElement>();
    /**
     * Set from processor options in setupInputParameters, and null when the option was not given;
     * m_srcDir is used only to build file paths for error messages.
     */
    private String m_moduleName;
    private String m_contextRoot;
    private String m_srcDir;
    private String m_version;
    
    /**
     * Created on the first round with root elements and written by writePackages; process uses a
     * null value to tell that nothing was collected.
     */
    private com.emc.documentum.fs.rt.impl.servicemodel.Module m_module;
    /**
     * Stored in init; the processor, BofInterfaceVisitor and each MethodProcessor take element
     * utilities, type utilities and the Filer from it.
     */
    private ProcessingEnvironment m_env;
    
    /**
     * Returns the same values as the processor's own getters, but as collections held by the
     * factory.
     */
    public Collection<String> supportedAnnotationTypes() {
        return s_supportedAnnotations;
    }

    public Collection<String> supportedOptions() {
        return s_supportedOptions;
    }

		/**
		 * Each call returns a new inner processor bound to this factory, so all processors from
		 * one factory share m_module, m_env and the option fields.
		 */
		public Processor getProcessorFor() {
			 return new DsfProcessor();
		}

		
		/**
		 * Non-static inner class: its methods read and write the enclosing factory's fields
		 * directly, including m_module across rounds.
		 */
		private class DsfProcessor implements Processor {
		    /**
		     * Shadows the factory's static fields of the same names with Set versions, which the
		     * Processor interface requires.
		     */
		    private final Set<String> s_supportedAnnotations = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("*")));
		    private final Set<String> s_supportedOptions = Collections.emptySet();


		    /**
		     * Created by getProcessorFor; all setup happens later in init.
		     */
		    DsfProcessor() {
						System.out.println("Processor Constructor");
		    }

		    /**
		     * Options are read before m_env is stored, which works because setupInputParameters
		     * uses only the environment passed to it.
		     */
		    public void init(ProcessingEnvironment processingEnv) {
		        setupInputParameters(processingEnv);
		        m_env = processingEnv;
		    }
		    
		    private void setupInputParameters(ProcessingEnvironment env)
		    {
		    	// Keys are matched exactly and case-sensitively, e.g. -Amodulename=core sets
		    	// m_moduleName to core; any other key is ignored.
		    	env.getOptions()
		    	.forEach((key, value) -> {
		    			if(key.equals("modulename"))
	    				{
	    					m_moduleName = value;
	    				}
		    			else if(key.equals("contextroot"))
	    				{
	    					m_contextRoot = value;
	    				}
		    			else if(key.equals("version"))
	    				{
	    					m_version = value;
	    				}
		    			else if(key.equals("srcdir"))
	    				{
	    					m_srcDir = value;
	    				}
						
		    		});
			System.out.println("Module name" + m_moduleName);
			System.out.println("Module name" + m_contextRoot);
		    	
		    }
		    
		    /**
		     * Checks each recorded non-service type whose qualified name appears among public
		     * signature types; since s_typeDecl keeps growing, types recorded in earlier rounds
		     * are checked again in later ones.
		     */
		    private void validateComplexObjects()
		    {
			for (TypeElement typeDeclaration:s_typeDecl) {
			    String className = typeDeclaration.getQualifiedName().toString();
			    if (isComplexDataObject(className)) {
			        processComplexObject(typeDeclaration);
			    }

			}
		    }
		    
		    /**
		     * Linear, exact, case-sensitive scan, so its cost grows with the number of recorded
		     * signature types, duplicates included.
		     */
		    private boolean isComplexDataObject(String className)
		    {
			for (String s_methodType: s_methodTypes) {
						if (className.equals(s_methodType)) {
				    return true;
				}
			}
			return false;
		    }
		    /**
		     * Class kinds (classes and enums) and interface kinds (interfaces and annotation
		     * types) among the root elements go to processClass; packages and other element kinds
		     * are passed over.
		     */
		    private void scanJavaClasses(Set<? extends Element> elements)
		    {
			
			for (Element typeDecl:elements) {
			    	System.out.println("Type Element is here" + typeDecl.getSimpleName() + typeDecl.getKind());
			        if (!s_processedClasses.contains(typeDecl.getSimpleName())) {
					if (typeDecl.getKind().isClass() || typeDecl.getKind().isInterface()) {
				  System.out.println("Is Class or Interface");
				   processClass((TypeElement) typeDecl);
				}
			       }
			}
		    }
		    /**
		     * Writes the collected Module once, at the end of processing; it needs m_module
		     * already created and filled by earlier rounds.
		     */
		    private void writePackages() {
		        Writer writer = null;
		        try {
		            // Only this File's name is used: context root, module name and suffix joined
		            // with dashes, e.g. contextroot services and modulename core give
		            // services-core-service-model.xml.
		            File destFile = new File(m_module.getContextRoot() + "-" + m_module.getName() + "-service-model.xml");
		            System.out.println("Creating '" + destFile.getName() + "'");
		            
		            // Get filer object
		            Filer filer = m_env.getFiler();
		            
		            // Create the file
		            FileObject obj = filer.createResource(StandardLocation.SOURCE_OUTPUT, "", destFile.getName());
		            // The resource goes to the top of the generated-source output with an empty
		            // package; the Filer allows each resource to be created only once per run, and
		            // this runs only in the final round.
		            writer = new PrintWriter(new OutputStreamWriter(obj.openOutputStream(), "UTF-8"));
		        } catch (IOException e) {
		            // An I/O failure here throws before marshalling, so the writer is set whenever
		            // the marshalling block and its finally run.
		            throw new ServiceModelException("E_SERVICE_FILEIO_ERROR", new Object[] {"Saving service model failed", e});
		        }

		        // marshal
		        try {
		            
		            // JAXB locates its implementation through the thread context class loader, so
		            // that loader is pointed at the one that loaded this factory and the
		            // servicemodel classes; it is not restored afterwards.
		            Thread.currentThread().setContextClassLoader(XmlGeneratorFactory.class.getClassLoader());
		            JAXBContext jaxbContext = JAXBContext.newInstance(com.emc.documentum.fs.rt.impl.servicemodel.Module.class);
		            JBTValidator jbtValidator = new JBTValidator();
		            m_module.accept(jbtValidator);
		            
		            // ObjectFactory wraps the Module in a JAXBElement, which supplies the root
		            // element name that the marshaller writes.
		            JAXBElement marshal = new ObjectFactory().createModule(m_module);
		            Marshaller marshaller = jaxbContext.createMarshaller();
		            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		            marshaller.marshal(marshal, writer);
		        } catch (JAXBException e) {
		        	e.printStackTrace();
		            throw new ServiceModelException("E_SERVICE_JAXB_MARSHALLING_FAILED", new Object[] {e});
		        } finally {
		            // Flush and close are tried separately so a flush failure still lets the
		            // stream be closed; failures in either step are only printed.
		            try {
		                writer.flush();
		            } catch (IOException e) {
		            	e.printStackTrace();
		            }
		            try {
		                writer.close();
		            } catch (IOException e) {
		            	e.printStackTrace();
		            }
		        }
		    }

		    /**
		     * Only types that createService turns into a service have their members visited, and
		     * of those only METHOD elements, so constructors, fields and nested types are skipped.
		     */
		    private void processClass(TypeElement typeDecl) {
		        String className = typeDecl.getQualifiedName().toString();
		        Service service = createService(typeDecl);
		        if (service != null) {
							System.out.println("service is not null");
		            m_module.getService().add(service);
		            for (Element element:typeDecl.getEnclosedElements()) {
				    if (element.getKind().equals(ElementKind.METHOD)) {
					// Each method gets a new visitor whose MethodProcessor appends it to this
					// service if it is public.
					element.accept(new BofInterfaceVisitor(service), TypeKind.VOID);
				    }
			        }
		            // Recorded only after the service and all its methods were added to the
		            // module.
		            s_processedClasses.add(className);
		        }
		    }
		    
		 // this method is visiting top level classes
		    private Service createService(TypeElement typeDecl) {
		        // The declaring element's package; for POJO services that name a serviceClass it
		        // is later replaced by that class's package.
		        String servicePackage = m_env.getElementUtils().getPackageOf(typeDecl).getQualifiedName().toString();
		        String serviceClassName = typeDecl.getSimpleName().toString();
		        // Starts equal to the declared package and changes only when a target namespace
		        // maps to another package; that difference decides the adapter and endpoint
		        // packages below.
		        String servicePackageFromNamespace = servicePackage;
		        
		        DfsBofService dfsBofServiceAnnot = typeDecl.getAnnotation(DfsBofService.class);
		        DfsPojoService dfsPojoServiceAnnot = typeDecl.getAnnotation(DfsPojoService.class);
		        
		        Service service = new Service();
		        // A type-level @SOAPBinding is copied onto the service as an annotation entry.
		        if(typeDecl.getAnnotation(SOAPBinding.class) != null)
		        {
		        	 service.getAnnotations().add(new SOAPBindingAnnotation(typeDecl.getAnnotation(SOAPBinding.class))); 
		        }
		        
		        Boolean requiresAuthentication;
		        String targetNamespace = null;
		        
		        // A type carrying both annotations is treated as a BOF service, and its POJO
		        // annotation is then ignored.
		        if (dfsBofServiceAnnot != null) {
		        		service.setUseDeprecatedExceptionModel(dfsBofServiceAnnot.useDeprecatedExceptionModel());
		        		
		            if (StringUtils.isBlank(dfsBofServiceAnnot.serviceName())) {
		                throw new ServiceModelException("E_SERVICE_MODEL_INVALID_SERVICE_NAME", new Object[] {"empty"});
		            }
		            // isClass is true for classes and enums, so a BOF service must be an interface
		            // or annotation type.
		            if (typeDecl.getKind().isClass() ) {
		                throw new ServiceModelException("E_SERVICE_MODEL_INVALID_FORMAT", new Object[] {"BOF Service should have interface as input"});
		            }
		            
		            requiresAuthentication = dfsBofServiceAnnot.requiresAuthentication();

		            // If the namespace maps back to the service's own package, it is replaced by
		            // the namespace PackageUtil derives from that package plus .ws;
		            // servicePackageFromNamespace then still equals servicePackage, which later
		            // adds .ws to the endpoint package too.
		            if (StringUtils.isNotBlank(dfsBofServiceAnnot.targetNamespace())) {
		            		try {
		                    targetNamespace = dfsBofServiceAnnot.targetNamespace();
		                    servicePackageFromNamespace = PackageUtil.getPackageFromNameSpace(targetNamespace);
		                    if (servicePackageFromNamespace.equals(servicePackage)) {
		                    		targetNamespace = PackageUtil.getNameSpaceFromPackage(servicePackage + s_WebServicePackageSuffix);
		                    }
		                } catch (MalformedURLException e) {
		                    throw new ServiceModelException(e, "E_SERVICE_MODEL_INVALID_TARGET_NAMESPACE_FORMAT", new Object[] {dfsBofServiceAnnot.targetNamespace()});
		                }
		            }
		            // The BOF entry keeps the declared simple name and package together with the
		            // annotation's serviceName.
		            service.setBofService(generateBofService(serviceClassName, servicePackage, dfsBofServiceAnnot.serviceName()));                      
		        } else if (dfsPojoServiceAnnot != null) {
		        	service.setUseDeprecatedExceptionModel(dfsPojoServiceAnnot.useDeprecatedExceptionModel());
		            requiresAuthentication = dfsPojoServiceAnnot.requiresAuthentication();
		            
		            if (StringUtils.isNotBlank(dfsPojoServiceAnnot.serviceClass())) {
		                // Naming a serviceClass requires the annotated type to be an interface or
		                // an abstract class; a concrete class or an enum is rejected.
		                if (typeDecl.getKind().isClass()  && !typeDecl.getModifiers().contains(Modifier.ABSTRACT)) {
		                    throw new ServiceModelException("E_SERVICE_MODEL_INVALID_FORMAT", new Object[] {"Service should have interface or abstract class as input"});
		                }
		                // Splits the qualified serviceClass at its last dot, e.g.
		                // com.example.impl.FooService gives class FooService in package
		                // com.example.impl; a name with no dot gives the whole string and an empty
		                // package.
		                int idx = dfsPojoServiceAnnot.serviceClass().lastIndexOf(".");
		                serviceClassName = dfsPojoServiceAnnot.serviceClass().substring(idx + 1);
		                servicePackage = idx == -1 ? "" : dfsPojoServiceAnnot.serviceClass().substring(0, idx);
		            }
		            
		            if (StringUtils.isNotBlank(dfsPojoServiceAnnot.targetNamespace())) {
		            	try {
		                    targetNamespace = dfsPojoServiceAnnot.targetNamespace();
		                    servicePackageFromNamespace = PackageUtil.getPackageFromNameSpace(targetNamespace);
		                    // When a serviceClass was given, the comparison uses its package, not
		                    // the package of the annotated type.
		                    if (servicePackageFromNamespace.equals(servicePackage)) {
		                    	targetNamespace = PackageUtil.getNameSpaceFromPackage(servicePackage + s_WebServicePackageSuffix);
		                }
		                } catch (MalformedURLException e) {
		                    throw new ServiceModelException(e, "E_SERVICE_MODEL_INVALID_TARGET_NAMESPACE_FORMAT", new Object[] {dfsPojoServiceAnnot.targetNamespace() });
		                }
		            }
		            
		            service.setPojoService(generatePojoService(serviceClassName, servicePackage));                     
		        } else {
		            // keep non-service types (except java.io.File) for the later complex object validation
		            if(!typeDecl.getQualifiedName().toString().contains("java.io.File")) { 
		                // This is a substring test on the qualified name, so java.io.File and any
		                // name containing that text, such as java.io.FileReader, are left out.
		                s_typeDecl.add(typeDecl);
		            }
		            // Null tells processClass that the type is not a service.
		            return null;
		        }

		        // The adapter takes servicePackageFromNamespace before .ws can be added, so its
		        // package is that package plus .client.
		        service.setServiceHostAdapter(generateSHAdapter(serviceClassName, servicePackageFromNamespace));
		        
		       // While the package still equals servicePackage, the endpoint package gets .ws
		       // appended, e.g. com.example.svc becomes com.example.svc.ws; otherwise it is used
		       // unchanged.
		       if (servicePackage.equals(servicePackageFromNamespace)) {
		            servicePackageFromNamespace = servicePackageFromNamespace + s_WebServicePackageSuffix;
		        }
		        
		        service.setEndpoint(generateEndpoint(serviceClassName, servicePackageFromNamespace, typeDecl));
		        
		        // setTargetNamespace is called only when the annotation gave a namespace, either
		        // as given or rewritten above.
		        if (targetNamespace != null) {
		        service.getEndpoint().setTargetNamespace(targetNamespace);
		    }
		        // Line breaks become ##, e.g. "Gets a file.\nReturns null" is stored as "Gets a
		        // file.##Returns null"; carriage returns are dropped first so CRLF yields a single
		        // ##.
		        if ( m_env.getElementUtils().getDocComment(typeDecl) != null) {
		            String docComment =  m_env.getElementUtils().getDocComment(typeDecl);
											//Make the comment into a single line and work with it as any other string
		            docComment = docComment.replace("\r", "");
		            docComment = docComment.replace("\n", "##");
		            service.setJavaDoc(docComment);
		        }
		        
		        if (requiresAuthentication != null) {
		        	service.setRequiresAuthentication(requiresAuthentication);
		        } else {
		            // default is to require authentication
		        	service.setRequiresAuthentication(true);
		        }
		        
		        return service;
		    }

		    private Service.ServiceHostAdapter generateSHAdapter(String m_className, String m_webNamespace) {
		        Service.ServiceHostAdapter serviceHostAdapter = new Service.ServiceHostAdapter();
		        String pojoPrefix;
		        if (m_className.length() > 2 && 
		                m_className.substring(0, 1).toUpperCase().equals(s_interfacePrefix) && 
		                m_className.substring(1,2).toUpperCase().equals(m_className.substring(1,2))) {
		            pojoPrefix = "";
		        } else {
		            pojoPrefix = s_interfacePrefix;
		        }
		        serviceHostAdapter.setName(pojoPrefix + m_className+  s_SHAdapterSuffix);
		        serviceHostAdapter.setPackage(m_webNamespace + s_SHAdapterPackageSuffix);
		        return serviceHostAdapter;
		    }
		    
		    /**
		     * Name and package may come from the annotation's serviceClass rather than from the
		     * annotated type.
		     */
		    private Service.PojoService generatePojoService(String m_className, String m_classPackage) {
		        Service.PojoService pojoService = new Service.PojoService();
		        pojoService.setName(m_className);
		        pojoService.setPackage(m_classPackage);
		        return pojoService;
		    }   
		    
		    private Service.BofService generateBofService(String m_className, String m_classPackage, String m_bofServiceName) {
		        Service.BofService bofService = new Service.BofService();
		        bofService.setName(m_className);
		        bofService.setPackage(m_classPackage);
		        bofService.setService(m_bofServiceName);
		        return bofService;
		    }
		    
		    /**
		     * Only interfaces lose a leading I: interface IFooService gives endpoint FooService
		     * with port FooServicePort, while a class named IFooService keeps its name and gets
		     * IFooServicePort.
		     */
		    private Service.Endpoint generateEndpoint(String m_className, String m_webNamespace, TypeElement typeDecl) {
		        Service.Endpoint endpoint = new Service.Endpoint();
		        String serviceName = m_className;
		        if (typeDecl.getKind().isInterface()){
		            if (serviceName.length() > 2 &&
		                    serviceName.substring(0, 1).toUpperCase().equals(s_interfacePrefix) && 
		                    serviceName.substring(1,2).toUpperCase().equals(serviceName.substring(1,2))) {
		                    serviceName = serviceName.substring(1);
		            }
		        } 
		        endpoint.setName("" + serviceName + s_EndpointSuffix);
		        endpoint.setPackage(m_webNamespace);
		        endpoint.setEndpoint(serviceName + s_portNameSuffix);
		        return endpoint;
		    }


		
		    /**
		     * The .java path is used only in error messages, e.g. srcdir src and com.example.Doc
		     * give src/com/example/Doc.java with slash separators.
		     */
		    private void processComplexObject(TypeElement typeDecl) {        
		        String objectClassName = typeDecl.getSimpleName().toString();
		        String objectClassPackage = m_env.getElementUtils().getPackageOf(typeDecl).getQualifiedName().toString();
		        String fileName = objectClassPackage + "." + objectClassName;
		        fileName = m_srcDir + s_fPathSeparator + fileName.replace(".", s_fPathSeparator) + ".java";
		        XmlType jaxbAnnot = typeDecl.getAnnotation(XmlType.class);
		        // With @XmlType present, PackageUtil must turn its namespace into exactly the
		        // class's package, otherwise the error shows both packages.
		        if (jaxbAnnot != null) {
		            String jaxbPackage = null;
		            try {
		              jaxbPackage = PackageUtil.getPackageFromNameSpace(jaxbAnnot.namespace());
		             } catch (MalformedURLException e) {
		                throw new ServiceModelException("E_SERVICE_MODEL_XMLTYPE_ERROR", new Object[] {"incorrect namespace: ", 
		                        getRevertedNamespace(objectClassPackage,true), fileName});
		            }
		            if (!jaxbPackage.equals(objectClassPackage)) {
		                throw new ServiceModelException("E_SERVICE_MODEL_XMLTYPE_ERROR", new Object[] {"wrong namespace: ", 
		                		jaxbPackage + "->"+objectClassPackage, fileName});
		            }
		        } else {
		            // interfaces need no @XmlType
		            if(!typeDecl.getKind().isInterface()) {
		                throw new ServiceModelException("E_SERVICE_MODEL_XMLTYPE_ERROR", new Object[] {"You should annotate your complex object with @XmlType",
		                        "name = "+ objectClassName+", namespace= "+getNamespace(objectClassPackage), fileName});
		            }
		        }
		    }
		    
		    // abc.def -> http://def.abc
		    private String getRevertedNamespace(String m_objectClassPackage, boolean doAddHttpPrefix){
		        // Without the prefix the result is only the reversed package, e.g. a.b.c gives
		        // c.b.a; an empty package splits into one empty part, so the result is the prefix
		        // alone.
		        String result = "";
		        if (doAddHttpPrefix) {
		            result = "http://";
		        }
		        String[] parts = m_objectClassPackage.split("[.]");
		        String prefix = "";
		        for(int i = parts.length-1; i>=0; i--){
		            result += prefix + parts[i];
		            prefix = ".";
		        }
		        return result;
		    }

		    // abc.def -> http://def.abc/
		    public String getNamespace(String packageName){

		        if((packageName == null) || (packageName.length() == 0)){
		            return null;
		        }
		        // StringTokenizer skips empty segments, so a..b is handled as a.b.
		        StringTokenizer tokenizer = new StringTokenizer(packageName, ".");
		        String []tokens = tokenizer.countTokens() == 0 ? new String[0] :  
		            new String[tokenizer.countTokens()];
		        // countTokens is read once to start the loop and then falls as tokens are taken,
		        // so i runs from the last index down while tokens arrive in order: a.b.c fills the
		        // array as c, b, a.
		        for (int i = tokenizer.countTokens() - 1; i >= 0; i--) {
		            tokens [i] = tokenizer.nextToken();
		        }

		        StringBuffer namespace = new StringBuffer("http://");
		        String dot = "";
		        for(int i = 0; i < tokens.length; i++){
		            if (i == 1) {
					     dot = ".";
					 }
		            namespace.append(dot);
		            namespace.append(tokens[i]);
		        }
		        namespace.append('/');
		        return namespace.toString();
		    }

		    /**
		     * Empty, even though init reads the modulename, contextroot, version and srcdir
		     * options.
		     */
		    public Set<String> getSupportedOptions() {		        
		        return s_supportedOptions;
		    }

		    public Set<String> getSupportedAnnotationTypes() {		       
		        return s_supportedAnnotations;
		    }

		    public SourceVersion getSupportedSourceVersion() {	 
					return SourceVersion.RELEASE_8;
		    }

		    /**
		     * Returning true claims the offered annotation types, and with "*" that means all of
		     * them, so later processors are not asked to process them.
		     */
		    public boolean process(Set<? extends TypeElement> annotations,
		                           RoundEnvironment roundEnv) {
						System.out.println("Processor Process Started");
						System.out.println(m_moduleName);
						System.out.println(m_contextRoot);
						System.out.println("Root Elements are ");
						
						if (roundEnv.getRootElements().size() > 0) {
							// The first round that has root elements builds the module, and
							// every later such round adds its services to it; the last round
							// writes it once. The static collections are not reset here, so
							// they still hold entries from earlier rounds.
							if (m_module == null) {
							m_module = new com.emc.documentum.fs.rt.impl.servicemodel.Module();
		        m_module.setName(m_moduleName);
		        m_module.setContextRoot(m_contextRoot);
		        m_module.setVersion(m_version);
							}
			// Scanning comes first so this round's signature types and non-service types are
			// recorded before validation reads them.
			scanJavaClasses(roundEnv.getRootElements());
			validateComplexObjects();
						} else {
							// If no round ever had root elements, m_module stays null and no file
							// is written.
							if (roundEnv.processingOver() && m_module != null) {
								writePackages();
							}
							return true;
						}
						System.out.println("Processor Process Finished");
		        return true;
		    }

		    /**
		     * Returns null rather than an empty iterable, so no completion suggestions are
		     * offered.
		     */
		    public Iterable<? extends Completion> getCompletions(Element element, AnnotationMirror annotation,
		                                                         ExecutableElement member, String userText) {
		        return null;
		    }

		}
		
		 /**
		  * Raw element visitor applied only to METHOD elements; as an inner class it can pass the
		  * factory's m_env to each MethodProcessor.
		  */
		 private class BofInterfaceVisitor extends SimpleElementVisitor6 {
		
			 	private Service m_webService;
		    public BofInterfaceVisitor(Service service) {
		    		m_webService = service;
		    }
		
		    @Override
		    public Void visitPackage(PackageElement d, Object P) {
		        return null;
		    }
		
		
		    @Override
		    public Void visitExecutable(ExecutableElement methodDecl, Object P) {
		        MethodProcessor methodProcessor = new MethodProcessor(m_env);
		        methodProcessor.process(methodDecl, m_webService);
		        return null;
		    }	
		}
		
		/**
		 * Turns one ExecutableElement into a Method entry; being static, it relies only on the
		 * environment passed in and the class's static lists.
		 */
		private static class MethodProcessor {
			
	
			/**
			 * The return type has its own parser, while m_typeParser is reused for each parameter
			 * and then each thrown type, so its fields hold the last type visited.
			 */
			private TypeParser m_returnTypeParser = new TypeParser();
	    private TypeParser m_typeParser = new TypeParser();
					
	    // Processing environment
	    private ProcessingEnvironment mp_env;
		
	    public MethodProcessor(ProcessingEnvironment env) {
	    		mp_env = env;
	    }  
	
	    /**
	     * The return type and every parameter type are visited even for non-public methods, so a
	     * restricted array type throws from TypeParser; only public methods reach s_methodTypes
	     * and the service.
	     */
	    public void process(ExecutableElement methodDecl, Service service) {
	        Collection<Modifier> modifiers = methodDecl.getModifiers();
	        String methodName = methodDecl.getSimpleName().toString();
	        methodDecl.getReturnType().accept(m_returnTypeParser, TypeKind.VOID);
	        			
	        Method method = new Method();
	        method.setName(methodName);
	        // The parser's full name is qualified for classes and enums, the printed type for
	        // interfaces such as java.util.List<java.lang.String>, and void for void methods.
	        method.setReturnType(m_returnTypeParser.getFullName());
	        if (modifiers.contains(Modifier.PUBLIC)) {
	            // Every [] is removed, e.g. java.lang.String[][] is recorded as java.lang.String
	            // and byte[] as byte.
	            s_methodTypes.add(m_returnTypeParser.getFullName().replace("[]", ""));
	        }
	        processMethodJavaDoc(methodDecl, method);
	        processMethodAnnotations(methodDecl, method);
		
	        
	        for(VariableElement parameterDeclaration : methodDecl.getParameters()){
	        		parameterDeclaration.asType().accept(m_typeParser, TypeKind.VOID);
	            
	            Param methodParameter = new Param();
	            methodParameter.setName(parameterDeclaration.getSimpleName().toString());
	            // Stored as the declared type's printed text rather than the parser's name; the
	            // parser still runs for the array check and for s_methodTypes.
	            methodParameter.setType(parameterDeclaration.asType().toString());
	            if (modifiers.contains(Modifier.PUBLIC)) {
	               s_methodTypes.add(m_typeParser.getFullName().replace("[]", ""));
	            }
	            
	            processParamAnnotations(parameterDeclaration, methodParameter);
	            
	            
	            method.getParam().add(methodParameter);
	        }
	        
	        processExceptions(methodDecl, method);
	      
	        if (modifiers.contains(Modifier.PUBLIC)) {
	            service.getMethod().add(method);
	        }
	    }
	
				/**
	     * Copies the web service annotations of the method declaration to the service method
	     */
	    private void processMethodAnnotations(ExecutableElement methodDeclaration, Method method) {
	        WebResult webResult = methodDeclaration.getAnnotation(WebResult.class);
	        WebMethod webMethod = methodDeclaration.getAnnotation(WebMethod.class);
	        SOAPBinding soapBinding = methodDeclaration.getAnnotation(SOAPBinding.class);
	        
	        if (webResult != null) {
	            method.getAnnotations().add(new WebResultAnnotation(webResult));
	        }
	        if (webMethod != null) {
	            method.getAnnotations().add(new WebMethodAnnotation(webMethod));
	        }
	        if (soapBinding != null) {
	            method.getAnnotations().add(new SOAPBindingAnnotation(soapBinding));
	        }
	    }
	    
	    private void processParamAnnotations(VariableElement parameterDeclaration, Param param) {
	        WebParam webParam = parameterDeclaration.getAnnotation(WebParam.class);
	        
	        if (webParam != null) {
	            param.getAnnotations().add(new WebParamAnnotation(webParam));
	        }
	    }
	   
	    /**
	     * Copies java doc from the method declaration to the service method
	     */
	    private void processMethodJavaDoc(ExecutableElement methodDecl, Method method) {
	        if ( mp_env.getElementUtils().getDocComment(methodDecl) != null) {
	            String docComment =  mp_env.getElementUtils().getDocComment(methodDecl);
	            //Make the comment into a single line and work with it as any other string
	            docComment = docComment.replace("\r", "");
	            docComment = docComment.replace("\n", "##");
	            method.setJavaDoc(docComment);
	        }
	    }

			/**
			 * Orders thrown types so subclasses come before their superclasses and drops any whose
			 * qualified name repeats. Example: throws IOException, FileNotFoundException lists
			 * FileNotFoundException first, because compare(IOException, FileNotFoundException)
			 * finds IOException above it and returns 1.
			 */
			private void processExceptions(ExecutableElement methodDecl, Method method) {	
						
	        // Now processing exceptions
	        TreeSet<ReferenceType> exceptions = new TreeSet<ReferenceType>(
	        		new Comparator<ReferenceType>() {
	        			@Override
	        			public int compare(ReferenceType o1, ReferenceType o2) {
	        				DeclaredType type1 = (DeclaredType) o1;
	        				DeclaredType type2 = (DeclaredType) o2;
	        				
	        				boolean b1 = isSuperclass(type1, type2);
	        				boolean b2 = isSuperclass(type2, type1);
	        				
	        				// Both directions hold only when the qualified names are equal, which
	        				// the TreeSet treats as one entry.
	        				if(b1 && b2) {
	        					return 0;
	        				} else if(b1==false && b2==false){
	        					// Types in neither relation are ordered by the difference of their
	        					// hash codes.
	        					return type1.hashCode() - type2.hashCode();
	        				}
	        				else {
	        					// Positive when type1 is above type2, so the more general type
	        					// sorts later.
	        					if(b1 == true)
	        						return 1;
	        					else
	        						return -1;
	        				}
	        			}
	        			
	        			// Walks up from childCandidate through its first direct supertype (for a
	        			// class, its superclass), returning true as soon as the qualified names
	        			// match and false once no supertype is left.
	        			boolean isSuperclass(DeclaredType parentCandidate, DeclaredType childCandidate) {
	        				while(parentCandidate != null && childCandidate != null &&
	        					  parentCandidate.asElement()!=null && childCandidate.asElement()!=null) {
	        					
	        					if(StringUtils.equals(((TypeElement)parentCandidate.asElement()).getQualifiedName().toString(), ((TypeElement)childCandidate.asElement()).getQualifiedName().toString()))
	        						return true;
	        					
	        					List<? extends TypeMirror> superClasses = mp_env.getTypeUtils().directSupertypes(childCandidate);
	        					if(superClasses.isEmpty()) {
	        						childCandidate = null;
	        					}
	        					
	        					for(TypeMirror supertype : superClasses ) {
	        						DeclaredType declared = (DeclaredType) supertype;
	        					
	        						childCandidate = declared;
	        						break;
	        					}
	        					// check Exception as it is root for all exceptions
	        					if(childCandidate != null && 
	        				   	   childCandidate.asElement() != null  &&
	        					   (!Exception.class.getCanonicalName().equals(((TypeElement)childCandidate.asElement()).getQualifiedName())) &&
	        					   (!RuntimeException.class.getCanonicalName().equals(((TypeElement)childCandidate.asElement()).getQualifiedName())) ) 
	        					{
	        					}
	        					else {
	        						return false;
	        					}
	        				}
	        				return false;
	        			}
	  
	        		});
	        exceptions.addAll((Collection<? extends ReferenceType>) methodDecl.getThrownTypes());
	        // Each thrown type is also run through m_typeParser, and its printed text becomes the
	        // exception type, in the TreeSet's order.
	        for(ReferenceType referenceType : exceptions){
	        	referenceType.accept(m_typeParser, TypeKind.VOID);
	            
	            com.emc.documentum.fs.rt.impl.servicemodel.Exception exception = new com.emc.documentum.fs.rt.impl.servicemodel.Exception();
	            exception.setType(referenceType.toString());
	            
	            method.getException().add(exception);
	        }
	    }
	}
		
		/**
		 * Records a short and a full name for the last type it visits; each overridden visit
		 * overwrites both fields, while kinds without an override fall to the visitor's default,
		 * which changes neither.
		 */
		private static class TypeParser extends SimpleTypeVisitor6 {

			private String m_name = null;
	    private String m_fullName;
			
	    private static final String VOID_STRING = "void";
	    private static final String INT_STRING = "int";
	    private static final String BOOLEAN_STRING = "boolean";
	    private static final String CHAR_STRING = "char";
	    private static final String BYTE_STRING = "byte";
	    private static final String SHORT_STRING = "short";
	    private static final String LONG_STRING = "long";
	    private static final String FLOAT_STRING = "float";
	    private static final String DOUBLE_STRING = "double";
		
	    public TypeParser() {
	    }
			
	    /**
	     * Compares the short name with "void", which visitNoType sets for void return types.
	     */
	    public boolean isVoid() {
	       return m_name.equals(VOID_STRING);
	    }
			
	    public String getName() {
	        return m_name;
	    }
	    
	    public String getFullName() {
	        return m_fullName;
	    }

			/**
			 * Short and full names are the same keyword, e.g. an int type gives int for both.
			 */
			@Override
	    public Void visitPrimitive(PrimitiveType t, Object P) {
	        
	    		switch(t.getKind()) {
	    		case BOOLEAN:
	    			m_name = BOOLEAN_STRING;
	    			break;
	    		case INT:
	    			m_name = INT_STRING;
	    			break;
	    		case BYTE:
	    			m_name = BYTE_STRING;
	    			break;
	    		case SHORT:
	    			m_name = SHORT_STRING;
	    			break;
	    		case LONG:
	    			m_name = LONG_STRING;
	    			break;
	    		case FLOAT:
	    			m_name = FLOAT_STRING;
	    			break;
	    		case DOUBLE:
	    			m_name = DOUBLE_STRING;
	    			break;
	    		case CHAR:
	    			m_name = CHAR_STRING;
	    			break;
	    		default:
	    			// Should never get here
		            throw new ServiceModelException("E_SERVICE_MODEL_INVALID_FORMAT", new Object[] { t.getKind().toString() });
	    		}

	        m_fullName = m_name;
	        return null;
	    }

			/* Property type is an array. A one-dimensional array's component type is either
			 * a reference type or a primitive type.
			 *
			 * Of the primitive component types only byte[] is allowed; the component type
			 * is checked without moving down into nested arrays.
			 * @see javax.lang.model.type.ArrayType
			 */
	    @Override
	    public Void visitArray(ArrayType t, Object P) {
	        // component type of the array
	        TypeMirror typeMirror = t.getComponentType();
	        
	        if (typeMirror instanceof PrimitiveType) {
	            TypeKind kind = ((PrimitiveType) typeMirror).getKind();
	            switch (kind) {
	            case BYTE:
	                break;
	             default:
	                 // only byte[] is allowed
	                 throw new ServiceModelException("E_SERVICE_MODEL_RESTRICTED_TYPE", new Object[] {t.toString()});
	            }
	        }
	        
	        // Both names are the array's printed text, e.g. byte[] or java.lang.String[];
	        // MethodProcessor strips the brackets when recording it.
	        m_name = t.toString();
	        m_fullName = m_name;
						
	        return null;
	    }
			
	
	    /**
	     * Classes and enums get simple and qualified names, e.g. java.lang.String gives String and
	     * java.lang.String; interfaces and annotation types keep the printed type with any type
	     * arguments, e.g. java.util.List<java.lang.String>, for both.
	     */
	    @Override
	    public Void visitDeclared(DeclaredType t, Object P) {
	        Element element = t.asElement();
	        if (element.getKind().isClass())
	        {
	            if (t.asElement() == null) {
	                throw new NoClassDefFoundError(t.toString());  // should not happen
	            }
	            
	            m_name = t.asElement().getSimpleName().toString();
	            m_fullName = ((TypeElement) t.asElement()).getQualifiedName().toString();
	        } else {
	            m_name = t.toString();
	            m_fullName = m_name;
	        }
	        
	        return null;
	    }

			/**
			 * Wildcards and type variables keep their printed text, such as ? extends Number or T,
			 * for both names.
			 */
			@Override
	    public Void visitWildcard(WildcardType t, Object P) {
	        m_name = t.toString();   
	        m_fullName = m_name; 
	        return null;
	    }

			@Override
	    public Void visitTypeVariable(TypeVariable t, Object P) {
	        m_name = t.toString();   
	        m_fullName = m_name; 
	        return null;
	    }
			
	    /**
	     * Reached for a void return type, so getFullName then gives void.
	     */
	    @Override
	    public Void visitNoType(NoType t, Object P) {
	        m_name = VOID_STRING;
	        m_fullName = m_name;
    
	        return null;
	    }
	    
	    /**
	     * ErrorType is a DeclaredType, so an unresolved type is named by visitDeclared from the
	     * element the compiler created for it.
	     */
	    @Override
	    public Void visitError(ErrorType t, Object o) {
	        return visitDeclared(t, o);
	    }
		}


	
}
