/*
 * Contract that turns an object into its flattened item and reports the class that decides the
 * item's type.
 */
package com.lorrenia.quasato.general.view.recyclerview.multitype;

import androidx.annotation.NonNull;

public interface Flattener {

    @NonNull
    Object onFlattenItem(@NonNull Object object);

    @NonNull
    Class onFlattenClass(@NonNull Object object);

}
