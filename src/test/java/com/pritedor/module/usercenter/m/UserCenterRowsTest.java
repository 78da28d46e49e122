/*
 * Binds one row of each user-centre item type through a TypedAdapter and checks their text, icons,
 * divider lines and clicks, then rebinds the user row with new data. A second test checks that the
 * colour grid adapter overlays a check image only on the selected position, also when a recycled
 * view is rebound.
 */
package com.pritedor.module.usercenter.m;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.pritedor.data.bean.UserInfo;
import com.pritedor.module.usercenter.R;
import com.pritedor.module.usercenter.j.*;

import java.util.Arrays;

import lib.recycler.typed.TypedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UserCenterRowsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View row, int id) {
        // Gives the resource id Robolectric records for the drawable shown, which lets the
        // assertions compare icons by id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsBindTheirItems() {
        UserInfo user = new UserInfo();
        user.userId = "u1";
        user.account = "ann";
        int[] clicked = {-1};
        // The holder is kept so that setUserInfo can later rebind the head row in place.
        UserInfoHolder userRow = new UserInfoHolder(user);
        // Positions run 0 user, 1 blank, 2 VIP and 3 common, so the click listener is expected to
        // report 3.
        TypedAdapter adapter = new TypedAdapter(Arrays.asList(new UserInfoItem(), new BlankLineItem(),
                new VipItem() { }, new CommonItem("Backup", R.drawable.common_ic_done_white)
                        .setLineVisible(true).setClickListener((c, v, position) -> clicked[0] = position)));
        adapter.register(UserInfoItem.class, userRow);
        adapter.register(BlankLineItem.class, new BlankLineHolder());
        adapter.register(VipItem.class, new VipItemHolder());
        adapter.register(CommonItem.class, new CommonItemHolder());
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);

        View head = list.getChildAt(0);
        assertEquals("ann", text(head, R.id.tv_name));
        assertEquals(R.drawable.usercenter_ic_head, image(head, R.id.iv_head));
        // The VIP row hides its divider; the common item asked for one with setLineVisible(true).
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.view_line).getVisibility());
        View common = list.getChildAt(3);
        assertEquals("Backup", text(common, R.id.tv_title));
        assertEquals(R.drawable.common_ic_done_white, image(common, R.id.imgv_icon));
        assertEquals(View.VISIBLE, common.findViewById(R.id.view_line).getVisibility());
        common.findViewById(R.id.layout_item).performClick();
        assertEquals(3, clicked[0]);

        user.nickName = "Ann";
        userRow.setUserInfo(user);
        assertEquals("Ann", text(head, R.id.tv_name));
        // An empty user shows no name, the VIP tip and the default head image.
        userRow.setUserInfo(new UserInfo());
        assertEquals("", text(head, R.id.tv_name));
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_vip_tip).getVisibility());
        assertEquals(R.drawable.usercenter_head_defalt, image(head, R.id.iv_head));
    }

    @Test
    public void colourAdapterMarksSelectedColour() {
        CircleColorAdapter adapter = new CircleColorAdapter(context,
                Arrays.asList(R.drawable.usercenter_ic_head, R.drawable.usercenter_head_defalt));
        adapter.setSelectedPosition(1);
        View first = adapter.getView(0, null, null);
        View second = adapter.getView(1, null, null);
        assertEquals(R.drawable.usercenter_head_defalt, image(second, R.id.img_1));
        // Only the selected position gets the check image in img_2.
        assertEquals(R.drawable.common_ic_done_white, image(second, R.id.img_2));
        assertNull(((ImageView) first.findViewById(R.id.img_2)).getDrawable());
        adapter.setSelectedPosition(0);
        // Rebinding a recycled view after the selection moves must clear the old check.
        assertNull(((ImageView) adapter.getView(1, second, null).findViewById(R.id.img_2)).getDrawable());
    }
}
