package com.emc.documentum.xml.le.renderer.impl;

import com.emc.documentum.xml.le.renderer.OutputMetadata;
import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.layout.Layer;
import com.emc.documentum.xml.le.renderer.layout.LayoutPackage;
import com.emc.documentum.xml.le.renderer.layout.Page;
import com.emc.documentum.xml.le.renderer.primitives.PFont;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;
import com.emc.documentum.xml.le.renderer.renderables.ArrowRenderable;
import com.emc.documentum.xml.le.renderer.renderables.CircleRenderable;
import com.emc.documentum.xml.le.renderer.renderables.LineRenderable;
import com.emc.documentum.xml.le.renderer.renderables.PointRenderable;
import com.emc.documentum.xml.le.renderer.renderables.PolygonRenderable;
import com.emc.documentum.xml.le.renderer.renderables.RectRenderable;
import com.emc.documentum.xml.le.renderer.renderables.Renderable;
import com.emc.documentum.xml.le.renderer.renderables.TextBoxRenderable;
import com.emc.documentum.xml.le.renderer.util.BlackHole;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.OutputStream;
import java.util.List;

/**
 * This class handles rendering of a layout model to PDF.
 */
public class PdfRendererImpl
    implements Renderer {
    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // constants

    private final static float MILLIMETERS_PER_INCH = 25.4f;
    private final static float POINTS_PER_INCH      = 72f;

    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // member variables

    private PdfWriter pdfWriter;
    private float     pageHeight;
    private float     pageWidth;
    private float     marginLeft;
    private float     marginRight;
    private float     marginTop;
    private float     marginBottom;

    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // public API

    /**
     * Render a layout model to an output stream.
     *
     * @param layoutPackage The layout model to be rendered.
     * @param out           Output stream to be rendered into.
     * @throws RenderException
     */
    public void render(LayoutPackage layoutPackage, OutputStream out)
        throws RenderException {
        // Null metadata means no title or author is set.
        render(layoutPackage, null, out);
    }

    /**
     * Render a layout model to an output stream and setting render specific metadata.
     *
     * @param layoutPackage  The layout model to be rendered.
     * @param outputMetadata
     * @param out            Output stream to be rendered into.
     * @throws RenderException
     */
    public void render(LayoutPackage layoutPackage, OutputMetadata outputMetadata, OutputStream out)
        throws RenderException {
        try {
            Document document = new Document();
            // render* methods called back by renderables draw through this writer. They only work
            // while a render call is in progress.
            pdfWriter = PdfWriter.getInstance(document, out);

            // Metadata is added before document.open().
            if (outputMetadata != null) {
                setDocumentMetadata(document, outputMetadata);
            }

            /* for odd-even pages have different margins */
            document.setMarginMirroring(true);

            List<Page> pages = layoutPackage.getPages();

            boolean first = true;

            if (pages != null) {
                for (Page page : pages) {
                    // before rendering, get page parameters: size of the page, margins
                    // then pass them to ITextPdf
                    PPoint pageSize = page.getPageSize();
                    // These fields are refreshed for each page before its renderables run, because
                    // the coordinate conversions read them.
                    pageWidth = pageSize.x;
                    pageHeight = pageSize.y;
                    document.setPageSize(new Rectangle(pageWidth, pageHeight));

                    marginLeft = page.getPageMarginLeft();
                    marginRight = page.getPageMarginRight();
                    marginTop = page.getPageMarginTop();
                    marginBottom = page.getPageMarginBottom();
                    document.setMargins(marginLeft, marginRight, marginTop, marginBottom);

                    if (first) {
                        first = false;
                        // The document is opened once the first page's size and margins are set.
                        document.open();
                    } else {
                        // A new page is started only between pages, not before the first.
                        document.newPage();
                    }

                    renderPage(page);
                }
            }

            if (first) {
                document.open();
            }

            document.close();
        } catch (Exception e) {
            // Any failure, including from iText, is rethrown as a RenderException with code 200.
            throw new RenderException(RenderException.UNEXPECTED_RENDERING_ERROR, e);
        }
    }

    /**
     * Set output metadata to the document.
     *
     * @param document
     * @param outputMetadata
     */
    public void setDocumentMetadata(Document document, OutputMetadata outputMetadata) {
        // Only the title and author keys are applied; other keys are ignored.
        for (String key : outputMetadata.getMetadataKeys()) {
            if ("title".equals(key)) {
                document.addTitle(outputMetadata.getMetadata(key));
            } else if ("author".equals(key)) {
                document.addAuthor(outputMetadata.getMetadata(key));
            }
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // renderString - private functions

    private void renderPage(Page page)
        throws RenderException {
        List<Layer> layers = page.getLayers();
        if (layers != null) {
            for (Layer layer : layers) {
                renderPageLayer(layer);
            }
        }
    }

    private void renderPageLayer(Layer layer)
        throws RenderException {
        List<Renderable> renderables = layer.getRenderables();
        if (renderables != null) {
            for (Renderable renderable : renderables) {
                renderRenderable(renderable);
            }

        }
    }

    private void renderRenderable(Renderable renderable)
        throws RenderException {
        // The renderable picks the matching render* method on this renderer.
        renderable.render(this);
    }

    public void renderArrow(ArrowRenderable arrow)
        throws RenderException {
        PPoint origin = arrow.getOrigin();
        boolean absolute = arrow.isOriginAbsolute();
        PPoint vector = arrow.getVector(); // TODO if teh arrow ends out of the page ????
        float x1 = convertXCoord(origin.x, absolute);
        float y1 = convertYCoord(origin.y, absolute);
        // Negate y so the vector points the same way in PDF space, where y grows upward. This
        // keeps the angle below correct.
        vector = convertVector(vector);

        PdfContentByte cb = pdfWriter.getDirectContent();
        cb.saveState();

        cb.setLineWidth(arrow.getStrokeWidth());
        cb.setColorStroke(arrow.getColor());

        // angle between the vector and X axis
        double angle = getAngle(vector);

        // sin and cosine of the rotation angle
        float sin = (float) Math.sin(angle);
        float cos = (float) Math.cos(angle);

        // size of the head of the arrow
        float arrowSize = arrow.getArrowHeadSize();
        // half of the heads size - width of the arrow head
        float arrowHalfSize = arrowSize / 2f;
        // distance between the head and tail of the arrow
        float dist = (float) getDistance(PPoint.ORIGIN, vector);

        // create template used to draw the arrow.
        // arrows heading is always towards [dist,0.0],
        // use rotation around [0,0]
        PdfTemplate template = cb.createTemplate(dist, arrowSize);
        // The template is drawn pointing along +x from (0, arrowHalfSize). The head's base sits
        // arrowSize before the tip at dist.
        template.moveTo(0f, arrowHalfSize); // tail
        template.lineTo(dist, arrowHalfSize); // arrow body
        template.lineTo(dist - arrowSize, (2 * arrowHalfSize)); // to upper edge of the arrow head
        template.lineTo(dist - arrowSize, 0f); // to lower edge of arrow head
        template.lineTo(dist, arrowHalfSize); // to end of the arrow
        template.closePathFillStroke();
        // Shift the template origin half the head width perpendicular to the direction. The
        // template's body line at y = arrowHalfSize then passes through the arrow's origin after
        // rotation.
        float finalX = (float) (x1 - (arrowHalfSize * Math.cos(angle + Math.PI / 2)));
        float finalY = (float) (y1 - (arrowHalfSize * Math.sin(angle + Math.PI / 2)));
        // arrow is rotated and translated to it's final position/angle
        cb.addTemplate(template, cos, sin, -sin, cos, finalX, finalY);
        cb.stroke();
        cb.restoreState();
    }

    public void renderPolygon(PolygonRenderable poly)
        throws RenderException {
        PPoint origin = poly.getOrigin();
        boolean absolute = poly.isOriginAbsolute();
        List<PPoint> points = poly.getPoints();
        // A polygon without a point list draws nothing.
        if (points == null) {
            return;
        }
        PdfContentByte cb = pdfWriter.getDirectContent();
        cb.saveState();

        cb.setLineWidth(poly.getStrokeWidth());
        cb.setColorStroke(poly.getColor());
        Color fillColor = poly.getFillColor();
        // The fill is set from RGB components only, so alpha in the fill color has no effect.
        cb.setRGBColorFill(fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue());

        // The first point starts the path, and each later one adds an edge. closePathFillStroke
        // adds the closing edge back to the first point.
        boolean first = true;
        for (PPoint p : points) {
            float x = convertXCoord(origin.x + p.x, absolute);
            float y = convertYCoord(origin.y + p.y, absolute);
            if (first) {
                cb.moveTo(x, y);
                first = false;
            } else {
                cb.lineTo(x, y);
            }
        }
        cb.closePathFillStroke();
        cb.restoreState();
    }

    public void renderCircle(CircleRenderable circle)
        throws RenderException {
        PPoint origin = circle.getOrigin();
        boolean absolute = circle.isOriginAbsolute();
        float radius = circle.getRadius(); // TODO if teh circle is out of page ???
        float x = convertXCoord(origin.x, absolute);
        float y = convertYCoord(origin.y, absolute);
        PdfContentByte cb = pdfWriter.getDirectContent();
        cb.saveState();
        cb.setLineWidth(circle.getStrokeWidth());
        cb.setColorStroke(circle.getColor());
        Color fillColor = circle.getFillColor();
        cb.setRGBColorFill(fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue());
        cb.circle(x, y, radius);
        cb.fillStroke();
        cb.restoreState();
    }

    public void renderLine(LineRenderable line)
        throws RenderException {
        PPoint origin = line.getOrigin();
        boolean absolute = line.isOriginAbsolute();
        PPoint vector = line.getVector(); // TODO if the line is out of the page ???
        float x1 = convertXCoord(origin.x, absolute);
        float y1 = convertYCoord(origin.y, absolute);
        float x2 = convertXCoord(origin.x + vector.x, absolute);
        float y2 = convertYCoord(origin.y + vector.y, absolute);
        PdfContentByte cb = pdfWriter.getDirectContent();
        cb.saveState();
        cb.setLineWidth(line.getStrokeWidth());
        cb.setColorStroke(line.getColor());
        cb.moveTo(x1, y1);
        cb.lineTo(x2, y2);
        cb.stroke();
        cb.restoreState();
    }

    public void renderPoint(PointRenderable p)
        throws RenderException {
        PdfContentByte cb = pdfWriter.getDirectContent();
        PPoint origin = p.getOrigin();
        // The point is a zero-size rectangle at the origin, converted to PDF coordinates.
        boolean absolute = p.isOriginAbsolute();
        float x = convertXCoord(origin.x, absolute);
        float y = convertYCoord(origin.y, absolute);
        Rectangle pdfRect = new Rectangle(x, y, x, y);
        pdfRect.setBackgroundColor(p.getColor());
        cb.rectangle(pdfRect);
        cb.stroke();
    }

    public void renderRect(RectRenderable rect)
        throws RenderException {
        PPoint origin = rect.getOrigin();
        boolean absolute = rect.isOriginAbsolute();
        PPoint diagonal = rect.getVector(); // TODO if the rectangle is out of the page ???
        float llx = convertXCoord(origin.x, absolute);
        // The rectangle hangs down and to the right from its origin, with diagonal.y measured
        // downward.
        float lly = convertYCoord(origin.y, absolute) - diagonal.y;
        float urx = convertXCoord(origin.x, absolute) + diagonal.x;
        float ury = convertYCoord(origin.y, absolute);
        Color borderColor = rect.getColor();
        float borderWidth = rect.getStrokeWidth();
        Color backgroundColor = rect.getFillColor();

        renderRectangle(llx, lly, urx, ury, borderWidth, borderColor, backgroundColor);
    }

    private void renderRectangle(float llx, float lly, float urx, float ury, float borderWidth, Color borderColor,
                                 Color backGroundColor) {
        PdfContentByte cb = pdfWriter.getDirectContent();
        Rectangle pdfRect = new Rectangle(llx, lly, urx, ury);
        // A border width of exactly 0 draws no border, only the background.
        if (borderWidth != 0) { // rectangle is not invisible
            pdfRect.setBorder(Rectangle.RIGHT | Rectangle.TOP | Rectangle.LEFT | Rectangle.BOTTOM);
            pdfRect.setBorderWidth(borderWidth);
            pdfRect.setBorderColor(borderColor);
        }
        pdfRect.setBackgroundColor(backGroundColor);
        cb.rectangle(pdfRect);
        cb.stroke();
    }

    /**
     * Render a text box.
     *
     * @param textBox The text box to be rendered.
     * @throws RenderException
     */
    public void renderTextBox(TextBoxRenderable textBox)
        throws RenderException {
        try {
            float height = getTextBoxHeight(textBox);
            float width = textBox.getWidth();
            PPoint origin = textBox.getOrigin();
            boolean absolute = textBox.isOriginAbsolute();
            float llx = convertXCoord(origin.x, absolute);
            // The layout origin is the top-left corner of the box. PDF y grows upward, so the
            // bottom edge is the top minus the height.
            float lly = convertYCoord(origin.y, absolute) - height;
            float urx = convertXCoord(origin.x, absolute) + width;
            float ury = convertYCoord(origin.y, absolute);
            float padding = textBox.getPadding();
            float borderWidth = textBox.getStrokeWidth();
            Color borderColor = textBox.getColor();
            Color backgroundColor = textBox.getFillColor();

            renderRectangle(llx, lly, urx, ury, borderWidth, borderColor, backgroundColor);

            ColumnText ct = new ColumnText(pdfWriter.getDirectContent());
            // Inset by the padding on all sides. This matches the width used when measuring the
            // height.
            ct.setSimpleColumn(llx + padding, lly + padding, urx - padding, ury - padding);

            renderParagraphs(textBox, ct);

            ct.go();
        } catch (Exception e) {
            throw new RenderException(RenderException.UNEXPECTED_RENDERING_ERROR, e);
        }
    }

    /**
     * render paramters of paragraphs contained in TextBoxRenderable into the colummn.
     *
     * @param textBox
     * @param ct      column that will contain the renderable
     */
    private static void renderParagraphs(TextBoxRenderable textBox, ColumnText ct) {
        int alignment = getAlignment(textBox);
        ct.setAlignment(alignment);
        ct.setIndent(textBox.getIndent());
        // -1 means no leading was given, so the column keeps its current leading.
        if (textBox.getLeading() != -1.0f) {
            ct.setLeading(textBox.getLeading());
        }

        List<PText> paragraphs = textBox.getParagraphs();
        if (paragraphs != null) {
            boolean first = true;
            for (PText paragraph : paragraphs) {
                float leading = paragraph.getLeading();
                // A paragraph's own leading stays in effect for later paragraphs that give -1.
                if (leading != -1f) {
                    ct.setLeading(leading);
                }

                if (first) {
                    first = false;
                } else {
                    // A newline chunk goes between paragraphs only, never before the first.
                    ct.addText(new Chunk('\n'));
                }

                List<PTextChunk> chunkList = paragraph.getTextChunks();
                if (chunkList != null) {
                    for (PTextChunk pTextChunk : chunkList) {
                        PFont pFont = pTextChunk.getFont();
                        Font font = getFont(pFont);
                        ct.addText(new Chunk(pTextChunk.getText(), font));
                    }
                }
            }
        }
    }

    private static int getAlignment(TextBoxRenderable textBox) {
        switch (textBox.getAlignment()) {
            // Codes 1 to 3 select center, right and justified. Any other value falls back to left.
            case TextBoxRenderable.ALIGNMENT_CENTER:
                return Element.ALIGN_CENTER;
            case TextBoxRenderable.ALIGNMENT_RIGHT:
                return Element.ALIGN_RIGHT;
            case TextBoxRenderable.ALIGNMENT_JUSTIFIED:
                return Element.ALIGN_JUSTIFIED;
            default:
                return Element.ALIGN_LEFT;
        }
    }

    public float getTextBoxHeight(TextBoxRenderable textBox)
        throws RenderException {
        try {
            // Measuring happens in a scratch document written to a BlackHole, so it never touches
            // the document being rendered.
            Document document = new com.lowagie.text.Document();
            OutputStream voidOut = new BlackHole();
            PdfWriter writer = PdfWriter.getInstance(document, voidOut);
            document.open();
            float padding = textBox.getPadding();
            // Text is measured inside the padding on both sides. With width 200 and padding 5, the
            // column is 190 wide. A text height of 80 gives a box of 90.
            float width = textBox.getWidth() - 2 * padding;

            float height = getBoxHeight(writer, width, textBox);

            // the scratch document needs some content before it can be closed
            document.add(new Paragraph("Odstavec vyplnoveho textu"));

            document.close();
            return height + 2 * padding;
        } catch (Exception e) {
            throw new RenderException(RenderException.UNEXPECTED_RENDERING_ERROR, e);
        }

    }

    private static float getBoxHeight(PdfWriter writer, float width, TextBoxRenderable textBox)
        throws DocumentException {
        // Start at 100 points and double until all text fits, so the search below has a height
        // that fits to start from. For content needing about 350 points, the tries are 100, 200
        // and 400, ending at 400.
        float height = 100f;
        int result;
        // guess the minimum height by increasing the height
        while (true) {
            ColumnText ct = new ColumnText(writer.getDirectContent());
            ct.setSimpleColumn(0, 0, 0 + width, 0 + height);
            renderParagraphs(textBox, ct);

            // With true, go only measures: it lays out the text without writing it to the content
            // byte.
            result = ct.go(true);
            if (result != ColumnText.NO_MORE_TEXT) { // increase the height of the box and continue
                height *= 2;
            } else {
                break;
            }
        }
        // do binary search for the best height of the box
        // initially, the height is the max. height, therefore, no overflow occurs
        float minHeight = 0;
        // -1 marks that no upper bound has been replaced yet.
        float lastGreater = -1;
        float maxHeight = height;
        float allowedOverflow = 5; // 5 points - clients can stretch a column/row one over/under-flow

        /* This algorithm is not acurate. We detect in which interval the required height lies.
         * But under some conditions it does not get 100% accurate. To avoid this, if the range
         * between the lower and greater value is smaller than the allowed overflow, the lesser
         * value is returned.  If it was the accurate value, it fits - and if there is a slight
         * overflow, than it is in the allowed range.
         */
        while (minHeight <= maxHeight) {
            float mid = (maxHeight + minHeight) / 2;
            ColumnText ct = new ColumnText(writer.getDirectContent());
            ct.setSimpleColumn(0, 0, 0 + width, 0 + mid);
            renderParagraphs(textBox, ct);

            result = ct.go(true);
            if (result != ColumnText.NO_MORE_TEXT) { // increase minimum
                // The text overflowed at mid, so the smallest fitting height lies above it.
                minHeight = mid + 1;
            } else { // decrease maximum
                // lastGreater holds the previous upper bound. The search stops once the upper
                // bound shrank by less than allowedOverflow in the last step, accepting the
                // current one.
                if (lastGreater != -1 && lastGreater - maxHeight < allowedOverflow) {
                    break;
                }
                lastGreater = maxHeight;
                maxHeight = mid;
            }
        }
        // maxHeight is only ever set to a height at which all text fits, so the returned value
        // always fits.
        return maxHeight;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // unit conversion

    public float toLogicalUnits(float millimeters) {
        // 25.4 millimeters is 72 points, so 10 millimeters gives about 28.35 points.
        return (millimeters / MILLIMETERS_PER_INCH) * POINTS_PER_INCH;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // Renderer impl - private functions

    private float convertXCoord(float x, boolean absolute) {
        if (absolute) {
            // origin is in the upper left corner
            return x;
        } else {
            // origin is inside the margins
            return x + marginLeft;
        }
    }

    private float convertYCoord(float y, boolean absolute) {
        // Layout y runs down from the top while PDF y runs up from the bottom. On a page 842 high,
        // y = 100 becomes 742.
        if (absolute) {
            // origin is in the upper left corner
            return pageHeight - y;
        } else {
            // origin is inside the margins
            return pageHeight - y - marginTop;
        }
    }

    private PPoint convertVector(PPoint vector) {
        // Only y is negated, because only the vertical axis runs the other way.
        return new PPoint(vector.x, -vector.y);
    }

    private static Font getFont(PFont font) {
        int family = Font.TIMES_ROMAN;
        int style = Font.NORMAL;

        // Codes 0, 1, 3 and 4 pick a family. Everything else, including 2, gives Times Roman.
        switch (font.getFamily()) {
            case PFont.FAMILY_COURIER:
                family = Font.COURIER;
                break;
            case PFont.FAMILY_HELVETICA:
                family = Font.HELVETICA;
                break;
            case PFont.FAMILY_SYMBOL:
                family = Font.SYMBOL;
                break;
            case PFont.FAMILY_ZAPFDINGBATS:
                family = Font.ZAPFDINGBATS;
                break;
            default:
                family = Font.TIMES_ROMAN;
        }

        // Only the listed codes map to a style. Other values, such as 5, fall back to normal.
        switch (font.getStyle()) {
            case PFont.STYLE_BOLD:
                style = Font.BOLD;
                break;
            case PFont.STYLE_ITALIC:
                style = Font.ITALIC;
                break;
            case PFont.STYLE_BOLD | PFont.STYLE_ITALIC:
                style = Font.BOLDITALIC;
                break;
            case PFont.STYLE_UNDERLINE:
                style = Font.UNDERLINE;
                break;
            case PFont.STYLE_STRIKETHRU:
                style = Font.STRIKETHRU;
                break;
            default:
                style = Font.NORMAL;
        }

        float size = font.getSize();
        Color color = font.getColor();

        return new Font(family, size, style, color);
    }

    /**
     * Get the Eucleidian distance of two points in 2D.
     *
     * @param p
     * @param q
     * @return distance
     */
    private double getDistance(final PPoint p, final PPoint q) {
        // For (0,0) and (3,4) this gives 5.
        return Math.sqrt((q.x - p.x) * (q.x - p.x) + (q.y - p.y) * (q.y - p.y));
    }


    /**
     * Get angle between a vector and the X axis.
     *
     * @param vector
     * @return angle in radians
     */
    private double getAngle(final PPoint vector) {
        float x1 = 0.0f;
        float y1 = 0.0f;
        float x2 = vector.x;
        float y2 = vector.y;

        // Vectors lying exactly on an axis get fixed angles. Straight down returns 3π/2 rather
        // than -π/2, which gives the same sine and cosine.
        if (0.0f == y2) {
            if (x2 >= 0.0f) {
                return 0.0;
            }
            return Math.PI;

        } else if (0.0f == x2) {
            if (y2 >= 0.0f) {
                return Math.PI / 2;
            }
            return Math.PI + Math.PI / 2;
        }

        return Math.atan2(y2 - y1, x2 - x1);

    }
}
