/*
 * Describes UserBoxEntity to ObjectBox as static constants: names, numeric entity id, thirteen
 * properties, the id property, the cursor factory and the id getter. The getters only return these
 * constants. UserBoxEntityCursor reads every property id and its id getter from here, so changing
 * an id or type here changes which slot the cursor fills.
 */
package com.qualerel.android.middle.account.data.store;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Meta model for the UserBoxEntity entity.
 *
 */
public final class UserBoxEntity_ implements EntityInfo<UserBoxEntity> {

    public static final String __ENTITY_NAME = "UserBoxEntity";
    public static final String __DB_NAME = "UserBoxEntity";
    /**
     * Entity id 2 keeps this type distinct from LoginBoxEntity, which uses 1.
     */
    public static final int __ENTITY_ID = 2;
    public static final Class<UserBoxEntity> __ENTITY_CLASS = UserBoxEntity.class;
    /**
     * Created once and returned by getCursorFactory, which is how ObjectBox reaches
     * UserBoxEntityCursor.
     */
    public static final CursorFactory<UserBoxEntity> __CURSOR_FACTORY = new UserBoxEntityCursor.Factory();
    /**
     * Package-private so the cursor can reuse this instance as its ID_GETTER.
     */
    @Internal
    static final IdGetter2 __ID_GETTER = new IdGetter2();
    /**
     * Must stay above the Property fields, since static initializers run in textual order and each
     * Property constructor is passed this instance.
     */
    public final static UserBoxEntity_ __INSTANCE = new UserBoxEntity_();

    /**
     * Ordinal 0, property id 1; the true argument marks it as the id property, matching
     * __ID_PROPERTY.
     */
    public final static io.objectbox.Property<UserBoxEntity> boxId = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "boxId", true, "boxId");

    /**
     * Each property's id is its ordinal plus one: account has ordinal 1 and id 2, userCode has
     * ordinal 12 and id 13.
     */
    public final static io.objectbox.Property<UserBoxEntity> account = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "account");

    public final static io.objectbox.Property<UserBoxEntity> avatar = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "avatar");

    public final static io.objectbox.Property<UserBoxEntity> cityCode = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "cityCode");

    public final static io.objectbox.Property<UserBoxEntity> cityName = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "cityName");

    /**
     * Boxed Integer columns may be null; the cursor skips them instead of storing 0.
     */
    public final static io.objectbox.Property<UserBoxEntity> gender = new io.objectbox.Property<>(__INSTANCE, 5, 6, Integer.class, "gender");

    /**
     * An ordinary Integer column, separate from the boxId key that the id getter reads.
     */
    public final static io.objectbox.Property<UserBoxEntity> id = new io.objectbox.Property<>(__INSTANCE, 6, 7, Integer.class, "id");

    public final static io.objectbox.Property<UserBoxEntity> isAuth = new io.objectbox.Property<>(__INSTANCE, 7, 8, Integer.class, "isAuth");

    public final static io.objectbox.Property<UserBoxEntity> isOther = new io.objectbox.Property<>(__INSTANCE, 8, 9, Integer.class, "isOther");

    public final static io.objectbox.Property<UserBoxEntity> nickname = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "nickname");

    public final static io.objectbox.Property<UserBoxEntity> phone = new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "phone");

    public final static io.objectbox.Property<UserBoxEntity> status = new io.objectbox.Property<>(__INSTANCE, 11, 12, Integer.class, "status");

    public final static io.objectbox.Property<UserBoxEntity> userCode = new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "userCode");

    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<UserBoxEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            boxId,
            account,
            avatar,
            cityCode,
            cityName,
            gender,
            id,
            isAuth,
            isOther,
            nickname,
            phone,
            status,
            userCode
    };

    /**
     * The store key is boxId, not the id column.
     */
    public final static io.objectbox.Property<UserBoxEntity> __ID_PROPERTY = boxId;

    @Override
    public io.objectbox.Property<UserBoxEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserBoxEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

	@Override
	public String getEntityName() {
	    return __ENTITY_NAME;
	}
	
	@Override
	public String getDbName() {
		return __DB_NAME;
	}

    @Override
    public Class<UserBoxEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<UserBoxEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserBoxEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    public static final class IdGetter2 implements IdGetter<UserBoxEntity> {
        @Override
        public long getId(UserBoxEntity object) {
            // Reads boxId, the same key the cursor writes back after put.
            return object.getBoxId();
        }
    }

}
