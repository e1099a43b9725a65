/*
 * Builds one row of an audit-flow timeline as a LinearLayout that inflates its own layout and
 * offers setters for the state icon, name, description and time, plus calls that hide the divider
 * and the two connecting lines. Callers create the row, fill it through the setters, then hide
 * whichever line pieces that row does not need. Every child view is looked up once in the
 * constructor, so each setter and hide call depends on the layout holding those ids.
 */
package com.jallarix.loan.ui.order;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.util.TextLinkUtil;

import java.util.Map;

public class AuditFlowItemView extends LinearLayout {
    private View dividerView;
    private View lineView;
    private View topLineView;
    private ImageView iconView;
    private TextView nameView;
    private TextView descView;
    private TextView timeView;
    private Context context;

    public AuditFlowItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view with true makes the inflated children part of this row, and the
        // returned root is this view, so the lookups below search those new children.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.order_detail_audit_flow_item, this, true);
        lineView = view.findViewById(R.id.state_line);
        topLineView = view.findViewById(R.id.state_top_line);
        dividerView = view.findViewById(R.id.divider);
        iconView = (ImageView) view.findViewById(R.id.state_icon);
        nameView = (TextView) view.findViewById(R.id.state_name);
        descView = (TextView) view.findViewById(R.id.state_desc);
        timeView = (TextView) view.findViewById(R.id.state_time);

        // Without a movement method, link spans in the description would be drawn but would not
        // react to taps, and setDescWithLinks relies on that.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * INVISIBLE keeps the view's space in the layout, so hiding the divider does not change the
     * row's height.
     */
    public void hideDivider() {
        dividerView.setVisibility(View.INVISIBLE);
    }

    public void setDescWithLinks(CharSequence text, Map<String, String> patterns) {
        descView.setText(text);
        TextLinkUtil.setLinks(descView, patterns);
    }

    public void hideLine() {
        lineView.setVisibility(View.INVISIBLE);
    }

    public void hideTopLine() {
        topLineView.setVisibility(View.INVISIBLE);
    }

    public void setDesc(CharSequence desc) {
        descView.setText(desc);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setTextColor(int color) {
        nameView.setTextColor(color);
        descView.setTextColor(color);
        timeView.setTextColor(color);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }
}
