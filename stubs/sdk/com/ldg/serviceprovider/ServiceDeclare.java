// Stand-in for the ServiceDeclare annotation of a service-provider library (not served): marks an
// implementation of a service interface. No annotation processor runs here; app.provider.ServiceLocator
// lists the declared implementations.
package com.ldg.serviceprovider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceDeclare {
    /** The service interface the class implements. */
    Class<?> provider();

    /** One shared instance when true, else a new one per lookup. */
    boolean singleton() default false;
}
