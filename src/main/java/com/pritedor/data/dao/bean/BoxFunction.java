package com.pritedor.data.dao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A function of the tool box, with its type, whether it is active and its place in the list.
 */
@Entity
public class BoxFunction {

    @Id(autoincrement = true)
    public Long id;
    public int type;
    public int active;
    public int orderNum;
}
