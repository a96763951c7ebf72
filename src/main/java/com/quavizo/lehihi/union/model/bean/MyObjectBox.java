/*
 * Builds the ObjectBox model for four entities and returns a store builder that knows them.
 * getModel writes each entity's id, uid and properties into a ModelBuilder and turns it into
 * bytes. builder passes those bytes to BoxStoreBuilder, then registers each entity's EntityInfo
 * instance, whose ids must agree with the model.
 */
package com.quavizo.lehihi.union.model.bean;

import com.quavizo.lehihi.union.model.bean.message.MessageBean_;
import com.quavizo.lehihi.union.model.bean.notice.NewsInfo_;
import com.quavizo.lehihi.union.model.db.User_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(FunctionBean_.__INSTANCE);
        builder.entity(MessageBean_.__INSTANCE);
        builder.entity(NewsInfo_.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();

        // Each last-id pair gives the highest id handed out so far and its uid. Entity 4 is
        // NewsInfo, and index 2 with its uid is the one set on MessageBean.hasRead. There are no
        // relations, so 0 and 0L.
        modelBuilder.lastEntityId(4, 4494796834046519497L);
        modelBuilder.lastIndexId(2, 3153498695064657413L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FunctionBean");
        // lastPropertyId repeats the highest property id and its uid, here time's 6 and
        // 4094010295338111212L, so it stays at or above every property id listed below.
        entityBuilder.id(2, 1258048523752164212L).lastPropertyId(6, 4094010295338111212L);
        // Type 6 is used for long columns, 9 for String and 1 for boolean. Flag 4 is set on every
        // primitive property except the id: 129 = 128 + 1 marks an assignable id.
        entityBuilder.property("id", 6).id(1, 4801043679389489735L).flags(129);
        entityBuilder.property("name", 9).id(2, 7961500337408974853L);
        entityBuilder.property("show", 1).id(3, 7590861002478958257L).flags(4);
        entityBuilder.property("delete", 1).id(4, 6212352959146580419L).flags(4);
        entityBuilder.property("img", 9).id(5, 5042606323874514958L);
        entityBuilder.property("time", 6).id(6, 4094010295338111212L).flags(4);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("MessageBean");
        entityBuilder.id(3, 4865166787940432310L).lastPropertyId(6, 3638784420185376593L);
        // The id carries no index flag (8) and no index id; hasRead has 12 = 8 + 4 and index id 2,
        // at or below lastIndexId 2.
        entityBuilder.property("index_id", 6).id(1, 1877076014391010000L).flags(129);
        entityBuilder.property("title", 9).id(2, 5344737196199847940L);
        entityBuilder.property("fabutime", 9).id(3, 4887757866903957794L);
        entityBuilder.property("iszhiding", 9).id(4, 6123178285624560929L);
        // content carries property id 6 even though it is listed before hasRead with id 5. Ids,
        // not listing order, tie each column to MessageBean_.
        entityBuilder.property("content", 9).id(6, 3638784420185376593L);
        entityBuilder.property("hasRead", 1).id(5, 3283759900988190781L).flags(12)
                .indexId(2, 3153498695064657413L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("NewsInfo");
        // NewsInfo lists its properties out of id order and uses ids 1 to 3 and 7 to 13.
        // lastPropertyId 13 matches url.
        entityBuilder.id(4, 4494796834046519497L).lastPropertyId(13, 984179273339389099L);
        entityBuilder.property("index_id", 6).id(1, 6015568338364457498L).flags(129);
        entityBuilder.property("type_id", 6).id(8, 903382530655929262L).flags(4);
        entityBuilder.property("fabutime", 9).id(2, 7242244649555976065L);
        entityBuilder.property("iszhiding", 9).id(3, 6904411711619938478L);
        entityBuilder.property("important", 6).id(9, 3781607230040166793L).flags(4);
        entityBuilder.property("content", 9).id(10, 3736218506620083464L);
        entityBuilder.property("read", 6).id(11, 967490638033699075L).flags(4);
        entityBuilder.property("title", 9).id(7, 1331080921325910258L);
        // This id column is a plain long with flag 4, not the key; the key here is index_id.
        entityBuilder.property("id", 6).id(12, 187296743918924400L).flags(4);
        entityBuilder.property("url", 9).id(13, 984179273339389099L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("User");
        entityBuilder.id(1, 6775762418363157558L).lastPropertyId(2, 8401692918463046767L);
        // Flag 1 marks uid as the id, without the 128 bit (assignable) the other id properties carry.
        entityBuilder.property("uid", 6).id(1, 5631620998104231664L).flags(1);
        entityBuilder.property("name", 9).id(2, 8401692918463046767L);
        entityBuilder.entityDone();

        return modelBuilder.build();
    }

}
