/*
 * Global switch that anyone can read or write, true by default.
 */
package com.pritedor.appbase.ui.registry;

/**
 * 注册表配置
 *
 */

public class RegistryConfig {
    public static boolean enabled = true;
}
