/*
 * Writes FunctionBean objects into an ObjectBox store. put reads each field from the entity and
 * tags it with the property id that FunctionBean_ assigns. It hands everything to one native
 * collect call and stores the returned id back on the entity. The nested Factory is what
 * FunctionBean_.__CURSOR_FACTORY uses to build this cursor.
 */
package com.quavizo.lehihi.union.model.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class FunctionBeanCursor extends Cursor<FunctionBean> {
    private static final FunctionBean_.FunctionBeanIdGetter ID_GETTER = FunctionBean_.__ID_GETTER;

    /**
     * Property ids are copied from FunctionBean_ (name is 2, time is 6), matching the FunctionBean
     * model in MyObjectBox.
     */
    private static final int __ID_name = FunctionBean_.name.id;
    private static final int __ID_show = FunctionBean_.show.id;
    private static final int __ID_delete = FunctionBean_.delete.id;
    private static final int __ID_img = FunctionBean_.img.id;
    private static final int __ID_time = FunctionBean_.time.id;

    public FunctionBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FunctionBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FunctionBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(FunctionBean entity) {
        String name = entity.getName();
        // A slot id of 0 makes collect skip that value, so a null name or img is left out rather
        // than written.
        int __id1 = name != null ? __ID_name : 0;
        String img = entity.getImg();
        int __id5 = img != null ? __ID_img : 0;

        // Argument groups follow the method name: 3 strings, 1 byte array, 3 longs, 3 ints, 1
        // float and 1 double, with unused slots zeroed. Flag 3 sets both the first (1) and
        // complete (2) bits, so this single call finishes the put. Booleans go in as 1L or 0L.
        long id = collect313311(cursor, entity.getId(), 3, __id1, name, __id5, img, 0, null, 0, null, __ID_time, entity.getTime(), __ID_show, entity.getShow() ? 1L : 0L, __ID_delete, entity.getDelete() ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The store returns the id it used, so the entity keeps that id for later updates.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<FunctionBean> {
        public Cursor<FunctionBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FunctionBeanCursor(tx, cursor, boxStore);
        }
    }

}
