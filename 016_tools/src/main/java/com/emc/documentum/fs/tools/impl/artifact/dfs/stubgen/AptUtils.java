package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen;

import com.emc.documentum.fs.tools.impl.Url;
import com.emc.documentum.fs.tools.impl.util.PackageUtil;

import java.net.MalformedURLException;
import java.util.List;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.xml.bind.annotation.XmlSchema;

import org.apache.commons.lang3.StringUtils;

/**
 * Lookup helpers over javax.lang.model elements for annotation processing.
 */
public class AptUtils {

	/**
	 * Looks up the field named <code>faultInfo</code> in the given type and,
	 * if its type is a declared type, returns the element of that type (the fault bean).
	 *
	 * @param typeDeclaration a subject of analysis
	 * @return the type of the <code>faultInfo</code> field, or
	 * 			<code>null</code> if there is no such declared-type field.
	 */
    public static TypeElement getFaultInfo(TypeElement typeDeclaration) {
    	VariableElement faultInfo = findField(typeDeclaration, "faultInfo");
    	TypeElement faultInfoType = null;
    	if(faultInfo != null && faultInfo.asType().getKind().equals(TypeKind.DECLARED))
    		faultInfoType = (TypeElement)((DeclaredType)faultInfo.asType()).asElement();
    	return faultInfoType;
    }

    /**
     * Returns the first field with the given name.
     *
     * @param typeDeclaration the type whose enclosed elements are searched
     * @param name a name of a field to search for
     * @return the first field encountered with the given name. If nothing found,
     * 			returns null.
     */
    public static VariableElement findField(TypeElement typeDeclaration, String name) {
    	for (Element field : typeDeclaration.getEnclosedElements()) {
            // Only directly enclosed members are searched, not inherited ones. isField() also
            // matches enum constants. StringUtils.equals treats a null name as matching only a
            // null.
            if (field.getKind().isField() && StringUtils
                    .equals(field.getSimpleName().toString(), name))
                return (VariableElement)field;
        }
        return null;
    }

    /**
     * Returns the first method with the given name.
     *
     * @param typeDeclaration the type whose enclosed elements are searched
     * @param name a name of a method to search for
     * @return the first method with the given name. If nothing found,
     * 			returns null.
     */
    public static ExecutableElement findMethod(TypeElement typeDeclaration, String name) {
    	for (Element methodDeclaration: typeDeclaration.getEnclosedElements()) {
           // Constructors are not of kind METHOD, so they never match. With overloads, the first
           // one in enclosed-element order is returned.
           if (methodDeclaration.getKind().equals(ElementKind.METHOD) && StringUtils
                   .equals(methodDeclaration.getSimpleName().toString(), name))
               return (ExecutableElement)methodDeclaration;
        }
        return null;
    }

    public static String getTargetNamespace(TypeElement typeDeclaration, final List<Url> originalNamespaces, ProcessingEnvironment env) throws MalformedURLException {
		XmlSchema schema = env.getElementUtils().getPackageOf(typeDeclaration).getAnnotation(XmlSchema.class);
		if ((schema != null) && (getNamespace(schema.namespace()) != null))
			return  schema.namespace();
		else
			return PackageUtil.getNamespaceFromPackage(originalNamespaces, env.getElementUtils().getPackageOf(typeDeclaration).getQualifiedName().toString());
    }

    /**
     * Checks if {@link XmlSchema#namespace()} represents a real namespace as
     * opposed to an empty value or "#default".
     *
     * @param targetNamespace a value of {@link XmlSchema#namespace()}
     * @return either <code>targetNamespace</code> or <code>null</code>
     */
    public static String getNamespace(final String targetNamespace) {
        // An empty string is JAXB's unset default for namespace, so it is treated the same as
        // null.
        if ((targetNamespace == null) || (targetNamespace.length() == 0) || "#default".equals(targetNamespace))
            return null;
        return targetNamespace;
    }


}
