// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names a service class for the SDK's service registry. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String path();
}
