/*
 * Lists the messages of one category and acts on a tapped message according to its action field.
 * onCreate reads the MessageType passed in the "type" extra, keeps its type and id_list, and then
 * builds the views. loadMessages sends both values to the loader, whose results come back through
 * a handler bound to this activity. A tap can open an in-app web page, an activity named by a url
 * host, an external browser or a dialog; otherwise it falls back to a toast of the alert text.
 * Login is checked at startup and again on the 8866 result.
 */
package com.jallarix.loan.ui.profile;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.MessageManager;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.Message;
import com.jallarix.loan.model.profile.MessageType;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.widget.ConfirmDialog;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    PullToRefreshListView listView;
    ErrorLayout errorLayout;
    LoadingLayout loadingLayout;
    MessageAdapter adapter;
    int pageSize = 10;
    String type;
    private MessageType messageType;
    String[] idList;
    /**
     * Shared by reference with MessageAdapter, which displays whatever the load results place
     * here.
     */
    List<Message> messages = new ArrayList<Message>();
    MessageManager messageLoader;
    ProfileManager userManager;

    private Handler handler = new MessageListHandler(this);

    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(this);
        showTitle("消息");

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.message_empty_view, null);
        listView.setEmptyView(emptyView);
        adapter = new MessageAdapter(getApplicationContext(), messages);
        listView.setOnItemClickListener(this);
        // A pull goes through the refresh listener rather than calling loadMessages directly.
        listView.setOnRefreshListener(new MessageListRefreshListener(this));
        listView.setAdapter(adapter);

        errorLayout = (ErrorLayout) findViewById(R.id.refresh_error_layout);
        errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
        errorLayout.setErrorMsg(getString(R.string.error_page_message_error));
        errorLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
        errorLayout.setFixActionLisener(new MessageListClickListener(this));
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        if (userManager.isLoggedIn()) {
            loadMessages();
        } else {
            openLogin();
        }
    }

    /**
     * Every call shows the full-screen loader and requests the whole category again with the same
     * type and idList. The class name tags the request.
     */
    final void loadMessages() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.show();
        messageLoader.loadMessages(type, idList, getClass().getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (8866 == requestCode) {
            // Same flow as at startup: a successful login loads the list, otherwise the screen
            // closes.
            if (userManager.isLoggedIn()) {
                loadMessages();
            } else {
                finishWithAnimation(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        messageLoader = new MessageManager(handler);
        userManager = new ProfileManager(null);
        messageType = (com.jallarix.loan.model.profile.MessageType) getIntent().getSerializableExtra("type");
        // Without the extra, type and idList stay null and are passed to the loader as null.
        if (messageType != null) {
            type = messageType.type;
            idList = messageType.id_list;
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageLoader.release();
        userManager.release();
    }

    /**
     * 根据消息的 action 打开对应页面或弹窗，无可打开的页面时提示消息的 alert。
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter stores the Message as a tag on the row view; this cast depends on that tag
        // being present.
        Message msg = (Message) view.getTag(R.id.txt_title);
        Intent intent = null;
        // Only the dialog branch clears this flag. A shown dialog therefore suppresses both
        // navigation and the toast fallback.
        boolean validUrl = true;
        if (!TextUtils.isEmpty(msg.action)) {
            // Actions are compared case-insensitively. An unknown action leaves intent null and
            // falls through to the alert toast.
            if ("openUrl".equalsIgnoreCase(msg.action)) {
                if (!TextUtils.isEmpty(msg.url)) {
                    intent = new Intent(getApplicationContext(), H5Activity.class);
                    intent.putExtra("url", msg.url);
                }
            } else if ("openAppPage".equalsIgnoreCase(msg.action)) {
                if (!TextUtils.isEmpty(msg.url)) {
                    try {
                        // The url's host names an activity class relative to the app package, and
                        // each query parameter becomes a String extra. For example, a url with
                        // host Foo and query k=v starts <package>.Foo with extra k set to "v".
                        Uri uri = Uri.parse(msg.url);
                        String host = uri.getHost();
                        if (!TextUtils.isEmpty(host)) {
                            intent = new Intent(getApplicationContext(), Class.forName(getPackageName() + "." + host));
                            if (!TextUtils.isEmpty(uri.getQuery())) {
                                for (String name : uri.getQueryParameterNames()) {
                                    intent.putExtra(name, uri.getQueryParameter(name));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A missing class or a bad url is only logged. Because intent stays null,
                        // the alert toast below is shown instead when alert text exists.
                        e.printStackTrace();
                    }
                }
            } else if ("openUrlWithBroswer".equalsIgnoreCase(msg.action)) {
                if (!TextUtils.isEmpty(msg.url)) {
                    // Hands the url to whichever app on the device handles ACTION_VIEW for it.
                    intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(msg.url));
                }
            } else if ("showDialog".equalsIgnoreCase(msg.action)) {
                // With an empty alert, no dialog appears and validUrl stays true. Since intent is
                // still null, nothing else happens either.
                if (!TextUtils.isEmpty(msg.alert)) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitle(msg.title);
                    dialog.setMessage(msg.alert);
                    dialog.setCenterButton("确定", new DialogDismissListener(this, dialog));
                    dialog.show();
                    validUrl = false;
                }
            }
        }
        
        if (validUrl) {
            if (intent != null) { 
                // The intents are built on the application context, and the browser intent may
                // start another app's activity; the new-task flag is added to all of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            } else if (!TextUtils.isEmpty(msg.alert)) {
                showToast(msg.alert);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries only while the error page is showing, so an ordinary return does not reload.
        if (null != errorLayout && errorLayout.getVisibility() == View.VISIBLE) {
            loadMessages();
        }
    }
}
