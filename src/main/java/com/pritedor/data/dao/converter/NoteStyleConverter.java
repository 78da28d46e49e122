/*
 * Converts with fastjson in both directions, mapping NoteStyle's public fields to JSON keys; a
 * stored {"bold":1} reads back with bold 1 and textSize still at its default 16.
 */
package com.pritedor.data.dao.converter;

import com.alibaba.fastjson.JSON;
import com.pritedor.data.bean.NoteStyle;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a NoteItem's NoteStyle as a JSON string column.
 */
public class NoteStyleConverter implements PropertyConverter<NoteStyle, String> {

    @Override
    public NoteStyle convertToEntityProperty(String databaseValue) {
        return JSON.parseObject(databaseValue, NoteStyle.class);
    }

    @Override
    public String convertToDatabaseValue(NoteStyle entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
