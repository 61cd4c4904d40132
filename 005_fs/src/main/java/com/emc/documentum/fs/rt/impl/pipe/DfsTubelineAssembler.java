package com.emc.documentum.fs.rt.impl.pipe;

import com.sun.xml.ws.api.pipe.ClientTubeAssemblerContext;
import com.sun.xml.ws.api.pipe.ServerTubeAssemblerContext;
import com.sun.xml.ws.api.pipe.Tube;
import com.sun.xml.ws.api.pipe.TubelineAssembler;

/**
 * Assembles tubelines; the client-side tubeline is headed by a {@link DfsTube}.
 * 
 */
public class DfsTubelineAssembler implements TubelineAssembler {
	/**
	 * Create the client-side {@link Tube}.
     *
	 * @param context parameter block.
	 * @return the first tube for the client-side tubeline.
	 */
	public Tube createClient(final ClientTubeAssemblerContext context) {
		// Each tube wraps the one before it, so DfsTube, added last, sees outgoing requests first.
		// Its headers and MTOM setting are in place before the handler, MU, WSA, security and
		// transport tubes run.
		Tube head = context.createTransportTube();
        head = context.createSecurityTube(head);
        head = context.createWsaTube(head);
        head = context.createClientMUTube(head);
        head = context.createHandlerTube(head);
        head = new DfsTube(head);
		return head;
	}

	/**
	 * Create the server-side {@link Tube}.
     *
     * @param context parameter block.
	 * @return the first tube for the server-side tubeline.
	 */
	public Tube createServer(final ServerTubeAssemblerContext context) {
		Tube head;
        // The server tubeline is built from the terminal tube outward, so the security tube sees
        // incoming requests first. No DfsTube is added here.
        head = context.getTerminalTube();
        head = context.createHandlerTube(head);
        head = context.createMonitoringTube(head);
        head = context.createServerMUTube(head);
        head = context.createWsaTube(head);
        head = context.createSecurityTube(head);
        return head;
	}

}
