/*
 * Runs MailService in a Spring Boot context against an in-process GreenMail SMTP server and a JDK
 * HttpServer that serves one file. Each test checks what GreenMail received. Both servers start in
 * static initialisers on free ports before the context is built, so the DynamicPropertySource can
 * point spring.mail at the SMTP port. They stop after all tests, and the mailbox is purged before
 * each test and between sends. received checks the headers and the HTML body and returns the other
 * parts by name for the tests to match against what they attached.
 */
package com.velsaro.service.mail;

import com.google.common.collect.Lists;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;
import com.velsaro.service.redis.RedisTestSupport;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import static org.assertj.core.api.Assertions.assertThat;

/** MailService against a GreenMail SMTP server; attachments by URL come from a local HTTP server. */
@SpringBootTest(classes = RedisTestSupport.Application.class, properties = {
        "spring.mail.username=sender@velsaro.test", "spring.mail.personal=Velsaro"})
class MailServiceTest {

    // Static fields start both servers when the class is initialised, before Spring reads the mail
    // properties registered below.
    private static final GreenMail SMTP = start();
    private static final HttpServer HTTP = serve();

    @Autowired
    MailService mailService;

    @TempDir
    Path dir;

    private static GreenMail start() {
        // A dynamic port avoids clashing with anything on the default test port; it is read back
        // through getSmtp().getPort().
        GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        greenMail.start();
        return greenMail;
    }

    private static HttpServer serve() {
        try {
            // Port 0 lets the system choose a free port, which url reads back from getAddress.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Only this path has a handler; other paths such as /files/none.txt get the server's
            // 404, which the failure test relies on.
            server.createContext("/files/report.txt", exchange -> {
                byte[] body = "from the web".getBytes(StandardCharsets.UTF_8);
                // Sending the exact body length first makes the response fixed-length, so the
                // client knows where the body ends.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            return server;
        } catch (Exception e) {
            // create throws a checked IOException, which a static field initialiser cannot
            // propagate, so it is wrapped.
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void smtp(DynamicPropertyRegistry registry) {
        registry.add("spring.mail.host", () -> "127.0.0.1");
        // The supplier is evaluated when the context starts, after SMTP has started in the static
        // initialiser, so the port is known.
        registry.add("spring.mail.port", () -> SMTP.getSmtp().getPort());
    }

    @AfterAll
    static void stop() {
        SMTP.stop();
        HTTP.stop(0);
    }

    @BeforeEach
    void purge() throws Exception {
        // All tests share one server, so mail left over from earlier sends would break the
        // two-message count in received.
        SMTP.purgeEmailFromAllMailboxes();
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + HTTP.getAddress().getPort() + path;
    }

    /** The one message sent, to "to@velsaro.test" and a copy to the sender; its attachments by name. */
    private Map<String, String> received(String subject) throws Exception {
        MimeMessage[] messages = SMTP.getReceivedMessages();
        // Two messages arrive because the sender is on CC as well as To, and GreenMail stores one
        // copy per recipient; the first is the one checked.
        assertThat(messages).hasSize(2);
        MimeMessage message = messages[0];
        assertThat(message.getSubject()).isEqualTo(subject);
        // Sender address and personal name come from the spring.mail properties on the test class.
        InternetAddress from = (InternetAddress) message.getFrom()[0];
        assertThat(from.getAddress()).isEqualTo("sender@velsaro.test");
        assertThat(from.getPersonal()).isEqualTo("Velsaro");
        assertThat(message.getRecipients(MimeMessage.RecipientType.TO)).extracting(Object::toString).containsExactly("to@velsaro.test");
        assertThat(message.getRecipients(MimeMessage.RecipientType.CC)).extracting(Object::toString).containsExactly("sender@velsaro.test");
        Map<String, String> parts = new LinkedHashMap<>();
        collect(message, parts);
        assertThat(parts.get("html")).isEqualTo("<b>hello</b>");
        return parts;
    }

    // Walks the MIME tree depth first. Multiparts recurse into each body part, and an HTML leaf
    // without a file name is stored as the body. Any other leaf is stored under its file name or,
    // failing that, its first Content-ID header, with its content read as UTF-8.
    private static void collect(Part part, Map<String, String> parts) throws Exception {
        if (part.getContent() instanceof Multipart) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                collect(multipart.getBodyPart(i), parts);
            }
        } else if (part.isMimeType("text/html") && part.getFileName() == null) {
            parts.put("html", (String) part.getContent());
        } else {
            // Inline resources carry no file name, so their Content-ID is the key, angle brackets
            // included, which is why the inline test looks up <logo>.
            String name = part.getFileName() != null ? part.getFileName() : part.getHeader("Content-ID")[0];
            parts.put(name, IOUtils.toString(part.getInputStream(), StandardCharsets.UTF_8));
        }
    }

    private Path file(String name, String content) throws Exception {
        // Writes into the per-test temporary directory; the path string is what the path-based
        // send methods take.
        return Files.write(dir.resolve(name), content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void simpleMail() throws Exception {
        assertThat(mailService.sendSimpleEmail("simple", "<b>hello</b>", "to@velsaro.test")).isTrue();
        // containsOnlyKeys proves that a simple mail carries no attachment part.
        assertThat(received("simple")).containsOnlyKeys("html");
    }

    @Test
    void oneAttachmentFromEachSource() throws Exception {
        // Each source is sent, checked and purged in turn, because received expects exactly two
        // messages each time.
        assertThat(mailService.sendAttachmentsEmail("path", "<b>hello</b>", file("a.txt", "from a path").toString(), "to@velsaro.test")).isTrue();
        assertThat(received("path")).containsEntry("a.txt", "from a path");
        purge();
        // The attachment is named after the last segment of the URL path, report.txt.
        assertThat(mailService.sendAttachmentsEmail("url", "<b>hello</b>", url("/files/report.txt"), "to@velsaro.test")).isTrue();
        assertThat(received("url")).containsEntry("report.txt", "from the web");
        purge();
        InputStream stream = new ByteArrayInputStream("from a stream".getBytes(StandardCharsets.UTF_8));
        assertThat(mailService.sendAttachmentsEmail("stream", "<b>hello</b>", "s.txt", stream, "to@velsaro.test")).isTrue();
        assertThat(received("stream")).containsEntry("s.txt", "from a stream");
        purge();
        assertThat(mailService.sendAttachmentsEmail("bytes", "<b>hello</b>", "b.txt", "from bytes".getBytes(StandardCharsets.UTF_8), "to@velsaro.test")).isTrue();
        assertThat(received("bytes")).containsEntry("b.txt", "from bytes");
        purge();
        MockMultipartFile upload = new MockMultipartFile("file", "u.txt", "text/plain", "from an upload".getBytes(StandardCharsets.UTF_8));
        assertThat(mailService.sendAttachmentsEmail("upload", "<b>hello</b>", upload, "to@velsaro.test")).isTrue();
        assertThat(received("upload")).containsEntry("u.txt", "from an upload");
        purge();
        // The given name renamed.txt replaces the file's own name c.txt.
        assertThat(mailService.sendAttachmentsEmailFileName("named", "<b>hello</b>", "renamed.txt", file("c.txt", "named").toString(), "to@velsaro.test")).isTrue();
        assertThat(received("named")).containsEntry("renamed.txt", "named");
    }

    @Test
    void severalAttachments() throws Exception {
        // A single path array may mix local files and URLs.
        String[] paths = {file("p1.txt", "one").toString(), url("/files/report.txt")};
        assertThat(mailService.sendAttachmentsEmail("paths", "<b>hello</b>", paths, "to@velsaro.test")).isTrue();
        assertThat(received("paths")).containsEntry("p1.txt", "one").containsEntry("report.txt", "from the web");
        purge();
        InputStream[] streams = {new ByteArrayInputStream(new byte[]{'x'}), new ByteArrayInputStream(new byte[]{'y'})};
        // Names pair with streams by position: x.txt gets x and y.txt gets y.
        assertThat(mailService.sendAttachmentsEmail("streams", "<b>hello</b>", new String[]{"x.txt", "y.txt"}, streams, "to@velsaro.test")).isTrue();
        assertThat(received("streams")).containsEntry("x.txt", "x").containsEntry("y.txt", "y");
        purge();
        assertThat(mailService.sendAttachmentsEmail("byte lists", "<b>hello</b>", new String[]{"x.txt", "y.txt"},
                Lists.newArrayList(new byte[]{'1'}, new byte[]{'2'}), "to@velsaro.test")).isTrue();
        assertThat(received("byte lists")).containsEntry("x.txt", "1").containsEntry("y.txt", "2");
        purge();
        assertThat(mailService.sendAttachmentsEmail("uploads", "<b>hello</b>", Lists.newArrayList(
                new MockMultipartFile("f", "u1.txt", "text/plain", new byte[]{'u'}),
                new MockMultipartFile("f", "u2.txt", "text/plain", new byte[]{'v'})), "to@velsaro.test")).isTrue();
        assertThat(received("uploads")).containsEntry("u1.txt", "u").containsEntry("u2.txt", "v");
    }

    @Test
    void inlineResource() throws Exception {
        assertThat(mailService.sendInlineResourceEmail("inline", "<b>hello</b>", file("logo.txt", "logo").toString(), "logo", "to@velsaro.test")).isTrue();
        // The inline id logo shows up as the Content-ID <logo>, not as a file name.
        assertThat(received("inline")).containsEntry("<logo>", "logo");
    }

    @Test
    void failedSendReturnsFalseAndSendsNothing() throws Exception {
        // A missing file and a URL answering 404 each make the method return false instead of
        // throwing.
        assertThat(mailService.sendAttachmentsEmail("missing", "<b>hello</b>", dir.resolve("none.txt").toString(), "to@velsaro.test")).isFalse();
        assertThat(mailService.sendAttachmentsEmail("404", "<b>hello</b>", url("/files/none.txt"), "to@velsaro.test")).isFalse();
        // Nothing reached the server, so both failures happen before anything is sent.
        assertThat(SMTP.getReceivedMessages()).isEmpty();
    }
}
