/*
 * Opens an article from the news list and runs through its whole screen: paged paragraphs, the
 * picture dialog, the trailing ad and related rows, sharing, the replies view, and posting a reply
 * that first demands a login. It starts from NewsCenterActTest.mainTab and reports a mobile,
 * non-WIFI network before the article opens, which fixes the page size the row counts rely on.
 * GifMovie replaces Movie.decodeStream for the whole class through @Config, so animated reply
 * faces can be checked. The steps run in one sequence, each reading the screen state the last one
 * left.
 */
package solrano.sjdq.sjnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Movie;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import solrano.bll.BllData;
import solrano.object.CUser;
import solrano.object.sjnews.Reply;
import solrano.object.sjnews.Topic;
import solrano.sjdq.AppRun;
import solrano.sjdq.LoginAct;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.EditTextA;
import solrano.sjdq.coustom.view.ImageDialog;
import solrano.sjdq.coustom.view.ListViewLM;

/** The article from the news list: paragraphs with pictures by page, ad and related rows, share, replies and a posted reply. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TopicContentActTest.GifMovie.class)
public class TopicContentActTest {

    /** Robolectric decodes no Movie: as on a device, a GIF face makes one and other data none. */
    @Implements(Movie.class)
    public static class GifMovie {
        @Implementation
        protected static Movie decodeStream(InputStream is) throws IOException {
            // Reads only the first four bytes. A GIF begins with GIF8, so those bytes give a Movie
            // built through its long constructor with no frames decoded; a short read or any other
            // data gives null.
            byte[] head = new byte[4];
            return is.read(head) == 4 && new String(head, StandardCharsets.ISO_8859_1).equals("GIF8")
                    ? ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L)) : null;
        }
    }

    @Test
    public void articlePagesRelatedShareAndReplies() throws Exception {
        ListViewLM topics = NewsCenterActTest.news(NewsCenterActTest.mainTab()).findViewById(R.id.listview_with_loadmore);
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)); // off WIFI: 3 paragraphs a page
        topics.performItemClick(null, 1, 0);
        // Position 1 of the news list is topic 199702, the first after the headline, which the
        // share text checks below.
        TopicContentAct art = (TopicContentAct) AppRun.follow(5000);
        AppRun.settle(1500);
        ListViewLM list = art.findViewById(R.id.listview_with_loadmore);
        assertEquals(1 + 3 + 1, list.getCount()); // title, paragraphs 1-3, footer
        assertTrue(AppRun.shot(art, "article").contains("大屏手机选购要点。本文从导购角度给出要点。"));
        ((ViewGroup) list.getChildAt(2)).getChildAt(0).performClick(); // paragraph 2's picture
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);
        list.mFooterView.performClick();
        AppRun.settle(1500);
        // + paragraphs 4-5, 商家信息, the ad, 热点推荐, three related topics
        assertEquals(1 + 11, list.getCount());
        // Counting rows: 0 is the title, 1 to 5 the paragraphs, 6 商家信息, 7 the ad and 8 热点推荐, so
        // position 9 is the first related topic, 199703.
        list.performItemClick(null, 9, 0);
        Intent related = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(199703, ((Topic) related.getSerializableExtra("TOPIC")).getTopicid());
        art.findViewById(R.id.share).performClick();
        // The shared text carries textid=199702, the topic opened above.
        assertTrue(shadowOf(AppRun.app()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("textid=199702"));

        art.findViewById(R.id.titlebar_c_b).performClick(); // "3评论": flip to the replies
        AppRun.settle(1500);
        ListViewLM replies = art.findViewById(R.id.reply_list);
        // The replies adapter holds the three replies the title bar counted.
        assertEquals(3, replies.getAdapter().getCount());
        EditText input = art.findViewById(R.id.inputcom_edittext);
        input.setText("写得不错");
        art.findViewById(R.id.inputcom_face_iv).performClick(); // the face picker
        AppRun.shot(art, "faces");
        GridView faces = (GridView) ((ViewGroup) ((ViewGroup) art.findViewById(R.id.inputcom_face_fliper)).getChildAt(0)).getChildAt(0);
        // The fifth cell of the first face page inserts its bracketed name, [大笑], ahead of the
        // text already typed.
        faces.performItemClick(faces.getChildAt(4), 4, 4);
        assertEquals("[大笑]写得不错", input.getText().toString());
        // An empty CUser leaves no one signed in, so the first send brings up LoginAct instead of
        // posting.
        BllData.User = new CUser(); // no one signed in: the server sends the login screen, then the reply goes out
        art.findViewById(R.id.inputcom_send_b).performClick();
        Activity login = AppRun.follow(5000);
        assertTrue(String.valueOf(login), login instanceof LoginAct);
        ((EditTextA) login.findViewById(R.id.login_name)).mEditText.setText("demo");
        ((EditTextA) login.findViewById(R.id.login_pwd)).mEditText.setText("demo123");
        login.findViewById(R.id.login_land).performClick();
        // The reply is sent again only after the login screen is finishing, so the second send
        // goes out as demo.
        assertTrue(AppRun.until(5000, login::isFinishing));
        art.findViewById(R.id.inputcom_send_b).performClick();
        AppRun.settle(1500);
        // The title count rises to 4 straight after sending, before any reload.
        assertEquals("4评论", ((TextView) art.findViewById(R.id.titlebar_c_b)).getText().toString());
        art.findViewById(R.id.titlebar_c_bp).performClick(); // reload from the server
        AppRun.settle(1500);
        assertEquals(4, replies.getAdapter().getCount());
        String texts = AppRun.shot(art, "replies");
        assertTrue(texts, texts.contains("写得不错") && texts.contains("看续航，别只看跑分。"));
        // The reply posted from grid position 4 comes back with face 5, and the newest reply is
        // first in the list.
        assertEquals(5, ((Reply) replies.getAdapter().getItem(0)).getFace()); // face 5 kept by the server
        assertEquals("示例用户", ((Reply) replies.getAdapter().getItem(0)).getUsernick()); // demo's nick
        View face = replies.getAdapter().getView(0, null, replies).findViewById(R.id.TV_chat_msg_item_face);
        // The face view is visible and holds a Movie, which under Robolectric comes from the
        // GifMovie shadow above.
        assertTrue(face.getVisibility() == View.VISIBLE && ReflectionHelpers.getField(face, "mMovie") != null);
    }
}
