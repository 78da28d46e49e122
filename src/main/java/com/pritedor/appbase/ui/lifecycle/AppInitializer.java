/*
 * Startup hook: initContext receives the base Context, initApplication the Application.
 */
package com.pritedor.appbase.ui.lifecycle;

import android.app.Application;
import android.content.Context;

/**
 * 应用初始化器接口
 *
 */

public interface AppInitializer {

    void initContext(Context base);

    void initApplication(Application application);

}
