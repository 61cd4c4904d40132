package com.emc.documentum.rest.parser.util;

import com.emc.documentum.rest.binding.SerializableEntry;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.config.DataBindingConfig;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.emc.documentum.rest.util.LogHelper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * Retrieves all objects annotated with the {@link SerializableType} annotation in the classpath at startup time.
 * Keeps a mapping between the Class objects and their metadata in Maps in memory.
 */
public enum MemoryRestAnnotationFactory {
    /**
     * Singleton instance of this factory, used to access metadata per Class.
     */
    INSTANCE;

    /**
     * Default logger.
     */
    private static Log logger = LogFactory.getLog(MemoryRestAnnotationFactory.class);

    /**
     * Local reference to the base package scanned for @SerializableType Classes.
     */
    private static String coreBasePackage = DataBindingConfig.INSTANCE.getCoreBasePackage();

    /**
     * Local reference to the base packages scanned for @SerializableType Classes.
     */
    private static String extBasePackages = DataBindingConfig.INSTANCE.getExtBasePackages();

    /**
     * Map containing the actual metadata of each Class that is Annotated as @SerializableType, so that commonly used
     * data is not required to be parsed for reflection and annotation each time.
     */
    private static Map<Class, SerializableTypeMeta> classToSerializableTypeMetaMap;

    /**
     * Map containing the actual metadata of each Class that is Annotated as @SerializableEntry, so that commonly used
     * data is not required to be parsed for reflection and annotation each time.
     */
    private static Map<Class, SerializableEntryMeta> classToSerializableEntryMetaMap;

    /**
     * Map containing the Class objects annotated as @SerializableType, stored against their lower-cased
     * serializable name.
     */
    private static Map<String, Class> serializableNameToClassMap;

    /**
     * Creates the maps and scans the configured packages.
     */
    static {
        // Concurrent maps are used because the type and entry maps are filled lazily by lookups
        // from any caller thread after startup.
        classToSerializableTypeMetaMap = new ConcurrentHashMap<Class, SerializableTypeMeta>();
        classToSerializableEntryMetaMap = new ConcurrentHashMap<Class, SerializableEntryMeta>();
        serializableNameToClassMap = new ConcurrentHashMap<String, Class>();
        // Must run after the maps exist, and after the static package fields above, which Java
        // initializes in textual order before this block.
        loadAnnotatedTypes();
    }

    /**
     * Scan through the entire classpath, and locate &gt; 0 {@link SerializableType} annotated objects.
     */
    private static void loadAnnotatedTypes() {
        LogHelper.infoWithCode(logger, "L_LOAD_BASE_PACKAGES", coreBasePackage);
        loadAnnotatedTypesPerPackage(coreBasePackage);
        // Extension packages are colon-separated, so "a.b:c.d" scans two packages; null scans
        // none.
        String[] packages = extBasePackages == null ? new String[0] : extBasePackages.split(":");
        LogHelper.infoWithCode(logger, "L_LOAD_EXT_PACKAGES", Arrays.toString(packages));
        for (String pkg : packages) {
            loadAnnotatedTypesPerPackage(pkg);
        }
    }

    /**
     * Scan through the given super package in the classpath, and locate &gt; 0 {@link SerializableType} annotated
     * objects.
     *
     * @param basePackage the given super package.
     */
    private static void loadAnnotatedTypesPerPackage(final String basePackage) {
        // A null package is skipped silently rather than scanning the whole classpath.
        if (basePackage == null) {
            return;
        }
        ClassPathScanningCandidateComponentProvider provider =
                new ClassPathScanningCandidateComponentProvider(false);
        provider.addIncludeFilter(new AnnotationTypeFilter(SerializableType.class));
        for (BeanDefinition bd : provider.findCandidateComponents(basePackage)) {
            try {
                Class bdClass = Class.forName(bd.getBeanClassName());
                SerializableType annotation = (SerializableType) bdClass.getAnnotation(SerializableType.class);
                String serializableName = annotation.value();
                // Names are keyed lower-case, making lookups case-insensitive; a later class with
                // the same name ignoring case replaces an earlier one, and extension packages are
                // scanned after the core package.
                serializableNameToClassMap.put(serializableName.toLowerCase(), bdClass);
            } catch (ClassNotFoundException e) {
                // Thrown inside static initialization, so a class that was found but cannot be
                // loaded makes the whole enum fail to initialize.
                throw new AnnotationParseException(e, "E_CLASS_NOT_FOUND", bd.getBeanClassName());
            }
        }
    }

    /**
     * Decide whether given class is annotated as {@link SerializableType}.
     *
     * @param clazz the given class.
     * @return true if it has {@link SerializableType} Annotation found, otherwise, false.
     */
    public boolean isSerializableType(final Class clazz) {
        // A class is cached as either a type or an entry, never both: whichever check succeeds
        // first decides, and the other check returns false from then on.
        if (classToSerializableTypeMetaMap.containsKey(clazz)) {
            return true;
        } else if (clazz.getName().startsWith("java.") || clazz.getName().startsWith("javax.")) {
            return false;
        } else if (classToSerializableEntryMetaMap.containsKey(clazz)) {
            return false;
        }

        // findAnnotation also looks at super classes and interfaces.
        SerializableType ann = AnnotationUtils.findAnnotation(clazz, SerializableType.class);
        if (ann != null) {
            // Metadata is built only here, on first positive lookup, not during the startup scan.
            classToSerializableTypeMetaMap.put(clazz, new SerializableTypeMeta(clazz, ann));
            return true;
        }

        return false;
    }

    /**
     * Decide whether given class is annotated as {@link SerializableEntry}.
     *
     * @param clazz the given class.
     * @return true if it's annotated as {@link SerializableEntry}.
     */
    public boolean isSerializableEntry(final Class clazz) {
        // Mirror of isSerializableType: a class already cached as a type is never reported as an
        // entry.
        if (classToSerializableEntryMetaMap.containsKey(clazz)) {
            return true;
        } else if (clazz.getName().startsWith("java.") || clazz.getName().startsWith("javax.")) {
            return false;
        } else if (classToSerializableTypeMetaMap.containsKey(clazz)) {
            return false;
        }

        // findAnnotation also looks at super classes and interfaces.
        SerializableEntry ann = AnnotationUtils.findAnnotation(clazz, SerializableEntry.class);
        if (ann != null) {
            classToSerializableEntryMetaMap.put(clazz, new SerializableEntryMeta(clazz, ann));
            return true;
        }

        return false;
    }

    /**
     * Decide whether given String represents a java POJOs type.
     *
     * @param serializableName
     * @return
     */
    public boolean isSerializableClass(final String serializableName) {
        // Blank names are rejected; otherwise the lookup is case-insensitive through the
        // lower-cased key.
        if (StringUtils.isNotBlank(serializableName)
                && serializableNameToClassMap.containsKey(serializableName.toLowerCase())) {
            // Goes through isSerializableType so the class's type metadata is cached as a side
            // effect.
            return isSerializableType(serializableNameToClassMap.get(serializableName.toLowerCase()));
        } else {
            return false;
        }
    }

    /**
     * Gets the SerializableType metadata of the given class.
     *
     * @param clazz the given class.
     * @return SerializabeTypeMeta.
     */
    public SerializableTypeMeta getSerializableTypeMeta(final Class clazz) {
        // Returns null for classes that are not serializable types.
        return isSerializableType(clazz) ? classToSerializableTypeMetaMap.get(clazz) : null;
    }

    /**
     * Gets the field metadata of the given class, given the field's serializable name.
     *
     * @param clazz
     * @param serializableName
     * @return
     */
    public SerializableFieldMeta getSerializableFieldMeta(final Class clazz, final String serializableName) {
        SerializableTypeMeta typeMeta = getSerializableTypeMeta(clazz);
        SerializableFieldMeta fieldMeta = (typeMeta == null) ? null : typeMeta.getFieldMeta(serializableName);
        // A direct match is used only when the field is a list, a simple type, or not written as
        // an XML type root.
        if (fieldMeta != null && (fieldMeta.isList()
                || ObjectsUtil.isSimpleDataTypeClass(fieldMeta.dataType()) || !fieldMeta.xmlWriteTypeRoot())) {
            return fieldMeta;
        }

        // Fallback: find the single field whose data type's serializable name equals the given
        // name exactly (case-sensitive here), e.g. a field typed with the class registered under
        // that name.
        fieldMeta = null;
        // Only names registered as serializable classes take this path; an unregistered name
        // yields null.
        if (isSerializableClass(serializableName) && typeMeta != null && typeMeta.orderedFields() != null) {
            for (SerializableFieldMeta meta : typeMeta.orderedFields()) {
                if (meta.isList() || ObjectsUtil.isSimpleDataTypeClass(meta.dataType())
                        || !meta.xmlWriteTypeRoot() || getSerializableTypeMeta(meta.dataType()) == null
                        || !serializableName.equals(getSerializableTypeMeta(meta.dataType()).serializableName())) {
                    continue;
                } else if (fieldMeta != null) {
                    // Two fields that both match make the name ambiguous, so both field names are
                    // reported instead of choosing one.
                    throw new AnnotationParseException("E_AMBIGUOUS_FIELDS",
                            serializableName, Arrays.asList(fieldMeta.field().getName(), meta.field().getName()));
                } else {
                    fieldMeta = meta;
                }
            }
        }
        // Null when no field matched.
        return fieldMeta;
    }

    /**
     * Gets the unwrappd field metadata, given the SerializableField's name when marshalling.
     *
     * @param clazz          the given class.
     * @param unwrappedName  the xml unwrapped name of the serializable field.
     * @return SerializabeFieldMeta.
     */
    public SerializableFieldMeta getXmlUnwrappedFieldMeta(final Class clazz, final String unwrappedName) {
        SerializableTypeMeta typeMeta = getSerializableTypeMeta(clazz);
        return (typeMeta == null) ? null : typeMeta.getXmlUnwrappedField(unwrappedName);
    }

    /**
     * Gets the SerializableEntry metadata of the given class.
     *
     * @param clazz
     * @return SerializableEntryMeta.
     */
    public SerializableEntryMeta getSerializableEntryMeta(final Class clazz) {
        // Returns null for classes that are not serializable entries.
        return isSerializableEntry(clazz) ? classToSerializableEntryMetaMap.get(clazz) : null;
    }

    /**
     * Retrieve the java class registered under the given serializable name.
     *
     * @param serializableName
     * @return Class
     */
    public Class getSerializableClass(final String serializableName) {
        // Lookup is case-insensitive; unregistered or blank names give null.
        return isSerializableClass(serializableName) ? serializableNameToClassMap.get(serializableName.toLowerCase())
                : null;
    }

}
