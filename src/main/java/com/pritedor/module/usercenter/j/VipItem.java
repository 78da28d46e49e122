/*
 * CommonItem subtype created with a null title and icon 0.
 */
package com.pritedor.module.usercenter.j;

/**
 * vip item
 */

public class VipItem extends CommonItem {

    protected VipItem() {
        super(null,0);
    }
}
