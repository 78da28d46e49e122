package com.pritedor.module.decday;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.data.repository.impl.DecDayRepositoryImpl;

import com.pritedor.appbase.ui.BaseFragment;
import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.module.decday.provider.DecDayProvider;

/**
 * One day's card page of the detail pager: the card as DecDayProvider binds it (title with its
 * suffix, day count, target date) over the day's background image when it has one (bgType 1).
 */
public class DecDayFragment extends BaseFragment {

    private DecDay decDay;

    public static DecDayFragment newInstance(DecDay decDay) {
        DecDayFragment fragment = new DecDayFragment();
        fragment.decDay = decDay;
        Bundle arguments = new Bundle();
        arguments.putLong("decdayId", decDay.id);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (decDay == null) {
            decDay = new DecDayRepositoryImpl().findById(getArguments().getLong("decdayId"));
        }
        inflateLayout(R.layout.decday_fragment_decday);
        new DecDayProvider().convert(new BaseViewHolder(rootView), decDay);
        ImageView background = findView(R.id.iv_page_bg);
        if (decDay.bgType == 1 && !TextUtils.isEmpty(decDay.bgContent)) {
            background.setImageBitmap(BitmapFactory.decodeFile(decDay.bgContent));
            background.setVisibility(View.VISIBLE);
        }
    }
}
