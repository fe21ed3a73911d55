/*
 * Runs a chat screen that never sends anything: the list opens with a canned notice, and each
 * non-empty message typed is appended together with that same notice as a reply. initView wires
 * the send button, which edits messageBeanList and notifies messageAdapter; initData creates both
 * of these.
 */
package com.obtenor.view.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenor.R;
import com.obtenor.adapter.MessageAdapter;
import com.obtenor.base.BaseActivity;
import com.obtenor.bean.MessageBean;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.PressUtil;
import com.obtenor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity {

    private RecyclerView chat_rv;
    private EditText advise_et_con;
    private ImageView chat_iv_send;

    private List<MessageBean> messageBeanList = new ArrayList<>();
    private MessageAdapter messageAdapter;

    /**
     * Used both as the opening greeting and as the reply to every message.
     */
    private String sorry = "您好，我是TJVIB客服，很高兴为您服务。此部分功能为Beta版暂未开发，请使用拨打电话/发送短信/意见反馈联系，感谢您的使用。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean initView() {

        chat_rv = findViewById(R.id.chat_rv);

        advise_et_con = findViewById(R.id.advise_et_con);

        chat_iv_send = findViewById(R.id.chat_iv_send);
        chat_iv_send.setOnClickListener(view -> {
            String content = advise_et_con.getText().toString();
            // Only an exactly empty string is rejected; whitespace-only text is sent.
            if(content.equals("")){
                ToastUtil.show("不能发送空白内容哦");
            }else {
                // The flag is true for the typed message and false for the reply, matching the
                // greeting.
                messageBeanList.add(new MessageBean(content,  true));
                messageBeanList.add(new MessageBean(sorry, false));
                // 用户消息与自动回复两条
                messageAdapter.notifyItemRangeInserted(messageBeanList.size() - 2, 2);
                // Scrolls to the last item so the new reply is visible.
                chat_rv.scrollToPosition(messageBeanList.size() - 1);
                advise_et_con.setText("");
            }
        });
        PressUtil.setPressChange(this,chat_iv_send);

        return true;
    }

    @Override
    protected boolean initData() {
        // Later additions from the send button go into the list object given to MessageAdapter
        // here.
        messageBeanList = new ArrayList<>();
        messageBeanList.add(new MessageBean(sorry,  false));

        messageAdapter = new MessageAdapter(R.layout.item_message, messageBeanList,this);
        // The user's own image comes from UserManager.
        messageAdapter.setIcon_url(UserManager.getInstance().getImage());
        messageAdapter.setClient_url("https://img.tukuppt.com/png_preview/00/10/91/AlwLLuRr4q.jpg!/fw/780");
        chat_rv.setLayoutManager(new LinearLayoutManager(this));

        // The snap helper makes scrolling come to rest on a message.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(chat_rv);
        chat_rv.setAdapter(messageAdapter);

        return true;
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }

}
