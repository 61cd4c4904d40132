package com.emc.documentum.xml.xproc.compiler.impl;

/**
 * One result of compiling an element (a binding, a port, an option, a step...), left on
 * the compiler context's data stack for the compiler of the enclosing element.
 */
public final class CompiledData {

    public enum Type {
        BINDING, CHOOSE_XPATH_CONTEXT, INPUT, INPUT_DECLARATION, ITERATION_SOURCE, LOG,
        NAMESPACES, OPTION, OUTPUT, OUTPUT_DECLARATION, PARAMETER_DATA, PIPELINE,
        PORT_SERIALIZATION, STEP, VARIABLE, VIEWPORT_SOURCE
    }

    private final Type type;
    private final Object data;

    public CompiledData(Type type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Type getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return type + ": " + data;
    }
}
