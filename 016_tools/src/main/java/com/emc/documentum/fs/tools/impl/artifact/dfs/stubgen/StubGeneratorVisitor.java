/*
 * Generates Java service-implementation stub sources from the JAX-WS client classes seen during
 * annotation processing. visitType handles only types annotated with @WebServiceClient. It follows
 * the client's @WebEndpoint getter to the port type and wraps that type in proxies, so the base
 * visitor emits a class named after the client inside an "impl" subpackage. The overrides below
 * print the method and parameter JAX-WS annotations, a @DfsPojoService class annotation, a throws
 * clause built from fault beans, and a body that throws UnsupportedOperationException. Wrapper
 * class names met in visitAnnotation go into the handled-class set passed in by the caller and
 * into the set returned by getRemoveFromGenerated.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen;

import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.servicemodel.SOAPBindingAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.rt.impl.servicemodel.WebMethodAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebParamAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebResultAnnotation;
import com.emc.documentum.fs.tools.impl.Url;
import com.emc.documentum.fs.tools.impl.artifact.dfs.AnnotationVisitor;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.PackageDeclarationProxy;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.aptdatamodel.TypeDeclarationProxy;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.util.AptDataModelProxy;
import com.emc.documentum.fs.tools.impl.util.PackageUtil;

import java.lang.annotation.Annotation;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.ProcessingEnvironment;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Name;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeMirror;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebFault;
import javax.xml.ws.WebServiceClient;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.org.eclipse.jdt.internal.compiler.apt.model.NameImpl;

public class StubGeneratorVisitor extends ClassGeneratorVisitor {

    /**
     * The handled-class set is kept by reference, so wrapper names added in visitAnnotation are
     * seen by whoever passed it in.
     */
    public StubGeneratorVisitor(List<Url> originalNamespaces, String dstDir, Set<String> handledClasses,
            ProcessingEnvironment env) {
        super(dstDir, handledClasses, env);
        this.env = env;
        this.destinationDir = dstDir;
        this.m_handledClasses = handledClasses;
        this.m_originalNamespaces = originalNamespaces;
    }

    @Override
    public Void visitType(TypeElement typeDeclaration, Object param) {
        // we are looking only for classes annotated with @WebServiceClient
        WebServiceClient client = typeDeclaration.getAnnotation(WebServiceClient.class);
        if (client == null) {
            return null;
        }
        // The doc comment is read from the client class before typeDeclaration is replaced by the
        // port type, so the stub carries the client's javadoc, which the proxy returns from
        // getDocComment.
        String topLevelJavaDoc = env.getElementUtils().getDocComment(typeDeclaration);
        typeDeclaration = handleWebEndpointAnnotation(typeDeclaration);
        // A client with no @WebEndpoint method yields no stub.
        if (typeDeclaration == null)
        {
            return null;
        }
        // The package is taken from the port type, not the client; e.g. port type in com.acme.ws
        // and client.name() "MyService" give package com.acme.ws.impl and class
        // com.acme.ws.impl.MyService.
        m_currentPackageQName = env.getElementUtils().getPackageOf(typeDeclaration).getQualifiedName() + "."
                + SIMPLE_IMPL_PACKAGE_NAME;
        m_currentClassQName = m_currentPackageQName + "." + client.name();
        PackageElement element = env.getElementUtils().getPackageOf(typeDeclaration);
        // Package proxy that reports the impl package's names to anything reading the stub's
        // package.
        final PackageDeclarationProxy packageDeclarationProxy = new PackageDeclarationProxy(element) {

            @Override
            public Name getQualifiedName() {
                return new NameImpl(m_currentPackageQName);
            }

            @Override
            public Name getSimpleName() {
                return new NameImpl(SIMPLE_IMPL_PACKAGE_NAME);
            }

        };
        TypeDeclarationProxy typeDeclarationProxy = new TypeDeclarationProxy(typeDeclaration) {
            @Override
            public PackageElement getPackage() {
                return packageDeclarationProxy;
            }

            @Override
            public Element getEnclosingElement() {
                Element enclosedElement = super.getEnclosingElement();
                // Only a top-level type has a package as its enclosing element; nested types keep
                // their real enclosing type.
                if (enclosedElement.getKind().equals(ElementKind.PACKAGE)) {
                    return packageDeclarationProxy;
                }
                return enclosedElement;
            }

            @Override
            public List<? extends Element> getEnclosedElements() {
                // The list returned by super is cast and edited in place: any package element is
                // swapped for the proxy at the same index, so positions and size stay the same.
                List<Element> enclosedElementsList = (List<Element>) super.getEnclosedElements();
                int index = 0;
                for (Element element : enclosedElementsList) {
                    if (element.getKind().equals(ElementKind.PACKAGE)) {
                        enclosedElementsList.remove(index);
                        enclosedElementsList.add(index, packageDeclarationProxy);
                    }
                    index++;
                }
                return enclosedElementsList;
            }

            @Override
            public Name getQualifiedName() {
                return new NameImpl(m_currentClassQName);
            }

            @Override
            public Name getSimpleName() {
                return new NameImpl(client.name());
            }

            @Override
            public String getDocComment() {
                return topLevelJavaDoc;
            }

        };
        // The base visitor generates the source from the proxy, so every name it asks for comes
        // from the overrides above.
        return super.visitType(typeDeclarationProxy, param);
    }

    @Override
    public List<Class<? extends Annotation>> getAnnotationsToHandle() {
        List<Class<? extends Annotation>> result = new ArrayList<Class<? extends Annotation>>();
        result.add(WebServiceClient.class);
        result.add(RequestWrapper.class);
        result.add(ResponseWrapper.class);
        return result;
    }

    @Override
    public void visitAnnotation(Annotation annotation) {
        super.visitAnnotation(annotation);
        // Each wrapper class name is recorded in the shared handled set, the removal set and the
        // local-name map; a repeated name stays once in each set, and the map keeps the last
        // localName.
        if (annotation.annotationType() == ResponseWrapper.class) {
            ResponseWrapper responce = (ResponseWrapper) annotation;
            m_handledClasses.add(responce.className());
            m_removeFromGenerated.add(responce.className());
            m_localnames.put(responce.className(), responce.localName());
        }
        if (annotation.annotationType() == RequestWrapper.class) {
            RequestWrapper request = (RequestWrapper) annotation;
            m_handledClasses.add(request.className());
            m_removeFromGenerated.add(request.className());
            m_localnames.put(request.className(), request.localName());
        }
    }

    @Override
    public Void visitExecutable(ExecutableElement methodDeclaration, Object param) {
        // One AnnotationVisitor serves all three annotations, and its result is printed after each
        // accept on its own indented line.
        AnnotationVisitor visitor = new AnnotationVisitor();
        WebMethod webMethod = methodDeclaration.getAnnotation(WebMethod.class);
        if (webMethod != null) {
            new WebMethodAnnotation(webMethod).accept(visitor);
            m_currentPrintWritter.print(Paragraphs.getInstance().getMethodParagraph());
            m_currentPrintWritter.println(visitor.getResult());
        }
        WebResult webResult = methodDeclaration.getAnnotation(WebResult.class);
        if (webResult != null) {
            new WebResultAnnotation(webResult).accept(visitor);
            m_currentPrintWritter.print(Paragraphs.getInstance().getMethodParagraph());
            m_currentPrintWritter.println(visitor.getResult());
        }
        SOAPBinding soapBinding = methodDeclaration.getAnnotation(SOAPBinding.class);
        if (soapBinding != null) {
            new SOAPBindingAnnotation(soapBinding).accept(visitor);
            m_currentPrintWritter.print(Paragraphs.getInstance().getMethodParagraph());
            m_currentPrintWritter.println(visitor.getResult());
        }
        // The base visitor prints the signature from the element returned by AptDataModelProxy,
        // not from the original method.
        methodDeclaration = AptDataModelProxy.createMethodDeclarationToHandleInnerClasses(methodDeclaration);
        return super.visitExecutable(methodDeclaration, param);
    }

    @Override
    public void visitParameterAnnotations(VariableElement parameterDeclaration) {
        WebParam webParam = parameterDeclaration.getAnnotation(WebParam.class);
        if (webParam != null) {
            AnnotationVisitor visitor = new AnnotationVisitor();
            new WebParamAnnotation(webParam).accept(visitor);
            System.out.println("webParam.name->" + webParam.name());
            // The parameter annotation text is followed by a space so the base visitor's parameter
            // text starts on the same line.
            m_currentPrintWritter.print(visitor.getResult() + " ");
        }
        super.visitParameterAnnotations(parameterDeclaration);
    }

    @Override
    public String getClassShortName(TypeElement typeDeclaration) {
        // Because the proxy's getSimpleName returns client.name(), the stub class takes the
        // client's name, not the port type's.
        return typeDeclaration.getSimpleName().toString();
    }

    @Override
    public List<String> getAnnotationsToPrint(TypeElement type) {
        try {
            WebService wsa = type.getAnnotation(WebService.class);
            // If there is no @WebService or AptUtils.getNamespace gives null for its
            // targetNamespace, the namespace is looked up from the original package; e.g.
            // com.acme.ws.impl loses ".impl" and com.acme.ws is resolved against
            // m_originalNamespaces.
            String targetNamespace = wsa == null || AptUtils.getNamespace(wsa.targetNamespace()) == null ? PackageUtil
                    .getNamespaceFromPackage(m_originalNamespaces, StringUtils.removeEnd(m_currentPackageQName,
                            "." + SIMPLE_IMPL_PACKAGE_NAME)) : wsa.targetNamespace();

            List<String> result = new ArrayList<String>();
            // The import lets the annotation be written by its simple name.
            m_imports.add(DfsPojoService.class.getCanonicalName());
            result.add("@"
                    + String.format(DfsPojoService.class.getSimpleName() + "(targetNamespace = \"%s\")", targetNamespace));
            return addSOAPBinding(result, type);
        } catch (MalformedURLException e) {
            // A namespace that cannot be turned into or read as a URL ends generation with a
            // ServiceModelException.
            throw new ServiceModelException(e, "E_CANNOT_GET_NAMESPACE");
        }
    }

    /**
     * Adds a @SOAPBinding annotation with bare parameter style, unless a method of the type
     * carries a request or response wrapper.
     * 
     * @param annotations
     * @param type
     * @return
     */
    private List<String> addSOAPBinding(final List<String> annotations, final TypeElement type) {
        // If any method carries a request or response wrapper, the list is returned without a
        // SOAPBinding entry.
        for (Element method : type.getEnclosedElements()) {
            if (method.getKind().equals(ElementKind.METHOD)) {
                if (method.getAnnotation(RequestWrapper.class) != null || method.getAnnotation(ResponseWrapper.class) != null) {
                    return annotations;
                }
            }
        }
        AnnotationVisitor visitor = new AnnotationVisitor();
        SOAPBindingAnnotation soapBindingAnnotation = new SOAPBindingAnnotation();
        // A fresh annotation model gets only the BARE parameter style before it is rendered to
        // text.
        soapBindingAnnotation.setParameterStyle(SOAPBinding.ParameterStyle.BARE.toString());
        soapBindingAnnotation.accept(visitor);
        annotations.add(visitor.getResult());
        return annotations;
    }

    @Override
    public void printExceptions(ExecutableElement methodDeclaration) {
        // Print out which exceptions are thrown

        String exStr = "";
        // Thrown types with no fault bean from AptUtils.getFaultInfo are skipped, so they never
        // appear in the throws clause.
        for (TypeMirror referenceType : methodDeclaration.getThrownTypes()) {
            DeclaredType exception = (DeclaredType) referenceType;
            TypeElement bean = AptUtils.getFaultInfo((TypeElement) exception.asElement());
            if (bean == null)
                continue;
            {
                // The comma goes before every entry except the first, because exStr is empty only
                // until the first name is added.
                if (exStr.length() > 0) {
                    exStr += ",";
                }
                // A bean without @XmlType is named itself and imported from the package derived
                // from the exception's @WebFault targetNamespace.
                if (bean.getAnnotation(XmlType.class) == null) {

                    WebFault fault = exception.asElement().getAnnotation(WebFault.class);
                    try {
                        m_imports.add(PackageUtil.getPackageFromNameSpace(fault.targetNamespace()) + "."
                                + bean.getSimpleName().toString());
                    } catch (MalformedURLException e) {
                        throw new ServiceModelException(e, "E_CANNOT_GET_NAMESPACE");
                    }
                    exStr += bean.getSimpleName().toString();
                } else {
                    // Otherwise the exception's name loses a trailing "_Exception" and is imported
                    // from the bean's package; e.g. Foo_Exception becomes Foo.
                    TypeElement declaration = (TypeElement) exception.asElement();
                    String exceptionName = declaration.getSimpleName().toString().replaceAll("_Exception$", "");
                    exStr += exceptionName;
                    m_imports.add(env.getElementUtils().getPackageOf(bean).getQualifiedName() + "." + exceptionName);
                }
            }
        }

        // The throws clause is written only when at least one fault bean was found.
        if (exStr.length() > 0) {
            m_currentPrintWritter.print("\t\tthrows ");
            m_currentPrintWritter.println(exStr);
        }
    }

    @Override
    public void visitMethodCode(ExecutableElement methodDeclaration) {
        m_currentPrintWritter.print(Paragraphs.getInstance().getCodeParagraph());
        // The message embeds the method element's toString, so each stub body names its own
        // method.
        m_currentPrintWritter.println(String.format("throw new UnsupportedOperationException(\"%s not yet implemented.?" +
                " \");", methodDeclaration));
    }

    /**
     * 
     * @return names of the wrapper classes to remove from the generated sources
     */

    public Set<String> getRemoveFromGenerated() {
        // Returns the live set, so later visits still add to what the caller holds.
        return m_removeFromGenerated;
    }

    /**
     * A later call with the same port replaces the earlier service name.
     */
    public void addServicePort(String servicePort, String serviceName) {
        m_services.put(servicePort, serviceName);
    }

    TypeElement handleWebEndpointAnnotation(TypeElement typeDecl) {
        for (Element method : typeDecl.getEnclosedElements()) {
            if (method.getKind().equals(ElementKind.METHOD)) {
                WebEndpoint endpoint = method.getAnnotation(WebEndpoint.class);
                if (endpoint != null) {
                    return (TypeElement) ((DeclaredType) ((ExecutableElement) method).getReturnType()).asElement();
                }
            }
        }
        return null;
    }

    // fields
    public final String SIMPLE_IMPL_PACKAGE_NAME = "impl";
    Set<String> m_removeFromGenerated = new HashSet<String>();
    Map<String, String> m_services = new HashMap<String, String>();
    String m_currentPackageQName;
    String m_currentClassQName;
    /**
     * Maps each wrapper class name to the localName of its wrapper annotation.
     */
    Map<String, String> m_localnames = new HashMap<String, String>();
    /**
     * Namespace table passed to PackageUtil when the port type has no usable targetNamespace.
     */
    private List<Url> m_originalNamespaces;
    ProcessingEnvironment env;

    static IDfsLogger LOG = DfsLogger.getLogger(StubGeneratorVisitor.class);
}
