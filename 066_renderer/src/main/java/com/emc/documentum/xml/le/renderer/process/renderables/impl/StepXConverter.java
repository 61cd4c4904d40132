/*
 * Flattens a tree of process steps into a list of PText paragraphs for rendering. Steps are
 * visited depth-first: each step's own content comes before its child groups, and everything is
 * appended in order to one shared output list. Content is converted in two passes. First, a
 * recursive walk over the DOM collects text, variable names, data-module references and note,
 * warning or caution captions into raw PText objects, starting a new one at each para or title
 * element. Second, whitespace in every chunk is collapsed, and empty chunks and empty paragraphs
 * are dropped.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.process.model.StepX;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.renderer.error.RenderException;
import com.emc.documentum.xml.le.renderer.primitives.PFont;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.xml.impl.S1000DHelper;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class StepXConverter {
	
	private StepXConverter() {	
	}
	
	/**
	 * Captions put in front of note, warning and caution content, each in its own font.
	 */
	private static final String CAUTION_CAPTION_STR = "Caution: ";
	
	private static final String WARNING_CAPTION_STR = "Warning: ";
	
	private static final String NOTE_CAPTION_STR = "Note: ";
	
	public static List<PText> convertStepXGroups(List<StepXAltGroup> stepXGroups) throws RenderException {
		return convertStepXAlts(stepXGroups, CollectionUtil.<PText>list());
	}
	
	public static List<PText> convertStepXAlts(List<StepXAltGroup> stepXGroups, List<PText> out) throws RenderException {
		// A null group list adds nothing and returns out unchanged.
		if (stepXGroups != null) {
			for (StepXAltGroup stepXGroup : stepXGroups) {
				for (StepX step : stepXGroup) {
					convertStepX(step, out);
				}
			}
		}
		return out;
	}
	
	/**
	 * Appends the step's content before its descendants, so parents precede children in out;
	 * returns the same list it was given.
	 */
	public static List<PText> convertStepX(StepX stepX, List<PText> out) throws RenderException {
		convertStepXContent(stepX, out);
		List<StepXAltGroup> childrenGroups = stepX.getChildStepXGroups();
		convertStepXAlts(childrenGroups, out);	
		return out;
	}
		
	private static void convertStepXContent(StepX stepX, List<PText> out) throws RenderException {
		Element content = stepX.getContent();
		getCharacterContentDeep(content, out);
	}
	
	private static void getCharacterContentDeep(Element elt, List<PText> out) throws RenderException {
		List<PText> tmp = CollectionUtil.<PText>list();
		// The walk returns the paragraph still being built after its last flush; it is not in tmp
		// yet, so it is added here as the final paragraph.
		PText lastText = getCharacterContentDeep(elt, null, tmp, false);
		if (lastText != null) {
			tmp.add(lastText);
		}
		for (PText text : tmp) {
			PText newText = null;
			List<PTextChunk> chunkList = text.getTextChunks();
			if (chunkList != null) {
				// Starts true so that a leading space on the first chunk is dropped too.
				boolean previousEndedWithSpace = true;
				for (PTextChunk chunk : chunkList) {
					String s = chunk.getText();
					s = s.replaceAll("\\s+", " "); // compress whitespace
					// cut off leading space if previous chunk ended with a space
					if (previousEndedWithSpace && s.length() > 0 && s.charAt(0) == ' ') {
						// Example: chunks "Turn  the\n valve " then " now " become "Turn the valve
						// " and, since that one ended with a space, "now ".
						s = s.substring(1);
					}
					// Chunks left empty are dropped, and a paragraph with no surviving chunk is
					// never created or added.
					if (s.length() == 0) {
						continue;
					}
					newText = getCreateText(newText);
					PTextChunk newChunk = new PTextChunk(s, chunk.getFont());
					newText.addTextChunk(newChunk);
					previousEndedWithSpace = s.charAt(s.length() - 1) == ' '; 
				}
			}
			if (newText != null) {
				out.add(newText);
			}
		}
	}
		
	private static PText getCharacterContentDeep(Element elt, PText currentText, List<PText> out, boolean omitDirectNestedSteps) throws RenderException {
		// A data-module reference is handed whole to DataModuleRefConverter, which appends to the
		// current paragraph; its children are not walked here.
		if (XmlUtil.matches(elt, SchemaDictionary.S1000D.ELT_REFDM)) {
			currentText = getCreateText(currentText);
			return DataModuleRefConverter.convertDataModuleRef(elt, currentText);
		}
		NodeList children = elt.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node ch = children.item(i);
			if (ch.getNodeType() == Node.TEXT_NODE) {
				currentText = getCreateText(currentText);
				// Each text node gets a trailing space so it stays apart from the next piece;
				// surplus spaces are removed in the normalization pass.
				PTextChunk chunk = new PTextChunk(ch.getNodeValue() + " ", ProcessGraphRenderableOptions.DEFAULT_FONT);
				currentText.addTextChunk(chunk);
			}
			if (ch.getNodeType() == Node.ELEMENT_NODE) {
				QName chEltName = XmlUtil.getQName((Element) ch);
				String chEltNameLocalPart = chEltName.getLocalPart();
				S1000DHelper s1000DHelper = S1000DHelper.getInstance();
				// Matches any element whose local name contains step, and only in recursive calls,
				// since the top-level call passes false.
				if (chEltNameLocalPart.indexOf("step") != -1 && omitDirectNestedSteps) {
					// direct nested steps are skipped when requested
				} else if (s1000DHelper.isVariableRef((Element) ch)) {
					// Any failure while resolving or rendering the variable is rethrown as an
					// unexpected rendering error.
					try {
					currentText = getCreateText(currentText);
					VariableRef varRef = s1000DHelper.getVariableRef((Element) ch);
					VariableConverter.convertVariable(varRef, currentText);
					} catch (Exception e) {
						throw new RenderException(RenderException.UNEXPECTED_RENDERING_ERROR, e);
					}
				} else if (XmlUtil.matches((Element)ch, SchemaDictionary.S1000D.ELT_NOTE)) {
					currentText = getCreateText(currentText);
					// The caption goes into the current paragraph and the note's body continues
					// there.
					addTextChunk(currentText, NOTE_CAPTION_STR, ProcessGraphRenderableOptions.STEPX_NOTE_FONT);
					currentText = getCharacterContentDeep((Element) ch, currentText, out, true);
				} else if (XmlUtil.matches((Element)ch, SchemaDictionary.S1000D.ELT_WARNING)) {
					currentText = getCreateText(currentText);
					addTextChunk(currentText, WARNING_CAPTION_STR, ProcessGraphRenderableOptions.STEPX_WARNING_FONT);
					currentText = getCharacterContentDeep((Element) ch, currentText, out, true);
				} else if (XmlUtil.matches((Element)ch, SchemaDictionary.S1000D.ELT_CAUTION)) {
					currentText = getCreateText(currentText);
					addTextChunk(currentText, CAUTION_CAPTION_STR, ProcessGraphRenderableOptions.STEPX_CAUTION_FONT);
					currentText = getCharacterContentDeep((Element) ch, currentText, out, true);
				} else if (XmlUtil.matches((Element)ch, SchemaDictionary.S1000D.ELT_PARA) || 
						XmlUtil.matches((Element)ch, SchemaDictionary.S1000D.ELT_TITLE)) {
					// Para and title close the paragraph in progress, render their own content as
					// a separate paragraph, and leave null so that following content starts a new
					// one.
					if (currentText != null) {
						out.add(currentText);
					}					
					currentText = getCharacterContentDeep((Element) ch, null, out, true);
					if (currentText != null) {
						out.add(currentText);
					}					
					currentText = null;
				} else
					currentText = getCharacterContentDeep((Element) ch, currentText, out, true);
			}
		}		
		// Returns the unflushed paragraph, possibly null; the caller must add it itself.
		return currentText;
	}
	
	private static void addTextChunk(PText text, String caption, PFont font) {
		PTextChunk chunk = new PTextChunk(caption, font);
		text.addTextChunk(chunk);
	}
	
	private static PText getCreateText(PText currentText) {
		// Creates a paragraph lazily, so no PText is made until there is something to put in it.
		return currentText == null ? new PText() : currentText;
	}
	
}
