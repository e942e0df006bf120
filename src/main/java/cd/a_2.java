/*
 * Abstract class whose methods take header builders with a line or a name and value, a connection
 * spec with an SSL socket, and a connection pool with addresses, connections, stream allocations
 * and routes. It has no implementation of its own.
 */
package cd;

import bd.c0_2;
import bd.e0_2;
import bd.j_2;
import bd.k_2;
import bd.s_2;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.connection.e_2;

public abstract class a_2 {
    /**
     * Shared instance that callers reach these operations through; it is not assigned in this
     * class.
     */
    public static a_2 a;

    public abstract void a(s_2.a_2 builder, String line);

    public abstract void b(s_2.a_2 builder, String name, String value);

    public abstract void c(
            k_2 connectionSpec, SSLSocket sslSocket, boolean b);

    public abstract int d(c0_2.a_2 builder);

    public abstract boolean e(j_2 pool, okhttp3.internal.connection.c_2 connection);

    public abstract Socket f(j_2 connectionPool, bd.a_2 address, e_2 streamAllocation);

    public abstract boolean g(bd.a_2 a, bd.a_2 b);

    public abstract okhttp3.internal.connection.c_2 h(j_2 connectionPool,
            bd.a_2 address,
            e_2 streamAllocation,
            e0_2 route);

    public abstract void i(j_2 connectionPool, okhttp3.internal.connection.c_2 connection);

    public abstract ed.a_2 j(j_2 pool);

}
