/*
 * Stand-in for com.raizlabs.android.dbflow.annotation.ColumnIgnore of DBFlow 4 (not served by a
 * Maven registry): a field that is not stored.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ColumnIgnore {
}
