package com.quavizo.lehihi.union.model.bean.notice;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class NewsInfoCursor extends Cursor<NewsInfo> {
    private static final NewsInfo_.NewsInfoIdGetter ID_GETTER = NewsInfo_.__ID_GETTER;

    private static final int __ID_type_id = NewsInfo_.type_id.id;
    private static final int __ID_fabutime = NewsInfo_.fabutime.id;
    private static final int __ID_iszhiding = NewsInfo_.iszhiding.id;
    private static final int __ID_is_import = NewsInfo_.is_import.id;
    private static final int __ID_intro_c = NewsInfo_.intro_c.id;
    private static final int __ID_is_read = NewsInfo_.is_read.id;
    private static final int __ID_title = NewsInfo_.title.id;
    private static final int __ID_id = NewsInfo_.id.id;
    private static final int __ID_url = NewsInfo_.url.id;

    public NewsInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NewsInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NewsInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(NewsInfo entity) {
        // A null string passes property id 0, which leaves that slot unwritten.
        String fabutime = entity.getFabutime();
        int __id2 = fabutime != null ? __ID_fabutime : 0;
        String iszhiding = entity.getIszhiding();
        int __id3 = iszhiding != null ? __ID_iszhiding : 0;
        String intro_c = entity.getIntro_c();
        int __id5 = intro_c != null ? __ID_intro_c : 0;
        String title = entity.getTitle();
        int __id7 = title != null ? __ID_title : 0;
        String url = entity.getUrl();
        int __id9 = url != null ? __ID_url : 0;

        // Three calls: the first (flag 1) opens the put, the middle one (flag 0) adds more, and the
        // last (flag 2) carries the real id and completes it.
        collect400000(cursor, 0L, 1, __id2, fabutime, __id3, iszhiding, __id5, intro_c, __id7, title);
        collect313311(cursor, 0L, 0, __id9, url, 0, null, 0, null, 0, null, __ID_type_id, entity.getType_id(), __ID_is_import, entity.getIs_import(), __ID_is_read, entity.getIs_read(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        long index_id = collect004000(cursor, entity.getIndex_id(), 2, __ID_id, entity.getId(), 0, 0L, 0, 0L, 0, 0L);

        entity.setIndex_id(index_id);
        return index_id;
    }

    @Internal
    static final class Factory implements CursorFactory<NewsInfo> {
        public Cursor<NewsInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NewsInfoCursor(tx, cursor, boxStore);
        }
    }
}
