package jp.gr.java_conf.mysoft.android.simplestudy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {
    private TopActivity top;

    @Before
    public void startTop() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(TopActivity.class.getName(), launch.getComponent().getClassName());
        top = Robolectric.buildActivity(TopActivity.class, launch).setup().get();
    }

    @Test
    public void startsFromLauncherIntentWithItsButtons() {
        for (int id : new int[]{R.id.btnStart, R.id.btnHistory, R.id.imageButtonAdd, R.id.imageButtonHissan}) {
            assertEquals(View.VISIBLE, top.findViewById(id).getVisibility());
        }
    }
}
