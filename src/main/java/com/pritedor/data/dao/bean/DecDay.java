package com.pritedor.data.dao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A countdown day. targetDate is "yyyy-MM-dd"; bgType 0 is a colour (bgColor "#RRGGBB"),
 * 1 an image (bgContent is its path); cardType 0 solar, 1 lunar.
 */
@Entity
public class DecDay {

    @Id(autoincrement = true)
    public Long id;
    public String title;
    public String targetDate;
    public int bgType;
    public String bgColor;
    public String bgContent;
    public int repeatType;
    public int sync;
    public int cardType;
    public int orderNum;

    public Long getId() {
        return id;
    }

    public String getBgColor() {
        return bgColor;
    }
}
