/*
 * Forwards every socket request to a delegate SSLSocketFactory and returns each result wrapped in
 * a TlsSocket built with this factory. Cipher-suite queries pass straight through, so the sockets
 * returned are the only thing that differs from the delegate.
 */
package app.analytics.tasks;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {

  public final SSLSocketFactory delegate;

  public TlsSocketFactory() {
    // With no argument, the delegate is the process-wide HttpsURLConnection default factory.
    this(HttpsURLConnection.getDefaultSSLSocketFactory());
  }

  public TlsSocketFactory(SSLSocketFactory delegate) {
    this.delegate = delegate;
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
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
      throws IOException {
    // Every overload casts the delegate's socket to SSLSocket, so the delegate must return SSL
    // sockets or a ClassCastException is thrown.
    return wrapSocket((SSLSocket) delegate.createSocket(socket, host, port, autoClose));
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException {
    return wrapSocket((SSLSocket) delegate.createSocket(host, port));
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    return wrapSocket((SSLSocket) delegate.createSocket(host, port));
  }

  @Override
  public Socket createSocket(
      String host, int port, InetAddress localHost, int localPort) throws IOException {
    return wrapSocket((SSLSocket) delegate.createSocket(host, port, localHost, localPort));
  }

  @Override
  public Socket createSocket(
      InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    return wrapSocket((SSLSocket) delegate.createSocket(address, port, localAddress, localPort));
  }

  @Override
  public Socket createSocket() throws IOException {
    // The unconnected socket is wrapped the same way, before any connect call.
    return wrapSocket((SSLSocket) delegate.createSocket());
  }

  private SSLSocket wrapSocket(SSLSocket socket) {
    return new TlsSocket(this, socket);
  }
}
