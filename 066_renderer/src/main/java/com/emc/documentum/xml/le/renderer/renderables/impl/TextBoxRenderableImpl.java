/*
 * A fixed-width box of text paragraphs with padding, alignment, indent, leading and stroke and
 * fill styling. The width is set at construction, but the height depends on the renderer:
 * getRenderedSize asks the renderer to measure the text, and render asks it to draw the box. The
 * public constructors take either a list of paragraphs or a single text, each with or without full
 * styling. Each one chains through the private constructors, which set width and style before the
 * paragraphs are stored.
 */
package com.emc.documentum.xml.le.renderer.renderables.impl;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.renderables.TextBoxRenderable;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.awt.Color;
import java.util.List;

public class TextBoxRenderableImpl
        extends AbstractRenderableImpl
        implements TextBoxRenderable {

    /**
     * Assigned only by the public constructors; no setter exists.
     */
    private List<PText> paragraphs;
    private final float width;
    private float padding;

    private Color fillColor = Color.WHITE;
    private float strokeWidth = 1.0f;
    private Color color = Color.BLACK;
    /**
     * A plain int code handed to the renderer; nothing in this class checks its range.
     */
    private int alignment = 0;
    private float indent;
    /**
     * Starts at -1 unless a styled constructor supplies another value; padding and indent start at
     * 0.
     */
    private float leading = -1.0f;

    /**
     * Sets only the width; every public constructor reaches it, either directly or through the
     * styled private constructor.
     */
    private TextBoxRenderableImpl(float width) {
        this.width = width;
    }

    private TextBoxRenderableImpl(float width,
            float padding,
            int alignment,
            float indent,
            float leading,
            Color color,
            float strokeWidth,
            Color fillColor) {

        this(width);

        this.padding = padding;

        this.alignment = alignment;
        this.indent = indent;
        this.leading = leading;

        this.color = color;
        this.strokeWidth = strokeWidth;
        this.fillColor = fillColor;
    }

    /**
     * Keeps every style default and stores the paragraphs through CollectionUtil.immutableList.
     */
    public TextBoxRenderableImpl(List<PText> paragraphs,
            float width) {

        this(width);

        this.paragraphs = CollectionUtil.immutableList(paragraphs);
    }

    /**
     * Takes one text as the only paragraph, using the single-argument form of immutableList.
     */
    public TextBoxRenderableImpl(PText text,
            float width) {

        this(width);

        this.paragraphs = CollectionUtil.immutableList(text);
    }

    public TextBoxRenderableImpl(List<PText> paragraphs,
            float width,
            float padding,
            int alignment,
            float indent,
            float leading,
            Color color,
            float strokeWidth,
            Color fillColor) {

        this(width,
                padding,
                alignment,
                indent,
                leading,
                color,
                strokeWidth,
                fillColor);

        this.paragraphs = CollectionUtil.immutableList(paragraphs);
    }

    public TextBoxRenderableImpl(PText text,
            float width,
            float padding,
            int alignment,
            float indent,
            float leading,
            Color color,
            float strokeWidth,
            Color fillColor) {

        this(width,
                padding,
                alignment,
                indent,
                leading,
                color,
                strokeWidth,
                fillColor);

        this.paragraphs = CollectionUtil.immutableList(text);
    }

    public List<PText> getParagraphs() {
        return paragraphs;
    }

    public float getWidth() {
        return width;
    }

    /**
     * The height comes from the renderer on each call and nothing here caches it, so changing
     * padding, indent or leading later alters the next measurement.
     */
    public PPoint getRenderedSize(Renderer renderer) throws RenderException {

        float height = renderer.getTextBoxHeight(this);

        return new PPoint(width, height);
    }

    public void render(Renderer renderer) throws RenderException {
        renderer.renderTextBox(this);
    }

    public float getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public float getIndent() {
        return indent;
    }

    public void setIndent(float indent) {
        this.indent = indent;
    }

    public float getLeading() {
        return leading;
    }

    public void setLeading(float leading) {
        this.leading = leading;
    }
}
