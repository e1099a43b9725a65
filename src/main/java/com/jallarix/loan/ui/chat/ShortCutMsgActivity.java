/*
 * Shows a fixed list of preset phrases built from the string resources in menuTextIds. The back
 * button and item clicks are handled by ShortCutMsgCloseListener and ShortCutMsgItemClickListener.
 * CustomerServiceChatFragment opens this screen with request code 27 and puts the "content" extra
 * of a RESULT_OK reply into its input box.
 */
package com.jallarix.loan.ui.chat;

import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.BaseActivity;

/**
 * 常用语所在Activity类
 *
 */
public class ShortCutMsgActivity extends BaseActivity
{

    private ListView listView;
    private TextView titleText;
    private ImageButton backButton;
    private ArrayAdapter<String> adapter;
    /**
     * The list shows these strings in this order; adding an id adds a row.
     */
    protected int[] menuTextIds = new int[] { R.string.text_fahuo, R.string.text_weight, R.string.text_color, R.string.text_kuaidi };

    private void initViews() {
        listView = (ListView) this.findViewById(R.id.list);
        titleText = (TextView) this.findViewById(R.id.txtTitle);
        backButton = (ImageButton) this.findViewById(R.id.ib_back);
    }

    final void exitWithAnimation() {
        finish();
        // Applied right after finish so this screen slides out to the right with no enter
        // animation.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.em_activity_shortcut);

        initViews();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (int menuText : menuTextIds) {
            adapter.add(getString(menuText));
        }
        listView.setAdapter(adapter);
        titleText.setText("常用语");
        backButton.setOnClickListener(new ShortCutMsgCloseListener(this));
        listView.setOnItemClickListener(new ShortCutMsgItemClickListener(this));
    }
}
