package com.quavarex.lego;

/**
 * Field-wise identity, equality and hashing for a set of model classes, as the LegoFactory
 * classes implement it. {@link LegoAdapter} uses it to tell whether two list items are the
 * same item ({@link #fieldValue}) and whether its content changed ({@link #deepEquals},
 * {@link #hashOf}). A factory comes into use once it is registered with {@link LegoRegistry#registerFactory(Class)}.
 */
public interface FieldHasher {

    /** The identity field of the model for class clz, or null when the class has none. */
    Object fieldValue(Object model, Class clz);

    /** Compares the listed fields of two models of class clz. */
    boolean equalsByClass(Object item1, Object item2, Class clz);

    /** Null-safe equality that goes into lists, arrays and the listed model classes. */
    boolean deepEquals(Object item1, Object item2);

    /** Content hash of a model, 0 for null. */
    double hashOf(Object model);

    /** Content hash of a model taken as class clz. */
    double hashByClass(Object model, Class clz);

    /** The model classes this factory knows. */
    Class[] supportedClasses();
}
