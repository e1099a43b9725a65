/*
 * Builds a small vertical menu in code for one chat message and returns the choice through
 * setResult. The message type comes from the serialized "message" extra when it is present,
 * otherwise from the "type" int extra. Leaving without a tap, for example with back, returns
 * Android's default canceled result.
 */
package com.jallarix.loan.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;

/**
 * Menu for a long-pressed chat message (extra "message", or its type ordinal in "type"): "复制"
 * (text messages only) returns result 1, "删除" returns result 2.
 */
public class ContextMenuActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EMMessage message = (EMMessage) getIntent().getSerializableExtra("message");
    // Without either extra, type is -1, which matches no message type, so only "删除" is offered.
    int type = message != null ? message.getType().ordinal() : getIntent().getIntExtra("type", -1);

    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    if (type == EMMessage.Type.TXT.ordinal()) {
      addItem(layout, "复制", 1);
    }
    addItem(layout, "删除", 2);
    setContentView(layout);
  }

  private void addItem(LinearLayout layout, String text, final int resultCode) {
    TextView item = new TextView(this);
    item.setText(text);
    item.setPadding(40, 30, 40, 30);
    item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The code is set before finish so that it reaches the starting activity.
        setResult(resultCode);
        finish();
      }
    });
    layout.addView(item);
  }
}
