/*
 * Shows one NotificationMessage as a dialog with its title and content. The message is passed as a
 * Serializable extra keyed by the class's simple name. Close finishes the activity; view first
 * passes the message to NotificationUtil.handleOfflinePush and then finishes.
 */
package com.dx168.efsmobile.notification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.baidao.notification.NotificationMessage;
import com.dx168.efsmobile.R;

/**
 * A push that arrives while the app is in front, shown as a dialog: "查看" opens it.
 */
public class NotificationDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_dialog);
        NotificationMessage message = (NotificationMessage) getIntent().getSerializableExtra(NotificationMessage.class.getSimpleName());
        // A missing extra finishes the activity at once, before any text is filled in or a
        // listener is set.
        if (message == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(message.title);
        ((TextView) findViewById(R.id.tv_content)).setText(message.content);
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
        findViewById(R.id.tv_view).setOnClickListener(v -> {
            NotificationUtil.handleOfflinePush(this, message);
            finish();
        });
    }
}
