package com.pritedor.data.dao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A note; createDate is "yyyy-MM-dd HH:mm:ss", status 0 is a live note.
 */
@Entity
public class Note {

    @Id(autoincrement = true)
    public Long id;
    public String content;
    public String imgUrl;
    public String createDate;
    public int status;
}
