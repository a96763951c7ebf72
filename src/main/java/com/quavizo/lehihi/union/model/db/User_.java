package com.quavizo.lehihi.union.model.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata for User. Entity id 1 and property ids 1 and 2 must match the User entry in
 * MyObjectBox.getModel.
 */
public final class User_ implements EntityInfo<User> {

    public static final User_ __INSTANCE = new User_();

    public static final Property<User> uid = new Property<>(__INSTANCE, 0, 1, long.class, "uid", true, "uid");
    public static final Property<User> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    @SuppressWarnings("unchecked")
    public static final Property<User>[] __ALL_PROPERTIES = new Property[]{uid, name};

    public static final Property<User> __ID_PROPERTY = uid;

    public static final Class<User> __ENTITY_CLASS = User.class;
    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

    @Internal
    static final User_.UserIdGetter __ID_GETTER = new User_.UserIdGetter();
    public static final String __ENTITY_NAME = "User";
    public static final String __DB_NAME = "User";
    public static final int __ENTITY_ID = 1;

    public Class<User> getEntityClass() {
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

    public Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class UserIdGetter implements IdGetter<User> {
        UserIdGetter() {
        }

        public long getId(User object) {
            return object.getUid();
        }
    }
}
