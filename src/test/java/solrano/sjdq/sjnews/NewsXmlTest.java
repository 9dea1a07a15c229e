/*
 * Pins how the news parsers map XML to objects, using inline XML rather than the server. read
 * wraps a fragment in a root element, hands it to the parser's InStream and calls Read, so any
 * BllXmlPull subclass can be tested the same way. The first test shows attribute values taken by
 * order, not by name. The second pages forum 1997 through BllTopic.GetTopic, passing each result's
 * CPage into the next call, and then searches by keyword.
 */
package solrano.sjdq.sjnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import solrano.bll.BllXmlPull;
import solrano.bll.phone.BllNewsType;
import solrano.bll.sjnews.BllContent;
import solrano.bll.sjnews.BllReply;
import solrano.bll.sjnews.BllTopic;
import solrano.object.BaseContent;
import solrano.object.CPage;
import solrano.object.sjnews.Content;
import solrano.sjdq.AppRun;

/** The rules the news jobs rest on: attributes read by position, and paging through BllObject. */
@RunWith(RobolectricTestRunner.class)
public class NewsXmlTest {

    private static <T extends BllXmlPull> T read(T bll, String xml) throws Exception {
        // The wrapping root is needed because the fragments hold several top-level elements.
        bll.InStream = new ByteArrayInputStream(("<r>" + xml + "</r>").getBytes(StandardCharsets.UTF_8));
        bll.Read();
        return bll;
    }

    @Test
    public void attributesAreReadByPositionNotName() throws Exception {
        // resultinfo's attributes are named x to w yet still give Result 1, and page a=2 b=20 c=41
        // d=1 reads as page 2 of 41 with a next page.
        BllTopic t = read(new BllTopic(), "<resultinfo x='1' y='ok' z='0' w='0'/><page a='2' b='20' c='41' d='1'/>"
                + "<topic a='7' b='8' c='9' d='10' e='11'><title>T5</title><content>s&lt;br/&gt;(@pid=3)x</content></topic>"
                + "<topic readcount='5' a='6' topicid='4'><title>T3</title></topic>");
        assertEquals(1, t.Result.Result);
        assertEquals(2, t.Page.getP());
        assertEquals(41, t.Page.getTotal());
        assertTrue(t.Page.hasNextPage());
        assertEquals(7, t.Topics.get(0).getTopicid());
        assertEquals(9, t.Topics.get(0).getZtid());
        assertEquals(11, t.Topics.get(0).getRlycount());
        // The content unescapes to s<br/>(@pid=3)x. The break tag and the pid marker leave a
        // single space between s and x, and the summary gets ... appended.
        assertEquals("s x...", t.Topics.get(0).getSummary());
        // The second topic has three attributes. The first (readcount's 5) gives the topic id and
        // the third (topicid's 4) gives the reply count, so the names are ignored.
        assertEquals(5, t.Topics.get(1).getTopicid());
        assertEquals(4, t.Topics.get(1).getRlycount());

        BllContent c = read(new BllContent(1), "<topic a='1' b='0' c='0' d='99' e='3'><writetime>w</writetime></topic>"
                + "<contentinfo a='70' b='1' c='71' d='0'><content>p</content><file a='71' b='1' c='png' d='9'/>"
                + "<fileacturl>http://i/1.png</fileacturl></contentinfo>"
                + "<adinfo><name>ad</name><url>tel:1</url></adinfo><topichot><topicid>5</topicid><title>h</title></topichot>");
        // BllContent takes the topic's d and e as the read and reply counts, and its writetime
        // element as the write time.
        assertEquals(99, c.readCount);
        assertEquals(3, c.replyCount);
        assertEquals("w", c.writeTime);
        assertEquals(70, c.Contents.get(0).getId());
        assertEquals("http://i/1.png", ((Content) c.Contents.get(0)).getFile().getActurl());
        // After the paragraphs, the parser inserts a 商家信息 heading row before the ad and a 热点推荐
        // heading row before the hot topics, so the hot topic lands at index 4.
        assertEquals("商家信息", c.Contents.get(1).getContent());
        assertTrue(c.Contents.get(2).isAd());
        assertEquals("热点推荐", c.Contents.get(3).getContent());
        assertEquals(BaseContent.ContentType.TOPIC, c.Contents.get(4).getType());
        assertEquals(5, c.Contents.get(4).getId());

        BllReply r = read(new BllReply(), "<reply a='1' b='2' c='0' d='4' e='5'><usernick>n</usernick><face>3</face><floor>6</floor></reply>");
        assertEquals(4, r.Replys.get(0).getGoodvotes());
        assertEquals(3, r.Replys.get(0).getFace());
        assertEquals(6, r.Replys.get(0).getFloor());
        // typeid='3' is ignored: the first attribute, x's 5, becomes the type id.
        assertEquals(5, read(new BllNewsType(), "<type x='5' typeid='3'><typename>n</typename></type>").mTypes.get(0).getTypeid());
    }

    @Test
    public void pagingAsksTheNextPageUntilTheLast() {
        Application app = AppRun.app();
        // Page one of forum 1997 holds 20 topics starting at 199701 and has a next page. Passing
        // that result's Page asks for page two, which holds the last 6, starting at 199721.
        BllTopic first = BllTopic.GetTopic(app, 1997, new CPage(), false, false);
        assertEquals(20, first.Topics.size());
        assertEquals(199701, first.Topics.get(0).getTopicid());
        assertTrue(first.Page.hasNextPage());
        BllTopic second = BllTopic.GetTopic(app, 1997, first.Page, false, false);
        assertEquals(6, second.Topics.size());
        assertEquals(199721, second.Topics.get(0).getTopicid());
        assertFalse(second.Page.hasNextPage());
        // Once the page has no next page, this overload returns null instead of a list.
        assertNull(BllTopic.GetTopic(app, 1997, "", second.Page, false));

        // This is a keyword search with no page object; the second result's title starts with the
        // keyword.
        BllTopic found = BllTopic.GetTopic(app, "双核", null);
        assertEquals(2, found.Topics.size());
        assertTrue(found.Topics.get(1).getTitle().startsWith("双核"));
    }
}
