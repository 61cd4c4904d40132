/*
 * Builds a ProcessGraph from a process definition by walking its steps depth-first from the
 * initial step. Each reached step gets one node, recorded in stepNodeMapping so that cycles stop
 * the recursion. Terminal steps are the exception: they get a new node each time they are reached
 * again. Block-end steps, and transient steps without applicability, presets or postsets, are
 * passed over, so edges join the steps on either side of them. Node and transition ids come from
 * two counters held by the instance, and ProcessGraphFactory uses a new instance for each build.
 */
package com.emc.documentum.xml.le.renderer.process.graph.impl;

import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.model.ProcessModel;
import com.emc.documentum.xml.le.engine.process.model.step.IfThenElseStep;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.model.step.impl.AbstractStepImpl;
import com.emc.documentum.xml.le.renderer.graph.Graph;
import com.emc.documentum.xml.le.renderer.graph.GraphTransition;
import com.emc.documentum.xml.le.renderer.graph.impl.GraphTransitionImpl;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraph;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraphNode;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraphNodeContent;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;
import java.util.Map;

public class ProcessGraphFactoryImpl {
    /**
     * Counters for node and transition ids, both starting at 1. buildProcessGraph does not reset
     * them, so a second build on the same instance continues the numbering.
     */
    private int nodeSeq = 1;
    private int transitionSeq = 1;

    /**
     * Holds each reached step's current node. A non-null entry marks the step as visited, and a
     * terminal step's entry is replaced each time that step is reached again.
     */
    private Map<Step, ProcessGraphNode> stepNodeMapping;

    public ProcessGraph buildProcessGraph(ProcessDefinition processDefinition) {
        ProcessGraph graph = new ProcessGraphImpl(processDefinition);

        ProcessModel model = processDefinition.getModel();
        Step initialStep = model.getInitialStep();

        // The map must exist before the walk because stepVisited and getGraphNode read it.
        // Replacing it also drops nodes from any earlier build.
        initStepNodeMapping();
        // Only this call passes true for isInitial to graph.addNode; every recursive call passes
        // false.
        processStep(initialStep, graph, true);

        return graph;
    }

    private void initStepNodeMapping() {
        stepNodeMapping = CollectionUtil.map();
    }

    /**
     * The step's node is created and mapped before its successors are visited, so a path that
     * loops back finds the step in the map and only adds an edge. Example A to B to C: edge B to C
     * is created first as transition 1, after C is done, and then A to B becomes transition 2.
     */
    private void processStep(Step step, Graph graph, boolean isInitial) {
        if (stepVisited(step)) // loop avoidance
        {
            return;
        }

        ProcessGraphNode node = getGraphNode(step, graph, isInitial);
        List<Step> nextSteps = getNextSteps(step);
        // A step may report null for its successors, which ends this branch.
        if (nextSteps != null) {
            for (Step nextStep : nextSteps) {
                // The edge points past any ignorable steps to the first step that is kept.
                Step processStep = getNextStep(nextStep);
                boolean visited = stepVisited(processStep);
                if (!visited)
                // avoid recursion
                {
                    processStep(processStep, graph, false);
                }

                // An already visited target goes through getGraphNode, so a terminal target gets a
                // fresh node. Otherwise the recursive call above has just mapped the target.
                ProcessGraphNode nextNode = visited ? getGraphNode(processStep, graph, false)
                    : stepNodeMapping.get(processStep);
                node.addNextNode(nextNode);

                // Every edge gets its own transition with the next transition id, even when it
                // repeats an earlier pair of nodes.
                GraphTransition transition = createGraphTransition(node, nextNode);
                graph.addTransition(transition);
            }
        }
    }

    /**
     * Follows only the first successor of each ignorable step. If an ignorable step has no
     * successors, that step itself is returned. Example: for A to block end E to B, E resolves to
     * B, so A is linked straight to B.
     */
    private Step getNextStep(Step step) {
        // skips ignorable steps in next steps search
        Step nextStep = step;
        for (; ignoreStep(nextStep); ) {
            List<Step> nextNextSteps = getNextSteps(nextStep);
            if (nextNextSteps.isEmpty()) {
                return nextStep;
            }

            nextStep = nextNextSteps.get(0);
        }

        return nextStep;
    }

    /**
     * Block ends are always skipped, and any type other than block end or transient is always
     * kept.
     */
    private boolean ignoreStep(Step step) {
        if (step.getType() == AbstractStepImpl.STEP_BLOCK_END) {
            return true;
        }
        // steps of this type are skipped only without applicability rule, presets and postsets
        else if (step.getType() == AbstractStepImpl.STEP_TRANSIENT) {
            boolean noPresets = step.getPresets() == null ||
                step.getPresets().isEmpty();
            boolean noPostsets = step.getPostsets() == null ||
                step.getPostsets().isEmpty();
            return step.getApplicability() == null && noPresets &&
                noPostsets;
        }

        return false;
    }

    /**
     * For an if-then-else step, the successors are its then branch followed by the else branch
     * when one exists. With no else branch, the list holds only the then step. Other steps return
     * their own list, which may be null.
     */
    private List<Step> getNextSteps(Step step) {
        if (step.getType() == Step.STEP_IF_THEN_ELSE) {
            IfThenElseStep ifStep = (IfThenElseStep)step;
            Step thenStep = ifStep.getThenStep();
            Step elseStep = ifStep.getElseStep();

            List<Step> list = CollectionUtil.list();
            list.add(thenStep);
            if (elseStep != null) {
                list.add(elseStep);
            }

            return list;
        }

        return step.getNextSteps();
    }

    private GraphTransition createGraphTransition(ProcessGraphNode startNode,
                                                  ProcessGraphNode endNode) {
        String id = getTransitionSeq();
        return new GraphTransitionImpl(id, startNode, endNode);
    }

    /**
     * Returns the mapped node except for terminal ones. A terminal step reached again gets a new
     * node, which replaces the mapping and is added to the graph, so every edge into a terminal
     * step ends at a node of its own.
     */
    private ProcessGraphNode getGraphNode(Step step, Graph graph, boolean isInitial) {
        ProcessGraphNode node = stepNodeMapping.get(step);
        if (node != null && node.getType() != ProcessGraphNode.NODE_TERMINAL)
        // null values will not be stored, terminal nodes are recreated
        {
            return node;
        }

        node = createGraphNode(step);
        stepNodeMapping.put(step, node);

        graph.addNode(node, isInitial);
        return node;
    }

    /**
     * Only nodes that are neither initial nor terminal draw an id from nodeSeq. Example: creating
     * initial, normal, if and terminal nodes in that order yields ids 0, 1, 2 and 0.
     */
    private ProcessGraphNode createGraphNode(Step step) {
        int type = getGraphNodeType(step);

        String id = "0"; // initial/terminal nodes do not have id
        if (type != ProcessGraphNode.NODE_INITIAL && type != ProcessGraphNode.NODE_TERMINAL) {
            id = getNodeSeq();
        }

        ProcessGraphNodeContent content = createNodeContent(step);
        return new ProcessGraphNodeImpl(id, type, content);
    }

    private ProcessGraphNodeContent createNodeContent(Step step) {
        return new ProcessGraphNodeContentImpl(step);
    }

    /**
     * Initial is checked before terminal, so a step flagged as both becomes an initial node. The
     * step type decides only when neither flag is set, and unlisted types become normal nodes.
     */
    private int getGraphNodeType(Step step) {
        if (step.isInitial()) {
            return ProcessGraphNode.NODE_INITIAL;
        } else if (step.isTerminal()) {
            return ProcessGraphNode.NODE_TERMINAL;
        }

        int type = step.getType();
        switch (type) {
            case Step.STEP_IF_THEN_ELSE:
                return ProcessGraphNode.NODE_IF;
            case Step.STEP_DIALOG:
                return ProcessGraphNode.NODE_DIALOG;
            case Step.STEP_ALTERNATIVE:
                return ProcessGraphNode.NODE_ALTERNATIVE;
            default:
                return ProcessGraphNode.NODE_NORMAL;
        }
    }

    private boolean stepVisited(Step step) {
        return stepNodeMapping.get(step) != null;
    }

    /**
     * Returns the current value and then increments it, so ids run 1, 2, 3 in call order.
     */
    private String getNodeSeq() {
        return Integer.toString(nodeSeq++);
    }

    private String getTransitionSeq() {
        return Integer.toString(transitionSeq++);
    }
}
