/*
 * Drives the customer chat screen under Robolectric. Each test signs in through MsgTest.signedIn,
 * opens the chat by tapping the service grid entry whose model code is 90090, and reads the chat
 * list back as "type:message" strings. The first test sends a question, waits for the
 * acknowledgement and closes the chat. It then reopens the chat and checks that the earlier reply
 * appears once and that the new reply arrives. The second test seeds 100 local messages and 39
 * server replies, then checks that the list ends scrolled to its last row.
 */
package com.veltetor.yljyfw.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.ui.cs.Chat;
import com.veltetor.yljyfw.ui.cs.ChatMessage;
import com.veltetor.yljyfw.ui.main.Main;
import com.veltetor.utils.Sp;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import platform.PlatformServer;

/** Customer chat (service 90090): history, the stand-in's replies, asking a question. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {

    /**
     * A reply that the server data already holds for the signed-in user; the first test counts it
     * in the reopened chat to prove it is listed only once.
     */
    static final String EARLIER_REPLY = "您好，您咨询的招聘会时间为3月23日上午9点，地点在榆林市人才市场。";

    @Before
    public void platform() throws Exception {
        // Runs before every test, so each test starts against the platform that AppHost sets up.
        AppHost.platform();
    }

    /** Taps 在线客服 on the service grid. */
    private static Chat openChat(Main main) {
        // Finds the grid by id on Main, so the service grid must already be filled, which
        // MsgTest.signedIn waits for.
        GridView grid = (GridView) main.findViewById(R.id.frg_service_models);
        ListAdapter models = grid.getAdapter();
        for (int i = 0; i < models.getCount(); i++) {
            // Positions whose item is null are skipped before the cast to Model; the loop does not
            // break, so every item with code 90090 gets a click.
            if (models.getItem(i) != null && "90090".equals(((Model) models.getItem(i)).getCode())) {
                // Uses getChildAt(i), so the matching item must be among the grid's laid-out
                // children; AppHost.follow then returns the activity Main started.
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        return AppHost.follow(main);
    }

    /**
     * Joins each ChatMessage's type and message with a colon, giving "send:..." for the user's own
     * lines and "from:..." for replies, so tests can use contains and Collections.frequency on
     * plain strings.
     */
    private static List<String> shown(Chat chat) {
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.act_chat_list)).getAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((ChatMessage) adapter.getItem(i)).getType() + ":" + ((ChatMessage) adapter.getItem(i)).getMessage());
        }
        return out;
    }

    @Test
    public void aQuestionGetsTheStandInsReplyOnceAcrossOpens() {
        Main main = MsgTest.signedIn();
        final Chat chat = openChat(main);
        // The earlier reply showing means the history has loaded before the input field is
        // touched.
        AppHost.waitFor(() -> shown(chat).contains("from:" + EARLIER_REPLY), 10000);

        EditText input = (EditText) chat.findViewById(R.id.act_chat_sendmessage);
        Button send = (Button) chat.findViewById(R.id.act_chat_sendbtn);
        // Text of only spaces leaves the send button disabled, while real text enables it.
        input.setText("   ");
        assertFalse(send.isEnabled());
        input.setText("我的档案在哪里查询？");
        assertTrue(send.isEnabled());
        send.performClick();
        // The sent question is in the list right after the click, before any answer from the
        // server.
        assertTrue(shown(chat).contains("send:我的档案在哪里查询？"));
        AppHost.waitFor(() -> shown(chat).contains("from:您的问题已收到，客服将尽快答复，请稍后再进入在线客服查看。"), 10000);
        AppHost.screenshot(chat, "chat");
        // Finishing this Chat makes the second openChat build a new Chat, which loads its list
        // again.
        chat.finish();

        final Chat again = openChat(main);
        AppHost.waitFor(() -> shown(again).contains("from:您好，流动人员档案可在“档案查询”中输入姓名和身份证号查询存放地。"), 10000);
        // Reopening must not add a second copy of a reply that was already shown.
        assertEquals(1, Collections.frequency(shown(again), "from:" + EARLIER_REPLY));
        assertEquals(4, shown(again).size());
        // a reply within a minute of the one before it shows no time
        ListAdapter rows = ((ListView) again.findViewById(R.id.act_chat_list)).getAdapter();
        // Indexes are 0-based, so these are the third and fourth rows.
        assertTrue(((ChatMessage) rows.getItem(2)).isShowTime());
        assertFalse(((ChatMessage) rows.getItem(3)).isShowTime());
    }

    @Test
    public void aLongHistoryScrollsToTheNewestMessage() {
        Main main = MsgTest.signedIn();
        // Builds 100 sent messages 120000 ms apart; for example, i = 3 gets 1700000000000 + 360000
        // ms.
        List<ChatMessage> history = new ArrayList<ChatMessage>();
        for (int i = 0; i < 100; i++) {
            ChatMessage m = new ChatMessage();
            m.setType("send");
            m.setMessage("问题" + i);
            m.setTime(new Timestamp(1700000000000L + i * 120000L));
            history.add(m);
        }
        // Stores the history as a JSON array under "zxkf_info" plus the signed-in user's id.
        Sp.put("zxkf_info" + Account.getCurrentLoginAccount().getUserId(), com.alibaba.fastjson.JSON.toJSONString(history));
        // PlatformServer.data() is changed only while holding the lock of the object
        // PlatformServer.start() returns, the same lock MsgTest.unreadOnServer holds when it reads
        // the data.
        synchronized (PlatformServer.start()) {
            for (int i = 0; i < 39; i++) {
                // Each added reply is for user u1001 and company 800, is not yet delivered, and is
                // 120000 ms after the one before it.
                PlatformServer.data().getJSONObject("chat").getJSONArray("replies").add(com.alibaba.fastjson.JSON.parseObject(
                        "{userId:'u1001',companycode:'800',CreateDate:" + (1710403300000L + i * 120000L) + ",Answer:'答复" + i + "',delivered:false}"));
            }
        }
        final Chat chat = openChat(main);
        // Of the 140 rows waited for, 100 come from the seeded history and 39 from the added
        // replies.
        AppHost.waitFor(() -> shown(chat).size() == 140, 10000);
        // Position 139 is the last of 140 rows, so the newest message is in view.
        assertEquals(139, ((ListView) chat.findViewById(R.id.act_chat_list)).getLastVisiblePosition());
    }
}
