package com.pritedor.core.uikit.materialdialogs;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MaterialDialogTest {

    @Test
    public void buttonsRunTheirCallbacksAndDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DialogAction> heard = new ArrayList<>();
        MaterialDialog.SingleButtonCallback callback = (dialog, which) -> heard.add(which);
        for (int button : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE}) {
            MaterialDialog dialog = new MaterialDialog.Builder(activity).title("t").content("c")
                    .positiveText("").onPositive(callback).negativeText("no").onNegative(callback).show();
            assertEquals(activity.getString(android.R.string.ok), dialog.getButton(BUTTON_POSITIVE).getText());
            dialog.getButton(button).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList(DialogAction.POSITIVE, DialogAction.NEGATIVE), heard);

        MaterialDialog plain = new MaterialDialog.Builder(activity).positiveText("ok").negativeText("").show();
        assertEquals(View.GONE, plain.getButton(BUTTON_NEGATIVE).getVisibility());
    }
}
