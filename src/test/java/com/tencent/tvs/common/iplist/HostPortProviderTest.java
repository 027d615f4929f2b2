package com.tencent.tvs.common.iplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.BasePlatformService;
import com.tencent.tvs.common.iplist.util.ResolverUtil;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HostPortProvider: DNS first, then the online list, then the preset list; all on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HostPortProviderTest {
    // "localhost" keeps the system-DNS fallback in /etc/hosts
    private static final String HOST = "localhost";
    /**
     * Copy-on-write because the HttpServer thread adds queries while the test thread reads them.
     */
    private final List<String> dnsQueries = new CopyOnWriteArrayList<>();
    private HttpServer httpDns;
    private ServerSocket service;
    private ServerSocket presetService;
    private HostPortProvider provider;

    /** The platform an app supplies: HTTP GET, no online list service, the echo test as a TCP connect. */
    static class LocalPlatform extends BasePlatformService {
        LocalPlatform(Context context) {
            super(context);
        }

        @Override
        public String fetchContent(String url) throws IOException {
            try (InputStream in = new URL(url).openStream()) {
                return ResolverUtil.readStream(in);
            }
        }

        @Override
        public IpListResponse fetchIpList(String[] domains) throws IOException {
            // Because this always fails, the online list never serves, so a dropped DNS entry
            // leads straight to the preset list.
            throw new IOException("no ip list service");
        }

        @Override
        public void uploadReport(String domain, String ip, int port) throws IOException {
            // The connect succeeds only while something listens on the port, so closing a
            // ServerSocket makes this echo test throw.
            new Socket(ip, port).close();
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, so tests never clash over fixed numbers.
        service = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        presetService = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // the HTTP DNS service answers "<ip>[;<ip>],<ttl>" as the one ResolveTask names
        httpDns = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpDns.createContext("/d", exchange -> {
            dnsQueries.add(exchange.getRequestURI().getQuery());
            byte[] body = "127.0.0.1;127.0.0.2,60".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        httpDns.start();
        // The URL ends in "?dn=", which the provider completes; the first test expects the query
        // dn=localhost&ttl=1.
        System.setProperty("iplist.httpdns", "http://127.0.0.1:" + httpDns.getAddress().getPort() + "/d?dn=");
        provider = new HostPortProvider("test", new LocalPlatform(RuntimeEnvironment.getApplication()));
        // A mutable list holding one preset entry at presetService's port.
        List<IpListEntry> preset = new ArrayList<>(Collections.singletonList(
                new IpListEntry("127.0.0.1", presetService.getLocalPort(), "")));
        // The domain's own port is service's, so a DNS answer that lists no ports still resolves
        // to that port.
        provider.setupDomains(Collections.singletonList(new DomainWithPreset(HOST, service.getLocalPort(), preset)));
    }

    @After
    public void tearDown() throws IOException {
        httpDns.stop(0);
        service.close();
        presetService.close();
        // Clearing the property keeps this HTTP DNS address from leaking into later tests.
        System.clearProperty("iplist.httpdns");
    }

    @Test
    public void resolvesTheDomainThroughHttpDnsToAnEndpointThatAnswers() throws Exception {
        ResolvedIpPort resolved = waitFor("dns");
        assertEquals("dns", resolved.source);
        assertEquals("127.0.0.1", resolved.ip);
        assertEquals(service.getLocalPort(), resolved.port);
        assertEquals(HOST, resolved.domain);
        assertTrue(dnsQueries.contains("dn=" + HOST + "&ttl=1"));
    }

    @Test
    public void aReportedDeadDnsEndpointIsDroppedAndThePresetListServes() throws Exception {
        ResolvedIpPort resolved = waitFor("dns");
        // Closing the service before reporting makes the echo test fail, so DNS drops the entry.
        service.close();
        provider.reportFailure(resolved);
        // the echo test fails, DNS drops the entry; the online list has nothing, so the preset serves
        ResolvedIpPort fallback = waitFor("preset");
        assertEquals("preset", fallback.source);
        assertEquals(presetService.getLocalPort(), fallback.port);
    }

    private ResolvedIpPort waitFor(String source) throws InterruptedException {
        // Up to 100 polls 100 ms apart, about ten seconds; on timeout the current entry is
        // returned so the assertion shows the source actually found.
        for (int i = 0; i < 100; i++) {
            ResolvedIpPort r = provider.getResolvedIpPort(HOST);
            if (r != null && source.equals(r.source)) return r;
            Thread.sleep(100);
        }
        return provider.getResolvedIpPort(HOST);
    }
}
