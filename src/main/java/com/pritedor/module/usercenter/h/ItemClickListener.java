package com.pritedor.module.usercenter.h;

import android.content.Context;
import android.view.View;

/**
 * Click on a user-centre row: the row's view and its adapter position.
 */
public interface ItemClickListener {

    void onItemClick(Context context, View view, int position);
}
