/*
 * Signs in as user 1001, opens the member centre and polls until its list has bound the level
 * header, then checks the header's growth text, upgrade prompt and progress bar, counts the
 * privilege grid in the second row, and checks that tapping the privileges entry starts
 * MyMemberCentreActivity.
 */
package com.brinevik.xyb.me;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.me.MemberCentreActivity;
import com.brinevik.xyb.ui.me.MyMemberCentreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Member centre of user 1001: 黄金会员 (mallVipLevel 2, up to 2000) with growth 860. */
public class MemberCentreTest extends StandInTest {

    /**
     * Reads the text of a TextView inside one list row; a ClassCastException follows if the id
     * names a view of another type.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersGrowthTowardsTheNextLevelAndThePrivileges() throws Exception {
        signIn(1001);
        MemberCentreActivity activity = Robolectric.buildActivity(MemberCentreActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle);
        // Each poll advances the main looper clock by 50 ms so posted work and the list layout
        // run; the condition needs the header's level name as well as a second row, so the
        // assertions below read bound rows.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getChildCount() > 1 && text(list.getChildAt(0), R.id.name).equals("黄金会员");
        });
        View top = list.getChildAt(0);
        assertEquals("成长值:860", text(top, R.id.growth));
        // 1140 is the level's upper bound of 2000 minus the growth of 860.
        assertEquals("再获得1140成长值即可升级为铂金会员", text(top, R.id.prompt));
        // 430 matches 860 out of 2000 scaled to 1000.
        assertEquals(430, ((ProgressBar) top.findViewById(R.id.level_view)).getProgress());
        assertEquals(2, ((GridView) list.getChildAt(1).findViewById(R.id.grid_view)).getAdapter().getCount());

        top.findViewById(R.id.privilege).performClick();
        assertEquals(MyMemberCentreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
