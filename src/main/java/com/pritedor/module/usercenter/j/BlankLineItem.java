package com.pritedor.module.usercenter.j;

/**
 * 空格
 */

public class BlankLineItem {
}
