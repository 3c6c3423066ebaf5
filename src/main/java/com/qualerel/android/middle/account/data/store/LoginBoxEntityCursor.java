/*
 * Builds the cursor ObjectBox uses to write LoginBoxEntity objects within a transaction. Property
 * ids and the id getter come from the LoginBoxEntity_ meta model. The nested Factory creates one
 * cursor per transaction handle. put sends the single string column in one native call and then
 * stores the returned id back on the entity.
 */
package com.qualerel.android.middle.account.data.store;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor: LoginBoxEntity
 *
 */
public final class LoginBoxEntityCursor extends io.objectbox.Cursor<LoginBoxEntity> {
    /**
     * Shared with the meta model, so both read the key through the same getBoxId call.
     */
    public final static LoginBoxEntity_.IdGetter2 ID_GETTER = LoginBoxEntity_.__ID_GETTER;

    public final static int __ID_userToken = LoginBoxEntity_.userToken.id;

    public LoginBoxEntityCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, LoginBoxEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(LoginBoxEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID (rowId), which was given a new ID if it was not already put (inserted).
     */
    @Override
    public long put(LoginBoxEntity entity) {
        String userToken = entity.getUserToken();
        // A property id of 0 makes the native collect call skip that slot, so a null token is left
        // out instead of being written.
        int __id1 = userToken != null ? __ID_userToken : 0;

        // FIRST and COMPLETE are passed together because the one string fits in a single batch;
        // every unused slot is given id 0 so it is ignored. Per the Javadoc above, an entity not
        // yet put is given a new id here.
        long __assignedId = collect313311(cursor, entity.getBoxId(),
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, userToken,
                0, null,
              0, null,
              0, null,
              0, 0,
              0, 0,
              0, 0,
              0, 0,
              0, 0,
              0, 0,
              0, 0.0F,
            0, 0.0);
        // Storing the assigned id on the object means a later put of the same object targets that
        // row instead of adding another.
        entity.setBoxId(__assignedId);
        return __assignedId;
    }


    /**
     * A factory to create LoginBoxEntityCursor instances
     */
    @Internal
    public static final class Factory implements CursorFactory<LoginBoxEntity> {
        @Override
        public Cursor<LoginBoxEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            // Called by ObjectBox through the meta model's __CURSOR_FACTORY.
            return new LoginBoxEntityCursor(tx, cursorHandle, boxStore);
        }
    }
}
