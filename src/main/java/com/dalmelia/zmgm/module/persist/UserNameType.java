/*
 * Writing and reading are not symmetric: javaToSqlArg stores a UserInfo as its name, while
 * resultToSqlArg defers to StringType, so a read returns the stored string and never rebuilds a
 * UserInfo.
 */
package com.dalmelia.zmgm.module.persist;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;
import com.j256.ormlite.support.DatabaseResults;
import com.dalmelia.zmgm.domain.UserInfo;

import java.sql.SQLException;

/**
 * Stores a UserInfo field as its name string: the shared instance is built with SqlType.STRING and
 * UserInfo as the only handled class.
 */
public class UserNameType extends StringType {
    private static final Class<?>[] USER_CLASSES = new Class[]{UserInfo.class};
    private static final UserNameType INSTANCE = new UserNameType(SqlType.STRING, USER_CLASSES);

    protected UserNameType(SqlType sqlType, Class<?>[] classes){
        super(sqlType,classes);
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        // Precondition: javaObject is a non-null UserInfo; any other type throws
        // ClassCastException, and null throws NullPointerException at getName.
        UserInfo info = (UserInfo)javaObject;
        return info.getName();
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
        return super.resultToSqlArg(fieldType,results,columnPos);
    }

    public static UserNameType getSingleton() {
        return INSTANCE;
    }
}
