/*
 * Builds the cursor ObjectBox uses to write UserBoxEntity objects within a transaction. Property
 * ids and the id getter come from the UserBoxEntity_ meta model, and the nested Factory creates
 * one cursor per transaction handle. put must split the twelve columns over two native calls: the
 * first opens the object with four strings, and the second adds the rest, completes the put, and
 * returns the id, which is then stored back on the entity.
 */
package com.qualerel.android.middle.account.data.store;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor: UserBoxEntity
 *
 */
public final class UserBoxEntityCursor extends io.objectbox.Cursor<UserBoxEntity> {
    public final static UserBoxEntity_.IdGetter2 ID_GETTER = UserBoxEntity_.__ID_GETTER;

    /**
     * Copied from the meta model's Property objects; each is the property id used to tag a slot in
     * the collect calls.
     */
    public final static int __ID_account = UserBoxEntity_.account.id;
    public final static int __ID_avatar = UserBoxEntity_.avatar.id;
    public final static int __ID_cityCode = UserBoxEntity_.cityCode.id;
    public final static int __ID_cityName = UserBoxEntity_.cityName.id;
    public final static int __ID_gender = UserBoxEntity_.gender.id;
    public final static int __ID_id = UserBoxEntity_.id.id;
    public final static int __ID_isAuth = UserBoxEntity_.isAuth.id;
    public final static int __ID_isOther = UserBoxEntity_.isOther.id;
    public final static int __ID_nickname = UserBoxEntity_.nickname.id;
    public final static int __ID_phone = UserBoxEntity_.phone.id;
    public final static int __ID_status = UserBoxEntity_.status.id;
    public final static int __ID_userCode = UserBoxEntity_.userCode.id;

    public UserBoxEntityCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, UserBoxEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserBoxEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID (rowId), which was given a new ID if it was not already put (inserted).
     */
    @Override
    public long put(UserBoxEntity entity) {
        String account = entity.getAccount();
        // A null field gets id 0 so the native call skips its slot and stores no value for it.
        int __id1 = account != null ? __ID_account : 0;
        String avatar = entity.getAvatar();
        int __id2 = avatar != null ? __ID_avatar : 0;
        String cityCode = entity.getCityCode();
        int __id3 = cityCode != null ? __ID_cityCode : 0;
        String cityName = entity.getCityName();
        int __id4 = cityName != null ? __ID_cityName : 0;

        // PUT_FLAG_FIRST starts the object and the id is 0 because the key is only passed in the
        // completing call; these four strings fill all four string slots of this call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, account, __id2, avatar, __id3, cityCode, __id4, cityName);
        // The remaining three strings and five Integer columns go into the second call.
        String nickname = entity.getNickname();
        int __id9 = nickname != null ? __ID_nickname : 0;
        String phone = entity.getPhone();
        int __id10 = phone != null ? __ID_phone : 0;
        String userCode = entity.getUserCode();
        int __id13 = userCode != null ? __ID_userCode : 0;
        java.lang.Integer gender = entity.getGender();
        int __id6 = gender != null ? __ID_gender : 0;
        java.lang.Integer id5 = entity.getId();
        int __id7 = id5 != null ? __ID_id : 0;
        java.lang.Integer isAuth = entity.isAuth();
        int __id8 = isAuth != null ? __ID_isAuth : 0;
        java.lang.Integer isOther = entity.isOther();
        int __id11 = isOther != null ? __ID_isOther : 0;
        java.lang.Integer status = entity.getStatus();
        int __id12 = status != null ? __ID_status : 0;

        // PUT_FLAG_COMPLETE finishes the object begun by the first call, so the two calls must run
        // in this order on the same cursor.
        long __assignedId = collect313311(cursor, entity.getBoxId(),
                PUT_FLAG_COMPLETE,
                __id9, nickname,
                __id10, phone,
                __id13, userCode,
              0, null,
                __id6, __id6 != 0 ? gender : 0,
                __id7, __id7 != 0 ? id5 : 0,
                __id8, __id8 != 0 ? isAuth : 0,
                __id11, __id11 != 0 ? isOther : 0,
                __id12, __id12 != 0 ? status : 0,
                0, 0,
                0, 0.0F,
            0, 0.0);
        // Storing the assigned id back lets a later put of this object update the same row.
        entity.setBoxId(__assignedId);
        return __assignedId;
    }


    /**
     * A factory to create UserBoxEntityCursor instances
     */
    @Internal
    public static final class Factory implements CursorFactory<UserBoxEntity> {
        @Override
        public Cursor<UserBoxEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new UserBoxEntityCursor(tx, cursorHandle, boxStore);
        }
    }
}
