package com.emc.documentum.kerberos.utility;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.kerby.kerberos.kerb.KrbCodec;
import org.apache.kerby.kerberos.kerb.KrbErrorCode;
import org.apache.kerby.kerberos.kerb.KrbException;
import org.apache.kerby.kerberos.kerb.common.EncryptionUtil;
import org.apache.kerby.kerberos.kerb.server.KdcContext;
import org.apache.kerby.kerberos.kerb.server.KdcSetting;
import org.apache.kerby.kerberos.kerb.server.KdcUtil;
import org.apache.kerby.kerberos.kerb.server.impl.AbstractInternalKdcServer;
import org.apache.kerby.kerberos.kerb.server.impl.DefaultKdcHandler;
import org.apache.kerby.kerberos.kerb.server.preauth.PreauthHandler;
import org.apache.kerby.kerberos.kerb.server.request.ServiceTicketIssuer;
import org.apache.kerby.kerberos.kerb.server.request.TgsRequest;
import org.apache.kerby.kerberos.kerb.transport.KdcNetwork;
import org.apache.kerby.kerberos.kerb.transport.KrbTransport;
import org.apache.kerby.kerberos.kerb.type.base.KeyUsage;
import org.apache.kerby.kerberos.kerb.type.base.KrbMessage;
import org.apache.kerby.kerberos.kerb.type.base.KrbMessageType;
import org.apache.kerby.kerberos.kerb.type.base.PrincipalName;
import org.apache.kerby.kerberos.kerb.type.kdc.KdcOption;
import org.apache.kerby.kerberos.kerb.type.kdc.TgsReq;
import org.apache.kerby.kerberos.kerb.type.ticket.EncTicketPart;
import org.apache.kerby.kerberos.kerb.type.ticket.Ticket;
import org.apache.kerby.kerberos.kerb.type.ticket.TicketFlag;

/**
 * Test scaffolding: Kerby's KDC network front, as its default one, except that a ticket issued
 * for a TGS request with the FORWARDED option, or with a forwarded ticket-granting ticket, carries
 * the FORWARDED flag (RFC 4120 2.6), and a ticket issued for a request with the CNAME-IN-ADDL-TKT option
 * (S4U2Proxy, MS-SFU 3.2.5.2.2) names the client of the additional ticket. Kerby 2.0.3 leaves the flag out,
 * and the JDK then rejects the reply ("Message stream modified"), so credential delegation could not be
 * tried; and it ignores CNAME-IN-ADDL-TKT, so the JDK found an S4U2Proxy request "not honored by KDC".
 */
final class ForwardingKdcImpl extends AbstractInternalKdcServer
{
    ForwardingKdcImpl(KdcSetting setting)
    {
        super(setting);
    }

    @Override
    protected void doStart() throws Exception
    {
        super.doStart();
        final KdcContext context = new KdcContext(getSetting());
        context.setIdentityService(getIdentityService());
        PreauthHandler preauthHandler = new PreauthHandler();
        preauthHandler.init();
        context.setPreauthHandler(preauthHandler);
        m_network = new KdcNetwork() {
            @Override
            protected void onNewTransport(KrbTransport transport)
            {
                m_executor.execute(new Handler(context, transport));
            }
        };
        m_network.init();
        m_network.listen(KdcUtil.getTransportPair(getSetting()));
        m_network.start();
    }

    @Override
    protected void doStop() throws Exception
    {
        super.doStop();
        m_network.stop();
        m_executor.shutdownNow();
    }

    private static final class Handler extends DefaultKdcHandler
    {
        Handler(KdcContext context, KrbTransport transport)
        {
            super(context, transport);
            m_context = context;
        }

        @Override
        public ByteBuffer handleMessage(ByteBuffer message, boolean isTcp, InetAddress remote) throws KrbException
        {
            try {
                KrbMessage request = KrbCodec.decodeMessage(message.duplicate());
                if (request.getMsgType() == KrbMessageType.TGS_REQ) {
                    TgsRequest tgs = new ForwardedTgsRequest((TgsReq) request, m_context);
                    tgs.setReqPackage(message.duplicate());
                    tgs.setClientAddress(remote);
                    tgs.isTcp(isTcp);
                    tgs.process();
                    KrbMessage reply = tgs.getReply();
                    int length = reply.encodingLength();
                    ByteBuffer out = ByteBuffer.allocate(isTcp ? length + 4 : length);
                    if (isTcp) {
                        out.putInt(length);
                    }
                    KrbCodec.encode(reply, out);
                    out.flip();
                    return out;
                }
            } catch (KrbException | IOException e) {
                // let Kerby answer the request, with its own error reply
            }
            return super.handleMessage(message, isTcp, remote);
        }

        private final KdcContext m_context;
    }

    private static final class ForwardedTgsRequest extends TgsRequest
    {
        ForwardedTgsRequest(TgsReq request, KdcContext context)
        {
            super(request, context);
        }

        @Override
        protected void issueTicket() throws KrbException
        {
            final PrincipalName user = getKdcOptions().isFlagSet(KdcOption.CNAME_IN_ADDL_TKT) ? additionalTicketClient() : null;
            setTicket(new ServiceTicketIssuer(this) {
                @Override
                protected PrincipalName getclientPrincipal()
                {
                    return user != null ? user : super.getclientPrincipal();
                }

                @Override
                public EncTicketPart makeEncTicketPart() throws KrbException
                {
                    EncTicketPart part = super.makeEncTicketPart();
                    if (getKdcOptions().isFlagSet(KdcOption.FORWARDED)
                            || getTgtTicket().getEncPart().getFlags().isFlagSet(TicketFlag.FORWARDED)) {
                        part.getFlags().setFlag(TicketFlag.FORWARDED);
                    }
                    return part;
                }
            }.issueTicket());
            if (user != null) {
                setClientEntry(getEntry(user.getName())); // the reply names the user too
            }
        }

        /**
         * S4U2Proxy: the client of the additional ticket (the user's ticket to the requesting service), which must be
         * forwardable (else Kerby answers the request itself, with a ticket for the service, which the JDK refuses).
         */
        private PrincipalName additionalTicketClient() throws KrbException
        {
            Ticket ticket = getKdcReq().getReqBody().getAdditionalTickets().getElements().get(0);
            EncTicketPart part = EncryptionUtil.unseal(ticket.getEncryptedEncPart(),
                    getClientEntry().getKey(ticket.getEncryptedEncPart().getEType()), KeyUsage.KDC_REP_TICKET, EncTicketPart.class);
            if (!part.getFlags().isFlagSet(TicketFlag.FORWARDABLE)) {
                throw new KrbException(KrbErrorCode.KDC_ERR_BADOPTION);
            }
            PrincipalName user = part.getCname();
            user.setRealm(part.getCrealm());
            return user;
        }
    }

    private final ExecutorService m_executor = Executors.newCachedThreadPool();
    private KdcNetwork m_network;
}
