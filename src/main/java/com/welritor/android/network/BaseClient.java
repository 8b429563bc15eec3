package com.welritor.android.network;

import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.parser.IParser;
import com.welritor.android.network.protocol.IProtocol;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.android.network.request.RMConnect;

/**
 * Base of the clients: turns a request message into the connect that sends it.
 */
public class BaseClient {

    /**
     * A message with an RCPProtocol goes out in the binary format, any other as a form.
     */
    static Connect createConnect(Class<?> initiator, Message message, Connect.AckDelegate delegate) {
        if (message.protocol instanceof RCPProtocol) {
            return new RCPConnect.Builder(initiator)
                    .withProtocol((RCPProtocol) message.protocol)
                    .withParser(message.parser instanceof FacadeParser ? (FacadeParser) message.parser : null)
                    .withDelegate(delegate)
                    .build();
        }
        return new RMConnect.Builder(initiator)
                .withProtocol((IProtocol) message.protocol)
                .withParser((IParser) message.parser)
                .withDelegate(delegate)
                .build();
    }

    /**
     * Gets the outcome of a request: the result message (its protocol holds the ResponseProtocol)
     * and null, or null and the error message.
     */
    public interface Callback {
        void onResult(Message request, Message response);
    }
}
