/*
 * Manages one call's use of pooled HTTP connections. It finds or builds a RealConnection, records
 * itself on that connection as a WeakTag in its allocations list, and gives the connection up when
 * the stream finishes or fails, or when the call is released. findHealthyConnection loops over
 * findConnection, which tries the connection already held, then the pool, then routes from
 * RouteSelector, and only then opens a new connection. Mutable state is guarded by the
 * connectionPool monitor. Sockets to close are collected inside that lock and closed, and
 * EventListener events fired, only after it is left.
 */
package com.privetra.support;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.Route;
import okhttp3.internal.Util;
import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

public final class StreamAllocation {

  public final Address address;
  public final RouteSelector routeSelector;
  public final ConnectionPool connectionPool;
  public final Call call;
  public final EventListener eventListener;
  /**
   * Stored in each WeakTag that this allocation adds to a connection.
   */
  public final Object callStackTrace;

  // State guarded by connectionPool.
  public RealConnection allocation;
  /**
   * True once connectionAcquired has been reported for the held connection. findConnection and
   * streamFailed skip connectionReleased while it is false.
   */
  public boolean reportedAcquired;
  public boolean canceled;
  /**
   * Set by release(). findConnection refuses to run once it is set, and streamFinished reports
   * callEnd when it is set.
   */
  public boolean released;

  // Internal state
  public Route route;
  /**
   * The current batch of routes from routeSelector. Its index points at the next untried route.
   */
  public RotatingNamePicker routeSelection;
  /**
   * Counts REFUSED_STREAM resets in streamFailed. It is reset to 0 whenever a new connection is
   * built.
   */
  public int refusedStreamCount;
  /**
   * Non-null while a stream is active. deallocate removes the allocation only after this has been
   * cleared.
   */
  public StreamCodec codec;

  public StreamAllocation(ConnectionPool connectionPool, Address address, Call call,
                          EventListener eventListener, Object callStackTrace) {
    this.connectionPool = connectionPool;
    this.address = address;
    this.call = call;
    this.eventListener = eventListener;
    // The selector reads the route database tied to this pool, the same one findConnection updates
    // after a successful connect.
    this.routeSelector = new RouteSelector(address, ConnectionHelper.instance.routeDatabase(connectionPool), call, eventListener);
    this.callStackTrace = callStackTrace;
  }

  /**
   * 获取指定连接
   */
  public final synchronized RealConnection getConnection() {
    return allocation;
  }

  public final RealConnection findHealthyConnection(int connectTimeout, int readTimeout,
      int writeTimeout, int pingIntervalMillis, boolean connectionRetryEnabled,
      boolean doExtensiveHealthChecks) throws IOException {
    // Loops until a candidate passes. Each failing candidate is marked noNewStreams, so the next
    // findConnection cannot hand it back.
    while (true) {
      RealConnection candidate = findConnection(connectTimeout, readTimeout, writeTimeout, pingIntervalMillis, connectionRetryEnabled);
      // If this is a brand new connection, we can skip the extensive health checks.
      synchronized (connectionPool) {
        // successCount 0 means no stream has finished on the connection yet, as with one just
        // built, so the costly probe is skipped. It is read under the pool lock because
        // streamFinished increments it there.
        if (candidate.successCount == 0) {
          return candidate;
        }
      }

      // Do a (potentially slow) check to confirm that the pooled connection is still good. If it
      // isn't, take it out of the pool and start again.
      boolean healthy = false;
      // A closed or half-shut socket fails at once. HTTP/2 connections are judged only by their
      // shutdown flag.
      if (!candidate.socket.isClosed() && !candidate.socket.isInputShutdown()
          && !candidate.socket.isOutputShutdown()) {
        Http2Connection http2Connection = candidate.http2Connection;
        if (http2Connection != null) {
          healthy = !http2Connection.isShutdown();
        } else if (doExtensiveHealthChecks) {
          try {
            int soTimeout = candidate.socket.getSoTimeout();
            boolean exhausted;
            try {
              // 用极短的超时探测连接是否已被对端关闭。
              candidate.socket.setSoTimeout(1);
              // exhausted() returning true means the peer closed the stream. A timeout means no
              // data was waiting, which counts as alive. The finally block restores the original
              // timeout in every case.
              exhausted = candidate.source.exhausted();
            } finally {
              candidate.socket.setSoTimeout(soTimeout);
            }
            if (!exhausted) {
              healthy = true;
            }
          } catch (SocketTimeoutException e) {
            // Read timed out; socket is good.
            healthy = true;
          } catch (IOException e) {
            // Read failed; socket is closed.
          }
        } else {
          // Without extensive checks, a socket that is open in both directions is accepted.
          healthy = true;
        }
      }

      if (healthy) {
        return candidate;
      }
      noNewStreams();
    }
  }

  /**
   * 分配连接
   */
  public final RealConnection findConnection(int connectTimeout, int readTimeout, int writeTimeout,
      int pingIntervalMillis, boolean connectionRetryEnabled) throws IOException {
    boolean foundPooledConnection = false;
    RealConnection result = null;
    Route selectedRoute = null;
    RealConnection releasedConnection;
    Socket toClose;
    synchronized (connectionPool) {
      // Under the lock, a released allocation, an active codec or a canceled call each stop the
      // search before anything is touched.
      if (released) {
        throw new IllegalStateException("released");
      }
      if (codec != null) {
        throw new IllegalStateException("codec != null");
      }
      if (canceled) {
        throw new IOException("Canceled");
      }

      // 1. 尝试复用已经分配的连接。
      releasedConnection = allocation;

      // 判断那连接是否支持新的连接。
      if (releasedConnection != null && releasedConnection.noNewStreams) {
        // 释放当前连接。
        toClose = deallocate(false, false, true);
      } else {
        toClose = null;
      }

      // allocation is still set here only if the held connection was not flagged noNewStreams, and
      // then it is reused with no release event. If deallocate cleared it, releasedConnection
      // keeps it for the release event.
      if (allocation != null) {
        // 之前已经分配成功。
        result = allocation;
        releasedConnection = null;
      }

      if (!reportedAcquired) {
        // If the call didn't acquire a connection before, don't report it now.
        releasedConnection = null;
      }

      if (result == null) {
        // 2. 再次尝试回去之前在连接池中的合法连接。
        ConnectionHelper.instance.get(connectionPool, address, this, null);
        if (allocation != null) {
          foundPooledConnection = true;
          result = allocation;
        } else {
          // Carries over the route from an earlier attempt. It can be null if streamFailed cleared
          // it.
          selectedRoute = route;
        }
      }
    }
    // Closed after the pool lock is released, so closing the socket does not hold up other users
    // of the pool.
    Util.closeQuietly(toClose);

    if (releasedConnection != null) {
      eventListener.connectionReleased(call, releasedConnection);
    }
    if (foundPooledConnection) {
      // 从连接池中获取到连接。
      eventListener.connectionAcquired(call, result);
    }
    if (result != null) {
      return result;
    }

    // 3. 再次尝试获取一个新的路由列表。
    boolean newRouteSelection = false;
    // A new batch is fetched only when no route is carried over and the current batch is missing
    // or used up. The fetch runs outside the pool lock.
    if (selectedRoute == null && (routeSelection == null
        || !(routeSelection.index < routeSelection.items.size()))) {
      // 生成路由列表。
      newRouteSelection = true;
      routeSelection = routeSelector.next();
    }

    synchronized (connectionPool) {
      // Checked again because the lock was released while routes were being selected.
      if (canceled) {
        throw new IOException("Canceled");
      }

      if (newRouteSelection) {
        // 从新的路由列表中再次从连接池查找连接。
        RotatingNamePicker picker = routeSelection;
        // With a concrete route, each pool lookup can match connections that the address-only
        // lookup above did not.
        ArrayList routes = new ArrayList<>(picker.items);
        int length = routes.size();
        for (int index = 0; index < length; index++) {
          Route route = (Route) routes.get(index);
          ConnectionHelper.instance.get(connectionPool, address, this, route);
          if (allocation != null) {
            foundPooledConnection = true;
            result = allocation;
            this.route = route;
            break;
          }
        }
      }

      if (!foundPooledConnection) {
        if (selectedRoute == null) {
          RotatingNamePicker picker = routeSelection;
          // Takes the next route and advances index. A used-up batch throws
          // NoSuchElementException.
          if (picker.index < picker.items.size()) {
            selectedRoute = (Route) picker.items.get(picker.index++);
          } else {
            throw new NoSuchElementException();
          }
        }
        // 设置当前的路由。
        route = selectedRoute;

        // 没有可复用的连接，创建新连接。
        refusedStreamCount = 0;
        // Attached with reportedAcquired false, so a failure before connect completes gives up the
        // connection without a connectionReleased event.
        result = new RealConnection(connectionPool, selectedRoute);
        acquireConnection(result, false);
      }
    }

    // 已经复用连接池中的连接。
    if (foundPooledConnection) {
      eventListener.connectionAcquired(call, result);
      return result;
    }

    // 4. 完成当前连接。
    result.connect(connectTimeout, readTimeout, writeTimeout, pingIntervalMillis,
        connectionRetryEnabled, call, eventListener);
    // Reached only when connect returns normally. The connected route is then removed from the
    // pool's route database.
    ConnectionHelper.instance.routeDatabase(connectionPool).removeRoute(result.route);

    Socket socket = null;
    synchronized (connectionPool) {
      reportedAcquired = true;

      // 放置到连接池中。
      ConnectionHelper.instance.put(connectionPool, result);

      // 如果另一个多路复用连接赶在我们之前完成，那就用多路复用连接来代替，并释放当前连接。
      if (result.http2Connection != null) {
        // The returned socket, which may be null, is closed after the lock like the others. result
        // is read again from allocation.
        socket = ConnectionHelper.instance.deduplicate(connectionPool, address, this);
        result = allocation;
      }
    }
    Util.closeQuietly(socket);

    eventListener.connectionAcquired(call, result);
    return result;
  }

  public final void acquireConnection(RealConnection connection, boolean reportedAcquired) {
    // Acquiring while a connection is still held throws, so each allocation holds at most one
    // connection. deallocate later finds the added WeakTag by comparing its referent to this.
    if (allocation != null) throw new IllegalStateException();

    // 记录直接连接。
    this.allocation = connection;
    this.reportedAcquired = reportedAcquired;
    // 持有引用计数。
    connection.allocations.add(new WeakTag(this, callStackTrace));
  }

  /**
   * 释放连接并结束调用。
   */
  public final void release() {
    RealConnection releasedConnection;
    Socket socket;
    synchronized (connectionPool) {
      releasedConnection = allocation;
      socket = deallocate(false, true, false);
      // While a codec is active, deallocate keeps the connection and neither event fires here.
      // streamFinished then reports callEnd because released is set.
      if (allocation != null) releasedConnection = null;
    }
    Util.closeQuietly(socket);
    if (releasedConnection != null) {
      eventListener.connectionReleased(call, releasedConnection);
      eventListener.callEnd(call);
    }
  }

  /**
   * 需要释放Socket，但是很可能还在使用，只是设置标记，不允许重复使用了。
   */
  public final void noNewStreams() {
    RealConnection releasedConnection;
    Socket socket;
    synchronized (connectionPool) {
      releasedConnection = allocation;
      // 释放连接，设置为不能重用。
      socket = deallocate(true, false, false);
      if (allocation != null) releasedConnection = null;
    }
    Util.closeQuietly(socket);
    if (releasedConnection != null) {
      eventListener.connectionReleased(call, releasedConnection);
    }
  }

  /**
   * 释放当前分配持有的资源。
   *
   * @return 调用方需要关闭的 socket，可能为 null。
   */
  public final Socket deallocate(boolean noNewStreams, boolean released, boolean streamFinished) {
    Socket socket = null;

    // 流结束，清除编解码器。
    if (streamFinished) {
      this.codec = null;
    }
    // 设置准备结束的标记。
    if (released) {
      this.released = true;
    }

    RealConnection connection = allocation;
    if (connection != null) {
      // 设置不能再用了。
      if (noNewStreams) {
        connection.noNewStreams = true;
      }

      // 检查准备关闭的标记。
      if (this.codec == null && (this.released || connection.noNewStreams)) {
        // 从连接的引用计数管理中移除。
        ArrayList allocations = connection.allocations;
        // Matches by identity of each reference's referent. If this allocation is not in the list,
        // an IllegalStateException follows the loop.
        int size = allocations.size();
        for (int i = 0; i < size; i++) {
          if (((Reference) allocations.get(i)).get() == this) {
            allocations.remove(i);

            // 连接上已无其他引用，标记为空闲。
            if (allocation.allocations.isEmpty()) {
              // idleAtNanos records when the connection lost its last user. If
              // connectionBecameIdle returns true, its socket goes back to the caller to be closed
              // outside the lock.
              allocation.idleAtNanos = System.nanoTime();
              // 关闭连接.
              if (ConnectionHelper.instance.connectionBecameIdle(connectionPool, allocation)) {
                socket = allocation.socket;
              } else {
                socket = null;
              }
            } else {
              socket = null;
            }

            // 释放引用。
            allocation = null;
            return socket;
          }
        }
        throw new IllegalStateException();
      }
    }
    // Returns null when nothing is held or the removal conditions are not met.
    return socket;
  }

  /**
   * 设置当前的标记为，之后不继续使用（复用这个连接）。
   */
  public final void streamFailed(IOException e) {
    RealConnection releasedConnection;
    Socket socket;
    synchronized (connectionPool) {
      boolean noNewStreams;
      if (e instanceof StreamResetException) {
        ErrorCode errorCode = ((StreamResetException) e).errorCode;
        // REFUSED_STREAM is tolerated once. The first refusal (count 1) keeps the connection and
        // route. The second (count 2) clears the route and stops new streams. CANCEL keeps both,
        // and any other reset code drops them.
        if (errorCode == ErrorCode.REFUSED_STREAM) {
          // 两次回绝就放弃当前路由。
          if (++refusedStreamCount <= 1) {
            noNewStreams = false;
          } else {
            route = null;
            noNewStreams = true;
          }
        } else if (errorCode == ErrorCode.CANCEL) {
          noNewStreams = false;
        } else {
          route = null;
          noNewStreams = true;
        }
      } else if (allocation != null && (allocation.http2Connection == null || e instanceof ConnectionShutdownException)) {
        // 对于HTTP1.1，或者连接已经关闭。
        noNewStreams = true;

        // 路由的连接失败，则放弃当前路由，尝试下一个。
        if (allocation.successCount == 0) {
          // successCount 0 means the connection failed before any stream finished, so its route is
          // reported to the selector as failed.
          if (route != null && e != null) {
            routeSelector.connectFailed(route, e);
          }
          route = null;
        }
      } else {
        // Keep the current connection.
        noNewStreams = false;
      }

      // 得到当前的连接，当前也应该释放，暂不释放。
      releasedConnection = allocation;
      // 释放当前连接。
      socket = deallocate(noNewStreams, false, true);
      // 仍持有连接或之前未上报获取时，不上报释放。
      if (allocation != null || !reportedAcquired) {
        releasedConnection = null;
      }
    }
    Util.closeQuietly(socket);
    if (releasedConnection != null) {
      eventListener.connectionReleased(call, releasedConnection);
    }
  }

  public final void streamFinished(boolean noNewStreams, StreamCodec codec, long bytesRead, IOException e) {
    RealConnection releasedConnection;
    Socket socket;
    boolean callEnd;
    // Fired before any check, so it is reported even when the codec check below throws.
    eventListener.responseBodyEnd(call, bytesRead);
    synchronized (connectionPool) {
      // The codec passed in must be the one this allocation currently holds. A null or different
      // codec throws.
      if (codec == null || codec != this.codec) {
        throw new IllegalStateException("expected " + this.codec + " but was " + codec);
      }
      if (!noNewStreams) {
        // Only streams that leave the connection reusable add to successCount. A non-zero count
        // makes findHealthyConnection run its health checks next time.
        allocation.successCount++;
      }
      // 得到当前连接。
      releasedConnection = allocation;
      // 释放连接。
      socket = deallocate(noNewStreams, false, true);
      if (allocation != null) releasedConnection = null;
      // 标记当前是否将要结束。
      callEnd = released;
    }
    Util.closeQuietly(socket);
    if (releasedConnection != null) {
      eventListener.connectionReleased(call, releasedConnection);
    }

    // A failure is reported instead of callEnd. When release() came before the stream ended,
    // callEnd is reported here.
    if (e != null) {
      eventListener.callFailed(call, e);
    } else if (callEnd) {
      eventListener.callEnd(call);
    }
  }

  @Override
  public final String toString() {
    RealConnection connection = getConnection();
    // Falls back to the address when no connection is held.
    return connection != null ? connection.toString() : address.toString();
  }
}
