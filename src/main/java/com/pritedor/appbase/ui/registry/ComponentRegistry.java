package com.pritedor.appbase.ui.registry;

import android.app.Application;
import android.content.Context;

import com.pritedor.appbase.ui.lifecycle.AppInitializer;

import java.util.List;

/**
 * 组件注册表界面
 *
 */
public interface ComponentRegistry {
    /**
     * 注册生命周期回调
     *
     * @param context
     * @param lifecycleCallbacks
     */
    void registerLifecycleCallbacks(Context context, List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks);

    /**
     * 注册初始化
     * @param context
     * @param initializers
     */
    void registerInitializers(Context context, List<AppInitializer> initializers);
}
