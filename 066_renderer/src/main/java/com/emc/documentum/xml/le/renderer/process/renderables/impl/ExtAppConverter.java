/*
 * Builds one text element that describes an external application definition. convertExtApp reads
 * the entity and notation identifiers from the wrapped ExtApp, and the descriptive text and
 * receive method from the interface. It appends one chunk per item in a fixed order, all in the
 * default font. Null identifiers are printed as empty values through getSafeValue.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtApp;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;

public final class ExtAppConverter {

    private ExtAppConverter() {}

    /**
     * Converter for defined external applications.
     * @param extAppInterface  An external application definition (see {@link ExtAppInterface})
     * @return  Text element for the representation of the definition
     */
    public static PText convertExtApp(ExtAppInterface extAppInterface) {

        PText pText = new PText();
        ExtApp extApp = extAppInterface.getApplication();

        String eid = extApp.getPublicId();
        String esi = extApp.getSystemId();
        String nid = extApp.getNotationPublicId();
        String nsi = extApp.getNotationSystemId();

        pText.addTextChunk(new PTextChunk("External application", ProcessGraphRenderableOptions.DEFAULT_FONT));

        // display entity details
        pText.addTextChunk(new PTextChunk("Public id: " + getSafeValue(eid), ProcessGraphRenderableOptions.DEFAULT_FONT));
        pText.addTextChunk(new PTextChunk("System id: " + getSafeValue(esi), ProcessGraphRenderableOptions.DEFAULT_FONT));
        pText.addTextChunk(new PTextChunk("Notation public id: " + getSafeValue(nid), ProcessGraphRenderableOptions.DEFAULT_FONT));
        pText.addTextChunk(new PTextChunk("Notation system id: " + getSafeValue(nsi), ProcessGraphRenderableOptions.DEFAULT_FONT));
        // The descriptive text does not go through getSafeValue, unlike the four identifiers
        // above. Java string concatenation therefore prints a null text as "null".
        pText.addTextChunk(new PTextChunk("Descriptive text: " + extAppInterface.getText(), ProcessGraphRenderableOptions.DEFAULT_FONT));

        int method = extAppInterface.getReceiveMethod();
        String receiveMethod = null;
        // Maps the receive-method code to a label. Any code other than the three ExtAppReceive
        // constants falls to "no receive".
        switch (method) {
            case ExtAppReceive.RECEIVE: receiveMethod = "receive"; break;
            case ExtAppReceive.RECEIVE_BY_POSITION: receiveMethod = "receive by position"; break;
            case ExtAppReceive.RECEIVE_BY_NAME: receiveMethod = "receive by name"; break;
            default: receiveMethod = "no receive"; break;
        }

        pText.addTextChunk(new PTextChunk("Receive method: " + receiveMethod, ProcessGraphRenderableOptions.DEFAULT_FONT));

        return pText;
    }


    /**
     * Turns null into an empty string, so a missing identifier prints as "Public id: " rather than
     * "Public id: null".
     */
    private static String getSafeValue(String value) {
        return value == null ? "" : value;
    }



}
