// Stand-in for com.raizlabs.android.dbflow.annotation.Table (DBFlow 4.2, not served by a Maven
// registry). The adapters are written by hand here, so this annotation is only a marker.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();

    String name() default "";

    ConflictAction insertConflict() default ConflictAction.NONE;

    ConflictAction updateConflict() default ConflictAction.NONE;
}
