package com.privetra.support;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Route;
import okhttp3.internal.Util;

/**
 * Connection pooling for StreamAllocation. okhttp3.ConnectionPool only holds OkHttp's own
 * connections, so each pool's RealConnections and failed routes are kept here, keyed by the pool.
 * Callers hold the pool's lock, as StreamAllocation does. Only connections to an equal address
 * are shared; the route of a lookup would only matter for HTTP/2 coalescing, which is not done.
 */
public final class ConnectionHelper {
    public static final ConnectionHelper instance = new ConnectionHelper();
    /**
     * Idle connections kept per pool, and how long one may stay idle; these are the defaults of
     * okhttp3.ConnectionPool.
     */
    public static final int MAX_IDLE_CONNECTIONS = 5;
    public static final long KEEP_ALIVE_NANOS = TimeUnit.MINUTES.toNanos(5);

    private final WeakHashMap<ConnectionPool, ArrayList<RealConnection>> connections = new WeakHashMap<>();
    private final WeakHashMap<ConnectionPool, FailedRouteSet> routeDatabases = new WeakHashMap<>();
    /**
     * The allocation each call last used, for OkHttpInternal.streamAllocation.
     */
    private final WeakHashMap<Call, WeakReference<StreamAllocation>> callAllocations = new WeakHashMap<>();

    public final synchronized FailedRouteSet routeDatabase(ConnectionPool pool) {
        FailedRouteSet routes = this.routeDatabases.get(pool);
        if (routes == null) {
            routes = new FailedRouteSet();
            this.routeDatabases.put(pool, routes);
        }
        return routes;
    }

    public final synchronized StreamAllocation streamAllocation(Call call) {
        WeakReference<StreamAllocation> allocation = this.callAllocations.get(call);
        return allocation != null ? allocation.get() : null;
    }

    private synchronized ArrayList<RealConnection> connections(ConnectionPool pool) {
        ArrayList<RealConnection> pooled = this.connections.get(pool);
        if (pooled == null) {
            pooled = new ArrayList<>();
            this.connections.put(pool, pooled);
        }
        return pooled;
    }

    /**
     * Gives allocation the first pooled connection to address that can take one more stream, and
     * returns it; null when there is none.
     */
    public final RealConnection get(ConnectionPool pool, Address address, StreamAllocation allocation, Route route) {
        synchronized (this) {
            this.callAllocations.put(allocation.call, new WeakReference<>(allocation));
        }
        for (RealConnection connection : connections(pool)) {
            if (isEligible(connection, address)) {
                allocation.acquireConnection(connection, true);
                return connection;
            }
        }
        return null;
    }

    /**
     * An HTTP/1 connection takes one stream at a time, an HTTP/2 one as many as the peer allows.
     */
    private static boolean isEligible(RealConnection connection, Address address) {
        int limit = connection.http2Connection != null ? connection.http2Connection.peerMaxConcurrentStreams() : 1;
        return !connection.noNewStreams && connection.allocations.size() < limit
                && connection.route.address().equals(address);
    }

    public final void put(ConnectionPool pool, RealConnection connection) {
        ArrayList<RealConnection> pooled = connections(pool);
        evictIdle(pooled, System.nanoTime());
        pooled.add(connection);
    }

    /**
     * When another HTTP/2 connection to address is pooled, moves allocation onto it and returns
     * the socket of its old connection if nothing else uses that one, for the caller to close.
     */
    public final Socket deduplicate(ConnectionPool pool, Address address, StreamAllocation allocation) {
        for (RealConnection connection : connections(pool)) {
            if (connection != allocation.allocation && connection.http2Connection != null && isEligible(connection, address)) {
                // The allocation's tag moves with it, as no stream is open yet.
                if (allocation.codec != null || allocation.allocation.allocations.size() != 1) {
                    throw new IllegalStateException();
                }
                Object tag = allocation.allocation.allocations.get(0);
                Socket socket = allocation.deallocate(true, false, false);
                allocation.allocation = connection;
                connection.allocations.add(tag);
                return socket;
            }
        }
        return null;
    }

    /**
     * Returns true when the connection left the pool and its socket should be closed: it takes
     * no new streams. Otherwise it stays until evictIdle closes it.
     */
    public final boolean connectionBecameIdle(ConnectionPool pool, RealConnection connection) {
        ArrayList<RealConnection> pooled = connections(pool);
        if (connection.noNewStreams) {
            pooled.remove(connection);
            return true;
        }
        evictIdle(pooled, System.nanoTime());
        return false;
    }

    /**
     * Closes connections idle for KEEP_ALIVE_NANOS and, beyond MAX_IDLE_CONNECTIONS idle ones, the
     * longest idle. An allocation collected without being released leaves its connection unusable,
     * so one with only such leaks is closed at once.
     */
    private static void evictIdle(ArrayList<RealConnection> pooled, long now) {
        ArrayList<RealConnection> idle = new ArrayList<>();
        for (Iterator<RealConnection> it = pooled.iterator(); it.hasNext(); ) {
            RealConnection connection = it.next();
            for (Iterator tags = connection.allocations.iterator(); tags.hasNext(); ) {
                if (((Reference) tags.next()).get() == null) {
                    tags.remove();
                    connection.noNewStreams = true;
                    if (connection.allocations.isEmpty()) {
                        connection.idleAtNanos = now - KEEP_ALIVE_NANOS;
                    }
                }
            }
            if (!connection.allocations.isEmpty()) {
                continue;
            }
            if (now - connection.idleAtNanos >= KEEP_ALIVE_NANOS) {
                it.remove();
                Util.closeQuietly(connection.socket);
            } else {
                idle.add(connection);
            }
        }
        Collections.sort(idle, new Comparator<RealConnection>() {
            @Override
            public int compare(RealConnection a, RealConnection b) {
                return Long.compare(a.idleAtNanos, b.idleAtNanos);
            }
        });
        for (int i = 0; i < idle.size() - MAX_IDLE_CONNECTIONS; i++) {
            pooled.remove(idle.get(i));
            Util.closeQuietly(idle.get(i).socket);
        }
    }
}
