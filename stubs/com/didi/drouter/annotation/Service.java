// Stand-in for the DRouter annotation (no registry serves it): marks a service; the start creates
// the services itself, as the router would.
package com.didi.drouter.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Service {
    int cache() default 0;

    Class<?>[] function();
}
