package com.emc.documentum.ui.model.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * com.emc.documentum.ui.model.schema package.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every QName shares the namespace used in the XmlElementDecl annotations below. Each local
     * part must equal the name in its annotation. Otherwise the root element written through a
     * create method differs from the one JAXB maps on reading.
     */
    private final static QName _Widget_QNAME = new QName("http://documentum.emc.com/2010/UI-Model", "widget");
    private final static QName _Plugin_QNAME = new QName("http://documentum.emc.com/2010/UI-Model", "plugin");
    private final static QName _Function_QNAME = new QName("http://documentum.emc.com/2010/UI-Model", "function");
    private final static QName _Action_QNAME = new QName("http://documentum.emc.com/2010/UI-Model", "action");
    private final static QName _Library_QNAME = new QName("http://documentum.emc.com/2010/UI-Model", "library");
    private final static QName _Container_QNAME = new QName("http://documentum.emc.com/2010/UI-Model", "container");
    private final static QName _Formatter_QNAME = new QName("http://documentum.emc.com/2010/UI-Model", "formatter");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * com.emc.documentum.ui.model.schema
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link FunctionDefType }
     * 
     */
    public FunctionDefType createFunctionDefType() {
        // Each plain create method returns a new instance built by the no-arg constructor.
        // XmlRegistry makes this class the place JAXB looks up the types of this package.
        return new FunctionDefType();
    }

    /**
     * Create an instance of {@link EventsType }
     * 
     */
    public EventsType createEventsType() {
        return new EventsType();
    }

    /**
     * Create an instance of {@link ContextTreeType }
     * 
     */
    public ContextTreeType createContextTreeType() {
        return new ContextTreeType();
    }

    /**
     * Create an instance of {@link MethodsType }
     * 
     */
    public MethodsType createMethodsType() {
        return new MethodsType();
    }

    /**
     * Create an instance of {@link DataboundPropertyInfoType }
     * 
     */
    public DataboundPropertyInfoType createDataboundPropertyInfoType() {
        return new DataboundPropertyInfoType();
    }

    /**
     * Create an instance of {@link ContainmentType }
     * 
     */
    public ContainmentType createContainmentType() {
        return new ContainmentType();
    }

    /**
     * Create an instance of {@link ParamType }
     * 
     */
    public ParamType createParamType() {
        // The new ParamType has required set to false rather than unset, because that field is a
        // primitive boolean.
        return new ParamType();
    }

    /**
     * Create an instance of {@link VariableType }
     * 
     */
    public VariableType createVariableType() {
        return new VariableType();
    }

    /**
     * Create an instance of {@link ActionType }
     * 
     */
    public ActionType createActionType() {
        return new ActionType();
    }

    /**
     * Create an instance of {@link DependencyType }
     * 
     */
    public DependencyType createDependencyType() {
        return new DependencyType();
    }

    /**
     * Create an instance of {@link MethodInfoType }
     * 
     */
    public MethodInfoType createMethodInfoType() {
        return new MethodInfoType();
    }

    /**
     * Create an instance of {@link ConstraintType }
     * 
     */
    public ConstraintType createConstraintType() {
        return new ConstraintType();
    }

    /**
     * Create an instance of {@link LibraryDirectoryType }
     * 
     */
    public LibraryDirectoryType createLibraryDirectoryType() {
        return new LibraryDirectoryType();
    }

    /**
     * Create an instance of {@link EventInfoType }
     * 
     */
    public EventInfoType createEventInfoType() {
        return new EventInfoType();
    }

    /**
     * Create an instance of {@link ValidatorType }
     * 
     */
    public ValidatorType createValidatorType() {
        return new ValidatorType();
    }

    /**
     * Create an instance of {@link PropertiesType }
     * 
     */
    public PropertiesType createPropertiesType() {
        // The new PropertiesType has no propertyInfo entries until getPropertyInfo is called and
        // filled, although the schema expects at least one.
        return new PropertiesType();
    }

    /**
     * Create an instance of {@link LibraryType }
     * 
     */
    public LibraryType createLibraryType() {
        return new LibraryType();
    }

    /**
     * Create an instance of {@link PluginType }
     * 
     */
    public PluginType createPluginType() {
        // The new PluginType has every inherited field null, including the required id, so set id
        // before marshalling.
        return new PluginType();
    }

    /**
     * Create an instance of {@link ParamsType }
     * 
     */
    public ParamsType createParamsType() {
        // The new ParamsType holds no param until getParam is used. The schema expects at least
        // one, and nothing here adds it.
        return new ParamsType();
    }

    /**
     * Create an instance of {@link ValueAssistType }
     * 
     */
    public ValueAssistType createValueAssistType() {
        return new ValueAssistType();
    }

    /**
     * Create an instance of {@link ModelType }
     * 
     */
    public ModelType createModelType() {
        // The new ModelType has null include and exclude fields. They appear only when its getters
        // run.
        return new ModelType();
    }

    /**
     * Create an instance of {@link ScopeType }
     * 
     */
    public ScopeType createScopeType() {
        return new ScopeType();
    }

    /**
     * Create an instance of {@link ExpressionType }
     * 
     */
    public ExpressionType createExpressionType() {
        return new ExpressionType();
    }

    /**
     * Create an instance of {@link PropertyInfoType }
     * 
     */
    public PropertyInfoType createPropertyInfoType() {
        // The new PropertyInfoType has a null name, although the schema requires that attribute.
        return new PropertyInfoType();
    }

    /**
     * Create an instance of {@link ExpressionPropertyInfoType }
     * 
     */
    public ExpressionPropertyInfoType createExpressionPropertyInfoType() {
        return new ExpressionPropertyInfoType();
    }

    /**
     * Create an instance of {@link ExpressionPropertiesType }
     * 
     */
    public ExpressionPropertiesType createExpressionPropertiesType() {
        return new ExpressionPropertiesType();
    }

    /**
     * Create an instance of {@link Arguments }
     * 
     */
    public Arguments createArguments() {
        return new Arguments();
    }

    /**
     * Create an instance of {@link ValueAssistItemType }
     * 
     */
    public ValueAssistItemType createValueAssistItemType() {
        return new ValueAssistItemType();
    }

    /**
     * Create an instance of {@link PageType }
     * 
     */
    public PageType createPageType() {
        return new PageType();
    }

    /**
     * Create an instance of {@link FormatterType }
     * 
     */
    public FormatterType createFormatterType() {
        return new FormatterType();
    }

    /**
     * Create an instance of {@link AuthorType }
     * 
     */
    public AuthorType createAuthorType() {
        return new AuthorType();
    }

    /**
     * Create an instance of {@link ContentType }
     * 
     */
    public ContentType createContentType() {
        return new ContentType();
    }

    /**
     * Create an instance of {@link ConfigurationType }
     * 
     */
    public ConfigurationType createConfigurationType() {
        return new ConfigurationType();
    }

    /**
     * Create an instance of {@link WidgetContainerType }
     * 
     */
    public WidgetContainerType createWidgetContainerType() {
        return new WidgetContainerType();
    }

    /**
     * Create an instance of {@link DependenciesType }
     * 
     */
    public DependenciesType createDependenciesType() {
        return new DependenciesType();
    }

    /**
     * Create an instance of {@link ValueTypeMapping }
     * 
     */
    public ValueTypeMapping createValueTypeMapping() {
        return new ValueTypeMapping();
    }

    /**
     * Create an instance of {@link IconType }
     * 
     */
    public IconType createIconType() {
        return new IconType();
    }

    /**
     * Create an instance of {@link WidgetType }
     * 
     */
    public WidgetType createWidgetType() {
        return new WidgetType();
    }

    /**
     * Create an instance of {@link DisplayConfigType }
     * 
     */
    public DisplayConfigType createDisplayConfigType() {
        return new DisplayConfigType();
    }

    /**
     * Create an instance of {@link FunctionType }
     * 
     */
    public FunctionType createFunctionType() {
        return new FunctionType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WidgetType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://documentum.emc.com/2010/UI-Model", name = "widget")
    public JAXBElement<WidgetType> createWidget(WidgetType value) {
        // Wraps the value as a root widget element. The null scope is what the other root
        // factories here use as well, marking a global element declaration.
        return new JAXBElement<WidgetType>(_Widget_QNAME, WidgetType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PluginType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://documentum.emc.com/2010/UI-Model", name = "plugin")
    public JAXBElement<PluginType> createPlugin(PluginType value) {
        return new JAXBElement<PluginType>(_Plugin_QNAME, PluginType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FunctionDefType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://documentum.emc.com/2010/UI-Model", name = "function")
    public JAXBElement<FunctionDefType> createFunction(FunctionDefType value) {
        // The function element carries FunctionDefType, not FunctionType. FunctionType can be
        // created above but has no root element of its own here.
        return new JAXBElement<FunctionDefType>(_Function_QNAME, FunctionDefType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ActionType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://documentum.emc.com/2010/UI-Model", name = "action")
    public JAXBElement<ActionType> createAction(ActionType value) {
        return new JAXBElement<ActionType>(_Action_QNAME, ActionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LibraryType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://documentum.emc.com/2010/UI-Model", name = "library")
    public JAXBElement<LibraryType> createLibrary(LibraryType value) {
        return new JAXBElement<LibraryType>(_Library_QNAME, LibraryType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WidgetContainerType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://documentum.emc.com/2010/UI-Model", name = "container")
    public JAXBElement<WidgetContainerType> createContainer(WidgetContainerType value) {
        // The container element carries WidgetContainerType. A root container is read and written
        // through this factory together with _Container_QNAME.
        return new JAXBElement<WidgetContainerType>(_Container_QNAME, WidgetContainerType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FormatterType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://documentum.emc.com/2010/UI-Model", name = "formatter")
    public JAXBElement<FormatterType> createFormatter(FormatterType value) {
        return new JAXBElement<FormatterType>(_Formatter_QNAME, FormatterType.class, null, value);
    }

}
