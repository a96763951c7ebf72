/*
 * Writes MessageBean objects into an ObjectBox store. put splits the fields over two native
 * collect calls: the four strings first, then the boolean hasRead. The second call returns the id
 * the object is stored under, which is written into index_id. The nested Factory is what
 * MessageBean_.__CURSOR_FACTORY uses to create this cursor.
 */
package com.quavizo.lehihi.union.model.bean.message;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class MessageBeanCursor extends Cursor<MessageBean> {
    private static final MessageBean_.MessageBeanIdGetter ID_GETTER = MessageBean_.__ID_GETTER;

    private static final int __ID_title = MessageBean_.title.id;
    private static final int __ID_fabutime = MessageBean_.fabutime.id;
    private static final int __ID_iszhiding = MessageBean_.iszhiding.id;
    private static final int __ID_content = MessageBean_.content.id;
    private static final int __ID_hasRead = MessageBean_.hasRead.id;

    public MessageBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessageBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MessageBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MessageBean entity) {
        String title = entity.getTitle();
        // Null strings get slot id 0, so collect leaves them out.
        int __id1 = title != null ? __ID_title : 0;
        String fabutime = entity.getFabutime();
        int __id2 = fabutime != null ? __ID_fabutime : 0;
        String iszhiding = entity.getIszhiding();
        int __id3 = iszhiding != null ? __ID_iszhiding : 0;
        String content = entity.getContent();
        int __id4 = content != null ? __ID_content : 0;

        // Flag 1 opens the put without completing it, so the key argument is still 0L and the
        // result is ignored. The four strings fill this call's four string slots.
        collect400000(cursor, 0L, 1, __id1, title, __id2, fabutime, __id3, iszhiding, __id4, content);
        // Flag 2 completes the put begun above and carries the real key from getIndex_id. hasRead
        // goes in as 1L or 0L, and the three unused long slots are zeroed. This call must come
        // after the flag-1 call.
        long index_id = collect004000(cursor, entity.getIndex_id(), 2, __ID_hasRead, entity.getHasRead() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0L);

        entity.setIndex_id(index_id);
        return index_id;
    }

    @Internal
    static final class Factory implements CursorFactory<MessageBean> {
        public Cursor<MessageBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessageBeanCursor(tx, cursor, boxStore);
        }
    }


}
