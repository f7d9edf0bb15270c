package com.tornevio.rabbit.print;

import stub.server.StubServer;

/** Starts and stops the stand-ins that the app talks to over the network (stubs/server). */
public class Stands {
    public final StubServer server;

    private Stands(StubServer server) {
        this.server = server;
    }

    public static Stands start() throws Exception {
        return new Stands(StubServer.start(StubServer.PORT));
    }

    public void stop() {
        server.stop();
    }
}
