// Stand-in for the DRouter annotation (no registry serves it): marks a page's route; the start
// opens the page itself, as the router would.
package com.didi.drouter.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Router {
    String path();
}
