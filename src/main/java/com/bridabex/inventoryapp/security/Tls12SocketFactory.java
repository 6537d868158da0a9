/*
 * Wraps a socket factory from a default TLS context and passes every call on to it. Cipher-suite
 * queries are answered by the wrapped factory unchanged, while every createSocket variant routes
 * its socket through patch. patch replaces the enabled protocol list of each SSL socket it
 * receives.
 */
package com.bridabex.inventoryapp.security;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory whose sockets have TLS 1.1 and 1.2 enabled, which older platform versions
 * support but leave off by default.
 */
public class Tls12SocketFactory extends SSLSocketFactory {

    /**
     * setEnabledProtocols replaces the socket's whole list, so patched sockets offer exactly these
     * two versions and no others.
     */
    private static final String[] TLS_VERSIONS = {"TLSv1.1", "TLSv1.2"};

    public final SSLSocketFactory delegate;

    public Tls12SocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make the context use the platform
        // defaults for each.
        context.init(null, null, null);
        this.delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; with autoClose set, closing the result
        // also closes s.
        return patch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return patch(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket patch(Socket socket) {
        // Sockets that are not SSLSocket instances are returned unchanged.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_VERSIONS);
        }
        return socket;
    }
}
