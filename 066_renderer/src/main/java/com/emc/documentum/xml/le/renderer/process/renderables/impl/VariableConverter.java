/*
 * Renders a variable as a single text chunk in the variable font. The overloads accept a
 * VariableRef or a bare name, and either append to a given PText or to a new one; each returns the
 * PText it wrote to.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;

public final class VariableConverter {
	
	private VariableConverter() {	
	}
	
	public static PText convertVariable(VariableRef variableRef) {
		return convertVariable(variableRef, new PText());
	}
	
	/**
	 * Only the reference's name is shown.
	 */
	public static PText convertVariable(VariableRef variableRef, PText out) {
		String name = variableRef.getVariableName();
		return convertVariable(name, out);
	}
	
	public static PText convertVariable(String variableName) {
		return convertVariable(variableName, new PText());
	}
	
	public static PText convertVariable(String variableName, PText out) {
		PTextChunk chunk = new PTextChunk(variableName, ProcessGraphRenderableOptions.VARIABLE_FONT);
		out.addTextChunk(chunk);
		return out;
		
	}
}
