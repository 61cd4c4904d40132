/*
 * Turns each variable declaration into one PText line of the form name: type, or name: type :=
 * init when an initial expression exists. The name goes through VariableConverter and the
 * initializer through ExpressionConverter, both appending to the same PText as the type chunk.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclarations;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.TypeUtil;

import java.util.List;

public final class VariableDeclarationsConverter {
	
	private VariableDeclarationsConverter() {	
	}
	
	public static List<PText> convertVariableDeclarations(VariableDeclarations variableDeclarations) {
		List<PText> result = CollectionUtil.list();
		// One line per declaration, in iteration order; no declarations give an empty list.
		for (VariableDeclaration decl : variableDeclarations) {
			String name = decl.getName();
			String type = getValueTypeName(decl);
			Expression initExpr = decl.getInitExpression();
			
			PText text = new PText();
			VariableConverter.convertVariable(name, text);
			text.addTextChunk(new PTextChunk(": " + type, ProcessGraphRenderableOptions.VALUE_TYPE_FONT));
			// Without an initializer the line ends after the type.
			if (initExpr != null) {
				text.addTextChunk(new PTextChunk(" := ", ProcessGraphRenderableOptions.EXPR_FONT));
				ExpressionConverter.convertExpression(initExpr, text);
			}
						
			result.add(text);
		}
		return result;
	}
	
	private static String getValueTypeName(VariableDeclaration decl) {
		int type = decl.getValueType();
		String typeName = TypeUtil.getValueTypeName(type);
		// value type 8 carries an optional precision; -1 means none given
		if (type == Value.TYPE_REAL && decl.getPrecision() != VariableDeclaration.PRECISION_UNLIMITED) {
			// For a real declared with precision 2, this appends (2) to the type name.
			typeName += "(" + decl.getPrecision() + ")";
		}
		return typeName;
	}
}
