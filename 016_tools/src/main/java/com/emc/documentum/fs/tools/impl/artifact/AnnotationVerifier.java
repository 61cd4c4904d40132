/*
 * Checks that classes used by services carry a JAXB @XmlType whose namespace, read as a host name
 * in reverse, equals the class's Java package and whose name equals its simple class name.
 * validAnnotation reads a service model and records the names of endpoint, adapter and JAXB helper
 * classes in a static ignore set. It also collects the classes named in endpoint method
 * signatures, as split by ComplexTypeParser, into a static set, then checks each collected class.
 * Both static sets are shared by every caller and are not reset between calls, so entries
 * accumulate across models. verifyAnnotationByName and verifyAnnotationByPath check explicit class
 * lists instead.
 */
package com.emc.documentum.fs.tools.impl.artifact;

import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.tools.ServiceCreationException;

import java.io.File;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.Holder;

/*
 * Verifies the JAXB @XmlType annotations of service model classes.
 */
public class AnnotationVerifier {
    /**
     * isCorrectAnnotation either returns true or throws, so this method returns true once every
     * name passes; otherwise the first failure's exception propagates.
     */
    public static boolean verifyAnnotationByName(List<String> classNameList) throws ServiceCreationException {
        for (String className : classNameList) {
            if (!isCorrectAnnotation(className)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Takes class paths such as "com/acme/Item" on a '/' platform, turns the separators into dots
     * and checks each class. The boolean result of each check is not used, so a failure shows only
     * as a thrown exception.
     */
    public static boolean verifyAnnotationByPath(List<String> classPathList) throws ServiceCreationException {
        for (String className : classPathList) {
            className = className.replaceAll(FILE_SEPARATOR, SEPARATOR);
            isCorrectAnnotation(className);
        }
        return true;
    }
    
    public static boolean isCorrectAnnotation(String className) throws ServiceCreationException {
        if (className == null) {
            throw new ServiceCreationException("E_SC_INVALID_CLASSNAME", "");
        }
        Class aClass = null;
        try {
            aClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new ServiceCreationException("E_SC_CLASS_NOT_FOUND", e, className);
        }

        for (Annotation annotation : aClass.getAnnotations()) {
            if (annotation.annotationType().equals(XmlType.class)) {
                XmlType xmlType = (XmlType)annotation;
                String namespace = namespace2Package(xmlType);
                String name = xmlType.name();
                String objectPackage = getPackageName(className);
                String objectName = getObjectName(className);
                if (namespace.equals(objectPackage) && name.equals(objectName)) {
                    return true;                    
                }
                throw new ServiceCreationException("E_SC_INVALID_XMLTYPE_ANNOTATION", xmlType, className);
            }
        }
        throw new ServiceCreationException("E_SC_XMLTYPE_NOT_FOUND", className);
    }

    /**
     * Text after the last dot, e.g. "Item" from "com.acme.Item".
     */
    private static String getObjectName(String className) {
        return className.substring(className.lastIndexOf(SEPARATOR)+1, className.length());
    }
    
    /**
     * Text before the last dot, e.g. "com.acme" from "com.acme.Item".
     */
    private static String getPackageName(String className) {
        return className.substring(0, className.lastIndexOf(SEPARATOR));
    }
    
    protected static String namespace2Package(XmlType xmlType) throws ServiceCreationException {
        String namespace = xmlType.namespace();
        String correct = "";
        if ("##default".equals(namespace)) {
            return namespace;
        } 
        // Only the first seven characters are lowercased for the scheme check; a namespace shorter
        // than the prefix is compared as it is.
        String namespacePrefix = namespace.length() < NAMESPACE_PREFIX.length() ? namespace
                : namespace.substring(0, NAMESPACE_PREFIX.length()).toLowerCase();
        String namespaceSufix = "";
        boolean endWithSuffix = false;
        if (namespace.endsWith(NAMESPACE_SUFFIX)) {
            namespaceSufix = namespace.substring(namespace.length()-NAMESPACE_SUFFIX.length(), 
                    namespace.length());
            endWithSuffix = true;
        }
        if (namespacePrefix.equals(NAMESPACE_PREFIX)) {
            if ((endWithSuffix && namespaceSufix.equals(NAMESPACE_SUFFIX)) || namespaceSufix.equals("")) {
                String input = namespace.replace(NAMESPACE_PREFIX, "").replace(NAMESPACE_SUFFIX, "");
                // Each token is placed in front of the previous result, which reverses the order:
                // "acme.com" yields "acme", then "com.acme".
                StringTokenizer tokenizer = new StringTokenizer(input, PACKAGE_SEPARATOR);
                while (tokenizer.hasMoreTokens()) {
                    String packageName = tokenizer.nextToken();
                    if (correct.equals("")) {
                        correct = packageName;
                    } else {
                        correct = packageName + PACKAGE_SEPARATOR + correct;
                    }
                }
            }
        } else {
            throw new ServiceCreationException("E_SC_INVALID_NAMESPACE", namespace, xmlType);
        }
        return correct;
    }

    /**
    * Add to m_classIgnoreList the standard JAXB helper classes
    * (ObjectFactory, package-info, ...) of the given package.
    *
    * @param name package name
    */
    private static void addToIgnoreListPackage(String name) {
        if (name != null) {
            for (String className : m_ignoredFileName) {
                addToIgnoreList(name + "." + className);
            }        
        }
    }

    /**
     * Null names are not recorded.
     */
    private static void addToIgnoreList(String name) {
        if (name != null && !m_classIgnoreList.contains(name)) {
            m_classIgnoreList.add(name);
        }        
    }
    
    private static void addParam(Class objectParam) {
        if (!m_paramsClasses.contains(objectParam)) {
            m_paramsClasses.add(objectParam);    
        }
    }
        
    /**
     * For each endpoint method, records the request and response wrapper names, "<endpoint
     * package>.<method name via Converter.firstUpper>" and the same name with "Response" appended.
     * It then splits the return type and each parameter type into class names, ignores the JAXB
     * helpers in their packages and loads each class into m_paramsClasses.
     */
    private static void addEndpointParams(Service service) {
        for (Method method : service.getMethod()) {
            addToIgnoreList(service.getEndpoint().getPackage() + "." + Converter.firstUpper(method.getName()));
            addToIgnoreList(service.getEndpoint().getPackage() + "." + Converter.firstUpper(method.getName()) + RESPONSE_SUFFIX);
            try {
                for (String paramsClass : ComplexTypeParser.getTypes(method.getReturnType())) {
                    addToIgnoreListPackage(Converter.getObjectPackage(paramsClass));                                        
                    Class myObject = Class.forName(paramsClass);
                    addParam(myObject);
                }
                for (Param param : method.getParam()) {
                    for (String paramsClass : ComplexTypeParser.getTypes(param.getType())) {
                        addToIgnoreListPackage(Converter.getObjectPackage(paramsClass));                            
                        Class myObject = Class.forName(paramsClass);
                        addParam(myObject);
                    }
                }
            } catch (ServiceCreationException e) {
                // A type string that fails to parse, or a class that cannot be loaded, ends work
                // on this method and moves on to the next one, so the method's later parameters
                // are not collected.
                continue;
            } catch (ClassNotFoundException e) {
                continue;
            }
        }               
    }
    
    /**
     * Holder wrappers, and classes for which getResource("") finds no package location, are not
     * checked.
     */
    private static boolean isInputClass(Class inputObject) {
        if (inputObject == Holder.class) {
            return false;
        }
        URL url = inputObject.getResource("");
        if (url == null) {
            return false;
        }
        return true;
    }
    
    private static boolean verifyInputFileAnnotation(Class className) throws ServiceCreationException {
        try {
            if (isInputClass(className)) {
                if (isCorrectAnnotation(className.getName())) {
                    return true;
                }
                throw new ServiceCreationException("E_SC_INCORRECT_ANNOTATION_CLASS", className.getName());
            }
            return false;
        } catch (ServiceCreationException e) {
            return false;
        }
    }

    /**
     * Runs the check on every collected parameter class; the boolean each check returns is not
     * used.
     */
    private static void verifyAnnotation() throws ServiceCreationException {
        for (Class paramsClass : m_paramsClasses) {
            verifyInputFileAnnotation(paramsClass);
        }
    }    
    
    /**
     * Walks every collected class with one ClassInfoProcessor, so a class reachable from several
     * roots is visited only once. It ignores the JAXB helpers in each reached class's package and
     * the names of annotated nested types, then replaces m_paramsClasses with the whole reached
     * set.
     */
    private static void setWorkingObjects() {
        Set<Class> classesSet = new HashSet<Class>();
        ClassInfoProcessor infoProcessor = new ClassInfoProcessor();
        for (Class cls: m_paramsClasses) {            
            infoProcessor.setVisitedClasses(cls);
        }
        for (Class loadedClass : infoProcessor.getVisitedClasses()) {        
            if (!classesSet.contains(loadedClass)) {
                classesSet.add(loadedClass);
            }
        }
        for (Class aClass : classesSet) {        
            addToIgnoreListPackage(Converter.getObjectPackage(aClass.getName()));
        }
        for (String subclasses : infoProcessor.getVisitedAnnotatedSubclasses()) {        
            addToIgnoreList(subclasses);
        }
        m_paramsClasses = infoProcessor.getVisitedClasses();
    }
    
    public static void validAnnotation(String modelFile) throws ServiceCreationException {
        // JavaBeanTreeFactory loads the service model from modelFile.
        com.emc.documentum.fs.rt.impl.servicemodel.Module module = JavaBeanTreeFactory.getInstance().getModule(modelFile);
        for (Service service: module.getService()) {
            addToIgnoreListPackage(service.getEndpoint().getPackage());
            addToIgnoreList(service.getEndpoint().getPackage() + "." + service.getEndpoint().getName());
            addToIgnoreList(service.getEndpoint().getPackage() + "." + service.getEndpoint().getEndpoint());
            addToIgnoreList(service.getServiceHostAdapter().getPackage() + "." + service.getServiceHostAdapter().getName());
            // Only a service with exactly one of a BOF or a POJO implementation gets its
            // implementation class, its "<adapter package>.<name>Descriptor" class and its method
            // parameter classes recorded. A service with both or neither has only its endpoint and
            // adapter names ignored.
            if ((service.getPojoService() == null) && (service.getBofService() != null)) {
                addToIgnoreList(service.getBofService().getPackage()+ "."+ service.getBofService().getName());            
                addToIgnoreList(service.getServiceHostAdapter().getPackage() + "." + 
                        service.getBofService().getName() + DESCRIPTOR_SUFFIX);
                addEndpointParams(service);
            }
            if ((service.getPojoService() != null) && (service.getBofService() == null)) {
                addToIgnoreList(service.getPojoService().getPackage() +"."+ service.getPojoService().getName());
                addToIgnoreList(service.getServiceHostAdapter().getPackage() + "." + 
                        service.getPojoService().getName() + DESCRIPTOR_SUFFIX);
                addEndpointParams(service);
            }
            
        }
        // Runs after every service has been processed, so parameter classes from all services, and
        // from earlier calls, are checked together.
        verifyAnnotation();
    }

    /**
     * Static, so shared by every caller; validAnnotation adds to these sets and never empties
     * them.
     */
    private static Set<Class> m_paramsClasses = new HashSet<Class>();
    private static Set<String> m_classIgnoreList = new HashSet<String>();
    /**
     * Simple names of JAXB helper classes, appended to a package name to form ignored class names.
     */
    private static Set<String> m_ignoredFileName = new HashSet<String>(Arrays.asList(new String[]{
        "ObjectFactory",
        "package-info",
        "SerializableException",
        "SerializableExceptionBean"
    }));
    
    private static final String SEPARATOR = ".";
    private static final String RESPONSE_SUFFIX = "Response";
    private static final String DESCRIPTOR_SUFFIX = "Descriptor";
    private static final String NAMESPACE_PREFIX = "http://";
    private static final String NAMESPACE_SUFFIX = "/";
    private static final String PACKAGE_SEPARATOR = ".";
    /**
     * replaceAll takes a regex, so a Windows backslash separator has to be written as an escaped
     * backslash; '/' needs no escaping.
     */
    private static final String FILE_SEPARATOR = File.separatorChar == '\\'? "\\\\" : File.separator;
}
