/*
 * Stand-in for com.raizlabs.android.dbflow.annotation.PrimaryKey of DBFlow 4 (not served by a Maven
 * registry).
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface PrimaryKey {
    boolean autoincrement() default false;

    boolean rowID() default false;
}
