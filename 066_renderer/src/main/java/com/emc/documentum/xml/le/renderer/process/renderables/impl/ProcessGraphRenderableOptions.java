/*
 * Holds the shared drawing constants for process graph renderables: fonts, colors, stroke widths
 * and text-box layout values, grouped by the kind of box they style. The class has only static
 * final fields and a private constructor, so nothing here is created or changed at run time. Many
 * groups alias the base DEFAULT_* values by reference, so changing a base font or border color
 * changes every alias that points to it. The converters in this package read their prompt strings
 * and fonts from here.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.renderer.primitives.PFont;
import com.emc.documentum.xml.le.renderer.renderables.TextBoxRenderable;

import java.awt.Color;
import java.awt.Font;

public final class ProcessGraphRenderableOptions {

    public static final float ARROW_HEAD_SIZE = 4.0f;
    
    /**
     * NextNodesConverter and NodePlaceholderConverter use PROMPT_GO_TO_STEP before a single step
     * ID. NextNodesConverter uses PROMPT_SELECT_APPLICABLE_STEP when a node has more than one next
     * step.
     */
    public static final String PROMPT_GO_TO_STEP = "Go to step";
    public static final String PROMPT_SELECT_APPLICABLE_STEP = "Select applicable step:";
    
    /**
     * The six base fonts share one family and the 10-point size, and differ only in style and
     * color. The inverted ones are white, which suits dark fills such as ID_FILL_COLOR.
     */
    public static final PFont DEFAULT_FONT = new PFont(PFont.FAMILY_HELVETICA, 10.0f, Font.PLAIN, Color.BLACK);
    public static final PFont DEFAULT_BOLD_FONT = new PFont(PFont.FAMILY_HELVETICA, 10.0f, Font.BOLD, Color.BLACK);
    public static final PFont DEFAULT_ITALIC_FONT = new PFont(PFont.FAMILY_HELVETICA, 10.0f, Font.ITALIC, Color.BLACK);
    public static final PFont DEFAULT_INVERTED_FONT = new PFont(PFont.FAMILY_HELVETICA, 10.0f, Font.PLAIN, Color.WHITE);
    public static final PFont DEFAULT_INVERTED_BOLD_FONT = new PFont(PFont.FAMILY_HELVETICA, 10.0f, Font.BOLD, Color.WHITE);
    public static final PFont DEFAULT_INVERTED_ITALIC_FONT = new PFont(PFont.FAMILY_HELVETICA, 10.0f, Font.ITALIC, Color.WHITE);
    
    /**
     * Most box groups below repeat these padding, indent and alignment numbers as their own
     * literals rather than referencing them. Changing a default here therefore does not change
     * those groups.
     */
    public static final float DEFAULT_TEXT_BOX_PADDING = 5.0f;
    public static final int DEFAULT_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_LEFT;
    public static final float DEFAULT_TEXT_BOX_INDENT = 0.0f;

    public static final Color DEFAULT_BORDER_COLOR = Color.BLACK;
    public static final Color DEFAULT_FILL_COLOR = Color.WHITE;
    public static final float DEFAULT_STROKE_WIDTH = 1.0f;

    /**
     * Page-number boxes have a border that matches their white fill, so no outline stands out
     * against it. The box is a fixed 30 wide, with no padding and centred text.
     */
    public static final Color PAGE_NUMBER_FILL_COLOR = Color.WHITE;
    public static final Color PAGE_NUMBER_BORDER_COLOR = Color.WHITE;
    public static final float PAGE_NUMBER_STROKE_WIDTH = 1.0f;

    public static final float PAGE_NUMBER_TEXT_BOX_WIDTH = 30f;
    public static final float PAGE_NUMBER_TEXT_BOX_PADDING = 0f;
    public static final float PAGE_NUMBER_TEXT_BOX_INDENT = 0.0f;
    public static final int PAGE_NUMBER_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_CENTER;
    public static final PFont PAGE_NUMBER_FONT = DEFAULT_FONT;

    /**
     * Step ID boxes are black with the white bold 8-point ID_FONT, so the ID reads light on dark.
     * The box is a fixed 20 by 10, and its leading of 8 equals the font size.
     */
    public static final Color ID_FILL_COLOR = Color.BLACK;
    public static final Color ID_BORDER_COLOR = Color.BLACK;
    public static final float ID_STROKE_WIDTH = 1.0f;

    public static final float ID_TEXT_BOX_WIDTH = 20.0f;
    public static final float ID_TEXT_BOX_HEIGHT = 10.0f;
    public static final float ID_TEXT_BOX_PADDING = 0.0f;
    public static final float ID_TEXT_BOX_INDENT = 0.0f;
    public static final float ID_TEXT_BOX_LEADING = 8.0f;
    public static final int ID_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_CENTER;

    public static final PFont ID_FONT = new PFont(PFont.FAMILY_HELVETICA, 8.0f, Font.BOLD, Color.WHITE);


    /**
     * Applicability boxes are the only boxes here with a fill that is neither white nor black.
     * This sets them apart from the white content, assertion and dialog boxes.
     */
    public static final Color APPLICABILITY_FILL_COLOR = new Color(204, 204, 204); // 0.8f gray
    public static final Color APPLICABILITY_BORDER_COLOR = DEFAULT_BORDER_COLOR;
    public static final float APPLICABILITY_STROKE_WIDTH = 1.0f;

    public static final float APPLICABILITY_TEXT_BOX_INDENT = 0.0f;
    public static final int APPLICABILITY_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_LEFT;
    public static final float APPLICABILITY_TEXT_BOX_PADDING = 5.0f;

    public static final PFont APPLICABILITY_FONT = DEFAULT_FONT;

    public static final Color ASSERTIONS_FILL_COLOR = Color.WHITE;
    public static final Color ASSERTIONS_BORDER_COLOR = DEFAULT_BORDER_COLOR;
    public static final float ASSERTIONS_STROKE_WIDTH = 1.0f;

    public static final float ASSERTIONS_TEXT_BOX_INDENT = 0.0f;
    public static final int ASSERTIONS_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_LEFT;
    public static final float ASSERTIONS_TEXT_BOX_PADDING = 5.0f;

    public static final Color CONTENT_FILL_COLOR = Color.WHITE;
    public static final Color CONTENT_BORDER_COLOR = DEFAULT_BORDER_COLOR;
    public static final float CONTENT_STROKE_WIDTH = 1.0f;

    public static final float CONTENT_TEXT_BOX_INDENT = 0.0f;
    public static final int CONTENT_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_LEFT;
    public static final float CONTENT_TEXT_BOX_PADDING = 5.0f;

    /**
     * The alternative and IF groups each pair a rhombus outline with labels spaced 9 apart.
     */
    public static final Color ALTERNATIVE_RHOMBUS_FILL_COLOR = Color.WHITE;
    public static final Color ALTERNATIVE_RHOMBUS_BORDER_COLOR = DEFAULT_BORDER_COLOR;
    public static final float ALTERNATIVE_RHOMBUS_STROKE_WIDTH = 1.0f;
    
    public static final float ALTERNATIVE_LABELS_SPACING = 9.0f;

    public static final Color IF_TEXT_BOX_FILL_COLOR = DEFAULT_FILL_COLOR;
    /**
     * The IF text box has a white border and zero stroke width, so it adds no visible outline of
     * its own.
     */
    public static final Color IF_TEXT_BOX_BORDER_COLOR = Color.WHITE;
    public static final float IF_TEXT_BOX_STROKE_WIDTH = 0f;

    public static final float IF_TEXT_BOX_INDENT = 0.0f;
    public static final int IF_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_CENTER;
    public static final float IF_TEXT_BOX_PADDING = 5.0f;
    
    public static final Color IF_RHOMBUS_FILL_COLOR = Color.WHITE;
    public static final Color IF_RHOMBUS_BORDER_COLOR = DEFAULT_BORDER_COLOR;
    public static final float IF_RHOMBUS_STROKE_WIDTH = 1.0f;
    
    public static final float IF_LABELS_SPACING = 9.0f;

    public static final Color DIALOGS_FILL_COLOR = Color.WHITE;
    public static final Color DIALOGS_BORDER_COLOR = DEFAULT_BORDER_COLOR;
    public static final float DIALOGS_STROKE_WIDTH = 1.0f;

    public static final float DIALOGS_TEXT_BOX_INDENT = 0.0f;
    public static final int DIALOGS_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_LEFT;
    public static final float DIALOGS_TEXT_BOX_PADDING = 5.0f;

    /**
     * The initial and terminal markers each use an outer circle of radius 10 and an inner one of
     * radius 7. They differ only in the inner fill: white for the initial marker and black for the
     * terminal one.
     */
    public static final float INITIAL_OUTER_RADIUS = 10.0f;
    public static final Color INITIAL_OUTER_FILL_COLOR = Color.WHITE;
    public static final Color INITIAL_OUTER_BORDER_COLOR = Color.BLACK;
    public static final float INITIAL_OUTER_STROKE_WIDTH = 1.0f;

    public static final float INITIAL_INNER_RADIUS = 7.0f;
    public static final Color INITIAL_INNER_FILL_COLOR = Color.WHITE;
    public static final Color INITIAL_INNER_BORDER_COLOR = Color.BLACK;
    public static final float INITIAL_INNER_STROKE_WIDTH = 1.0f;

    public static final float TERMINAL_OUTER_RADIUS = 10.0f;
    public static final Color TERMINAL_OUTER_FILL_COLOR = Color.WHITE;
    public static final Color TERMINAL_OUTER_BORDER_COLOR = Color.BLACK;
    public static final float TERMINAL_OUTER_STROKE_WIDTH = 1.0f;

    public static final float TERMINAL_INNER_RADIUS = 7.0f;
    public static final Color TERMINAL_INNER_FILL_COLOR = Color.BLACK;
    public static final Color TERMINAL_INNER_BORDER_COLOR = Color.BLACK;
    public static final float TERMINAL_INNER_STROKE_WIDTH = 1.0f;
    
    public static final Color VARDECL_FILL_COLOR = Color.WHITE;
    public static final Color VARDECL_BORDER_COLOR = DEFAULT_BORDER_COLOR;
    /**
     * Variable-declaration and process-info boxes use a stroke of 2, twice that of any other box,
     * which gives them a heavier border.
     */
    public static final float VARDECL_STROKE_WIDTH = 2.0f;

    public static final float VARDECL_TEXT_BOX_INDENT = 0.0f;
    public static final int VARDECL_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_LEFT;
    public static final float VARDECL_TEXT_BOX_PADDING = 5.0f;

    public static final Color PROCESS_INFO_FILL_COLOR = Color.WHITE;
    public static final Color PROCESS_INFO_BORDER_COLOR = DEFAULT_BORDER_COLOR;
    public static final float PROCESS_INFO_STROKE_WIDTH = 2.0f;

    public static final float PROCESS_INFO_TEXT_BOX_INDENT = 0.0f;
    public static final int PROCESS_INFO_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_LEFT;
    public static final float PROCESS_INFO_TEXT_BOX_PADDING = 5.0f;

    /**
     * In expressions only variables are italic and operators bold. Value types, values,
     * expressions, prompts and default values all alias DEFAULT_FONT.
     */
    public static final PFont VARIABLE_FONT = DEFAULT_ITALIC_FONT;
    public static final PFont VALUE_TYPE_FONT = DEFAULT_FONT;
    public static final PFont OP_FONT = DEFAULT_BOLD_FONT;
    public static final PFont VALUE_FONT = DEFAULT_FONT;
    public static final PFont EXPR_FONT = DEFAULT_FONT;
    public static final PFont PROMPT_FONT = DEFAULT_FONT;
    public static final PFont DEFAULT_VALUE_FONT = DEFAULT_FONT;
    
    /**
     * ProcessInfoConverter uses these for the header lines: the name at 14 points, the ISSNO and
     * date lines at 12, all bold black.
     */
    public static final PFont PROCESS_NAME_FONT = new PFont(PFont.FAMILY_HELVETICA, 14.0f, Font.BOLD, Color.BLACK);
    public static final PFont PROCESS_ISSNO_FONT = new PFont(PFont.FAMILY_HELVETICA, 12.0f, Font.BOLD, Color.BLACK);
    public static final PFont PROCESS_DATE_FONT = new PFont(PFont.FAMILY_HELVETICA, 12.0f, Font.BOLD, Color.BLACK);

    /**
     * Font.BOLD | Font.ITALIC combines the two AWT style flags into a bold italic face.
     */
    public static final PFont DMREF_FONT = new PFont(PFont.FAMILY_HELVETICA, 10.0f,
            Font.BOLD | Font.ITALIC, Color.BLACK);

    public static final PFont DIALOG_CAPTION_FONT = DEFAULT_BOLD_FONT;
    
    /**
     * Notes, cautions and warnings all share the default bold font, so the font alone does not
     * tell them apart.
     */
    public static final PFont STEPX_NOTE_FONT = ProcessGraphRenderableOptions.DEFAULT_BOLD_FONT;
    public static final PFont STEPX_CAUTION_FONT = ProcessGraphRenderableOptions.DEFAULT_BOLD_FONT;
    public static final PFont STEPX_WARNING_FONT = ProcessGraphRenderableOptions.DEFAULT_BOLD_FONT;
    
    /**
     * NodePlaceholderConverter draws placeholders as the "Go to step" prompt plus an ID in
     * PLACEHOLDER_FONT. The box has a white border and centred text.
     */
    public static final Color PLACEHOLDER_FILL_COLOR = Color.WHITE;
    public static final Color PLACEHOLDER_BORDER_COLOR = Color.WHITE;
    public static final float PLACEHOLDER_STROKE_WIDTH = 1.0f;
    public static final float PLACEHOLDER_TEXT_BOX_INDENT = 0.0f;
    public static final int PLACEHOLDER_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_CENTER;
    public static final float PLACEHOLDER_TEXT_BOX_PADDING = 5.0f;
    public static final PFont PLACEHOLDER_FONT = DEFAULT_ITALIC_FONT;
    
    
    // Label styles
    
    public static final Color LABEL_FILL_COLOR = Color.WHITE;
    /**
     * Labels have a white border and zero stroke, so no outline shows. An 8-point bold font with
     * leading 11 and a default width of 25 keeps them compact.
     */
    public static final Color LABEL_BORDER_COLOR = Color.WHITE;
    public static final float LABEL_STROKE_WIDTH = 0f;
    
    public static final float LABEL_TEXT_BOX_INDENT = 0.0f;
    public static final float LABEL_TEXT_BOX_LEADING = 11f;
    public static final int LABEL_TEXT_BOX_ALIGNMENT = TextBoxRenderable.ALIGNMENT_CENTER;
    public static final float LABEL_TEXT_BOX_PADDING = 1f;
    
    public static final PFont LABEL_FONT = new PFont(PFont.FAMILY_HELVETICA, 8.0f, Font.BOLD, Color.BLACK);
    
    public static final float LABEL_DEFAULT_WIDTH = 25f;

    /**
     * The constructor is private, so the class is never instantiated and only supplies its static
     * constants.
     */
    private ProcessGraphRenderableOptions() {}
    
    
}
