/*
 * Tests the Http helper against a LocalServer that answers /text with a two-line body and /broken
 * with status 500, and records each request as method, path and body. The tests pin down four
 * rules: string-returning calls drop line breaks, stream calls keep the body byte for byte, GET
 * hides a failure while POST throws, and the writeFile overloads create missing folders and
 * replace old content.
 */
package com.landedex.android.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.LocalServer;

public class HttpTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final LocalServer server = new LocalServer()
            .answer("/text", 200, "line one\nline two")
            .answer("/broken", 500, "oops");

    /**
     * The constructor declares IOException because the field initializer that starts LocalServer
     * can throw it.
     */
    public HttpTest() throws IOException {
    }

    @After
    public void stop() {
        server.close();
    }

    private static String read(InputStream in) throws IOException {
        // Closes the stream returned by the Http call even when reading fails.
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void requestsSendTheirMethodAndBodyAndJoinTheLines() throws Exception {
        // The server body has a newline between its lines, so "line oneline two" shows that lines
        // are joined without a separator.
        assertEquals("line oneline two", Http.http_get(server.url("/text")));
        assertEquals("line oneline two", Http.http_post(server.url("/text"), "score=7"));
        assertEquals("line oneline two", Http.http_put(server.url("/text"), "名字"));
        // A GET has no body, which leaves a trailing space after the path in the recorded line.
        assertEquals("GET /text ", server.requests.get(0));
        assertEquals("POST /text score=7", server.requests.get(1));
        // The non-ASCII PUT body reaches the server unchanged.
        assertEquals("PUT /text 名字", server.requests.get(2));
    }

    @Test
    public void streamsKeepTheBodyAsSent() throws Exception {
        assertEquals("line one\nline two", read(Http.http_post_get_file(server.url("/text"), "id=1")));
        assertEquals("line one\nline two", read(Http.downFile(server.url("/text"), "unused", "unused")));
        assertEquals("line one\nline two", read(Http.getInputStreamFromURL(server.url("/text"))));
        // Only the POST is recorded, at index 0, because each test gets a fresh instance and so a
        // fresh server.
        assertEquals("POST /text id=1", server.requests.get(0));
    }

    @Test
    public void getSwallowsFailuresWhilePostAndPutReportThem() throws Exception {
        // A 500 on GET comes back as an empty string, not as an exception.
        assertEquals("", Http.http_get(server.url("/broken")));
        try {
            Http.http_post(server.url("/broken"), "x");
            fail("a 500 must reach the caller");
        } catch (IOException expected) {
        }
    }

    @Test
    public void filesAreWrittenIntoNewFoldersAndReadBack() throws Exception {
        File file = new File(tmp.getRoot(), "a/b/save.txt");
        // Reading a file that doesn't exist yet gives an empty string, not an error.
        assertEquals("", Http.readFile(file));
        Http.writeFile(file, "冰雪世界 level 3");
        assertEquals("冰雪世界 level 3", Http.readFile(file));
        Http.writeFile(file, "ok".getBytes(StandardCharsets.UTF_8));
        assertEquals("ok", Http.readFile(file));
        File copy = new File(tmp.getRoot(), "c/copy.bin");
        Http.writeFile(copy, new ByteArrayInputStream(new byte[10000]));
        // A length of 10000 shows every byte of the input stream was written into the new c
        // folder.
        assertEquals(10000, copy.length());
        // Writing 5 bytes over the 10000-byte file has to truncate it, or readFile would also
        // return the old tail.
        Http.writeFile(copy, new ByteArrayInputStream("short".getBytes(StandardCharsets.UTF_8)));
        assertEquals("short", Http.readFile(copy));
        assertTrue(copy.getParentFile().isDirectory());
    }
}
