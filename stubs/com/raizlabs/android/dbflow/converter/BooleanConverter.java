// Stand-in for com.raizlabs.android.dbflow.converter.BooleanConverter (DBFlow 4.2, not served by a
// Maven registry): booleans are stored as 0 / 1.
package com.raizlabs.android.dbflow.converter;

public class BooleanConverter extends TypeConverter<Integer, Boolean> {
    @Override
    public Integer getDBValue(Boolean model) {
        return model == null ? null : (model ? 1 : 0);
    }

    @Override
    public Boolean getModelValue(Integer data) {
        return data == null ? null : data == 1;
    }
}
