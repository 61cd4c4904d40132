package com.emc.documentum.xml.le;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.le.compiler.ProcessCompilerFactory;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.renderer.OutputMetadata;
import com.emc.documentum.xml.le.renderer.Renderer;
import com.emc.documentum.xml.le.renderer.RendererFactory;
import com.emc.documentum.xml.le.renderer.layout.LayoutPackage;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraph;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraphFactory;
import com.emc.documentum.xml.le.renderer.process.layout.ProcessGraphLayouterFactory;
import com.emc.documentum.xml.le.renderer.process.renderables.ProcessGraphRenderableProviderFactory;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.lowagie.text.pdf.PdfReader;

import org.junit.Test;

public class DrawProcessTest {

    @Test
    public void drawsTheProcessAsAPagedFlowchartToPdf() throws Exception {
        ProcessDefinition definition = ProcessCompilerFactory.newInstance().newProcessCompiler()
            .compileProcess(new XmlInput(getClass().getResourceAsStream("/processes/pump.xml")));
        ProcessGraph graph = ProcessGraphFactory.newInstance().newProcessGraph(definition);
        Renderer renderer = RendererFactory.newInstance().newPdfRenderer();
        LayoutPackage layout = ProcessGraphLayouterFactory.newInstance().newPagedLayouter().layout(graph,
            ProcessGraphRenderableProviderFactory.newInstance().newProcessGraphRenderableProvider(), renderer);
        OutputMetadata metadata = new OutputMetadata();
        metadata.setMetadata("title", "Pump");

        File pdf = new File("target/pump.pdf");
        OutputStream out = new FileOutputStream(pdf);
        try {
            renderer.render(layout, metadata, out);
        } finally {
            out.close();
        }

        PdfReader reader = new PdfReader(pdf.getPath());
        assertTrue(reader.getNumberOfPages() >= 1);
        assertEquals("Pump", reader.getInfo().get("Title"));
    }
}
