package com.lorvivo.tv;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lorvivo.tv.ui.activity.CupUserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's manifest, Application and resources, as the build links them, start an activity. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void activityShowsItsLayoutFromAppResources() {
        CupUserAgreementActivity activity = Robolectric.buildActivity(CupUserAgreementActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        assertEquals(activity.getString(R.string.user_agreement), content.getText().toString());
    }
}
