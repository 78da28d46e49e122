package com.pritedor.module.usercenter.k;

/**
 * 用户备份成功
 */

public class BackupSuccessEvent {
}
