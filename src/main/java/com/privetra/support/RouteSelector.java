/*
 * Builds batches of connection routes for an okhttp3 Address. The constructor fixes the proxy
 * list: the explicit proxy, else the selector's result, else NO_PROXY. Each next() call moves
 * through the proxies, resolving target addresses per proxy, and returns the first batch of routes
 * not already in the shared FailedRouteSet. Routes found there are put aside in failedRoutes and
 * handed back only after every proxy is exhausted. connectFailed adds a route to that set.
 */
package com.privetra.support;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Route;
import okhttp3.internal.Util;

public final class RouteSelector {
    public final Address address;
    public final FailedRouteSet routeDatabase;
    public final Call call;
    public final EventListener eventListener;
    /**
     * Holds the addresses for the proxy most recently taken by next(); it is replaced for each
     * proxy.
     */
    public List inetSocketAddresses = Collections.emptyList();
    public int nextProxyIndex;
    public List proxies = Collections.emptyList();
    /**
     * Routes put aside because the route database already lists them as failed.
     */
    public final ArrayList failedRoutes = new ArrayList<>();

    public RouteSelector(Address address, FailedRouteSet routeDatabase, Call call, EventListener eventListener) {

        this.address = address;
        this.routeDatabase = routeDatabase;
        this.call = call;
        this.eventListener = eventListener;

        HttpUrl url = address.url();
        Proxy proxy = address.proxy();
        if (proxy != null) {
            this.proxies = Collections.singletonList(proxy);
        } else {
            // A selector that returns null or an empty list is treated as a direct connection.
            List proxiesOrNull = address.proxySelector().select(url.uri());
            List proxyList;
            if (proxiesOrNull != null && !proxiesOrNull.isEmpty()) {
                 proxyList = Util.immutableList(proxiesOrNull);
            } else {
                 proxyList = Util.immutableList(new Proxy[]{Proxy.NO_PROXY});
            }
            this.proxies = proxyList;
        }
        this.nextProxyIndex = 0;
    }

    public final void connectFailed(Route route, IOException e) {
        // Only non-direct proxies are reported back to the ProxySelector.
        if (route.proxy().type() != Proxy.Type.DIRECT && this.address.proxySelector() != null) {
            this.address.proxySelector().connectFailed(this.address.url().uri(), route.proxy().address(), e);
        }
        FailedRouteSet database = this.routeDatabase;
        // Reads and writes of the set are synchronized on the set object, matching the contains
        // check in next().
        synchronized (database) {
            database.routes.add(route);
        }
    }

    public final RotatingNamePicker next() throws SocketException, UnknownHostException {
        boolean first;
        int sz;
        // next may be called while proxies remain or put-aside routes exist. Otherwise it throws
        // NoSuchElementException, which tells callers to stop.
        if (nextProxyIndex < proxies.size() || !failedRoutes.isEmpty()) {
            first = true;
        } else {
            first = false;
        }

        if (!first) {
            throw new NoSuchElementException();
        }

        ArrayList<Route> routes = new ArrayList<>();
        while (true) {
            boolean hasNextProxy = nextProxyIndex < proxies.size();
            if (!hasNextProxy) {
                break;
            }

            boolean hasNextProxy_ = nextProxyIndex < proxies.size();
            if (!hasNextProxy_) {
                throw new SocketException("No route to " + this.address.url().host() + "; exhausted proxy configurations: " + this.proxies);
            }

            // The post-increment consumes the proxy, so a later call resumes with the following
            // one.
            Proxy proxy = (Proxy) this.proxies.get(this.nextProxyIndex++);
            this.inetSocketAddresses = new ArrayList<>();

            String address;
            int port;
            // Direct and SOCKS connections target the origin host and port, and SOCKS gets an
            // unresolved address so the proxy resolves the name. HTTP proxies are reached at their
            // own address, using the literal IP when it is resolved and the host name otherwise.
            if (proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.SOCKS) {
                address = this.address.url().host();
                port = this.address.url().port();
            } else {
                SocketAddress proxyAddress = proxy.address();
                if (proxyAddress instanceof InetSocketAddress) {

                    InetSocketAddress inetSocketAddress = (InetSocketAddress) proxyAddress;

                    InetAddress inetAddress = inetSocketAddress.getAddress();

                    if (inetAddress == null) {
                        address = inetSocketAddress.getHostName();
                    } else {
                        address = inetAddress.getHostAddress();
                    }

                    port = inetSocketAddress.getPort();


                } else {
                    throw new IllegalArgumentException("Proxy.address() is not an InetSocketAddress: " + String.valueOf(proxyAddress.getClass()));
                }
            }

            // A port outside 1 to 65535 fails the whole call; for example, port 0 throws
            // SocketException.
            boolean invalidPort = port < 1 || port > 65535;
            if (invalidPort) {
                throw new SocketException("No route to " + address + ":" + port + "; port is out of range");
            }

            if (proxy.type() == Proxy.Type.SOCKS) {
                this.inetSocketAddresses.add(InetSocketAddress.createUnresolved(address, port));
            } else {
                this.eventListener.dnsStart(this.call, address);
                List addresses = this.address.dns().lookup(address);

                // An empty DNS answer is an error rather than a skipped proxy.
                if (addresses.isEmpty()) {
                    throw new UnknownHostException(this.address.dns() + " returned no addresses for " + address);
                }

                this.eventListener.dnsEnd(this.call, address, addresses);
                sz = addresses.size();
                int i = 0;
                while (true) {
                    boolean condition = i < sz;
                    if (!condition) {
                        break;
                    }
                    InetAddress unresolvedAddress = (InetAddress) addresses.get(i);
                    InetSocketAddress unresolvedInetSocketAddress = new InetSocketAddress(unresolvedAddress, port);
                    this.inetSocketAddresses.add(unresolvedInetSocketAddress);
                    i += 1;
                }
            }


            sz = this.inetSocketAddresses.size();
            int k = 0;
            while (k < sz) {
                Route route = new Route(this.address, proxy, (InetSocketAddress) this.inetSocketAddresses.get(k));

                FailedRouteSet database = this.routeDatabase;

                boolean contains;

                synchronized (database) {
                    contains = database.routes.contains(route);
                }

                if (contains) {
                    this.failedRoutes.add(route);
                } else {
                    routes.add(route);
                }

                k += 1;
            }

            // The loop stops at the first proxy that yields any fresh route. Example: with proxies
            // [P1, P2] and every P1 route already in the database, P1's routes go to failedRoutes
            // and P2's fresh routes are returned.
            if (!routes.isEmpty()) {
                break;
            }
        }
        // Once no fresh route remains, all put-aside routes come back together. Clearing the list
        // makes sure each is returned only once.
        if (routes.isEmpty()) {
            routes.addAll(this.failedRoutes);
            this.failedRoutes.clear();
        }
        return new RotatingNamePicker(routes);
    }
}
