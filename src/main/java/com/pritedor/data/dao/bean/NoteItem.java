package com.pritedor.data.dao.bean;

import com.pritedor.data.bean.NoteStyle;
import com.pritedor.data.dao.converter.NoteStyleConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One block of a note: type 1 is an image (content is its path or URL), other types are text.
 * sync 1 means waiting for upload. isFocurs is screen state and is not stored.
 */
@Entity
public class NoteItem {

    @Id(autoincrement = true)
    public Long id;
    public Long noteId;
    public int type;
    public int sync;
    public String content;
    public int focursPosition;
    @Transient
    public boolean isFocurs;
    @Convert(converter = NoteStyleConverter.class, columnType = String.class)
    public NoteStyle noteStyle;
}
