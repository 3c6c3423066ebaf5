/*
 * Describes LoginBoxEntity to ObjectBox as static constants: its names, numeric entity id, its two
 * properties, the id property, the cursor factory and the id getter. The getters only return these
 * constants. LoginBoxEntityCursor reads its property ids and id getter from here, so renumbering a
 * property changes which slot the cursor writes.
 */
package com.qualerel.android.middle.account.data.store;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Meta model for the LoginBoxEntity entity.
 *
 */
public final class LoginBoxEntity_ implements EntityInfo<LoginBoxEntity> {

    public static final String __ENTITY_NAME = "LoginBoxEntity";
    public static final String __DB_NAME = "LoginBoxEntity";
    public static final int __ENTITY_ID = 1;
    public static final Class<LoginBoxEntity> __ENTITY_CLASS = LoginBoxEntity.class;
    /**
     * Created once and handed out by getCursorFactory, which is how ObjectBox reaches
     * LoginBoxEntityCursor.
     */
    public static final CursorFactory<LoginBoxEntity> __CURSOR_FACTORY = new LoginBoxEntityCursor.Factory();
    @Internal
    static final IdGetter2 __ID_GETTER = new IdGetter2();
    /**
     * Must stay above the Property fields: static initializers run in textual order, and each
     * Property constructor receives this instance, which would still be null if it were declared
     * later.
     */
    public final static LoginBoxEntity_ __INSTANCE = new LoginBoxEntity_();

    /**
     * Ordinal 0, property id 1; the true argument marks boxId as the id property, matching
     * __ID_PROPERTY.
     */
    public final static io.objectbox.Property<LoginBoxEntity> boxId = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "boxId", true, "boxId");

    /**
     * Property id 2 is the value the cursor copies into __ID_userToken.
     */
    public final static io.objectbox.Property<LoginBoxEntity> userToken = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "userToken");

    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<LoginBoxEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            boxId,
            userToken
    };

    public final static io.objectbox.Property<LoginBoxEntity> __ID_PROPERTY = boxId;

    @Override
    public io.objectbox.Property<LoginBoxEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LoginBoxEntity> getIdProperty() {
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
    public Class<LoginBoxEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<LoginBoxEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<LoginBoxEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    public static final class IdGetter2 implements IdGetter<LoginBoxEntity> {
        @Override
        public long getId(LoginBoxEntity object) {
            // The id getter reads boxId, never any other column.
            return object.getBoxId();
        }
    }

}
