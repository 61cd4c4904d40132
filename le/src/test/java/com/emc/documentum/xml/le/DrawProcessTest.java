/*
 * Compiles pump.xml with default compiler settings, turns the definition into a process graph,
 * lays it out on pages and renders the layout as PDF. It then reads the PDF back to check page
 * count, title, page size and text. The renderer is created before layout because the paged
 * layouter takes it as an argument. render is then given the layout that this layouter produced.
 */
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
import com.emc.documentum.xml.le.renderer.process.layout.ProcessLayoutOptions;
import com.emc.documentum.xml.le.renderer.process.renderables.ProcessGraphRenderableProviderFactory;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Scanner;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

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
        // The title metadata entry becomes the Title of the PDF info dictionary, which is checked
        // after reading.
        metadata.setMetadata("title", "Pump");

        // Written under target so the drawing stays available after the run; the test reads it
        // back from this path.
        File pdf = new File("target/pump.pdf");
        OutputStream out = new FileOutputStream(pdf);
        try {
            renderer.render(layout, metadata, out);
        } finally {
            out.close();
        }

        PdfReader reader = new PdfReader(pdf.getPath());
        // Only a lower bound is checked, since the page count depends on how the graph is laid
        // out.
        assertTrue(reader.getNumberOfPages() >= 1);
        assertEquals("Pump", reader.getInfo().get("Title"));
    }

    @Test
    public void drawsTheFirstPageInTheChosenSizeWithTheTextAfterAStepsLastPara() throws Exception {
        String pump = new Scanner(getClass().getResourceAsStream("/processes/pump.xml"), "UTF-8").useDelimiter("\\A").next()
            .replace("Open the test valve.</para>", "Open the test valve.</para>Then wait a minute.");
        ProcessDefinition definition = ProcessCompilerFactory.newInstance().newProcessCompiler()
            .compileProcess(new XmlInput(new ByteArrayInputStream(pump.getBytes("UTF-8"))));
        Renderer renderer = RendererFactory.newInstance().newPdfRenderer();
        // Default layout options with the page size switched to letter.
        ProcessLayoutOptions options = ProcessLayoutOptions.defaultOptions();
        options.setPageSize(ProcessLayoutOptions.PAGE_SIZE_LETTER);
        LayoutPackage layout = ProcessGraphLayouterFactory.newInstance().newPagedLayouter().layout(
            ProcessGraphFactory.newInstance().newProcessGraph(definition),
            ProcessGraphRenderableProviderFactory.newInstance().newProcessGraphRenderableProvider(), renderer, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This render overload takes no metadata.
        renderer.render(layout, out);

        PdfReader reader = new PdfReader(out.toByteArray());
        // Letter is 8.5 by 11 inches; at 72 points per inch that is 612 by 792 points, with 1
        // point of tolerance.
        assertEquals(612f, reader.getPageSize(1).getWidth(), 1f);
        assertEquals(792f, reader.getPageSize(1).getHeight(), 1f);
        // The extractor reads page 1 only, so the added text must be laid out on the first page.
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Then wait a minute."));
    }
}
