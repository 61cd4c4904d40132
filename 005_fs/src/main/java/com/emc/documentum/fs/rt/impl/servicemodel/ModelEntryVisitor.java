package com.emc.documentum.fs.rt.impl.servicemodel;

/**
 * Visitor over the service model: each entity's accept calls the matching visit method; the
 * visitor decides whether to descend into the entity's children.
 */
public interface ModelEntryVisitor {
    void visitModule(Module module);

    void visitService(Service service);

    void visitMethod(Method method);

    void visitParam(Param param);

    void visitException(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception);

    void visitWebResultAnnotation(WebResultAnnotation webResultAnnotation);

    void visitWebMethodAnnotation(WebMethodAnnotation webMethodAnnotation);

    void visitWebParamAnnotation(WebParamAnnotation webParamAnnotation);

    void visitSOAPBindingAnnotation(SOAPBindingAnnotation soapBindingAnnotation);
}
