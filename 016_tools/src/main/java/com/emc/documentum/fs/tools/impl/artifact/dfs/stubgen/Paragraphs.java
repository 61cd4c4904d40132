/*
 * Holds the indentation strings the stub generators print before fields, methods, statements and
 * annotation parameters, shared through one static instance, plus the platform line separator.
 * getParagraph picks a member's indent with a visitor: one tab when the member's enclosing element
 * is not a package, and nothing for top-level types.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.util.SimpleElementVisitor6;

/**
 * Indentation strings used by the stub generators.
 */

public class Paragraphs {
	
	public static final String FIELD_PARAGRAPH = "\t";
	public static final String CODE_PARAGRAPH = "\t\t";
    public static final String METHOD_PARAGRAPH = "\t";
    public static final String ANNOTATION_PARAM_PARAGRAPH = "\t";
    
    public String getMethodParagraph() {
    	return METHOD_PARAGRAPH;
    }

    public String getCodeParagraph() {
    	return CODE_PARAGRAPH;
    }
    
    public String getFieldParagrap() {
    	return FIELD_PARAGRAPH;
    }
    
    public static Paragraphs getInstance() {
   		return PARAGRAPHS;
   	}

    public String getAnnotationParamParagraph() {
    	return ANNOTATION_PARAM_PARAGRAPH;
    }
    
    /**
     * A new visitor is made on each call, so concurrent calls share no result state.
     */
    public String getParagraph(Element memberDeclaration) {
    	ParagraphVisitor paragraphVisitor = new ParagraphVisitor();
    	memberDeclaration.accept(paragraphVisitor, null);
    	return paragraphVisitor.getResult();
    }

    static class ParagraphVisitor<Void, Object> extends SimpleElementVisitor6<Void, Object> {
    	String result = "";
    	@Override
    	protected Void defaultAction(Element memberDeclaration, Object p) {    		
    		// A member inside a type gets one tab; a top-level type directly in a package gets no
    		// indent.
    		if (!memberDeclaration.getEnclosingElement().getKind().equals(ElementKind.PACKAGE)) {
    			result = FIELD_PARAGRAPH;
    		}
    		else
    			result = "";
    		return null;
    	}
    	
    	public String getResult() {
    		return result;
    	}
    }

    private static final Paragraphs PARAGRAPHS = new Paragraphs();
    
    /**
     * Read from the line.separator system property once, when the class is loaded.
     */
    public static final String EOL = System.getProperty("line.separator");
}
