/*
 * Builds a service-model Module from the classes and interfaces the compiler hands to an
 * annotation processor, then writes it as one formatted XML resource when processing ends. init
 * copies the compiler's -A options into fields and keeps the processing environment. Each process
 * round with root elements passes them through scanJavaClasses to processClass. There, a type
 * carrying @WebService becomes a Service with POJO, host-adapter and endpoint parts, and each of
 * its methods goes through BofInterfaceVisitor, MethodProcessor and TypeParser. The final round
 * has writePackages validate and marshal the Module; the static sets and the static source
 * directory are shared by every instance.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs;

import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.AptUtils;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.WsdlExceptionGeneratorVisitor;
import com.emc.documentum.fs.tools.impl.util.PackageUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.annotation.processing.Completion;
import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.jws.WebService;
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
import javax.xml.ws.WebFault;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the Processor contract directly: the compiler calls init once, then process once per
 * round, including a last round where processingOver is true.
 */
public class WsdlXmlGeneratorFactory implements Processor {
    public WsdlXmlGeneratorFactory() {
    }

    private Service.ServiceHostAdapter generateSHAdapter(final String m_className, final String m_webNamespace) {
        Service.ServiceHostAdapter serviceHostAdapter = new Service.ServiceHostAdapter();
        String pojoPrefix;
        if(m_className.length() > 2 && m_className.substring(0, 1).toUpperCase().equals("I") && m_className.substring(1, 2).toUpperCase().equals(m_className.substring(1, 2))) {
            pojoPrefix = "";
        } else {
            pojoPrefix = "I";
        }

        serviceHostAdapter.setName(pojoPrefix + m_className);
        serviceHostAdapter.setPackage(m_webNamespace + ".client.soap");
        return serviceHostAdapter;
    }

    /**
     * The POJO part records the annotated type's own simple name and declaring package, not the
     * serviceimpl name used by the adapter and endpoint.
     */
    private Service.PojoService generatePojoService(final String m_className, final String m_classPackage) {
        Service.PojoService pojoService = new Service.PojoService();
        pojoService.setName(m_className);
        pojoService.setPackage(m_classPackage);
        return pojoService;
    }

    private Service.BofService generateBofService(final String m_className, final String m_classPackage, final String m_bofServiceName) {
        Service.BofService bofService = new Service.BofService();
        bofService.setName(m_className);
        bofService.setPackage(m_classPackage);
        bofService.setService(m_bofServiceName);
        return bofService;
    }

    /**
     * Drops a leading "I" only when typeDecl is an interface and the name passes the same test as
     * generateSHAdapter. For an interface and serviceimpl "IFoo", the name is "Foo" and the
     * endpoint is "FooPort". For a class, "IFoo" stays and gives "IFooPort".
     */
    private Service.Endpoint generateEndpoint(final String m_className, final String m_webNamespace, final TypeElement typeDecl) {
        Service.Endpoint endpoint = new Service.Endpoint();
        String serviceName = m_className;
        if(typeDecl.getKind().isInterface() && serviceName.length() > 2 && serviceName.substring(0, 1).toUpperCase().equals("I") && serviceName.substring(1, 2).toUpperCase().equals(serviceName.substring(1, 2))) {
            serviceName = serviceName.substring(1);
        }

        endpoint.setName(serviceName + "");
        endpoint.setPackage(m_webNamespace);
        endpoint.setEndpoint(serviceName + "Port");
        return endpoint;
    }

    private void processComplexObject(final TypeElement typeDecl) {
        String objectClassName = typeDecl.getSimpleName().toString();
        String objectClassPackage = this.m_env.getElementUtils().getPackageOf(typeDecl).getQualifiedName().toString();
        String objectClassFilePath = objectClassPackage + "." + objectClassName;
        objectClassFilePath = m_srcDir + s_fPathSeparator + objectClassFilePath.replace("." , s_fPathSeparator) + ".java";
        XmlType jaxbAnnot = typeDecl.getAnnotation(XmlType.class);
        if(jaxbAnnot != null) {
            String jaxbPackage;
            try {
                jaxbPackage = PackageUtil.getPackageFromNameSpace(jaxbAnnot.namespace());
            } catch (MalformedURLException e) {
                throw new ServiceModelException("E_SERVICE_MODEL_XMLTYPE_ERROR", new Object[]{"incorrect namespace: ", this.getRevertedNamespace(objectClassPackage, true), objectClassFilePath});
            }

            if(!jaxbPackage.equals(objectClassPackage)) {
                throw new ServiceModelException("E_SERVICE_MODEL_XMLTYPE_ERROR", new Object[]{"wrong namespace: ", jaxbPackage + "->" + objectClassPackage, objectClassFilePath});
            }
        } else if(!typeDecl.getKind().isInterface()) {
            throw new ServiceModelException("E_SERVICE_MODEL_XMLTYPE_ERROR", new Object[]{"You should annotate your complex object with @XmlType", "name = " + objectClassName + ", namespace= " + this.getNamespace(objectClassPackage), objectClassFilePath});
        }

    }

    private String getRevertedNamespace(final String m_objectClassPackage, final boolean doAddHttpPrefix) {
        String result = "";
        if(doAddHttpPrefix) {
            result = "http://";
        }

        String[] parts = m_objectClassPackage.split("[.]");
        String prefix = "";

        for(int i = parts.length - 1; i >= 0; --i) {
            result = result + prefix + parts[i];
            prefix = ".";
        }

        return result;
    }

    public String getNamespace(final String packageName) {
        if(packageName != null && packageName.length() != 0) {
            StringTokenizer tokenizer = new StringTokenizer(packageName, ".");
            String[] tokens;
            if(tokenizer.countTokens() == 0) {
                tokens = new String[0];
            } else {
                tokens = new String[tokenizer.countTokens()];

                // countTokens shrinks after each nextToken, but the loop start is read only once,
                // so for "a.b.c" the loop fills indexes 2, 1, 0 with a, b, c. That leaves the
                // tokens reversed as c, b, a.
                for(int i = tokenizer.countTokens() - 1; i >= 0; --i) {
                    tokens[i] = tokenizer.nextToken();
                }
            }

            StringBuffer namespace = new StringBuffer("http://");
            String dot = "";

            for(int i = 0; i < tokens.length; ++i) {
                // No dot goes before the first segment; each later segment is preceded by one.
                if(i == 1) {
                    dot = ".";
                }

                namespace.append(dot);
                namespace.append(tokens[i]);
            }

            namespace.append('/');
            return namespace.toString();
        } else {
            return null;
        }
    }

    private void processClass(final TypeElement typeDecl) {
        String className = typeDecl.getQualifiedName().toString();
        Service service = createService(typeDecl);
        if(service != null) {
            System.out.println("service is not null");
            this.m_module.getService().add(service);
            Iterator<? extends Element> elementIterator = typeDecl.getEnclosedElements().iterator();

            while(elementIterator.hasNext()) {
                Element element = elementIterator.next();
                if(element.getKind().equals(ElementKind.METHOD)) {
                    element.accept(new WsdlXmlGeneratorFactory.BofInterfaceVisitor(service), TypeKind.VOID);
                }
            }

            s_processedClasses.add(className);
        }

    }

    private Service createService(final TypeElement typeDecl) {
        String servicePackage = this.m_env.getElementUtils().getPackageOf(typeDecl).getQualifiedName().toString();
        WebService webService = typeDecl.getAnnotation(WebService.class);
        Service service = new Service();
        String targetNamespace = null;
        if(webService != null) {
            // This is set to true and never changed, so the later branch always marks the service
            // as requiring authentication.
            Boolean requiresAuthentication = Boolean.valueOf(true);
            if(!StringUtils.isBlank(webService.targetNamespace())) {
                try {
                    servicePackage = PackageUtil.getPackageFromNameSpace(webService.targetNamespace());
                    targetNamespace = webService.targetNamespace();
                } catch (MalformedURLException e) {
                    throw new ServiceModelException(e, "E_SERVICE_MODEL_INVALID_TARGET_NAMESPACE_FORMAT", new Object[]{webService.targetNamespace()});
                }
            }

            service.setPojoService(this.generatePojoService(typeDecl.getSimpleName().toString(), this.m_env.getElementUtils().getPackageOf(typeDecl).getQualifiedName().toString()));
            service.setServiceHostAdapter(this.generateSHAdapter(this.m_serviceImpl , servicePackage));
            if(this.m_env.getElementUtils().getPackageOf(typeDecl).getQualifiedName().equals(servicePackage)) {
                ;
            }

            service.setEndpoint(this.generateEndpoint(this.m_serviceImpl , servicePackage, typeDecl));
            if(targetNamespace != null) {
                service.getEndpoint().setTargetNamespace(targetNamespace);
            }

            if(this.m_env.getElementUtils().getDocComment(typeDecl) != null) {
                String docComment = this.m_env.getElementUtils().getDocComment(typeDecl);
                // Line breaks are flattened so the Javadoc fits in one XML value: "a\r\nb" becomes
                // "a##b".
                docComment = docComment.replace("\r", "");
                docComment = docComment.replace("\n", "##");
                service.setJavaDoc(docComment);
            }

            if(requiresAuthentication != null) {
                service.setRequiresAuthentication(requiresAuthentication.booleanValue());
            } else {
                service.setRequiresAuthentication(true);
            }

            return service;
        } else {
            s_typeDecl.add(typeDecl);
            return null;
        }
    }

    /**
     * Copies only the five recognised option keys and ignores any others. A key that is not given
     * leaves its field null. m_srcDir is static, so the last instance initialised sets it for
     * every instance and for TypeParser.
     */
    private void setupInputParameters(final ProcessingEnvironment env) {
        env.getOptions().forEach((Key, Value) ->{
            if (Key.equals("modulename")) {
                this.m_moduleName = Value;
            } else if (Key.equals("contextroot")) {
                this.m_contextRoot = Value;
            } else if (Key.equals("srcdir")) {
                this.m_srcDir = Value;
            } else if (Key.equals("serviceimpl")) {
                this.m_serviceImpl = Value;
            } else if (Key.equals("serviceversion")) {
                this.m_serviceVersion = Value;
            }
        });
    }

    private void scanJavaClasses(final Set<? extends Element> elements) {
        Iterator<? extends Element> elementIterator = elements.iterator();

        while(elementIterator.hasNext()) {
            Element typeDecl = elementIterator.next();
            System.out.println("Type Element is here" + typeDecl.getSimpleName() + typeDecl.getKind());
            // Lets through only elements whose kind is a class (including enums) or an interface.
            // The s_processedClasses lookup uses the element's simple Name object, while
            // processClass stores qualified name strings.
            if(!s_processedClasses.contains(typeDecl.getSimpleName()) && (typeDecl.getKind().isClass() || typeDecl.getKind().isInterface())) {
                System.out.println("Is Class or Interface");
                this.processClass((TypeElement)typeDecl);
            }
        }

    }

    private void writePackages() {
        PrintWriter writer;
        try {
            // The file name is built from context root, module name and serviceimpl, for example
            // "ctx-mod-Foo-service-model.xml"; only its name part is used for the resource.
            File destFile = new File(this.m_module.getContextRoot() + "-" + this.m_module.getName() + "-" + this.m_serviceImpl + "-service-model.xml");
            System.out.println("Creating \'" + destFile.getName() + "\'");
            Filer filer = this.m_env.getFiler();
            // The Filer lets a run create a given resource only once, so this method must run once
            // per compilation; process calls it only in the processingOver round.
            FileObject file = filer.createResource(StandardLocation.SOURCE_OUTPUT, "", destFile.getName());
            writer = new PrintWriter(new OutputStreamWriter(file.openOutputStream(), "UTF-8"));
        } catch (IOException e) {
            throw new ServiceModelException("E_SERVICE_FILEIO_ERROR", new Object[]{"Saving service model failed", e});
        }

        try {
            // JAXB looks up its implementation through the thread context class loader. Setting it
            // to XmlGeneratorFactory's loader lets that lookup see the loader that has the model
            // classes. The previous loader is not restored.
            Thread.currentThread().setContextClassLoader(XmlGeneratorFactory.class.getClassLoader());
            JAXBContext jaxbContext = JAXBContext.newInstance(new Class[]{com.emc.documentum.fs.rt.impl.servicemodel.Module.class});
            JBTValidator jbtValidator = new JBTValidator();
            // Validation runs over the whole Module before marshalling starts, so anything it
            // throws stops the write before any XML is produced.
            this.m_module.accept(jbtValidator);
            JAXBElement e = (new ObjectFactory()).createModule(this.m_module);
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty("jaxb.formatted.output", Boolean.TRUE);
            marshaller.marshal(e, writer);
        } catch (JAXBException e) {
            e.printStackTrace();
            throw new ServiceModelException("E_SERVICE_JAXB_MARSHALLING_FAILED", new Object[]{e});
        } finally {
            writer.flush();
            writer.close();
        }

    }

    public Set<String> getSupportedOptions() {
        return s_supportedOptions;
    }

    public Set<String> getSupportedAnnotationTypes() {
        return s_supportedAnnotations;
    }

    /**
     * Declaring RELEASE_8 means the compiler may warn when it compiles newer source levels with
     * this processor.
     */
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.RELEASE_8;
    }

    public void init(final ProcessingEnvironment processingEnv) {
        this.setupInputParameters(processingEnv);
        this.m_env = processingEnv;
    }

    /**
     * The first round with root elements builds the Module, and every later round adds its
     * services to it. The last round writes it once, if any round had root elements. Returning
     * true claims the annotation types for this round, and because "*" is supported that covers
     * every annotation.
     */
    public boolean process(final Set<? extends TypeElement> annotations, final RoundEnvironment roundEnv) {
        // Rounds with no root elements add nothing. Only the final one writes, and only if an
        // earlier round created the Module.
        if(roundEnv.getRootElements().size() <= 0) {
            if(roundEnv.processingOver() && this.m_module != null) {
                this.writePackages();
            }
            return true;
        } else {
            // The Module is created lazily, so a compilation with no root elements never writes a
            // file. Its name and context root come from the modulename and contextroot options.
            if(this.m_module == null) {
                this.m_module = new com.emc.documentum.fs.rt.impl.servicemodel.Module();
                this.m_module.setName(this.m_moduleName);
                this.m_module.setContextRoot(this.m_contextRoot);
            }
            // The version is reapplied every round from the serviceversion option; a blank option
            // leaves the Module's version unset.
            if(StringUtils.isNotBlank(this.m_serviceVersion)) {
                this.m_module.setVersion(this.m_serviceVersion);
            }

            this.scanJavaClasses(roundEnv.getRootElements());
            return true;
        }
    }

    public Iterable<? extends Completion> getCompletions(final Element element, final AnnotationMirror annotation, final ExecutableElement member, final String userText) {
        return null;
    }

    /**
     * "*" matches every annotation type, so process runs for every round, even one whose types
     * carry no annotations.
     */
    private static final Set<String> s_supportedAnnotations = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]{"*"})));
    private static final Set<String> s_supportedOptions = Collections.emptySet();
    /**
     * Synchronized and static, so every processor instance in the JVM shares and can add to the
     * same set.
     */
    private static final Set<String> s_processedClasses = Collections.synchronizedSet(new HashSet());
    private static final String s_EndpointSuffix = "";
    private static final String s_SHAdapterSuffix = "";
    private static final String s_SHAdapterPackageSuffix = ".client.soap";
    private static final String s_WebServicePackageSuffix = ".ws";
    private static final String s_portNameSuffix = "Port";
    private static final String s_interfacePrefix = "I";
    private static final String s_fPathSeparator = File.separator;
    /**
     * Collects the element type names of public methods' return and parameter types, with "[]"
     * stripped. It is static, so names from all services and instances build up here.
     */
    private static final ArrayList<String> s_methodTypes = new ArrayList();
    private static final ArrayList<TypeElement> s_typeDecl = new ArrayList();
    private String m_moduleName;
    private String m_contextRoot;
    /**
     * Static so the static nested TypeParser can pass it to WsdlExceptionGeneratorVisitor.
     */
    private static String m_srcDir;
    private String m_serviceImpl;
    private String m_serviceVersion;
    private com.emc.documentum.fs.rt.impl.servicemodel.Module m_module;
    private ProcessingEnvironment m_env;

    /**
     * Non-static inner class so it can reach the outer m_env. Element kinds other than executable
     * and package fall to the SimpleElementVisitor6 default, which returns null.
     */
    private class BofInterfaceVisitor extends SimpleElementVisitor6<Void, Object> {
        private Service m_webService;


        public BofInterfaceVisitor(final Service service) {
            this.m_webService = service;
        }
        public Void visitPackage(final PackageElement d, final Object p) {
            return null;
        }
        /**
         * Each method gets a fresh MethodProcessor, so no parser state carries over from one
         * method to the next.
         */
        public Void visitExecutable(final ExecutableElement methodDecl, final Object p) {
            WsdlXmlGeneratorFactory.MethodProcessor methodProcessor = new WsdlXmlGeneratorFactory.MethodProcessor(WsdlXmlGeneratorFactory.this.m_env);
            methodProcessor.process(methodDecl, this.m_webService);
            return null;
        }
    }

    /**
     * Holds two parsers because each visit overwrites a parser's names. Keeping a separate return
     * parser leaves its result intact, while the other parser is reused for every parameter and
     * thrown type.
     */
    private static class MethodProcessor {
        private TypeParser m_returnTypeParser;
        private TypeParser m_typeParser;
        private ProcessingEnvironment mp_env;

        public MethodProcessor(final ProcessingEnvironment env) {
            this.m_returnTypeParser = new TypeParser(env);
            this.m_typeParser = new TypeParser(env);
            this.mp_env = env;
        }

        /**
         * Every method is parsed, so restricted-type errors and fault-bean generation happen even
         * for non-public methods. Only methods with the public modifier are added to the Service
         * and counted in s_methodTypes. Exceptions are still recorded on the Method object in
         * every case.
         */
        public void process(final ExecutableElement methodDecl, final Service service) {
            Collection<Modifier> modifiers = methodDecl.getModifiers();
            String methodName = methodDecl.getSimpleName().toString();
            methodDecl.getReturnType().accept(this.m_returnTypeParser, TypeKind.VOID);
            Method method = new Method();
            method.setName(methodName);
            method.setReturnType(this.m_returnTypeParser.getFullName());

            if(modifiers.contains(Modifier.PUBLIC)) {
                // Array markers are removed so that "byte[]" is recorded as "byte" and "a.B[]" as
                // "a.B".
                WsdlXmlGeneratorFactory.s_methodTypes.add(this.m_returnTypeParser.getFullName().replace("[]", ""));
            }

            this.processMethodJavaDoc(methodDecl, method);
            Param methodParameter;
            // The update clause appends each finished Param after the body has filled it, so the
            // parameters keep their declared order.
            for(Iterator<? extends VariableElement> parameterIterator = methodDecl.getParameters().iterator(); parameterIterator.hasNext(); method.getParam().add(methodParameter)) {
                VariableElement parameterDeclaration = parameterIterator.next();
                parameterDeclaration.asType().accept(this.m_typeParser, TypeKind.VOID);
                methodParameter = new Param();
                methodParameter.setName(parameterDeclaration.getSimpleName().toString());
                // The type is the element's own text, such as "java.util.List<java.lang.String>",
                // not the parser's name. The parser run above still applies array restrictions and
                // fault handling, and it feeds s_methodTypes.
                methodParameter.setType(parameterDeclaration.asType().toString());

                if(modifiers.contains(Modifier.PUBLIC)) {
                    WsdlXmlGeneratorFactory.s_methodTypes.add(this.m_typeParser.getFullName().replace("[]", ""));
                }
            }

            this.processExceptions(methodDecl, method);

            if(modifiers.contains(Modifier.PUBLIC)) {
                service.getMethod().add(method);
            }
        }

        private void processMethodJavaDoc(final ExecutableElement methodDecl, final Method method) {
            String docComment = this.mp_env.getElementUtils().getDocComment(methodDecl);
            if(docComment != null) {
                docComment = docComment.replace("\r", "");
                docComment = docComment.replace("\n", "##");
                method.setJavaDoc(docComment);
            }

        }

        private void processExceptions(final ExecutableElement methodDecl, final Method method) {
            // Orders thrown types so that a subclass comes before its superclass, and drops a
            // duplicate of the same type. If FooException extends BarException, compare(Bar, Foo)
            // finds Bar in Foo's chain and returns 1, so Foo sorts first. Types unrelated by
            // inheritance are ordered by hash code difference.
            TreeSet<ReferenceType> exceptions = new TreeSet(new Comparator<ReferenceType>() {
                public int compare(final ReferenceType o1, final ReferenceType o2) {
                    DeclaredType type1 = (DeclaredType)o1;
                    DeclaredType type2 = (DeclaredType)o2;
                    boolean b12 = this.isSuperclass(type1, type2);
                    boolean b21 = this.isSuperclass(type2, type1);
                    // When both directions return true, the two types have the same qualified
                    // name; this returns 0, so the TreeSet keeps one of them.
                    return b12 && b21?0:(!b12 && !b21?type1.hashCode() - type2.hashCode():(b12?1:-1));
                }

                // Walks up the superclass chain of childCandidate, stopping once Exception or RuntimeException is reached
                boolean isSuperclass(final DeclaredType parentCandidate, DeclaredType childCandidate) {
                    while (parentCandidate != null && childCandidate != null && parentCandidate.asElement() != null && childCandidate.asElement() != null) {
                        if(StringUtils.equals(((TypeElement)parentCandidate.asElement()).getQualifiedName().toString(), ((TypeElement)childCandidate.asElement()).getQualifiedName().toString())) {
                            return true;
                        }

                        childCandidate = (DeclaredType)((TypeElement)childCandidate.asElement()).getSuperclass();
                        // The walk stops at Exception or RuntimeException without comparing them,
                        // so those two are reported as a parent only when the starting types are
                        // equal. Example: isSuperclass(Foo, Bar) with Bar extending Exception
                        // moves to Exception and returns false.
                        if(childCandidate == null || childCandidate.asElement() == null || Exception.class.getCanonicalName().equals(((TypeElement)childCandidate.asElement()).getQualifiedName().toString()) || RuntimeException.class.getCanonicalName().equals(((TypeElement)childCandidate.asElement()).getQualifiedName().toString())) {
                            return false;
                        }
                    }

                    return false;
                }
            });
            // Every thrown type is later cast to DeclaredType, both in the comparator and in the
            // loop below.
            exceptions.addAll((Collection<? extends ReferenceType>) methodDecl.getThrownTypes());
            Iterator<ReferenceType> exceptionIterator = exceptions.iterator();

            while(exceptionIterator.hasNext()) {
                ReferenceType referenceType = exceptionIterator.next();
                DeclaredType t = (DeclaredType)referenceType;
                TypeElement typeDeclaration = (TypeElement)t.asElement();
                WebFault fault = typeDeclaration.getAnnotation(WebFault.class);
                // Parsing the thrown type runs visitDeclared, which may generate the fault-info
                // types for a @WebFault exception.
                referenceType.accept(this.m_typeParser, TypeKind.VOID);

                String ns;
                try {
                    // The namespace is resolved only when @WebFault is present; plain exceptions
                    // keep ns null and are recorded by their own name.
                    ns = fault == null ? null : PackageUtil.getPackageFromNameSpace(fault.targetNamespace());
                } catch (MalformedURLException e) {
                    // Unlike the failure handling elsewhere in this class, a malformed fault
                    // namespace surfaces as a plain RuntimeException.
                    throw new RuntimeException("Malformed namespace:" + fault.targetNamespace());
                }

                // The fault type is the package derived from @WebFault.targetNamespace plus the
                // simple class name with every "_Exception" removed. Example:
                // "a.b.FooException_Exception" becomes ns + ".FooException". Every thrown type is
                // cast to DeclaredType; one without @WebFault keeps its own qualified name.
                String className = referenceType.toString().substring(referenceType.toString().lastIndexOf(".") + 1);
                className = className.replace("_Exception", "");
                com.emc.documentum.fs.rt.impl.servicemodel.Exception exception = new com.emc.documentum.fs.rt.impl.servicemodel.Exception();
                exception.setType(fault == null ? referenceType.toString() : ns + "." + className);
                method.getException().add(exception);
            }

        }
    }

    /**
     * Stateful visitor: each accept overwrites m_name and m_fullName, and callers read them
     * through the getters right after visiting. Type kinds without an override here go to the
     * SimpleTypeVisitor6 default, which returns null and leaves the previous names in place.
     */
    private static class TypeParser extends SimpleTypeVisitor6<Void, Object> {
        private String m_name;
        private String m_fullName;
        private ProcessingEnvironment tp_env;
        private static final String VOID_STRING = "void";
        private static final String INT_STRING = "int";
        private static final String BOOLEAN_STRING = "boolean";
        private static final String CHAR_STRING = "char";
        private static final String BYTE_STRING = "byte";
        private static final String SHORT_STRING = "short";
        private static final String LONG_STRING = "long";
        private static final String FLOAT_STRING = "float";
        private static final String DOUBLE_STRING = "double";

        /**
         * m_fullName also starts null, so the getters and isVoid need at least one visit before
         * use.
         */
        public TypeParser(final ProcessingEnvironment env) {
            this.m_name = null;
            this.tp_env = env;
        }

        public boolean isVoid() {
            return this.m_name.equals("void");
        }

        public String getName() {
            return this.m_name;
        }

        public String getFullName() {
            return this.m_fullName;
        }

        /**
         * Both fields hold the keyword, so an int parameter yields "int" for the name and the full
         * name alike.
         */
        public Void visitPrimitive(final PrimitiveType t, final Object p) {
            switch(t.getKind()) {
                case BOOLEAN:
                    this.m_name = "boolean";
                    break;
                case INT:
                    this.m_name = "int";
                    break;
                case BYTE:
                    this.m_name = "byte";
                    break;
                case SHORT:
                    this.m_name = "short";
                    break;
                case LONG:
                    this.m_name = "long";
                    break;
                case FLOAT:
                    this.m_name = "float";
                    break;
                case DOUBLE:
                    this.m_name = "double";
                    break;
                case CHAR:
                    this.m_name = "char";
                    break;
                default:
                    throw new ServiceModelException("E_SERVICE_MODEL_INVALID_FORMAT", new Object[]{t.getKind().toString()});
            }

            this.m_fullName = this.m_name;
            return null;
        }

        /**
         * A primitive component is allowed only for byte, so "byte[]" passes and "int[]" throws
         * E_SERVICE_MODEL_RESTRICTED_TYPE. Reference and nested arrays such as "byte[][]" pass
         * without their component type being visited. The name is the array's text, e.g.
         * "java.lang.String[]".
         */
        public Void visitArray(final ArrayType t, final Object p) {
            TypeMirror typeMirror = t.getComponentType();
            TypeKind primitiveType;
            if(typeMirror instanceof PrimitiveType) {
                primitiveType = ((PrimitiveType)typeMirror).getKind();
                switch(primitiveType) {
                    case BYTE:
                        break;
                    default:
                        throw new ServiceModelException("E_SERVICE_MODEL_RESTRICTED_TYPE", new Object[]{t.toString()});
                }
            }

            this.m_name = t.toString();
            this.m_fullName = this.m_name;
            return null;
        }

        /**
         * The class branch covers classes and enums and drops type arguments. For example,
         * "java.util.ArrayList<java.lang.String>" gives name "ArrayList" and full name
         * "java.util.ArrayList". Interfaces and other declared kinds go to the else branch and
         * keep their full text, arguments included.
         */
        public Void visitDeclared(final DeclaredType t, final Object p) {
            Element element = t.asElement();
            if(element.getKind().isClass()) {
                if(element == null) {
                    throw new NoClassDefFoundError(t.toString());
                }

                TypeElement typeDeclaration = (TypeElement)element;
                // Fault-info generation happens only when AptUtils.getFaultInfo returns a class
                // and the type itself carries @WebFault.
                TypeElement classDeclaration = AptUtils.getFaultInfo(typeDeclaration);
                if(classDeclaration != null) {
                    WebFault fault = typeDeclaration.getAnnotation(WebFault.class);
                    if(fault != null) {
                        String namespace = null;

                        try {
                            // The target namespace is converted to a package and back again. If
                            // that fails, namespace stays null and generation still goes ahead.
                            String originalPackage = PackageUtil.getPackageFromNameSpace(fault.targetNamespace());
                            namespace = PackageUtil.getNameSpaceFromPackage(originalPackage);
                        } catch (MalformedURLException e) {
                            ;
                        }

                        // Each call gets a new empty HashSet, so the set is not shared between
                        // separate fault generations.
                        classDeclaration.accept(new WsdlExceptionGeneratorVisitor(WsdlXmlGeneratorFactory.m_srcDir, new HashSet(), fault.name(), namespace, this.tp_env), TypeKind.VOID);
                    }
                }

                this.m_name = typeDeclaration.getSimpleName().toString();
                this.m_fullName = typeDeclaration.getQualifiedName().toString();
            } else {
                this.m_name = t.toString();
                this.m_fullName = this.m_name;
            }

            return null;
        }

        /**
         * A wildcard is kept as its text, e.g. "? extends a.B", in both fields.
         */
        public Void visitWildcard(final WildcardType t, final Object p) {
            this.m_name = t.toString();
            this.m_fullName = this.m_name;
            return null;
        }

        /**
         * A type variable such as T is recorded by its name only, with no bound resolved.
         */
        public Void visitTypeVariable(final TypeVariable t, final Object p) {
            this.m_name = t.toString();
            this.m_fullName = this.m_name;
            return null;
        }

        /**
         * A void return type arrives here, which makes getFullName return "void" as the method's
         * return type.
         */
        public Void visitNoType(final NoType t, final Object p) {
            this.m_name = "void";
            this.m_fullName = this.m_name;
            return null;

        }
    }
}
