package com.quavizo.lehihi.union.model.bean.notice;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata for NewsInfo. Entity id 4 and the property ids below must match the NewsInfo entry in
 * MyObjectBox.getModel; ordinals follow the constructor order of NewsInfo.
 */
public final class NewsInfo_ implements EntityInfo<NewsInfo> {

    public static final NewsInfo_ __INSTANCE = new NewsInfo_();

    public static final Property<NewsInfo> index_id = new Property<>(__INSTANCE, 0, 1, long.class, "index_id", true, "index_id");
    public static final Property<NewsInfo> type_id = new Property<>(__INSTANCE, 1, 8, long.class, "type_id");
    public static final Property<NewsInfo> fabutime = new Property<>(__INSTANCE, 2, 2, String.class, "fabutime");
    public static final Property<NewsInfo> iszhiding = new Property<>(__INSTANCE, 3, 3, String.class, "iszhiding");
    public static final Property<NewsInfo> is_import = new Property<>(__INSTANCE, 4, 9, long.class, "is_import", false, "important");
    public static final Property<NewsInfo> intro_c = new Property<>(__INSTANCE, 5, 10, String.class, "intro_c", false, "content");
    public static final Property<NewsInfo> is_read = new Property<>(__INSTANCE, 6, 11, long.class, "is_read", false, "read");
    public static final Property<NewsInfo> title = new Property<>(__INSTANCE, 7, 7, String.class, "title");
    public static final Property<NewsInfo> id = new Property<>(__INSTANCE, 8, 12, long.class, "id");
    public static final Property<NewsInfo> url = new Property<>(__INSTANCE, 9, 13, String.class, "url");

    // Array position must equal each property's ordinal.
    @SuppressWarnings("unchecked")
    public static final Property<NewsInfo>[] __ALL_PROPERTIES = new Property[]{index_id, type_id, fabutime,
            iszhiding, is_import, intro_c, is_read, title, id, url};

    public static final Property<NewsInfo> __ID_PROPERTY = index_id;

    public static final Class<NewsInfo> __ENTITY_CLASS = NewsInfo.class;
    public static final CursorFactory<NewsInfo> __CURSOR_FACTORY = new NewsInfoCursor.Factory();

    @Internal
    static final NewsInfo_.NewsInfoIdGetter __ID_GETTER = new NewsInfo_.NewsInfoIdGetter();
    public static final String __ENTITY_NAME = "NewsInfo";
    public static final String __DB_NAME = "NewsInfo";
    public static final int __ENTITY_ID = 4;

    public Class<NewsInfo> getEntityClass() {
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

    public Property<NewsInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<NewsInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<NewsInfo> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<NewsInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class NewsInfoIdGetter implements IdGetter<NewsInfo> {
        NewsInfoIdGetter() {
        }

        public long getId(NewsInfo object) {
            return object.getIndex_id();
        }
    }
}
