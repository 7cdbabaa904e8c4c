/*
 * Stand-in for the payment server behind Global.WEBURL, which cannot be had here.
 * A plain HTTP server on 127.0.0.1 that answers each POST with the EUC-KR text that it received.
 */
package com.dratafen.dibapay;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class WebStub {
    final HttpServer mServer;

    public WebStub() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            byte[] m_Body = exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=EUC-KR");
            exchange.sendResponseHeaders(200, m_Body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(m_Body);
            }
        });
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }
}
