/*
 * Describes the MessageBean entity to ObjectBox, with index_id as its key. The Property constants
 * carry each field's ordinal, property id and type. The EntityInfo getters pass these, the entity
 * id 3, the id getter and the cursor factory to the store. MessageBeanCursor takes its property
 * ids from these constants, and MyObjectBox registers __INSTANCE. __INSTANCE must be initialised
 * before the properties, since each Property constructor receives it.
 */
package com.quavizo.lehihi.union.model.bean.message;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MessageBean_ implements EntityInfo<MessageBean> {

    public static final MessageBean_ __INSTANCE = new MessageBean_();

    /**
     * index_id is the id property, with ordinal 0 and property id 1.
     */
    public static final Property<MessageBean> index_id = new Property<>(__INSTANCE, 0, 1, long.class, "index_id", true, "index_id");
    public static final Property<MessageBean> title;
    public static final Property<MessageBean> fabutime;
    public static final Property<MessageBean> iszhiding;
    public static final Property<MessageBean> content;
    public static final Property<MessageBean> hasRead;
    public static final Property<MessageBean>[] __ALL_PROPERTIES;

    static {
        title = new Property<>(__INSTANCE, 1, 2, String.class, "title");
        fabutime = new Property<>(__INSTANCE, 2, 3, String.class, "fabutime");
        iszhiding = new Property<>(__INSTANCE, 3, 4, String.class, "iszhiding");
        // Ordinal and id differ here: content is ordinal 4 but property id 6, while hasRead is
        // ordinal 5 with id 5, matching the ids MyObjectBox gives them. The ordinal follows the
        // position in __ALL_PROPERTIES.
        content = new Property<>(__INSTANCE, 4, 6, String.class, "content");
        hasRead = new Property<>(__INSTANCE, 5, 5, Boolean.TYPE, "hasRead");
        __ALL_PROPERTIES = (new Property[]{index_id, title, fabutime, iszhiding, content, hasRead});
    }

    public static final Property<MessageBean> __ID_PROPERTY;

    static {
        __ID_PROPERTY = index_id;
    }

    public static final Class<MessageBean> __ENTITY_CLASS = MessageBean.class;
    public static final CursorFactory<MessageBean> __CURSOR_FACTORY = new MessageBeanCursor.Factory();

    @Internal
    static final MessageBean_.MessageBeanIdGetter __ID_GETTER = new MessageBean_.MessageBeanIdGetter();
    public static final String __ENTITY_NAME = "MessageBean";
    public static final String __DB_NAME = "MessageBean";
    /**
     * Matches the 3 passed to entityBuilder.id for MessageBean in MyObjectBox.
     */
    public static final int __ENTITY_ID = 3;

    public Class<MessageBean> getEntityClass() {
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

    public Property<MessageBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<MessageBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<MessageBean> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<MessageBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MessageBeanIdGetter implements IdGetter<MessageBean> {
        MessageBeanIdGetter() {
        }

        /**
         * Returns index_id, the key column, so MessageBeanCursor.getId reports the value that put
         * last set.
         */
        public long getId(MessageBean object) {
            return object.getIndex_id();
        }
    }
}
