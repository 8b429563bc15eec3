package com.welritor.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welritor.stub.server.app.AppEndpoint;
import com.welritor.stub.server.erp.RcpEndpoint;
import com.welritor.stub.server.terminal.MobileTerminalsManager;
import com.welritor.stub.server.terminal.TerminalEndpoint;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app talks to, none of which can be had here:
 * <ul>
 * <li>the ERP server: RCP binary requests at {@code <facade url>/Request.axd} (handlers login,
 * CloudBaseFacade, CloudBI, CloudInventoryFacade), bodies read and written with the app's own
 * com.welritor.rcp.Serialzer/DeSerializer;</li>
 * <li>the app server: form + JSON requests at {@code <app_server url><handler>} (UnHandle, handle,
 * DeviceAuth);</li>
 * <li>the terminal server: form + text requests at {@code http://terminal.example:92/Terminals/<page>}.</li>
 * <li>the update service of the Pgyer SDK stand-in at {@code http://pgyer.example/pgyer/...}
 * ({@link PgyerService}).</li>
 * </ul>
 * One process on 127.0.0.1 answers them all from the in-memory data set of {@link StandInData}.
 * Requests are told apart by path: ".../Request.axd" is the ERP server, "/Terminals/..." the
 * terminal server, "/admin/..." the administrator's page of this stand-in, anything else the app
 * server (its last path segment names the handler).
 * <p>
 * Start: {@code StandInServer [port [more ports...]]}: the first port (default 8080) is the one the
 * server hands out as the ERP facade address; more ports (80 for im.server.example, im.example and
 * pgyer.example, 92 for terminal.example:92, with tools/hosts mapping those names to 127.0.0.1)
 * answer the same.
 */
public class StandInServer {

    /** The hosts written into the app's code and its SDK stand-ins; tools/hosts maps them here. */
    public static final List<String> CODE_HOSTS = Collections.unmodifiableList(
            Arrays.asList("im.server.example", "im.example", "terminal.example", "pgyer.example"));

    private final StandInData data;
    private final List<HttpServer> listeners = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpHandler dispatcher;
    private int port;
    private ProxySelector replacedSelector;

    public StandInServer(StandInData data) {
        this.data = data;
        final RcpEndpoint erp = new RcpEndpoint(data);
        final AppEndpoint app = new AppEndpoint(this);
        final TerminalEndpoint terminal = new TerminalEndpoint(data);
        final MobileTerminalsManager terminals = new MobileTerminalsManager(this);
        erp.serveTerminals(terminals);
        final AdminPage admin = new AdminPage(data);
        final PgyerService pgyer = new PgyerService(data);
        dispatcher = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                try {
                    if (path.startsWith("/admin/")) {
                        admin.handle(exchange);
                    } else if (path.startsWith("/pgyer/")) {
                        pgyer.handle(exchange);
                    } else if (path.endsWith("/Request.axd")) {
                        erp.handle(exchange);
                    } else if (path.equals("/Terminals/MobileTerminalsManager.aspx")) {
                        terminals.handle(exchange);
                    } else if (path.startsWith("/Terminals/")) {
                        terminal.handle(exchange);
                    } else {
                        app.handle(exchange);
                    }
                } catch (RuntimeException | IOException e) {
                    e.printStackTrace();
                    Wire.reply(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        };
    }

    /**
     * Starts a stand-in with a fresh data set on 127.0.0.1; port 0 picks a free port.
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(new StandInData());
        server.port = server.listen(port);
        return server;
    }

    private int listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", dispatcher);
        server.setExecutor(executor);
        server.start();
        listeners.add(server);
        return server.getAddress().getPort();
    }

    /**
     * Answers on one more port too (80 for the app-server hosts, 92 for terminal.example:92).
     * Gives false when the port cannot be bound (taken, or not allowed to this user).
     */
    public boolean listenAlso(int port) {
        try {
            listen(port);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * For tests in this JVM: requests to the hosts written into the code (whatever their port, so
     * also terminal.example:92) reach this stand-in, by making it their HTTP proxy; any other
     * address goes direct. stop() puts the previous selector back.
     */
    public void routeCodeHosts() {
        final ProxySelector previous = ProxySelector.getDefault();
        final Proxy here = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        replacedSelector = previous;
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getHost() != null && CODE_HOSTS.contains(uri.getHost())) {
                    return Collections.singletonList(here);
                }
                return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                if (previous != null) {
                    previous.connectFailed(uri, sa, ioe);
                }
            }
        });
    }

    public StandInData data() {
        return data;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** The ERP facade address (facade_app); requests go to it + "/Request.axd". */
    public String erpFacadeUrl() {
        return baseUrl() + "/erp";
    }

    /** The app server address (app_server), ending with '/' as the app appends the handler. */
    public String appServerUrl() {
        return baseUrl() + "/app/";
    }

    public void stop() {
        if (replacedSelector != null) {
            ProxySelector.setDefault(replacedSelector);
            replacedSelector = null;
        }
        for (HttpServer server : listeners) {
            server.stop(0);
        }
        listeners.clear();
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("Stand-in server at " + server.baseUrl());
        System.out.println("  ERP facade (facade_app): " + server.erpFacadeUrl());
        System.out.println("  app server (app_server): " + server.appServerUrl());
        for (int i = 1; i < args.length; i++) {
            int more = Integer.parseInt(args[i]);
            System.out.println("  also on port " + more + (server.listenAlso(more) ? "" : ": NOT AVAILABLE"));
        }
        System.out.println("  devices waiting for authorisation: " + server.baseUrl() + "/admin/devices");
        for (Map.Entry<String, String> set : server.data().accountSets().entrySet()) {
            System.out.println("  account set " + set.getKey() + " " + set.getValue());
        }
        System.out.println("  company " + StandInData.ORG_CODE + ", phone " + StandInData.PHONE + " / " + StandInData.PASSWORD
                + ", ERP user " + StandInData.ERP_USER + " / " + StandInData.ERP_PASSWORD);
    }
}
