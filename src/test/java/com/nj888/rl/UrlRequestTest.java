/*
 * Tests UrlRequest against a local HttpServer that is started on a free loopback port before each
 * test and stopped after it. The server counts requests in _hits. It answers /body with a two-line
 * UTF-8 body, /fail with status 500 and no body, and any other path with 200 and no body. fetch
 * starts a request with a main-looper Handler that keeps copies of the Messages it gets, waits for
 * one and returns it.
 */
package com.nj888.rl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.velvetec.client.Error;
import com.velvetec.net.UrlRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UrlRequestTest extends AppHarness {
    private HttpServer _server;
    /**
     * Atomic because the server's handler runs on the server's own dispatch thread while the test
     * thread reads the count.
     */
    private final AtomicInteger _hits = new AtomicInteger();
    private final List<Message> _messages = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        _server.createContext("/", exchange -> {
            _hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/body") ? "line one\nline two".getBytes(StandardCharsets.UTF_8) : new byte[0];
            // A length of -1 tells HttpServer that no body follows, so /fail and /empty answer
            // with headers only.
            exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        _server.start();
    }

    @After
    public void stopServer() {
        _server.stop(0);
    }

    // Message 110 with the body, its lines joined.
    @Test
    public void bodyReachesHandler() {
        Message msg = fetch("/body", 0);
        assertEquals(110, msg.what);
        assertEquals("line oneline two", msg.obj);
        assertEquals(Error.NONE.getCode(), msg.arg1);
    }

    // A failure is tried setRetries times in all, then obj null and arg1 the error's code;
    // an empty body is not retried and reports obj null with NONE's code.
    @Test
    public void retriesThenReportsErrorAndEmptyBody() {
        Message failed = fetch("/fail", 3);
        assertNull(failed.obj);
        assertEquals(Error.SERVER_COMMUNICATION.getCode(), failed.arg1);
        // getAndSet(0) clears the count so that the empty-body check sees only its own requests.
        assertEquals(3, _hits.getAndSet(0));
        Message empty = fetch("/empty", 3);
        assertNull(empty.obj);
        assertEquals(Error.NONE.getCode(), empty.arg1);
        assertEquals(1, _hits.get());
    }

    private Message fetch(String path, int retries) {
        _messages.clear();
        UrlRequest request = new UrlRequest();
        request.setUrl("http://127.0.0.1:" + _server.getAddress().getPort() + path);
        request.setRetries(retries);
        request.start(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles msg once handleMessage returns.
                _messages.add(Message.obtain(msg));
            }
        }, 5000);
        // Up to 250 rounds of settle(20), 5000 in all like the value given to start, ending as
        // soon as one message has been kept.
        for (int i = 0; i < 250 && _messages.isEmpty(); i++) settle(20);
        assertEquals(1, _messages.size());
        return _messages.get(0);
    }
}
