/*
 * GWT generator for gwt-exporter that exports the requested type through ClassExporter while
 * deciding whether ExportAll annotations count. They are ignored for every type except the
 * ExportAll type itself, so only a request for that type makes exportClass honour them.
 */
package com.emc.documentum.xml.xforms.gwt.rebind;

import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.core.ext.typeinfo.TypeOracle;

import org.timepedia.exporter.rebind.ClassExporter;
import org.timepedia.exporter.rebind.ExporterGenerator;

public class ExporterGeneratorNoExportAll extends ExporterGenerator
{
	private static final String EXPORT_ALL_TYPE_NAME = "org.timepedia.exporter.client.ExporterUtil.ExportAll"; 
	
	@Override
	public String generate(TreeLogger context, GeneratorContext generatorContext, String typeName) throws UnableToCompleteException
	{
		ClassExporter classExporter = new ClassExporter(context, generatorContext);
        TypeOracle typeOracle = generatorContext.getTypeOracle();
    	JClassType exportAllAnnotationType = typeOracle.findType(EXPORT_ALL_TYPE_NAME);
    	// The flag is true for any other type, so a plain exported class ignores the annotation.
    	boolean ignoreExportAllAnnotations = !typeOracle.findType(typeName).equals(exportAllAnnotationType);
    	return classExporter.exportClass(typeName, ignoreExportAllAnnotations);
	}
}
