/*
 * Builds a serialized database model for two stored entity types, login and user records, and
 * hands it to an ObjectBox store builder. builder() calls getModel(), which records the last-used
 * entity, index and relation ids, adds each entity through its own helper, and serializes the
 * result. builder() then registers each entity's metadata instance with that store builder.
 */
package io.objectbox.generated;

import com.qualerel.android.middle.account.data.store.LoginBoxEntity_;
import com.qualerel.android.middle.account.data.store.UserBoxEntity_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These are the same id and uid given to UserBoxEntity below, the entity with the highest
        // id, 2.
        modelBuilder.lastEntityId(2, 2774867133725662137L);
        // No index or relation is declared in this model, so both last ids are zero.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityLoginBoxEntity(modelBuilder);
        buildEntityUserBoxEntity(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityLoginBoxEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LoginBoxEntity");
        // The lastPropertyId pair repeats the id and uid of userToken, the highest property id
        // here, 2.
        entityBuilder.id(1, 4049125756453946623L).lastPropertyId(2, 2486880821569639997L);
        entityBuilder.property("boxId", 6).id(1, 7752784929406871606L).flags(1);
        entityBuilder.property("userToken", 9).id(2, 2486880821569639997L);
        // Closes this entity so the next modelBuilder.entity call can start another.
        entityBuilder.entityDone();
    }

    private static void buildEntityUserBoxEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserBoxEntity");
        // The lastPropertyId pair repeats userCode's id and uid, since 13 is the highest property
        // id below.
        entityBuilder.id(2, 2774867133725662137L).lastPropertyId(13, 6402049986351223793L);
        entityBuilder.property("boxId", 6).id(1, 367028161707706816L).flags(1);
        entityBuilder.property("account", 9).id(2, 190518629507970613L);
        entityBuilder.property("avatar", 9).id(3, 177141855059777448L);
        entityBuilder.property("cityCode", 9).id(4, 6075972595031460167L);
        entityBuilder.property("cityName", 9).id(5, 7355080179250337355L);
        entityBuilder.property("gender", 5).id(6, 7138794939336116749L).flags(2);
        entityBuilder.property("id", 5).id(7, 2469704799252829766L).flags(2);
        entityBuilder.property("isAuth", 5).id(8, 1505725799550415749L).flags(2);
        entityBuilder.property("isOther", 5).id(9, 6525979538164039555L).flags(2);
        entityBuilder.property("nickname", 9).id(10, 7179569709922963616L);
        entityBuilder.property("phone", 9).id(11, 1540356532470420996L);
        entityBuilder.property("status", 5).id(12, 3314305693832141894L).flags(2);
        entityBuilder.property("userCode", 9).id(13, 6402049986351223793L);
        entityBuilder.entityDone();
    }

    public static BoxStoreBuilder builder() {
        // The model bytes go to the constructor before any entity metadata is registered on the
        // builder.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(LoginBoxEntity_.__INSTANCE);
        builder.entity(UserBoxEntity_.__INSTANCE);
        return builder;
    }
}
