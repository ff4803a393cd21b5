/*
 * ORMLite table mapping whose only column is an integer id the database generates on insert.
 */
package com.dalmelia.zmgm.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table of stored notices.
 */
@DatabaseTable
public class NoticeInfo_bk {

    @DatabaseField(generatedId = true)
    private int id;
}
