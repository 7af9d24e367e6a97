// Stand-in for the game SDK's backend (CMY init and event reports): prints every request it gets with
// its fields and answers 200 with a small JSON ack. Run: java stubs/com/ym/backend/Backend.java PORT
package com.ym.backend;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class Backend {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String fields = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + URLDecoder.decode(fields, StandardCharsets.UTF_8));
            byte[] ack = "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ack.length);
            exchange.getResponseBody().write(ack);
            exchange.close();
        });
        server.start();
        System.out.println("backend: listening on 127.0.0.1:" + args[0]);
    }
}
