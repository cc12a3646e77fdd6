/*
 * Resolves host names with the system resolver and falls back to a list of alternate hosts when
 * that fails. A process-wide map, guarded by the class lock, remembers which fallback answered for
 * each requested host, so later lookups go straight to it. resolvedHost records the name actually
 * resolved by this instance's last lookup. create returns the system Dns when no fallbacks are
 * given.
 */
package app.net.dns;

import android.net.Uri;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class HostResolver implements Dns {
    // Requested host -> fallback host that resolved it last time
    public static Map<String, String> hostCache;

    public String resolvedHost;
    public List<String> fallbackUrls;


    public static Dns create(List<String> fallbackUrls) {
        if (fallbackUrls == null || fallbackUrls.size() == 0) {
            return SYSTEM;
        }
        return new HostResolver(fallbackUrls);
    }

    public HostResolver(List<String> fallbackUrls) {
        this.fallbackUrls = fallbackUrls;
    }

    public String getResolvedHost() {
        return resolvedHost;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        if (host == null) {
            throw new UnknownHostException("hostname == null");
        }
        List<InetAddress> result = null;
        Throwable originalError = null;
        // Cleared first so a failed lookup leaves it null rather than holding the previous name.
        resolvedHost = null;
        String cachedHost = null;
        synchronized (HostResolver.class) {
            if (hostCache != null) {
                cachedHost = hostCache.get(host);
            }
        }
        // A cached fallback is used instead of the original host; if it fails, its entry is
        // dropped and the whole fallback list is tried.
        if (cachedHost != null) {
            try {
                result = Arrays.asList(InetAddress.getAllByName(cachedHost));
                this.resolvedHost = cachedHost;
            } catch (Throwable err) {
                originalError = err;
                synchronized (HostResolver.class) {
                    hostCache.remove(host);
                }
            }
        } else {
            try {
                result = Arrays.asList(InetAddress.getAllByName(host));
                this.resolvedHost = host;
            } catch (Throwable err) {
                originalError = err;
            }
        }

        if (result == null && fallbackUrls != null && fallbackUrls.size() > 0) {
            String url = null;
            for (String hostUrl : fallbackUrls) {
                // An entry with a scheme and path contributes only its host part; one that Uri
                // finds no host in is resolved as given.
                url = Uri.parse(hostUrl).getHost();
                if (url == null) {
                    url = hostUrl;
                }
                try {
                    result = Arrays.asList(InetAddress.getAllByName(url));
                    if (result != null && result.size() > 0) {
                        break;
                    }
                } catch (Throwable err) {
                    originalError = err;
                }
            }
            // When every fallback fails nothing is cached and resolvedHost stays null; otherwise
            // url is the fallback that answered.
            if (result != null && result.size() > 0) {
                if (hostCache == null) {
                    synchronized (HostResolver.class) {
                        if (hostCache == null) {
                            hostCache = new HashMap<>();
                        }
                    }
                }
                synchronized (HostResolver.class) {
                    this.resolvedHost = url;
                    hostCache.put(host, url);
                }
            }
        }
        // The thrown exception carries the last failure seen, whether from the original host, the
        // cached host or the last failing fallback.
        if (result == null || result.size() == 0) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + host);
            if (originalError != null) {
                unknownHostException.initCause(originalError);
            }
            throw unknownHostException;
        }
        return result;
    }
}
