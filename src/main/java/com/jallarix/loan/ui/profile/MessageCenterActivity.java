/*
 * Shows the signed-in user's message categories in a pull-to-refresh list and opens the
 * per-category list when one is tapped. onCreate creates the loader and profile manager before
 * initViews, because initViews reads the user id and the login state. The loader's results come
 * back through a handler bound to this activity. refreshMessages is the one path for reloading: at
 * startup, after the login result, from a visible error page on resume, and through the
 * pull-to-refresh listener. Both managers are released in onDestroy.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.MessageManager;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.MessageType;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    PullToRefreshListView listView;
    ErrorLayout errorLayout;
    LoadingLayout loadingLayout;
    MessageTypeAdapter adapter;
    /**
     * Backing list shared with the adapter by reference, so the adapter shows whatever is placed
     * here. Whether it is empty decides between the full-screen loader and the pull-to-refresh
     * spinner.
     */
    List<MessageType> messageTypes = new ArrayList<MessageType>();
    MessageManager messageLoader;
    private ProfileManager userManager;
    /**
     * Created at field initialisation, before onCreate, so it already exists when onCreate hands
     * it to MessageManager.
     */
    private Handler handler = new MessageCenterHandler(this);


    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(this);
        showTitle("消息");

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.message_empty_view, null);
        listView.setEmptyView(emptyView);
        // The adapter needs the user id, so userManager must exist first; onCreate creates it
        // before calling initViews.
        adapter = new MessageTypeAdapter(getApplicationContext(), messageTypes, userManager.getUserId());
        listView.setOnItemClickListener(this);
        // Only a pull down from the top starts a refresh; there is no load-more from the bottom.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new MessageCenterRefreshListener(this));
        listView.setAdapter(adapter);

        errorLayout = (ErrorLayout) findViewById(R.id.refresh_error_layout);
        errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
        errorLayout.setErrorMsg(getString(R.string.error_page_message_error));
        errorLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
        errorLayout.setFixActionLisener(new MessageCenterClickListener(this));
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        // A logged-out user is sent to login instead of loading; the outcome is handled in
        // onActivityResult.
        if (userManager.isLoggedIn()) {
            refreshMessages();
        } else {
            openLogin();
        }
    }

    final void refreshMessages() {
        // Any earlier error page is hidden before trying again.
        errorLayout.setVisibility(View.GONE);
        // On a first load, when the list is empty, the full loader is shown and the loader is
        // called directly, tagged with this class name. When items are already shown,
        // setRefreshing puts the list into its refreshing state instead.
        if (messageTypes.isEmpty()) {
            loadingLayout.show();
            messageLoader.loadMessageTypes(getClass().getName());
        } else {
            listView.setRefreshing();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return for request code 8866 the login state is checked again. Logged in means
        // reload; still logged out closes the screen.
        if (8866 == requestCode) {
            if (userManager.isLoggedIn()) {
                refreshMessages();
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
        setContentView(R.layout.activity_message_center);
        messageLoader = new MessageManager(handler);
        userManager = new ProfileManager(null);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageLoader.release();
        userManager.release();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageType messageType = (MessageType) view.getTag(R.id.title);
        // Copies the tapped item's fields before id_list is cleared on the original, so the report
        // below uses the values as they were.
        MessageType mt = new MessageType();
        mt.id_list = messageType.id_list;
        mt.time = messageType.time;
        mt.type = messageType.type;
        mt.title = messageType.title;
        mt.desc = messageType.desc;
        // The item itself goes in the Serializable "type" extra; MessageListActivity reads its
        // type and id_list from that extra.
        Intent i = new Intent(getApplicationContext(), MessageListActivity.class).putExtra("type", messageType);
        startActivity(i);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);

        // Cleared only after startActivity has sent the intent, so the opened list still receives
        // the ids. From here on, the adapter's item holds no ids.
        messageType.id_list = null;

        // One second later, a runnable bound to this activity runs through the same handler.
        handler.postDelayed(new MessageCenterUpdateRunnable(this), 1000);
        ReportUtil.reportChannel(mt.type, mt.title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // errorLayout is null until initViews runs. A visible error page means the last load
        // failed, so coming back to the screen retries it.
        if (null != errorLayout && errorLayout.getVisibility() == View.VISIBLE) {
            refreshMessages();

        }
    }
}
