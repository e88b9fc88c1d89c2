/*
 * Lists the logged-in user's message history in a two-line list, with the title above the content
 * and an empty view until something loads. The history is requested once in onCreate with the
 * username, a package name picked by app variant and the server id. The reply's messages are
 * appended to the adapter and passed to RedDotHelper as read. Tapping a row hands that message to
 * NotificationUtil.handleOfflinePush, the same route the push dialog's view button takes.
 */
package com.dx168.efsmobile.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidao.base.base.BaseActivity;
import com.baidao.notification.NotificationMessage;
import com.baidao.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.notification.NotificationUtil;
import com.dx168.efsmobile.notification.RedDotHelper;
import com.dx168.efsmobile.utils.Server;
import com.dx168.efsmobile.utils.Variant;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Message centre: the user's messages, newest as the server orders them. Opening it marks them
 * read; a tap opens the message's target.
 */
public class MessageActivity extends BaseActivity {
    private ArrayAdapter<NotificationMessage> adapter;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitle("消息中心");
        setStatusBarColor(Color.WHITE, false);
        ListView listView = findViewById(R.id.lv_message);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        // simple_list_item_2 provides text1 and text2. Passing text1 lets super.getView fill it
        // with toString(), which getView then overwrites with the title.
        adapter = new ArrayAdapter<NotificationMessage>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                NotificationMessage message = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(message.title);
                ((TextView) view.findViewById(android.R.id.text2)).setText(message.content);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                NotificationUtil.handleOfflinePush(this, adapter.getItem(position)));
        // HZGP gets its own package name and every other variant gets the second one.
        String pkgName = (Variant.get() == Variant.HZGP) ? "com.kh.stock1" : "com.obnoria.finance";
        // the whole history ("{}": no read times), which is then marked read
        subscription = ApiFactory.getYgJryApi().queryMessageHistory(UserHelper.getInstance(this).getUserInfo().getUsername(),
                pkgName, "{}", Server.VARIANT.serverId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null data list leaves the list empty and the red dots untouched. The error
                    // handler does nothing, so a failed load just shows the empty view.
                    if (result.data != null) {
                        adapter.addAll(result.data);
                        // true marks these messages as read, unlike GetuiCallback, which passes
                        // false for a newly arrived push.
                        RedDotHelper.getInstance().messageUpdate(result.data, true);
                    }
                }, e -> {
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is set in onCreate, so it is not null by the time the activity is
        // destroyed.
        subscription.unsubscribe();
    }
}
