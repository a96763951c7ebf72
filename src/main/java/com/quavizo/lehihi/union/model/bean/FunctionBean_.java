/*
 * Describes the FunctionBean entity to ObjectBox. The Property constants give each field's
 * ordinal, property id and Java type. The EntityInfo getters hand those constants, the entity id
 * 2, the id getter and the cursor factory to the store. FunctionBeanCursor reads its property ids
 * from here, and MyObjectBox registers __INSTANCE with the builder. __INSTANCE is declared first
 * because every Property constructor takes it, and static fields initialise in textual order.
 */
package com.quavizo.lehihi.union.model.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FunctionBean_ implements EntityInfo<FunctionBean> {

    public static final FunctionBean_ __INSTANCE = new FunctionBean_();

    /**
     * After the entity info come ordinal 0, then property id 1, and true marks this as the id
     * property.
     * Both numbers must match the "id" line of the model.
     */
    public static final Property<FunctionBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<FunctionBean> name;
    public static final Property<FunctionBean> show;
    public static final Property<FunctionBean> delete;
    public static final Property<FunctionBean> img;
    public static final Property<FunctionBean> time;
    public static final Property<FunctionBean>[] __ALL_PROPERTIES;

    static {
        // Ordinals run 0 to 5 in the order of __ALL_PROPERTIES. The second number is the property
        // id and must equal the id MyObjectBox gives the same name, where time is 6.
        name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
        show = new Property<>(__INSTANCE, 2, 3, Boolean.TYPE, "show");
        delete = new Property<>(__INSTANCE, 3, 4, Boolean.TYPE, "delete");
        img = new Property<>(__INSTANCE, 4, 5, String.class, "img");
        time = new Property<>(__INSTANCE, 5, 6, Long.TYPE, "time");
        __ALL_PROPERTIES = (new Property[]{id, name, show, delete, img, time});
    }

    public static final Property<FunctionBean> __ID_PROPERTY;

    static {
        __ID_PROPERTY = id;
    }

    public static final Class<FunctionBean> __ENTITY_CLASS = FunctionBean.class;
    public static final CursorFactory<FunctionBean> __CURSOR_FACTORY = new FunctionBeanCursor.Factory();

    @Internal
    static final FunctionBean_.FunctionBeanIdGetter __ID_GETTER = new FunctionBean_.FunctionBeanIdGetter();
    public static final String __ENTITY_NAME = "FunctionBean";
    public static final String __DB_NAME = "FunctionBean";
    /**
     * Equals the 2 passed to entityBuilder.id for FunctionBean in MyObjectBox.
     */
    public static final int __ENTITY_ID = 2;

    public Class<FunctionBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public int getEntityId() {
        return __ENTITY_ID;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    public Property<FunctionBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<FunctionBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<FunctionBean> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<FunctionBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class FunctionBeanIdGetter implements IdGetter<FunctionBean> {
        FunctionBeanIdGetter() {
        }

        /**
         * FunctionBeanCursor.getId relies on this, so it reports whatever id put or the caller
         * last set.
         */
        public long getId(FunctionBean object) {
            return object.getId();
        }
    }
}
