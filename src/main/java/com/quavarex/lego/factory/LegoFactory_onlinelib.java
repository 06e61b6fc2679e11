package com.quavarex.lego.factory;

import com.quavarex.lego.FieldHasher;

/**
 * Field hasher of the online module. None of the online module's lego models declares key
 * fields, so it supports no class: models fall back to plain equals and hashCode.
 */
public final class LegoFactory_onlinelib implements FieldHasher {

    @Override
    public Class[] supportedClasses() {
        return new Class[0];
    }

    @Override
    public Object fieldValue(Object model, Class clz) {
        return null;
    }

    @Override
    public boolean equalsByClass(Object item1, Object item2, Class clz) {
        return item1 == null ? item2 == null : item1.equals(item2);
    }

    @Override
    public boolean deepEquals(Object item1, Object item2) {
        return item1 == null ? item2 == null : item1.equals(item2);
    }

    @Override
    public double hashOf(Object model) {
        return model == null ? 0.0 : model.hashCode();
    }

    @Override
    public double hashByClass(Object model, Class clz) {
        return hashOf(model);
    }
}
