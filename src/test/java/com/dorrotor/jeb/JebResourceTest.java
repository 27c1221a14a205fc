/*
 * Tests JebResource alone, with no session: how its name is taken from a path or URL, reading from
 * a file, an HTTP URL and the classpath, and turning bytes into hex and back. The constructor
 * takes a path or URL, a class for classpath lookup, and a name, and the tests pass null for
 * whichever they do not use.
 */
package com.dorrotor.jeb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class JebResourceTest {

    /**
     * Only the hex methods are used on this instance; its path is never read.
     */
    private final JebResource hex = new JebResource("unused", null, null);

    @Test
    public void parsesTheResourceName() {
        // The name is the last segment of the path; a trailing slash is dropped first, as "dir"
        // shows, a URL splits the same way, and a given third argument takes precedence.
        assertEquals("report.txt", new JebResource("files/report.txt", null, null).getResource());
        assertEquals("dir", new JebResource("files/dir/", null, null).getResource());
        assertEquals("a.pdf", new JebResource("http://host:80/docs/a.pdf", null, null).getResource());
        assertEquals("given.txt", new JebResource("files/report.txt", null, "given.txt").getResource());
    }

    @Test
    public void readsAFile() throws Exception {
        File file = File.createTempFile("jeb", ".txt");
        // "héllo" is 6 bytes in UTF-8 because é takes two, and readToString decodes with the
        // charset named.
        Files.write(file.toPath(), "héllo".getBytes("UTF-8"));
        JebResource resource = new JebResource(file.getPath(), null, null);
        assertEquals("héllo", resource.readToString("UTF-8"));
        assertEquals(6, resource.readToByteArray().length);
        file.delete();
        // Once the file is gone, readToByteArray gives null instead of throwing.
        assertNull(resource.readToByteArray());
    }

    @Test
    public void readsAnHttpUrl() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/docs/note.txt", exchange -> {
            byte[] body = "served".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/note.txt";
            // readToString is given a null charset name here and still returns the ASCII body.
            assertEquals("served", new JebResource(url, null, null).readToString(null));
        }
        finally {
            server.stop(0);
        }
    }

    @Test
    public void readsFromTheClasspath() {
        JebResource resource = new JebResource(null, JebResourceTest.class, "JebResourceTest.class");
        // Every class file starts with the bytes CA FE BA BE, so the first eight hex digits show
        // the bytes came from the classpath resource.
        assertEquals("CAFEBABE", resource.toHexString(resource.readToByteArray()).substring(0, 8));
        // With neither a path nor a class, the name is not found and getInputStream gives null.
        assertNull(new JebResource(null, null, "missing.txt").getInputStream());
    }

    @Test
    public void convertsHexBothWays() {
        // As unsigned bytes 0, 58, -1 and -128 are 00, 3A, FF and 80: toHexString writes two
        // upper-case digits per byte, and fromHexString accepts lower case as well.
        byte[] bytes = {0, 58, -1, -128};
        assertEquals("003AFF80", hex.toHexString(bytes));
        assertArrayEquals(bytes, hex.fromHexString("003aff80"));
        // An odd length (ABC) and a non-hex digit (0G) must each throw IllegalArgumentException.
        for (String bad : new String[] {"ABC", "0G"}) {
            try {
                hex.fromHexString(bad);
                fail("accepted " + bad);
            }
            catch (IllegalArgumentException e) {
            }
        }
    }
}
