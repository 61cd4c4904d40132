/*
 * Turns a process's metadata into three text lines for the process-info box, in order: a name
 * line, an ISSNO line and a date line. Each line is its own PText in the returned list, styled
 * with the matching process fonts from ProcessGraphRenderableOptions.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.process.model.ProcessInfo;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;
import com.emc.documentum.xml.le.util.Util;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public final class ProcessInfoConverter {

    private ProcessInfoConverter() {}

    /**
     * @param processInfo The process info object.
     * @return The list of textual representations to display inside the process_info box
     */
    public static List<PText> convertProcessInfo(ProcessInfo processInfo) {
        String processTechname = processInfo.getTechname();
        String processInfoname = processInfo.getInfoname();
        String processIssno = processInfo.getIssno();
        String processDate_day = processInfo.getDay();
        String processDate_month = processInfo.getMonth();
        String processDate_year = processInfo.getYear();

        List<PText> result = CollectionUtil.list();

        PText pText = new PText();
        pText.addTextChunk(new PTextChunk(processTechname, ProcessGraphRenderableOptions.PROCESS_NAME_FONT));
        // The info name is appended after a " - " separator only when Util.isEmpty reports it
        // non-empty. Otherwise the line holds just the technical name.
        if (!Util.isEmpty(processInfoname)) {
            pText.addTextChunk(new PTextChunk(" - ", ProcessGraphRenderableOptions.PROCESS_NAME_FONT));
            pText.addTextChunk(new PTextChunk(processInfoname,
                    ProcessGraphRenderableOptions.PROCESS_NAME_FONT));
        }
        result.add(pText);

        pText = new PText();
        pText.addTextChunk(new PTextChunk("ISSNO: " + processIssno,
                ProcessGraphRenderableOptions.PROCESS_ISSNO_FONT));
        result.add(pText);

        pText = new PText();
        // The day, month and year strings are joined with "/" exactly as given, with no padding or
        // validation.
        String strDate = processDate_day + "/" + processDate_month + "/" + processDate_year;
        pText.addTextChunk(new PTextChunk("DATE: " + strDate,
                ProcessGraphRenderableOptions.PROCESS_DATE_FONT));
        result.add(pText);

        return result;
    }

}
