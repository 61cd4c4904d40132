/*
 * Builds the drawable pieces of a process graph diagram: node shapes, connecting lines and arrows,
 * page-number badges, placeholders and a header block with process information and variable
 * declarations. createNodeRenderable picks a shape builder from the node type, and the builder
 * gets its text from converter classes applied to the node's step. That text goes into text boxes,
 * which a chain of createTextBox overloads configure. A Renderer is passed down wherever a child's
 * rendered size must be measured before the next child can be positioned. Each node renderable
 * gets a heart point, and composite nodes stack their sections vertically by adding up the
 * measured heights.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import static com.emc.documentum.xml.le.renderer.process.renderables.impl.ProcessGraphRenderableOptions.*;
import static com.emc.documentum.xml.le.util.impl.CollectionUtil.immutableList;
import static com.emc.documentum.xml.le.util.impl.CollectionUtil.list;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.model.ProcessInfo;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclarations;
import com.emc.documentum.xml.le.engine.process.model.step.AltStep;
import com.emc.documentum.xml.le.engine.process.model.step.DataModuleRefStep;
import com.emc.documentum.xml.le.engine.process.model.step.DialogStep;
import com.emc.documentum.xml.le.engine.process.model.step.ExtAppStep;
import com.emc.documentum.xml.le.engine.process.model.step.IfThenElseStep;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.model.step.StepXStep;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.graph.GraphNode;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraph;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraphNode;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraphNodeContent;
import com.emc.documentum.xml.le.renderer.process.renderables.ProcessGraphRenderableProvider;
import com.emc.documentum.xml.le.renderer.renderables.ComposedRenderable;
import com.emc.documentum.xml.le.renderer.renderables.RectRenderable;
import com.emc.documentum.xml.le.renderer.renderables.Renderable;
import com.emc.documentum.xml.le.renderer.renderables.RenderableFactory;
import com.emc.documentum.xml.le.renderer.renderables.TextBoxRenderable;

import java.awt.Color;
import java.util.List;

public class ProcessGraphRenderableProviderImpl
    implements ProcessGraphRenderableProvider {

  /**
   * The "true" and "false" labels are drawn beside or below the if-rhombus, and the "ALT" label is
   * centered inside the alternative rhombus.
   */
  private static final String STR_TRUE = "true";
  private static final String STR_FALSE = "false";
  private static final String STR_ALT = "ALT";

  public Renderable createLineRenderable(Renderer renderer, PPoint vector)
      throws RenderException {
    return RenderableFactory.newInstance()
        .newLineRenderable(vector);
  }

  public Renderable createArrowRenderable(Renderer renderer, PPoint vector)
      throws RenderException {
    return RenderableFactory.newInstance().newArrowRenderable(vector, 4f);
  }

  /**
   * Wraps the number in a single-chunk text and puts it in a 30-unit-wide box with no padding or
   * indent. The border is 1 unit wide. This goes through the PText overload without leading.
   */
  public Renderable createPageNumberRenderable(int pageNumber) {
    PTextChunk chunk = new PTextChunk(Integer.toString(pageNumber),
        ProcessGraphRenderableOptions.PAGE_NUMBER_FONT);
    PText text = new PText(chunk);
    return createTextBox(text, 30f, 0f, 1, 0f,
        ProcessGraphRenderableOptions.PAGE_NUMBER_BORDER_COLOR, 1f,
        ProcessGraphRenderableOptions.PAGE_NUMBER_FILL_COLOR);
  }

  /**
   * Only the width is used for the box. The heart is then put at the center of the measured box,
   * so a 120 by 40 placeholder gets its heart at (60, 20).
   */
  public Renderable createPlaceholderRenderable(Renderer renderer,
      ProcessGraphNode node, float width, float maxWidth)
      throws RenderException {
    Renderable renderable = createPlaceholder(renderer, node, width, maxWidth);
    PPoint size = renderable.getRenderedSize(renderer);
    renderable.setHeart(new PPoint(size.x / 2, size.y / 2));
    return renderable;
  }

  /**
   * The process-info box is placed at the origin, and the variable-declarations box goes directly
   * under it. The process-info box therefore has to be measured first so that its height can serve
   * as the second box's y offset.
   */
  public Renderable createInfoRenderable(Renderer renderer,
      ProcessGraph graph, float width) throws RenderException {
    ProcessDefinition processDefinition = graph.getProcessDefinition();
    ProcessInfo processInfo = processDefinition.getProcessInfo();
    VariableDeclarations variableDeclarations =
        processDefinition.getModel().getVariableDeclarations();
    ComposedRenderable composed = RenderableFactory.newInstance()
        .newComposedRenderable();
    Renderable processInfoRenderable =
        createProcessInfo(renderer, processInfo, width);
    PPoint size = processInfoRenderable.getRenderedSize(renderer);
    Renderable variableDeclarationsRenderable =
        createVariableDeclarations(variableDeclarations, width);
    composed.addRenderable(processInfoRenderable, new PPoint(0, 0));
    composed.addRenderable(variableDeclarationsRenderable, new PPoint(0, size.y));
    return composed;
  }

  /**
   * Chooses a shape builder from the node type. Initial and terminal nodes get no id badge. If and
   * alternative nodes get the badge centered over the shape. Dialog and other nodes are sized by
   * maxWidth rather than width, and their badge sits at the top-left corner.
   */
  public Renderable createNodeRenderable(Renderer renderer, ProcessGraphNode node,
      float width, float maxWidth) throws RenderException {
    Renderable renderable;
    int nodeType = node.getType();
    boolean addId = true;
    boolean idCenter = false;
    switch (nodeType) {
    case ProcessGraphNode.NODE_INITIAL:
      renderable = createInitialNode(width);
      addId = false;
      break;
    case ProcessGraphNode.NODE_TERMINAL:
      renderable = createTerminalNode(width);
      addId = false;
      break;
    case ProcessGraphNode.NODE_IF:
      renderable = createIf(renderer, node, width);
      idCenter = true;
      break;
    case ProcessGraphNode.NODE_ALTERNATIVE:
      renderable = createAlternative(renderer, node, width);
      idCenter = true;
      break;
    case ProcessGraphNode.NODE_DIALOG:
      renderable = createDialogNode(renderer, node, maxWidth);
      break;
    default:
      renderable = createNormalNode(renderer, node, maxWidth);
      break;
    }
    PPoint renderableSize = renderable.getRenderedSize(renderer);
    // The if and alternative builders set their own heart at the rhombus center. Every other shape
    // gets a default heart here, computed from the width argument rather than the measured width:
    // a width of 200 and a measured height of 60 give (100, 30).
    if (renderable.getHeart() == null) {
      renderable.setHeart(new PPoint(width / 2, renderableSize.y / 2));
    }
    // The shape and its id badge are overlaid in a new composed renderable. The composed
    // renderable reuses the shape's heart, so connection points are the same as without the badge.
    if (addId) {
      ComposedRenderable composed =
          RenderableFactory.newInstance().newComposedRenderable();
      Renderable idRenderable = getNodeIdRenderable(node);
      PPoint idSize = idRenderable.getRenderedSize(renderer);
      composed.addRenderable(renderable, new PPoint(0, 0));
      if (idCenter) {
        // Centers the badge horizontally over the shape: with a shape 200 wide and a badge 20
        // wide, the badge starts at x = 90.
        composed.addRenderable(idRenderable, new PPoint(renderableSize.x / 2 -
            idSize.x / 2, 0));
      } else {
        composed.addRenderable(idRenderable, new PPoint(0, 0));
      }
      PPoint heart = renderable.getHeart();
      composed.setHeart(heart);
      return composed;
    }
    return renderable;
  }

  /**
   * The id text is put in a 20-wide box with leading 8 and a zero-width stroke whose color equals
   * its fill. That box is layered over a 20 by 10 rectangle, which carries the visible
   * ID_BORDER_COLOR outline. The rectangle is added first and the text second, both at the origin.
   */
  private static Renderable getNodeIdRenderable(ProcessGraphNode node) {
    String nodeId = node.getId();
    PTextChunk chunk = new PTextChunk(nodeId, ID_FONT);
    PText text = new PText(chunk);
    Renderable idRenderable = createTextBox(text, 20, 0f, 1, 0f, 8f,
        ID_FILL_COLOR, 0f, ID_FILL_COLOR);
    ComposedRenderable composed = RenderableFactory.newInstance().newComposedRenderable();
    RectRenderable rectRenderable = RenderableFactory.newInstance()
        .newRectRenderable(new PPoint(20f, 10f), ID_BORDER_COLOR, 1f, ID_FILL_COLOR);
    composed.addRenderable(rectRenderable, new PPoint(0, 0));
    composed.addRenderable(idRenderable, new PPoint(0, 0));
    return composed;
  }

  /**
   * A zero-height rectangle spanning the full width, with a zero stroke in the default fill color,
   * is added at y = 10. It gives the node the full width even though the circles are small. Both
   * circles, with radius 10 and radius 7, share the anchor (width / 2, 10), so the smaller one
   * lies over the larger one.
   */
  private static Renderable createInitialNode(float width)
      throws RenderException {
    ComposedRenderable composed = RenderableFactory.newInstance()
        .newComposedRenderable();
    Renderable backRenderable = getRectangleRenderable(width, 0f, DEFAULT_FILL_COLOR, 0f,
        DEFAULT_FILL_COLOR);
    float radius = 10f;
    Renderable circleRenderable = getCircleRenderable(radius,
            INITIAL_OUTER_BORDER_COLOR, 1f, INITIAL_OUTER_FILL_COLOR);
    radius = 7f;
    Renderable circleRenderable2 = getCircleRenderable(radius,
        INITIAL_INNER_BORDER_COLOR, 1f, INITIAL_INNER_FILL_COLOR);
    composed.addRenderable(backRenderable, new PPoint(0, 10));
    composed.addRenderable(circleRenderable, new PPoint(width / 2, 10));
    composed.addRenderable(circleRenderable2, new PPoint(width / 2, 10));
    return composed;
  }

  /**
   * Same layout as the initial node: a full-width zero-height spacer and two circles with radius
   * 10 and radius 7 sharing one anchor. Only the terminal color constants differ.
   */
  private static Renderable createTerminalNode(float width)
      throws RenderException {
    ComposedRenderable composed = RenderableFactory.newInstance()
        .newComposedRenderable();
    Renderable backRenderable = getRectangleRenderable(width, 0f, DEFAULT_FILL_COLOR, 0f,
        DEFAULT_FILL_COLOR);
    float radius = 10f;
    Renderable circleRenderable = getCircleRenderable(radius,
        TERMINAL_OUTER_BORDER_COLOR,
        1f,
        TERMINAL_OUTER_FILL_COLOR);
    radius = 7f;
    Renderable circleRenderable2 = getCircleRenderable(radius,
        TERMINAL_INNER_BORDER_COLOR, 1f, TERMINAL_INNER_FILL_COLOR);
    composed.addRenderable(backRenderable, new PPoint(0, 10));
    composed.addRenderable(circleRenderable, new PPoint(width / 2, 10));
    composed.addRenderable(circleRenderable2, new PPoint(width / 2, 10));
    return composed;
  }

  private static Renderable createIf(Renderer renderer, ProcessGraphNode node, float width)
      throws RenderException {
    return createIfNode(renderer, node, width);
  }

  private static Renderable createAlternative(Renderer renderer, ProcessGraphNode node, float width)
      throws RenderException {
    return createAlternativeNode(renderer, node, width);
  }

  /**
   * Plain step nodes use a padding of 5, alignment 0, no indent and a 1-wide border in the content
   * colors. createDialogNode differs only in its colors.
   */
  private static Renderable createNormalNode(Renderer renderer,
      ProcessGraphNode node, float width) throws RenderException {
    return createComposedNode(renderer, node, width, 5f, 0, 0f,
        CONTENT_BORDER_COLOR,
        1f, CONTENT_FILL_COLOR);
  }

  private static Renderable createDialogNode(Renderer renderer,
      ProcessGraphNode node, float width) throws RenderException {
    return createComposedNode(renderer, node, width, 5f, 0, 0f,
        DIALOGS_BORDER_COLOR, 1f, DIALOGS_FILL_COLOR);
  }

  /**
   * The declarations text goes into a box with padding 5 and a border twice as thick as a step
   * node's border.
   */
  private static Renderable createVariableDeclarations(
      VariableDeclarations variableDeclarations, float width)
      throws RenderException {
    List<PText> content = getVariableDeclarationsContent(variableDeclarations);
    return createTextBox(content, width, 5f, 0, 0f,
        VARDECL_BORDER_COLOR,
        2f, VARDECL_FILL_COLOR);
  }

  private static Renderable createProcessInfo(Renderer renderer,
      ProcessInfo processInfo, float width) throws RenderException {
    List<PText> content = getProcessInfoContent(processInfo);
    return createTextBox(content, width, 5f, 0, 0f,
        PROCESS_INFO_BORDER_COLOR, 2f, PROCESS_INFO_FILL_COLOR);
  }

  private static Renderable createPlaceholder(Renderer renderer,
      ProcessGraphNode node, float width, float maxWidth)
      throws RenderException {
    List<PText> content = getPlaceholderContent(node);
    return createTextBox(content, width, 5f, 1, 0f,
        PLACEHOLDER_BORDER_COLOR,
        1f, PLACEHOLDER_FILL_COLOR);
  }

  /**
   * The measured ALT label width is reserved on both sides of the rhombus, plus a 9-unit gap on
   * each side. With width 200 and a 25-wide label, the rhombus is 200 - 50 - 18 = 132 wide and 132
   * / 1.5 = 88 high.
   */
  private static Renderable createAlternativeNode(Renderer renderer,
      ProcessGraphNode node, float width) throws RenderException {
    PText altText = new PText(new PTextChunk(STR_ALT, LABEL_FONT));
    List<PText> altTextList = list();
    altTextList.add(altText);
    Renderable altRenderable = createLabel(altTextList, 25f);
    PPoint altSize = altRenderable.getRenderedSize(renderer);
    float rhombusWidth = width - altSize.x * 2 - 18f;
    float rhombusHeight = rhombusWidth / 1.5f;
    // This zero-height rectangle spans the full width, so the composed node is as wide as the
    // column even though the rhombus is narrower.
    Renderable dummyRenderable = getRectangleRenderable(width, 0f, DEFAULT_FILL_COLOR, 0f,
        DEFAULT_FILL_COLOR);
    Renderable rhombusRenderable = getRhombusRenderable(rhombusWidth,
        rhombusHeight, ALTERNATIVE_RHOMBUS_BORDER_COLOR,
        1f, ALTERNATIVE_RHOMBUS_FILL_COLOR);
    ComposedRenderable composed = RenderableFactory.newInstance()
        .newComposedRenderable();
    composed.addRenderable(dummyRenderable, new PPoint(0, 0));
    // The rhombus starts after one label width and one gap: with a label 25 wide it starts at x =
    // 34. This leaves 34 units free on both sides of 200.
    composed.addRenderable(rhombusRenderable,
        new PPoint(altSize.x + 9f, 0));
    // Centers the label inside the rhombus. With the numbers above, x = 12.5 + 66 + 9 = 87.5, so a
    // 25-wide label has its middle at 100, the rhombus center. The label's y is half the rhombus
    // height minus half the label height.
    composed.addRenderable(altRenderable, new PPoint(altSize.x / 2 +
        rhombusWidth / 2 + 9f, rhombusHeight / 2 - altSize.y / 2));
    // The heart is the rhombus center, (100, 44) in the example, because the rhombus is centered
    // horizontally in the width.
    composed.setHeart(new PPoint(width / 2, rhombusHeight / 2));
    return composed;
  }

  /**
   * The condition text box sits directly under the rhombus, and the rhombus uses the same width
   * formula as the alternative node, measured from the "true" label. suppressIndent is true, so
   * the condition box's indent is forced to 0.
   */
  private static Renderable createIfNode(Renderer renderer, ProcessGraphNode node,
      float width) throws RenderException {
    List<PText> content = getContentText(node);
    Renderable conditionRenderable = getContentRenderable(content, width, 5f, 1, 0f,
        IF_TEXT_BOX_BORDER_COLOR, 0f, IF_TEXT_BOX_FILL_COLOR, true);
    PPoint conditionSize = conditionRenderable.getRenderedSize(renderer);
    PText trueText = new PText(new PTextChunk(STR_TRUE, LABEL_FONT));
    List<PText> trueTextList = immutableList(trueText);
    float trueWidth = 25f;
    Renderable trueRenderable = createLabel(trueTextList, trueWidth);
    PPoint trueSize = trueRenderable.getRenderedSize(renderer);
    // With width 200 and a "true" label 25 wide, the rhombus is 132 wide and 88 high and starts at
    // x = 34.
    float rhombusWidth = width - trueSize.x * 2 - 18f;
    float rhombusHeight = rhombusWidth / 1.5f;
    Renderable rhombusRenderable = getRhombusRenderable(rhombusWidth,
        rhombusHeight, IF_RHOMBUS_BORDER_COLOR, 1f,
        IF_RHOMBUS_FILL_COLOR);
    ComposedRenderable composed = RenderableFactory.newInstance()
        .newComposedRenderable();
    composed.addRenderable(conditionRenderable, new PPoint(0, rhombusHeight));
    composed.addRenderable(rhombusRenderable, new PPoint(trueSize.x + 9f, 0));
    List<GraphNode> nextNodes = node.getNextNodes();
    // A node with more than one successor is drawn with two branch labels. "true" goes to the
    // right of the rhombus, at x = 25 + 132 + 18 = 175 in the example, which is 9 past the
    // rhombus's right corner at 166. It is centered vertically on the rhombus. "false" is centered
    // under the condition box, 9 units below it. With one successor or none, only "true" is drawn,
    // in that lower centered position.
    if (nextNodes != null && nextNodes.size() > 1) {
      float falseWidth = 25f;
      PText falseText = new PText(new PTextChunk(STR_FALSE, LABEL_FONT));
      List<PText> falseTextList = immutableList(falseText);
      Renderable falseRenderable = createLabel(falseTextList, falseWidth);
      PPoint falseSize = falseRenderable.getRenderedSize(renderer);
      composed.addRenderable(trueRenderable, new PPoint(trueSize.x +
          rhombusWidth + 18f, rhombusHeight / 2 - trueSize.y / 2));
      composed.addRenderable(falseRenderable, new PPoint(width / 2 - falseSize.x / 2, conditionSize.y + rhombusHeight + 9f));
    } else {
      // nextNodes is null or has at most one element
      composed.addRenderable(trueRenderable, new PPoint(width / 2 - trueSize.x / 2, conditionSize.y + rhombusHeight + 9f));
    }
    // As with the alternative node, the heart is the rhombus center, not the middle of the whole
    // composed height.
    composed.setHeart(new PPoint(width / 2, rhombusHeight / 2));
    return composed;
  }

  /**
   * Branch labels use a padding of 1, leading 11 and a zero-width border.
   */
  private static Renderable createLabel(List<PText> text, float width) {
    return createTextBox(text, width, 1f, 1, 0f, 11f,
        LABEL_BORDER_COLOR, 0f, LABEL_FILL_COLOR);
  }

  /**
   * The corners sit at the midpoints of the bounding box edges: left and right at height / 2, the
   * others at x = width / 2, y = height and y = 0. The left and right corners are each listed
   * twice.
   */
  private static Renderable getRhombusRenderable(float width, float height,
                                                 Color color, float strokeWidth, Color fillColor) {
    List<PPoint> points = list();
    points.add(new PPoint(0, height / 2));
    points.add(new PPoint(0, height / 2));
    points.add(new PPoint(width / 2, height));
    points.add(new PPoint(width, height / 2));
    points.add(new PPoint(width, height / 2));
    points.add(new PPoint(width / 2, 0));
    return RenderableFactory.newInstance().newPolygonRenderable(points, color, strokeWidth,
            fillColor);
  }

  private static Renderable getRectangleRenderable(float width, float height,
                                                   Color color, float strokeWidth, Color fillColor) {
    return RenderableFactory.newInstance().newRectRenderable(new PPoint(width, height),
        color, strokeWidth, fillColor);
  }

  private static Renderable getCircleRenderable(float radius, Color color,
                                                float strokeWidth, Color fillColor) {
    return RenderableFactory.newInstance().newCircleRenderable(radius, color, strokeWidth, fillColor);
  }

  /**
   * Builds up to four sections from the node's step: applicability, presets, content and postsets.
   * A section is built only when its text list is non-null. It is null for a missing
   * applicability, for empty or missing presets and postsets, and for a step type that
   * getStepContent does not handle. No heart is set here, so createNodeRenderable gives the result
   * its default heart.
   */
  private static Renderable createComposedNode(Renderer renderer, ProcessGraphNode node, float width,
                                               float padding, int alignment, float indent, Color color, float strokeWidth, Color fillColor)
      throws RenderException {
    List<PText> applicability = getApplicabilityText(node);
    List<PText> presets = getPresetsText(node);
    List<PText> postsets = getPostsetsText(node);
    List<PText> content = getContentText(node);

    float applicabilityIndent = 0;
    Renderable applicabilityRenderable =
        applicability == null ? null : getApplicabilityRenderable(applicability,
        width, applicabilityIndent);
    float presetIndent = 0;
    if (applicabilityRenderable != null) {
      presetIndent = 0;
    }

    Renderable presetRenderable = presets == null ? null : getAssertionsRenderable(
        presets, width, presetIndent);

    // When a presets box is shown above the content, the content box's indent is forced to 0.
    Renderable contentRenderable = content == null ? null :
        getContentRenderable(content, width, padding, alignment, indent, color,
            strokeWidth, fillColor, presetRenderable != null);


    float postsetIndent = 0;
    if (contentRenderable != null) {
      postsetIndent = 0;
    }
    Renderable postsetRenderable = postsets == null ? null :
        getAssertionsRenderable(postsets, width, postsetIndent);

    ComposedRenderable composed =
        RenderableFactory.newInstance().newComposedRenderable();
    // Sections are stacked top to bottom in a fixed order, and each starts at the running shift.
    // Heights of 20, 30 and 50 put the sections at y = 0, 20 and 50, and the final shift is 100.
    float shift = 0;
    if (applicabilityRenderable != null) {
      shift = addChildRenderableVertical(renderer, composed,
          applicabilityRenderable, shift);
    }
    if (presetRenderable != null) {
      shift = addChildRenderableVertical(renderer, composed, presetRenderable, shift);
    }
    if (contentRenderable != null) {
      shift = addChildRenderableVertical(renderer, composed, contentRenderable, shift);
    }
    if (postsetRenderable != null) {
      shift = addChildRenderableVertical(renderer, composed, postsetRenderable, shift);
    }
    return composed;
  }

  /**
   * Places the child at (0, shift) and returns shift plus the child's measured height, which is
   * where the next child should start.
   */
  private static float addChildRenderableVertical(Renderer renderer,
                                                  ComposedRenderable composed, Renderable child, float shift)
      throws RenderException {
    composed.addRenderable(child, new PPoint(0, shift));
    PPoint size = child.getRenderedSize(renderer);
    return (shift + size.y);
  }

  private static Renderable getApplicabilityRenderable(List<PText> applicability,
                                                       float width, float indent) {
    return createTextBox(applicability, width, 5f, 0, indent,
        APPLICABILITY_BORDER_COLOR, 1f, APPLICABILITY_FILL_COLOR);
  }

  private static Renderable getAssertionsRenderable(List<PText> assertions,
                                                    float width, float indent) {
    return createTextBox(assertions, width, 5f, 0, indent,
        ASSERTIONS_BORDER_COLOR, 1f, ASSERTIONS_FILL_COLOR);
  }

  /**
   * When suppressIndent is true, the indent argument is replaced by 0.
   */
  private static Renderable getContentRenderable(List<PText> content,
                                                 float width, float padding, int alignment, float indent,
                                                 Color color, float strokeWidth, Color fillColor, boolean suppressIndent) {
    return createTextBox(content, width, padding, alignment,
        suppressIndent ? 0 : indent, color, strokeWidth, fillColor);
  }

  /**
   * Adds leading to the eight-argument list overload. The cast holds because that overload returns
   * the TextBoxRenderable it builds from the factory.
   */
  private static Renderable createTextBox(List<PText> text, float width,
      float padding, int alignment, float indent, float leading, Color color,
      float strokeWidth, Color fillColor) {
    TextBoxRenderable tbr = (TextBoxRenderable) createTextBox(text, width,
        padding, alignment, indent, color, strokeWidth, fillColor);
    tbr.setLeading(leading);
    return tbr;
  }

  /**
   * Every other createTextBox overload ends here. The factory makes a box of the given width, and
   * the border, fill, padding, alignment and indent settings are then applied to it.
   */
  private static Renderable createTextBox(List<PText> text, float width,
      float padding, int alignment, float indent, Color color,
      float strokeWidth, Color fillColor) {
    TextBoxRenderable tbr = RenderableFactory.newInstance()
        .newTextBoxRenderable(text, width);
    tbr.setPadding(padding);
    tbr.setAlignment(alignment);
    tbr.setColor(color);
    tbr.setStrokeWidth(strokeWidth);
    tbr.setFillColor(fillColor);
    tbr.setIndent(indent);
    return tbr;
  }

  /**
   * Wraps one PText in an immutable single-element list for the list-based overload, and likewise
   * for the overload with leading below.
   */
  private static Renderable createTextBox(PText text, float width,
      float padding, int alignment, float indent, Color color,
      float strokeWidth, Color fillColor) {
    List<PText> list = immutableList(text);
    return createTextBox(list, width, padding, alignment, indent, color,
        strokeWidth, fillColor);
  }

  private static Renderable createTextBox(PText text, float width,
      float padding, int alignment, float indent, float leading, Color color,
      float strokeWidth, Color fillColor) {
    List<PText> list = immutableList(text);
    return createTextBox(list, width, padding, alignment, indent, leading,
        color, strokeWidth, fillColor);
  }

  /**
   * Returns null rather than an empty list when the step has no applicability, so
   * createComposedNode leaves that section out instead of drawing an empty box.
   */
  private static List<PText> getApplicabilityText(ProcessGraphNode node) {
    ProcessGraphNodeContent content = node.getContent();
    Step step = content.getStep();
    Applicability applicability = step.getApplicability();
    if (applicability == null) {
      return null;
    }
    PText text = ApplicabilityConverter.convertApplicability(applicability);
    return immutableList(text);
  }

  private static List<PText> getPresetsText(ProcessGraphNode node) {
    ProcessGraphNodeContent content = node.getContent();
    Step step = content.getStep();
    return getAssertionsText(step.getPresets());
  }

  private static List<PText> getPostsetsText(ProcessGraphNode node) {
    ProcessGraphNodeContent content = node.getContent();
    Step step = content.getStep();
    return getAssertionsText(step.getPostsets());
  }

  /**
   * Null and empty assertion lists both give null, so a step without presets or postsets gets no
   * assertion box.
   */
  private static List<PText> getAssertionsText(List<Assertion> assertions) {
    if (assertions == null || assertions.isEmpty()) {
      return null;
    }
    return AssertionConverter.convertAssertions(assertions);
  }

  private static List<PText> getContentText(ProcessGraphNode node)
      throws RenderException {
    ProcessGraphNodeContent content = node.getContent();
    Step step = content.getStep();
    return getStepContent(step);
  }

  /**
   * Initial and terminal checks run before the type switch, so such a step is always described by
   * InitTerminalConverter whatever its type. A type matched by none of the six cases leaves
   * content null.
   */
  private static List<PText> getStepContent(Step step) throws RenderException {
    if (step.isInitial()) {
      return getInitStepContent(step);
    }
    if (step.isTerminal()) {
      return getTerminalStepContent(step);
    }
    List<PText> content = null;
    switch (step.getType()) {
    case Step.STEP_EXTAPP:
      content = getExtAppStepContent((ExtAppStep) step);
      break;
    case Step.STEP_DMREF:
      content = getDataModuleRefStepContent((DataModuleRefStep) step);
      break;
    case Step.STEP_DIALOG:
      content = getDialogStepContent((DialogStep) step);
      break;
    case Step.STEP_IF_THEN_ELSE:
      content = getIfThenElseStepContent((IfThenElseStep) step);
      break;
    case Step.STEP_ALTERNATIVE:
      content = getAltStepContent((AltStep) step);
      break;
    case Step.STEP_STEPX:
      content = getStepXStepContent((StepXStep) step);
      break;
    }
    return content;
  }

  private static List<PText> getStepXStepContent(StepXStep step)
      throws RenderException {
    return StepXConverter.convertStepXGroups(step.getStepXGroups());
  }

  private static List<PText> getExtAppStepContent(ExtAppStep step) {
    PText extAppText = ExtAppConverter.convertExtApp(step.getExtAppInterface());
    return createSimpleTextList(extAppText);
  }

  /**
   * The converter fills a freshly created PText passed to it instead of returning one, and that
   * PText is then wrapped in a single-element list.
   */
  private static List<PText> getDataModuleRefStepContent(DataModuleRefStep step)
      throws RenderException {
    DataModuleRef dmRef = step.getDataModuleRef();
    PText dmRefText = new PText();
    DataModuleRefConverter.convertDataModuleRef(dmRef, dmRefText);
    return createSimpleTextList(dmRefText);
  }

  /**
   * Dialog content can be several texts, one list from all of the step's dialog definitions,
   * unlike the single-text step kinds.
   */
  private static List<PText> getDialogStepContent(DialogStep step) throws RenderException {
    List<DialogDefinition> dialogDefinitions = step.getDialogDefinitions();
    return DialogConverter.convertDialogDefinitions(dialogDefinitions);
  }

  private static List<PText> getIfThenElseStepContent(IfThenElseStep step) {
    Expression condition = step.getCondition();
    PText conditionText = ExpressionConverter.convertExpression(condition);
    return createSimpleTextList(conditionText);
  }

  private static List<PText> getAltStepContent(AltStep step) {
    PText altText = AlternativeConverter.convertAltStep(step);
    return createSimpleTextList(altText);
  }

  private static List<PText> getInitStepContent(Step step) {
    PText initText = InitTerminalConverter.convertInitStep(step);
    return createSimpleTextList(initText);
  }

  private static List<PText> getTerminalStepContent(Step step) {
    PText terminalText = InitTerminalConverter.convertTerminalStep(step);
    return createSimpleTextList(terminalText);
  }

  private static List<PText> getPlaceholderContent(ProcessGraphNode node) {
    PText placeholderText = NodePlaceholderConverter.convertNodePlaceholder(node);
    return createSimpleTextList(placeholderText);
  }

  private static List<PText> getVariableDeclarationsContent(
      VariableDeclarations variableDeclarations) {
    return VariableDeclarationsConverter.convertVariableDeclarations(variableDeclarations);
  }

  private static List<PText> getProcessInfoContent(ProcessInfo processInfo) {
    return ProcessInfoConverter.convertProcessInfo(processInfo);
  }

  /**
   * Gives the single-text step kinds the list form that the text box builders expect.
   */
  private static List<PText> createSimpleTextList(PText text) {
    return immutableList(text);
  }
}
