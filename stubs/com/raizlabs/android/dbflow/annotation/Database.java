// Stand-in for com.raizlabs.android.dbflow.annotation.Database (DBFlow 4.2, not served by a Maven
// registry): a marker; the version and name live in the DatabaseDefinition.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Database {
    int version();

    String name() default "";
}
