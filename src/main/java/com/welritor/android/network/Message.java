/*
 * Carries one request, result or error between the clients and ConnectManager. All fields are
 * final, and the constructor is package-private, so code outside the package makes instances
 * through MessageBuilder. The builder keeps its values, so build() can be called repeatedly,
 * giving separate Messages that share the same protocol and parser objects.
 */
package com.welritor.android.network;

import com.welritor.android.network.parser.IParser;

/**
 * What travels through the client: a request (protocol and parser), a result (the parsed
 * ResponseProtocol in protocol) or an error (code and msg).
 */
public class Message<P, R> {
    public final P protocol;
    public final R parser;
    public final String msg;
    /**
     * 0 when the builder was never given a code.
     */
    public final int code;

    Message(P protocol, R parser, String msg, int code) {
        this.protocol = protocol;
        this.parser = parser;
        this.msg = msg;
        this.code = code;
    }

    @Override
    public String toString() {
        return "Message{" +
                "protocol=" + protocol +
                ", parser=" + parser +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                '}';
    }

    /**
     * The type parameter T plays no part in what build() returns; P and R are inferred at each
     * call site.
     */
    public static class MessageBuilder<T> {
        private Object protocol;
        private IParser parser;
        private String msg;
        private int code;

        public MessageBuilder<T> withProtocol(Object protocol) {
            this.protocol = protocol;
            return this;
        }

        public MessageBuilder<T> withParser(IParser parser) {
            this.parser = parser;
            return this;
        }

        public MessageBuilder<T> withMessage(String msg) {
            this.msg = msg;
            return this;
        }

        public MessageBuilder<T> withCode(int code) {
            this.code = code;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <P, R> Message<P, R> build() {
            // The casts are unchecked because of erasure; a wrong P or R surfaces only later, as a
            // ClassCastException where the field is used.
            return new Message<P, R>((P) protocol, (R) parser, msg, code);
        }
    }
}
