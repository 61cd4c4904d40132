package com.emc.documentum.xml.xproc.serialization.impl;

import com.emc.documentum.xml.xproc.serialization.SerializationOptions;

/**
 * XML 1.0 output: markup, escaped text and attribute values, CDATA sections, and character
 * references for characters the encoding cannot represent.
 */
public class XML10SerializationPipeline extends BaseXML10SerializationPipeline {

    public XML10SerializationPipeline(SerializationOptions options, OutputEncoder encoder) {
        super(options, encoder);
    }

    /** Set once the first line has been indented. */
    private boolean indented;

    /**
     * Each indented line starts on a new line (the first one only if an XML declaration
     * precedes it).
     */
    @Override
    protected void doIndent() {
        if (canIndent()) {
            if (indented || !soOmitXMLDeclaration) {
                doElementText("\n", false);
            }
            indented = true;
        }
        super.doIndent();
    }

    @Override
    protected AbstractSerializationStep markupPipeline() {
        return new SerializationStepEncode(getOutputEncoder(), null, false);
    }

    @Override
    protected AbstractSerializationStep textPipeline() {
        return textPipelineImpl(true);
    }

    @Override
    protected AbstractSerializationStep attrTextPipeline() {
        return new SerializationStepEscape(
            new SerializationStepEncode(getOutputEncoder(), null, true), true);
    }

    @Override
    protected AbstractSerializationStep textPipelineImpl(boolean characterReferencesAllowed) {
        return new SerializationStepEscape(
            new SerializationStepEncode(getOutputEncoder(), null, characterReferencesAllowed), false);
    }

    /** Comments and processing instructions: written as they are, no character references. */
    @Override
    protected AbstractSerializationStep rawTextPipeline() {
        return new SerializationStepEncode(getOutputEncoder(), null, false);
    }

    @Override
    protected AbstractSerializationStep cdataPipeline() {
        return new SerializationStepCDATA(getOutputEncoder(),
            new SerializationStepEncode(getOutputEncoder(), null, true));
    }

    @Override
    protected AbstractSerializationStep uriAttributePipeline() {
        return attrTextPipeline();
    }
}
