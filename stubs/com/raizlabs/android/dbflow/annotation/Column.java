// Stand-in for com.raizlabs.android.dbflow.annotation.Column (DBFlow 4.2, not served by a Maven
// registry): a marker; the column mapping lives in the model adapters.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Column {
    String name() default "";

    /** The converter between the field and its stored value (TweetDraft.content). */
    Class<? extends com.raizlabs.android.dbflow.converter.TypeConverter> typeConverter() default com.raizlabs.android.dbflow.converter.TypeConverter.class;
}
