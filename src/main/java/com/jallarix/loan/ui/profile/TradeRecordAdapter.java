/*
 * Backs the trade record list with one flat list that mixes two kinds of row: type 1 rows show a
 * trade, and any other type shows a month header. getView inflates the layout that matches the
 * row, keeps its views in a ContentViewHolder or TimeViewHolder set as the tag, and reuses
 * recycled rows through that tag. Content rows pick an inner or an outer divider by looking at the
 * next item, so each run of trades ends with the outer divider.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.TradeRecordShowInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TradeRecordAdapter extends BaseAdapter {

  private Context context;
  /**
   * Groups thousands and always shows two decimals, e.g. 1234.5 formats as 1,234.50 and 0.5 as
   * 0.50.
   */
  private DecimalFormat amountFormat = new DecimalFormat(",##0.00");

  public TradeRecordAdapter(Context context) {
    this.context = context;
  }

  /**
   * The adapter's own copy of the rows. setItems copies the list it is given, so later changes to
   * that list only show after another setItems call.
   */
  private List<TradeRecordShowInfo> items = new ArrayList<>();

  /**
   * Replaces all rows and refreshes the list. The argument must not be null, because addAll throws
   * on null.
   */
  public void setItems(List<TradeRecordShowInfo> tradeRecordInfoList) {
    items.clear();
    items.addAll(tradeRecordInfoList);
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public Object getItem(int position) {
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public int getViewTypeCount() {
    return 2;
  }

  /**
   * The item's type is returned as it is, so every type must be 0 or 1 to stay below the view type
   * count of 2. The list then hands getView only recycled rows of the same kind, which keeps the
   * tag casts below valid.
   */
  @Override public int getItemViewType(int position) {
    return items.get(position).type;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    TradeRecordShowInfo tradeRecordShowInfo = items.get(position);
    // Only type 1 gets the content layout; every other value takes the header branch.
    if (tradeRecordShowInfo.type == 1) {
      ContentViewHolder contentViewHolder = null;
      if (convertView == null) {
        contentViewHolder = new ContentViewHolder(this);
        view = LayoutInflater.from(context).inflate(R.layout.item_trade_records_content, null);
        contentViewHolder.typeView = (TextView) view.findViewById(R.id.item_trade_records_content_type);
        contentViewHolder.orderNoView = (TextView) view.findViewById(R.id.item_trade_records_order_no);
        contentViewHolder.orderTypeView = (TextView) view.findViewById(R.id.item_trade_records_order_type);
        contentViewHolder.timeView = (TextView) view.findViewById(R.id.item_trade_records_content_time);
        contentViewHolder.countView = (TextView) view.findViewById(R.id.item_trade_records_content_count);
        contentViewHolder.innerDivider = view.findViewById(R.id.item_trade_records_content_inner_divider);
        contentViewHolder.outerDivider = view.findViewById(R.id.item_trade_records_content_outer_divider);
        view.setTag(contentViewHolder);
      } else {
        contentViewHolder = (ContentViewHolder) convertView.getTag();
        view = convertView;
      }
      contentViewHolder.typeView.setText(tradeRecordShowInfo.flow_type);
      contentViewHolder.timeView.setText(tradeRecordShowInfo.showTime);
      // Income gets a + sign and everything else a - sign, e.g. an income of 1500 shows +1,500.00.
      contentViewHolder.countView.setText((tradeRecordShowInfo.isincome ? "+" : "-") + amountFormat.format(tradeRecordShowInfo.amount));
      // INVISIBLE keeps the space these views take, unlike GONE.
      if (!tradeRecordShowInfo.isincome) {
        contentViewHolder.orderTypeView.setVisibility(View.INVISIBLE);
        contentViewHolder.orderNoView.setVisibility(View.INVISIBLE);
      } else {
        // Visibility is set on every branch because a recycled row may still carry the state of
        // another item.
        contentViewHolder.orderNoView.setVisibility(View.VISIBLE);
        contentViewHolder.orderNoView.setText(tradeRecordShowInfo.notes);
        if (!TextUtils.isEmpty(tradeRecordShowInfo.type_desc)) {
          contentViewHolder.orderTypeView.setVisibility(View.VISIBLE);
          contentViewHolder.orderTypeView.setText(tradeRecordShowInfo.type_desc);
        } else {
          contentViewHolder.orderTypeView.setVisibility(View.INVISIBLE);
        }
      }
      // judge if show divider line, judge if the item is the last of the trade list, or if the type of next item is time
      if (position+1 >= getCount() || ((TradeRecordShowInfo)getItem(position+1)).type != 1) {
        // For rows trade A, trade B, header H: A shows the inner divider, and B shows the outer
        // one because a header follows it. The last row in the list also shows the outer divider.
        contentViewHolder.outerDivider.setVisibility(View.VISIBLE);
        contentViewHolder.innerDivider.setVisibility(View.GONE);
      } else {
        contentViewHolder.outerDivider.setVisibility(View.GONE);
        contentViewHolder.innerDivider.setVisibility(View.VISIBLE);
      }
    } else {
      TimeViewHolder timeViewHolder = null;
      if (convertView == null) {
        timeViewHolder = new TimeViewHolder(this);
        view = LayoutInflater.from(context).inflate(R.layout.item_trade_records_time, null);
        timeViewHolder.timeView = (TextView) view.findViewById(R.id.item_trade_records_time_time);
        view.setTag(timeViewHolder);
      } else {
        timeViewHolder = (TimeViewHolder) convertView.getTag();
        view = convertView;
      }
      timeViewHolder.timeView.setText(String.valueOf(tradeRecordShowInfo.showTime));
    }
    return view;
  }

}
