package com.pritedor.data.dao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A group of notes; createDate is "yyyy-MM-dd HH:mm:ss".
 */
@Entity
public class NoteGroup {

    @Id(autoincrement = true)
    public Long id;
    public String createDate;
}
