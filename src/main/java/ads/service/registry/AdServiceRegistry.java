/*
 * Builds a new map on each call with one entry, which binds "remote_adserv" to a ClassRef for
 * RemoteAdService.
 */
package ads.service.registry;

import ad.splash.ClassRef;
import ad.splash.RemoteAdService;

import java.util.HashMap;

public class AdServiceRegistry {
    public static HashMap<String, ClassRef> getServices() {
        HashMap<String, ClassRef> services = new HashMap<>();
        services.put("remote_adserv", ClassRef.of(RemoteAdService.class, "remote_adserv"));
        return services;
    }
}
