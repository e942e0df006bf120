/*
 * Opens 公告 from the home screen and checks that the branch's two news items are listed by title
 * and date. It also checks that a rejected token brings up an error dialog whose button loads the
 * list again.
 */
package tw.com.alrorel.Main;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;

@RunWith(RobolectricTestRunner.class)
public class PostListActivityTest extends PosTestBase {

    /**
     * A row is read as its title and date joined by a space, for example "新品上市 2024-03-01".
     */
    private static String row(RecyclerView list, int position) {
        return text(list.getChildAt(position), R.id.tvTitle) + " " + text(list.getChildAt(position), R.id.tvDate);
    }

    @Test
    public void newsOfTheBranchAreListed() {
        StayActivity stay = home();
        click(stay, R.id.btnPost);
        PostListActivity news = follow(stay, PostListActivity.class);
        RecyclerView list = news.findViewById(R.id.mRecycleView);
        // The news arrive from the server on another thread, so the test waits until both rows are
        // laid out.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("新品上市 2024-03-01", row(list, 0));
        assertEquals("系統維護通知 2024-03-02", row(list, 1));
    }

    @Test
    public void aFailedLoadOffersARetry() {
        StayActivity stay = home();
        // The valid token is kept so it can be put back before the retry.
        String token = AppApplication.preferences.getString("user_token", "");
        // The server turns this token away, which makes the first load fail.
        AppApplication.preferences.edit().putString("user_token", "expired").apply();
        click(stay, R.id.btnPost);
        PostListActivity news = follow(stay, PostListActivity.class);
        waitFor(() -> latestDialog().findViewById(R.id.btnSubmit) != null);
        assertEquals("公告讀取失敗 帳號有誤或您使用的token無效", message());

        // The token is restored first, so the retry from the dialog's btnSubmit succeeds and fills
        // both rows.
        AppApplication.preferences.edit().putString("user_token", token).apply();
        click(latestDialog().findViewById(R.id.btnSubmit));
        RecyclerView list = news.findViewById(R.id.mRecycleView);
        waitFor(() -> list.getChildCount() == 2);
    }
}
