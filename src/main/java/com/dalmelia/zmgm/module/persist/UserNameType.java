package com.dalmelia.zmgm.module.persist;

import com.j256.ormlite.c.a.r;
import com.j256.ormlite.c.i;
import com.j256.ormlite.c.l;
import com.j256.ormlite.g.g;
import com.dalmelia.zmgm.domain.UserInfo;

import java.sql.SQLException;

/**
 * Stores a UserInfo field as its name string: the shared instance is built with l.STRING and
 * UserInfo as the only handled class.
 */
public class UserNameType extends r {
    private static final Class<?>[] USER_CLASSES = new Class[]{UserInfo.class};
    private static final UserNameType INSTANCE = new UserNameType(l.STRING, USER_CLASSES);

    protected UserNameType(l sqlType, Class<?>[] classes){
        super(sqlType,classes);
    }

    /**
     * javaObject must be a UserInfo: any other type throws ClassCastException, and null throws
     * NullPointerException.
     */
    @Override
    public Object a(i fieldType, Object javaObject) {
        UserInfo info = (UserInfo)javaObject;
        return info.getName();
    }

    @Override
    public Object a(i fieldType, g results, int columnPos) throws SQLException {
        return super.a(fieldType,results,columnPos);
    }

    public static UserNameType getInstance() {
        return INSTANCE;
    }
}
