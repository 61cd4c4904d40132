/*
 * Lays out a process graph on a stack of fixed-size pages, measured in grid cells of four output
 * units each. Each public layout call builds a fresh LayoutEngine. The engine sizes a PagedGrid to
 * the page content area and places the graph info block at the grid origin. It then places nodes
 * recursively from the initial node, searching downward for free cells, reserving them, and
 * linking each node to its parent with line and arrow renderables. Grid y runs on across page
 * breaks, so page number is y divided by page height. Per-page background, transition and step
 * layers are finally turned into Page objects with page-number labels.
 */
package com.emc.documentum.xml.le.renderer.process.layout.impl;

import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.graph.GraphNode;
import com.emc.documentum.xml.le.renderer.layout.Layer;
import com.emc.documentum.xml.le.renderer.layout.LayoutPackage;
import com.emc.documentum.xml.le.renderer.layout.Page;
import com.emc.documentum.xml.le.renderer.layout.PagedGrid;
import com.emc.documentum.xml.le.renderer.primitives.Direction;
import com.emc.documentum.xml.le.renderer.primitives.PPoint;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraph;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraphNode;
import com.emc.documentum.xml.le.renderer.process.layout.ProcessLayoutOptions;
import com.emc.documentum.xml.le.renderer.process.renderables.ProcessGraphRenderableProvider;
import com.emc.documentum.xml.le.renderer.renderables.Renderable;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * <h1>Process Graph Layouter</h1> Implementation of layout for the classical
 * {@code ProcessGraph}.
 */
public class PagedProcessGraphLayouterImpl extends AbstractProcessGraphLayouterImpl {
  /**
   * Layout the process {@code graph}.
   * 
   * @param graph
   *     to be layouted
   * @param renderableProvider
   *     the renderable provider
   * @param renderer
   *     used to find out text extents
   * @param layoutOptions
   *     the layout options to apply
   * @return the result
   * @throws RenderException
   *     thrown if layout can not complete
   */
  public LayoutPackage layout(final ProcessGraph graph, final ProcessGraphRenderableProvider renderableProvider, final Renderer renderer,
      final ProcessLayoutOptions layoutOptions) throws RenderException {
    // A new engine per call, because the engine keeps the grid, the layers and the placement
    // records as mutable state for a single run.
    final LayoutEngine engine = new LayoutEngine(graph, renderer, renderableProvider, layoutOptions);
    return engine.layout();
  }

  /**
   * Layout the process {@code graph} using the default options.
   * @param graph
   *    the process graph
   * @param renderableProvider
   *    the renderable provider 
   * @param renderer
   *    renderer used to probe into text extents
   * @return the result
   * @throws RenderException
   *    thrown if layout can not complete
   * @see #layout(ProcessGraph,
   *      ProcessGraphRenderableProvider, Renderer,
   *      ProcessLayoutOptions)
   */
  public LayoutPackage layout(final ProcessGraph graph, final ProcessGraphRenderableProvider renderableProvider, final Renderer renderer)
      throws RenderException {
    // Delegates to the four-argument overload with the options from
    // ProcessLayoutOptions.defaultOptions().
    return layout(graph, renderableProvider, renderer, ProcessLayoutOptions.defaultOptions());
  }

  /**
   * Holds all state of one layout run: the grid of occupied cells, per-page layers, the grid
   * position and size of every placed renderable, and the stack of nodes whose placement was
   * postponed.
   */
  private static class LayoutEngine {
    // size of one grid cell in output-specific units
    private static final int GRID_CELL_SIZE = 4;
    private final ProcessGraph graph;
    private final Renderer renderer;
    private final ProcessLayoutOptions layoutOptions;
    // the matrix containing the paged grid
    private PagedGrid grid;
    private final Layers layers;
    private final ProcessGraphRenderableProvider renderableProvider;
    /**
     * Maps each placed renderable to its grid position and size, which putTransition reads. It
     * also records which nodes already have a real box, which place() checks to emit placeholders.
     */
    private final RenderablesStore renderables;
    /**
     * Used as LIFO: place() pushes branching nodes that reach the last column, and pops them once
     * placement comes back to column zero.
     */
    private final Stack<ProcessGraphNode> deferredNodes;

    /**
     * createGrid is called last because it reads layoutOptions and renderer, which must already be
     * assigned.
     */
    public LayoutEngine(final ProcessGraph graph, final Renderer renderer,
        final ProcessGraphRenderableProvider renderableProvider,
        final ProcessLayoutOptions layoutOptions) {
      this.layers = new Layers();
      this.renderables = new RenderablesStore();
      this.deferredNodes = new Stack<ProcessGraphNode>();
      this.graph = graph;
      this.renderer = renderer;
      this.renderableProvider = renderableProvider;
      this.layoutOptions = layoutOptions;
      createGrid();
    }

    /**
     * Grid page size is the content area (page minus margins) in output units, truncated to whole
     * cells. For example, a content width of 502 units gives 125 cells, and the partial cell is
     * dropped.
     */
    private void createGrid() {
      final PPoint pageSize = getPageSizeOutputSpecific();
      final float marginLeft = getPageMarginLeftOutputSpecific();
      final float marginRight = getPageMarginRightOutputSpecific();
      final float marginTop = getPageMarginTopOutputSpecific();
      final float marginBottom = getPageMarginBottomOutputSpecific();
      final int gridPageWidth = toGridUnits(pageSize.x - marginLeft - marginRight);
      final int gridPageHeight = toGridUnits(pageSize.y - marginTop - marginBottom);
      this.grid = new PagedGrid(gridPageWidth, gridPageHeight);
    }

    /**
     * Order matters: the info block is placed first on the empty grid so that the graph's
     * free-space search starts from its position and lands below it.
     */
    @SuppressWarnings("unchecked")
    public LayoutPackage layout() throws RenderException {

      /*
       * PHASE ZERO: Prepare variables
       */

      final PPoint pageSize = getPageSizeOutputSpecific();
      // Margins are read again here only to be handed to each Page in assemblePages.
      final float marginLeft = getPageMarginLeftOutputSpecific();
      final float marginRight = getPageMarginRightOutputSpecific();
      final float marginTop = getPageMarginTopOutputSpecific();
      final float marginBottom = getPageMarginBottomOutputSpecific();

      /*
       * PHASE ONE: Place the 'info' graph component at the top of first page,
       * based on default coordinates of a symbolic grid [0,0]. The info
       * component is the first one being placed (no others can collide with
       * the position). Later a spot is found for the graph itself - after
       * [0,0] position.
       */
      final PPoint coords = placeGraphInfo(PPoint.ORIGIN);

      /*
       * PHASE TWO: Place the graph, using the same logic as is used for placing
       * individual nodes.
       */
      final ProcessGraphNode initialNode = (ProcessGraphNode) graph.getInitialNode();
      // The initial node has no parent renderable, so no transition is drawn. Spacing is
      // suppressed and the search starts at the info block's top-left. Only the cells already
      // reserved by the info block push it down.
      placeStepBlock(initialNode, coords, null, false, true);

      /*
       * PHASE 3: Prepare the resulting pages (elements on grid, graph
       * components, elements from user, LTR/RTL layouts, etc.). Create new Page
       * instances using created layers and return the resulting list of pages.
       */

      final List<Page> pages = assemblePages(pageSize, marginLeft, marginRight, marginTop, marginBottom);
      return new LayoutPackage(pages);
    }

    /**
     * The three layer lists always have equal length, since Layers grows them together, so driving
     * the loop by the step iterator keeps the other two iterators in range. placeGraphInfo always
     * adds to a step layer, so at least one page results. Layers are indexed from zero, but labels
     * and Page numbers start at the start-page option: with start page 3, layer 0 becomes page 3.
     */
    private List<Page> assemblePages(final PPoint pageSize, final float marginLeft, final float marginRight, final float marginTop,
        final float marginBottom) throws RenderException {
      final List<Layer> backgroundLayers = layers.getBackgroundLayers();
      final List<Layer> stepLayers = layers.getStepLayers();
      final List<Layer> transitionLayers = layers.getTransitionLayers();
      final List<Page> pages = CollectionUtil.list();
      final Iterator<Layer> bIt = backgroundLayers.iterator();
      final Iterator<Layer> sIt = stepLayers.iterator();
      final Iterator<Layer> tIt = transitionLayers.iterator();

      // pageNumber is only the printed label; the layer actually used is whatever the iterators
      // return next.
      for (int pageNumber = layoutOptions.getStartPage(); sIt.hasNext(); pageNumber++) {
        final Layer backgroundLayer = bIt.next();
        final Layer stepLayer = sIt.next();
        final Layer transitionLayer = tIt.next();
        final List<Layer> pageLayers = CollectionUtil.list();
        pageLayers.add(backgroundLayer);
        pageLayers.add(transitionLayer);
        pageLayers.add(stepLayer);

        // create renderables for background
        createBackgroundRenderables(pageNumber, backgroundLayer);

        // create page instance
        final Page page = new Page(pageLayers, pageSize, pageNumber, marginLeft, marginRight, marginTop, marginBottom);
        pages.add(page);
      }
      return pages;
    }

    /*
     * Places info layer and returns desired coordinates for first node to be
     * placed.
     */
    private PPoint placeGraphInfo(PPoint coords) throws RenderException {
      // Returns the grid coordinates of the info block's top-left, not of the space below it.
      // Callers rely on the reserved cells to push later placements down. Its size is rounded down
      // to whole cells, whereas node sizes are rounded up.
      try {
        final Renderable renderable = getGraphInfoRenderable();
        final PPoint renderedSize = getRenderedSize(renderable);
        final PPoint renderedGridSize = toGridUnits(renderedSize, false);
        // Spacing is zero and suppressed, so the block is placed as close to the origin as free
        // space allows.
        final PPoint newCoords = findFreeSpaceDown(coords, renderedGridSize, 0, true);
        allocateGrid(newCoords, renderedGridSize, renderable);

        // compute absolute position (in output-specific units) for the given
        // renderable
        final PPoint pageCoords = getPageCoords(newCoords);
        // Converts continuous grid coordinates to output units relative to the page the block
        // falls on.
        renderable.setOrigin(pageCoords, false);

        // The page comes from the grid row, so a block whose search ended on a later page goes
        // into that page's step layer.
        final int pageNumber = getPageNumber(newCoords);
        putStepsRenderable(pageNumber, renderable);

        return newCoords;
      } catch (final RenderException re) {
        // Any layout failure is rewrapped with the generic layouting error code, keeping the
        // original as its cause.
        throw new RenderException(RenderException.UNEXPECTED_LAYOUTING_ERROR, re);
      }
    }

    /**
     * Places the {@code renderable}'s graph. Called recursively.
     * 
     * @param node
     *          first node
     * @param coords
     *          initial/next coordinates to start search from
     * @param threadRenderable
     *          parent node's renderable representation
     * @param right
     *          go to right?
     * @param suppressSpacing
     *          if true, don't add spacing
     * @return the newly allocated node coordinates
     * @throws RenderException
     *           thrown if things go really bad
     */
    private PPoint placeStep(final ProcessGraphNode node, PPoint coords, final Renderable threadRenderable, boolean right,
        boolean suppressSpacing) throws RenderException {
      // Used for children inside a thread. It differs from placeStepBlock only in the
      // minimum-spacing option passed to place().
      return place(node, coords, threadRenderable, right,
          layoutOptions.getStepsMinSpacing(), suppressSpacing);
    }

    private PPoint placeStepBlock(final ProcessGraphNode node, PPoint coords, final Renderable threadRenderable, boolean right,
        boolean suppressSpacing) throws RenderException {
      // Used for the initial node and for deferred nodes, which start new blocks without a parent
      // transition.
      return place(node, coords, threadRenderable, right,
          layoutOptions.getStepBlocksMinSpacing(), suppressSpacing);
    }

    /**
     * Places one node and, depending on its branching, its subtree, and returns the node's
     * top-left grid position. Recursion ends at leaves and at placeholders. A node is recorded
     * before its children are placed, so revisiting it along a cycle or merge yields a placeholder
     * instead of endless recursion.
     */
    private PPoint place(final ProcessGraphNode node, PPoint coords, final Renderable threadRenderable, boolean right,
        float spacing, boolean suppressSpacing) throws RenderException {
      try {
        final List<GraphNode> nextNodes = node.getNextNodes();
        int nextNodesCnt = nextNodes.size();
        final int columnSpacingGridUnits = getColumnSpacingGridUnits();
        final int columnWidthGridUnits = getColumnWidthGridUnits();
        // Column index from the x cell. For example, with columns 40 cells wide and 5 cells apart,
        // the stride is 45, so x = 90 is column 2.
        int column = (int) coords.x / (columnWidthGridUnits + columnSpacingGridUnits);
        boolean placeholder = false;

        // check if placeholder is required
        if (renderables.isRendered(node))
          placeholder = true;

        // check if we've not exceeded the column limit and if we have
        // handle the situation by putting here a placeholder or deferring node
        // placing
        if (!placeholder && column == layoutOptions.getColumns() - 1) {
          // In the last column nothing may shift further right. A branching node there gets only a
          // placeholder here, and is pushed so that its real box and subtree are laid out later
          // from column zero.
          right = false;
          if (nextNodesCnt > 1) {
            placeholder = true;
            addDeferredNode(node);
          }
        }

        // Branching nodes never shift right themselves; only their first child does.
        if (nextNodesCnt > 1)
          right = false;

        if (right){
          // The shift is one column stride from the caller's x, at the caller's y, so a right-hand
          // child starts level with its parent.
          float newX = coords.x + columnWidthGridUnits + columnSpacingGridUnits;
          coords = new PPoint(newX, coords.y);
        }

        float width = getColumnWidthOutputSpecific();

        float maxWidth = width;
        // With stretching, a non-branching box may widen up to the page's right edge. For example,
        // a page 125 cells wide with x = 45 allows 80 cells, which is 320 units.
        if (layoutOptions.isEnableBoxStretching() && nextNodesCnt <= 1) // only stretch if the node does not branch
          maxWidth = fromGridUnits((int) (grid.getPageWidth() - coords.x));

        Renderable renderable;
        if (placeholder) {
          renderable = getPlaceholderRenderable(node, width, maxWidth);
          // A placeholder has no children placed and no row reservation, so it is treated as a
          // leaf from here on.
          nextNodesCnt = 0;
        } else
          renderable = getRenderable(node, width, maxWidth);

        PPoint renderedSize = getRenderedSize(renderable);
        // The size is rounded up so the whole box lies inside its reserved cells. For example, 41
        // units needs 11 cells.
        PPoint renderedGridSize = toGridUnits(renderedSize, true);
        PPoint renderedGridSizeExpanded = renderedGridSize;

        // A right-shifted box is searched for without spacing. A non-right box with children is
        // searched for as a band running to the page's right edge. This keeps it from sitting
        // beside anything already placed to its right, where its children will go. Only its real
        // size is reserved below.
        if (right) {
          spacing = 0;
        } else {
          // Fill the horizontal space.
          // (We want to avoid inter-column overlapping on nodes).
          renderedGridSizeExpanded = nextNodesCnt == 0 ? 
            renderedGridSizeExpanded : 
            new PPoint(grid.getPageWidth() - coords.x, renderedGridSize.y);
        }

        coords = findFreeSpaceDown(coords, renderedGridSizeExpanded, spacing, suppressSpacing);

        // Reserves only the box's own cells, not the widened search band.
        allocateGrid(coords, renderedGridSize, renderable);

        // compute absolute position (in output-specific units) for the given
        // renderable
        final PPoint pageCoords = getPageCoords(coords);
        renderable.setOrigin(pageCoords, false);

        final int pageNumber = getPageNumber(coords);
        putStepsRenderable(pageNumber, renderable);
        // Placeholders are stored by renderable only, so isRendered still reports the node as
        // unplaced and its deferred placement later produces a real box.
        if (placeholder)
          renderables.addPlaceholderRenderableInfo(renderable, coords, renderedGridSize);
        else
          renderables.addRenderableInfo(renderable, node, coords, renderedGridSize);
        // Runs after the record is added, because putTransition reads both ends' grid positions
        // from the store.
        if (threadRenderable != null)
          putTransition(threadRenderable, renderable);

        if (!placeholder) {
          // A single child searches from this node's top-left in the same column; the cells just
          // reserved push it below.
          if (nextNodesCnt == 1) {
            final ProcessGraphNode ch = (ProcessGraphNode) nextNodes.get(0);
            placeStep(ch, coords, renderable, false, false);
          } else if (nextNodesCnt == 2) {
            final ProcessGraphNode ch1 = (ProcessGraphNode) nextNodes.get(0);
            placeStep(ch1, coords, renderable, true, false);

            final ProcessGraphNode ch2 = (ProcessGraphNode) nextNodes.get(1);
            placeStep(ch2, coords, renderable, false, false);
          } else {
            // place chidren of this node
            PPoint chCoords = new PPoint(coords);
            // Covers zero children as an empty loop. With three or more, the first child moves one
            // column right. Each later child searches from the previous child's returned position
            // without shifting, so the rest stack downward in that same column.
            boolean firstChild = true;
            for (final GraphNode graphNode : nextNodes) {
              final ProcessGraphNode ch = (ProcessGraphNode) graphNode;
              if (firstChild) {
                chCoords = placeStep(ch, chCoords, renderable, true, false);
                firstChild = false;
              } else {
                chCoords = placeStep(ch, chCoords, renderable, false, false);
              }
            }
          }
        }

        // place deferred nodes in the starting column
        final int deferredColumn = (int) coords.x / (columnWidthGridUnits + columnSpacingGridUnits);
        // The column is recomputed from the final position, which may differ from the starting
        // column. Only column-zero nodes flush the deferred stack, placing each popped node as a
        // new block below the previous one. Stopping when the top is this node keeps it from being
        // placed again here. That can happen when there is a single column, so the last column is
        // column zero and the node has just deferred itself.
        if (deferredColumn == 0) {
          PPoint deferredCoords = coords;
          while (!deferredNodes.isEmpty() && deferredNodes.peek() != node) {
            final ProcessGraphNode deferred = deferredNodes.pop();
            deferredCoords = placeStepBlock(deferred, deferredCoords, null, false, true);
          }
        }

        // Callers chaining siblings use this top-left as the next search start.
        return coords;
      } catch (final RenderException re) {
        throw new RenderException(RenderException.UNEXPECTED_LAYOUTING_ERROR, re);
      }
    }

    private void addDeferredNode(final ProcessGraphNode node) {
      deferredNodes.push(node);
    }

    /*
     * Creates renderable for a transition between given renderables.
     */
    private void putTransition(final Renderable renderable1, final Renderable renderable2) throws RenderException {
      // Connection points are each box's heart converted to cells, or its grid centre when there
      // is none. No connector is created when the source heart lies to the right of the target
      // heart. For example, a parent at x 50 with heart 20 and a child at x 10 with heart 20 gives
      // 70 > 30, so it returns.
      final PPoint heart1 = renderable1.getHeart();
      final PPoint coords1 = renderables.getGridPosition(renderable1);
      final PPoint size1 = renderables.getGridSize(renderable1);
      final PPoint heart1GridUnits =
          heart1 == null ? new PPoint(size1.x / 2, size1.y / 2) : toGridUnits(heart1, true);
      final PPoint heart2 = renderable2.getHeart();
      final PPoint coords2 = renderables.getGridPosition(renderable2);
      final PPoint size2 = renderables.getGridSize(renderable2);
      final PPoint heart2GridUnits =
          heart2 == null ? new PPoint(size2.x / 2, size2.y / 2) : toGridUnits(heart2, true);

      if (heart1GridUnits.x + coords1.x > heart2GridUnits.x + coords2.x) {
        return;
      }

      int x1 = (int) (heart1GridUnits.x + coords1.x);
      int x2 = (int) (heart2GridUnits.x + coords2.x);

      // Vertically aligned: a straight arrow from the parent's heart down to the child's top edge.
      // For example, a parent at y 10 with heart y 5 and a child at y 30 gives an arrow from 15 to
      // 30.
      if (x1 == x2) {
        final int y1 = (int) (coords1.y + heart1GridUnits.y);
        final int y2 = (int) coords2.y;
        final PPoint p1 = new PPoint(x1, y1);
        final PPoint p2 = new PPoint(x2, y2);
        createArrowRenderable(p1, p2);
      } else {
        int y1 = (int) (heart1GridUnits.y + coords1.y);
        int y2 = (int) (heart2GridUnits.y + coords2.y);

        // If the parent's heart row falls strictly inside the child's vertical span, the connector
        // becomes a single horizontal line.
        if (y1 > (int) coords2.y && y1 < (int) (coords2.y + size2.y)) {
          y2 = y1;
        }

        // Horizontal case: the arrow ends at the child's left edge rather than its heart.
        if (y1 == y2) {
          x2 = (int) coords2.x;
          final PPoint p1 = new PPoint(x1, y1);
          final PPoint p2 = new PPoint(x2, y2);
          createArrowRenderable(p1, p2);
        } else {
          // Otherwise there are three segments: right to the midpoint between the parent's right
          // edge and the child's left edge, vertically to the child's heart row, then an arrow
          // into the child's left edge. For example, parent x 0 width 40 and child x 45 give
          // xCenter (0 + 40 + 45) / 2 = 42.
          x2 = (int) coords2.x;
          final int xCenter = (int) ((coords1.x + size1.x + coords2.x) / 2f);
          PPoint p1 = new PPoint(x1, y1);
          PPoint p2 = new PPoint(xCenter, y1);
          createTransitionRenderable(p1, p2);

          p1 = new PPoint(xCenter, y1);
          p2 = new PPoint(xCenter, y2);
          createTransitionRenderable(p1, p2);

          p1 = new PPoint(xCenter, y2);
          p2 = new PPoint(x2, y2);
          createArrowRenderable(p1, p2);
        }
      }
    }

    private void putStepsRenderable(final int pageNumber, final Renderable renderable) {
      // Requesting a page's layer creates layers for every page up to it.
      final Layer stepLayer = layers.getStepLayer(pageNumber);
      stepLayer.addRenderable(renderable);
    }

    /*
     * Creates transition renderables between [p1, p2]. p1 and p2 are in grid units (relative to first page).
     */
    private void createArrowRenderable(final PPoint p1, final PPoint p2) throws RenderException {
      // Only the final piece of a connector carries the arrowhead; see the three-argument
      // overload.
      createTransitionRenderable(p1, p2, true);
    }

    /*
     * Creates transition renderables between [p1, p2]. p1 and p2 are in grid units (relative to first page).
     */
    private void createTransitionRenderable(final PPoint p1, final PPoint p2) throws RenderException {
      createTransitionRenderable(p1, p2, false);
    }

    /*
     * Creates transition renderables between [p1, p2]. p1 and p2 are in grid units (relative to first page).
     */
    private void createTransitionRenderable(final PPoint p1, final PPoint p2, final boolean arrow) throws RenderException {
      // Splits a segment at page boundaries by recursion. Each piece is drawn in page-relative
      // rows and its cells are marked on the page where it starts. Pieces that cross a break keep
      // p1.x, which suits the vertical segments putTransition produces; horizontal segments share
      // one row and so stay on one page.
      final int pageHeight = grid.getPageHeight();
      final int y1 = (int) p1.y;
      final int y2 = (int) p2.y;
      final int pageNumber1 = getPageNumber(p1);
      final int pageNumber2 = getPageNumber(p2);

      if (pageNumber1 == pageNumber2) {
        final PPoint p1Page = new PPoint(p1.x, y1 % pageHeight);
        final PPoint p2Page = new PPoint(p2.x, y2 % pageHeight);

        Renderable renderable = arrow ? createArrowOutputSpecific(p1Page, p2Page) : createTransitionOutputSpecific(p1Page, p2Page);
        // The reserved area is the whole remaining span p1..p2 in continuous rows, not just the
        // on-page piece.
        putTransitionRenderable(pageNumber1, p1, p2, renderable);
      } else if (pageNumber1 < pageNumber2) {
        final PPoint p1Page = new PPoint(p1.x, y1 % pageHeight);
        // Going down, the piece ends at the page's bottom row as a plain line. For example, with
        // page height 200, a segment from y 190 to y 230 draws 190 to 200 on page 0, then recurses
        // from row 200.
        final PPoint p2Page = new PPoint(p1.x, pageHeight);

        Renderable renderable = createTransitionOutputSpecific(p1Page, p2Page);
        putTransitionRenderable(pageNumber1, p1, p2, renderable);

        // Restarts at the first row of the next page: 190 / 200 * 200 + 200 = 200, which then
        // draws rows 0 to 30 on page 1 with the arrow.
        final PPoint p1New = new PPoint(p1.x, (y1 / pageHeight * pageHeight) + pageHeight);
        createTransitionRenderable(p1New, p2, arrow);
      } else {
        final PPoint p1Page = new PPoint(p1.x, y1 % pageHeight);
        final PPoint p2Page = new PPoint(p1.x, 0);

        Renderable renderable = createTransitionOutputSpecific(p1Page, p2Page);
        putTransitionRenderable(pageNumber1, p1, p2, renderable);

        // Going up, the piece restarts one row above the current page's top, the last row of the
        // previous page. For example, y1 = 230 with page height 200 gives 199.
        final PPoint p1New = new PPoint(p1.x, (y1 / pageHeight * pageHeight) - 1);
        createTransitionRenderable(p1New, p2, arrow);
      }
    }

    /*
     * Creates simple transition renderable between [p1, p2]. p1 and p2 are in grid units (relative to whatever page they're on).
     */
    private Renderable createTransitionOutputSpecific(final PPoint p1, final PPoint p2) throws RenderException {
      // Points are in page-relative cells. The renderable is a vector from p1 to p2 in output
      // units, anchored at p1.
      final float x1os = fromGridUnits((int) p1.x);
      final float y1os = fromGridUnits((int) p1.y);
      final float x2os = fromGridUnits((int) p2.x);
      final float y2os = fromGridUnits((int) p2.y);

      final PPoint vector = new PPoint(x2os - x1os, y2os - y1os);
      final Renderable renderable = renderableProvider.createLineRenderable(renderer, vector);
      renderable.setOrigin(new PPoint(x1os, y1os), false);
      return renderable;
    }

    /*
     * Creates arrow renderable between [p1, p2]. p1 and p2 are in grid units (relative to whatever page they're on).
     */
    private Renderable createArrowOutputSpecific(final PPoint p1, final PPoint p2) throws RenderException {
      final float x1os = fromGridUnits((int) p1.x);
      final float y1os = fromGridUnits((int) p1.y);
      final float x2os = fromGridUnits((int) p2.x);
      final float y2os = fromGridUnits((int) p2.y);

      final PPoint vector = new PPoint(x2os - x1os, y2os - y1os);
      final Renderable renderable = renderableProvider.createArrowRenderable(renderer, vector);
      renderable.setOrigin(new PPoint(x1os, y1os), false);
      return renderable;
    }

    /*
     * Puts renderable in the specified range that resembles (p1, p2) in grid reference system of the specified page.
     */
    private void putTransitionRenderable(final int pageNumber, final PPoint p1, final PPoint p2, final Renderable renderable) {
      // Marks the inclusive bounding box of the segment on the shared grid, the same store node
      // placement searches. For example, (10,15) to (10,30) marks width 1 and height 16.
      final int x1 = (int) Math.min(p1.x, p2.x);
      final int x2 = (int) Math.max(p1.x, p2.x);
      final int y1 = (int) Math.min(p1.y, p2.y);
      final int y2 = (int) Math.max(p1.y, p2.y);
      grid.allocateArea(x1, y1, x2 - x1 + 1, y2 - y1 + 1, renderable);
      final Layer transitionLayer = layers.getTransitionLayer(pageNumber);
      transitionLayer.addRenderable(renderable);
    }

    /**
     * Integer division of the continuous row. For example, y 450 with page height 200 is page 2.
     * The x coordinate is never paged.
     */
    private int getPageNumber(final PPoint coords) {
      final int pageHeight = grid.getPageHeight();
      return (int) coords.getY() / pageHeight;
    }

    /**
     * Rows are taken modulo page height, then scaled to output units. For example, y 450 with page
     * height 200 becomes row 50, which is 200 units.
     */
    private PPoint getPageCoords(final PPoint coords) {
      final int pageHeight = grid.getPageHeight();
      final int x = (int) coords.getX();
      final int y = (int) coords.getY();
      final int px = fromGridUnits(x);
      final int py = fromGridUnits(y % pageHeight);
      return new PPoint(px, py);
    }

    private int fromGridUnits(final int x) {
      // For example, 25 cells becomes 100 output units.
      return x * GRID_CELL_SIZE;
    }

    private int toGridUnits(final float x) {
      return toGridUnits(x, false);
    }

    /**
     * Rounding up is for boxes that must fit entirely. Otherwise the value is truncated to an int
     * first, then integer-divided. For example, 41.9 gives 41 / 4 = 10, versus 11 when rounding
     * up.
     */
    private int toGridUnits(final float x, final boolean roundUp) {
      if (roundUp) {
        return (int) Math.ceil(x / GRID_CELL_SIZE);
      } else {
        return (int) x / GRID_CELL_SIZE;
      }
    }

    private PPoint toGridUnits(final PPoint p, final boolean roundUp) {
      final int x = toGridUnits(p.x, roundUp);
      final int y = toGridUnits(p.y, roundUp);
      return new PPoint(x, y);
    }

    private void allocateGrid(final PPoint coords, final PPoint size, final Object object) {
      // Fractional coordinates are truncated to whole cells before reserving.
      final int x = (int) coords.getX();
      final int y = (int) coords.getY();
      final int width = (int) size.getX();
      final int height = (int) size.getY();
      grid.allocateArea(x, y, width, height, object);
    }

    private Renderable getGraphInfoRenderable() throws RenderException {
      // The info block spans the full content width, unlike nodes, which get column widths.
      final float width = getPageContentWidthOutputSpecific();
      return renderableProvider.createInfoRenderable(renderer, graph, width);
    }

    private Renderable getRenderable(final ProcessGraphNode node, final float width, final float maxWidth) throws RenderException {
      return renderableProvider.createNodeRenderable(renderer, node, width, maxWidth);
    }

    private Renderable getPlaceholderRenderable(final ProcessGraphNode node, final float width, final float maxWidth) throws RenderException {
      return renderableProvider.createPlaceholderRenderable(renderer, node, width, maxWidth);
    }

    /**
     * The label is centred horizontally on the whole page and vertically within the bottom margin:
     * y = pageHeight - (marginBottom + h) / 2. For example, 842, 40 and 10 give 817, spanning 817
     * to 827 around 822.
     */
    private void createBackgroundRenderables(final int pageNumber, final Layer backgroundLayer) throws RenderException {
      final Renderable pageNumberRenderable = getPageNumberRenderable(pageNumber);
      final PPoint pageSize = getPageSizeOutputSpecific();
      final PPoint size = getRenderedSize(pageNumberRenderable);
      final float x = (pageSize.x - size.x) / 2f;
      final float y = pageSize.y - (getPageMarginBottomOutputSpecific() + size.y) / 2f;
      final PPoint origin = new PPoint(x, y);
      pageNumberRenderable.setOrigin(origin, true);

      // Add the page number/label to the background LAYER.
      backgroundLayer.addRenderable(pageNumberRenderable);
    }

    private Renderable getPageNumberRenderable(final int pageNumber) throws RenderException {
      return renderableProvider.createPageNumberRenderable(pageNumber);
    }

    /**
     * Rewraps measurement failures with the generic layouting error code.
     */
    private PPoint getRenderedSize(Renderable r) throws RenderException {
      try {
        return r.getRenderedSize(renderer);
      } catch (final RenderException re) {
        throw new RenderException(RenderException.UNEXPECTED_LAYOUTING_ERROR, re);
      }
    }

    /**
     * Spacing goes through renderer.toLogicalUnits, then is truncated to cells, and the same value
     * is passed for both spacing arguments of the search.
     */
    private PPoint findFreeSpaceDown(final PPoint coords, final PPoint size, final float spacing, final boolean suppressSpacing) {
      final int x = (int) coords.getX();
      final int y = (int) coords.getY();
      final int width = (int) size.getX();
      final int height = (int) size.getY();
      final int spacingGridUnits = toGridUnits(renderer.toLogicalUnits(spacing));
      return grid.getFreeRect(x, y, width, height, Direction.DOWN, spacingGridUnits, spacingGridUnits, suppressSpacing);
    }

    private PPoint getPageSizeOutputSpecific() {
      // Page size and margins come from options in option units, and each is converted through
      // renderer.toLogicalUnits before use.
      final PPoint pageSizeMilimeters = layoutOptions.getPageSize();
      final float pointSizeX = renderer.toLogicalUnits(pageSizeMilimeters.x);
      final float pointSizeY = renderer.toLogicalUnits(pageSizeMilimeters.y);
      return new PPoint(pointSizeX, pointSizeY);
    }

    private float getPageMarginLeftOutputSpecific() {
      final float margin = layoutOptions.getPageMarginLeft();
      return renderer.toLogicalUnits(margin);
    }

    private float getPageMarginRightOutputSpecific() {
      final float margin = layoutOptions.getPageMarginRight();
      return renderer.toLogicalUnits(margin);
    }

    private float getPageMarginTopOutputSpecific() {
      final float margin = layoutOptions.getPageMarginTop();
      return renderer.toLogicalUnits(margin);
    }

    private float getPageMarginBottomOutputSpecific() {
      final float margin = layoutOptions.getPageMarginBottom();
      return renderer.toLogicalUnits(margin);
    }

    /**
     * Width of one column, computed in option units before conversion.
     */
    private float getColumnWidthOutputSpecific() {
      final float pageWidth = layoutOptions.getPageSize().x;
      final float marginLeft = layoutOptions.getPageMarginLeft();
      final float marginRight = layoutOptions.getPageMarginRight();
      final int columns = layoutOptions.getColumns();
      final float columnSpacing = layoutOptions.getColumnSpacing();
      // Take off left, right margins; that's what columns must fit inside.
      // Subtract out the width of the margins between columns
      // Special handling for spacing.
      // If n columns have 1 space, then there will be n-1 spaces between columns.
      float columnWidth = (pageWidth - marginLeft - marginRight) / columns - (columns - 1f) * columnSpacing / columns;
      return renderer.toLogicalUnits(columnWidth);
    }

    private int getColumnWidthGridUnits() {
      // Truncated to whole cells, as is the spacing, so the column stride used for indexing is a
      // whole number of cells.
      return toGridUnits(getColumnWidthOutputSpecific());
    }

    private float getColumnSpacingOutputSpecific() {
      return renderer.toLogicalUnits(layoutOptions.getColumnSpacing());
    }

    private int getColumnSpacingGridUnits() {
      return toGridUnits(getColumnSpacingOutputSpecific());
    }

    private float getPageContentWidthOutputSpecific() {
      // Page width minus the side margins, then converted to output units.
      final float pageWidth = layoutOptions.getPageSize().x;
      final float marginLeft = layoutOptions.getPageMarginLeft();
      final float marginRight = layoutOptions.getPageMarginRight();
      final float contentWidth = pageWidth - marginLeft - marginRight;
      return renderer.toLogicalUnits(contentWidth);
    }

    /**
     * Three parallel lists indexed by page number from zero. They always grow together, so a page
     * reached only by a transition still gets all three layers, and intermediate pages are created
     * too.
     */
    private static class Layers {
      private final List<Layer> backgroundLayers = CollectionUtil.list();
      private final List<Layer> stepLayers = CollectionUtil.list();
      private final List<Layer> transitionLayers = CollectionUtil.list();

      public Layer getStepLayer(final int pageNumber) {
        ensurePageLayersExist(pageNumber);
        return stepLayers.get(pageNumber);
      }

      public Layer getTransitionLayer(final int pageNumber) {
        ensurePageLayersExist(pageNumber);
        return transitionLayers.get(pageNumber);
      }

      public Layer getBackgroundLayer(final int pageNumber) {
        ensurePageLayersExist(pageNumber);
        return backgroundLayers.get(pageNumber);
      }

      private void ensurePageLayersExist(final int pageNumber) {
        // Growth is keyed on stepLayers alone, which is valid only because appendNewPageLayers
        // extends all three lists at once.
        while (pageNumber + 1 > stepLayers.size()) {
          appendNewPageLayers();
        }
      }

      private void appendNewPageLayers() {
        backgroundLayers.add(createLayer());
        stepLayers.add(createLayer());
        transitionLayers.add(createLayer());
      }

      private Layer createLayer() {
        final List<Renderable> renderables = CollectionUtil.list();
        return new Layer(renderables);
      }

      public List<Layer> getBackgroundLayers() {
        return backgroundLayers;
      }

      public List<Layer> getStepLayers() {
        return stepLayers;
      }

      public List<Layer> getTransitionLayers() {
        return transitionLayers;
      }
    }

    /**
     * Two indexes over the same records. One is keyed by renderable and holds every placed box,
     * placeholders included; the other is keyed by graph object and holds real boxes only.
     */
    private static class RenderablesStore {
      private final Map<Renderable, RenderableInfo> store;
      private final Map<Object, RenderableInfo> objectsStore;

      public RenderablesStore() {
        store = CollectionUtil.map();
        objectsStore = CollectionUtil.map();
      }

      public boolean contains(final Renderable renderable) {
        return store.containsKey(renderable);
      }

      public boolean isRendered(final Object o) {
        return objectsStore.containsKey(o);
      }

      public Renderable getRenderable(final Renderable renderable) {
        final RenderableInfo info = store.get(renderable);
        return info.getRenderable();
      }

      public PPoint getGridPosition(final Renderable renderable) {
        final RenderableInfo info = store.get(renderable);
        return info.getGridPosition();
      }

      public PPoint getGridSize(final Renderable renderable) {
        final RenderableInfo info = store.get(renderable);
        return info.getGridSize();
      }

      public void addRenderableInfo(final Renderable renderable, final Object o, final PPoint gridPosition, final PPoint gridSize) {
        // Stores copies of position and size, so the record does not share PPoint instances with
        // the caller.
        final RenderableInfo info = new RenderableInfo(renderable, o, new PPoint(gridPosition), new PPoint(gridSize));
        store.put(renderable, info);
        objectsStore.put(o, info);
      }

      public void addPlaceholderRenderableInfo(final Renderable renderable, final PPoint gridPosition, final PPoint gridSize) {
        // The object is null and no entry goes into objectsStore, which leaves the node still
        // eligible for a real placement.
        final RenderableInfo info = new RenderableInfo(renderable, null, new PPoint(gridPosition), new PPoint(gridSize));
        store.put(renderable, info);
      }

      private static class RenderableInfo {
        /**
         * Each record pairs a renderable with its source object, null for placeholders, and its
         * top-left and size in grid cells.
         */
        private final Renderable renderable;
        private final Object object;
        private final PPoint gridPosition;
        private final PPoint gridSize;

        public RenderableInfo(final Renderable renderable, final Object object, final PPoint gridPosition, final PPoint gridSize) {
          this.renderable = renderable;
          this.object = object;
          this.gridPosition = gridPosition;
          this.gridSize = gridSize;
        }

        public PPoint getGridPosition() {
          return gridPosition;
        }

        public PPoint getGridSize() {
          return gridSize;
        }

        public Object getObject() {
          return object;
        }

        public Renderable getRenderable() {
          return renderable;
        }
      }
    }
  } // END LayoutEngine
}
