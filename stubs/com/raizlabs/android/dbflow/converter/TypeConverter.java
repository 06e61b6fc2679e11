// Stand-in for com.raizlabs.android.dbflow.converter.TypeConverter (DBFlow 4.2, not served by a
// Maven registry).
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {
    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
