/*
 * Maps text messages to custom chat row types and views for the customer service chat. Both
 * methods run the same checks in the same order (product, satisfaction, order card, quote). A
 * message that matches several kinds therefore gets a type and a row of the same kind.
 */
package com.jallarix.loan.ui.chat;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * Provider for custom chat rows used for chat.
 */
final class ChatRowProvider implements EaseCustomChatRowProvider {

  final CustomerServiceChatFragment fragment;

  ChatRowProvider(CustomerServiceChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getCustomChatRowTypeCount() {
    // Eight types, because each of the four kinds has a sent and a received variant.
    return 8;
  }

  @Override
  public int getCustomChatRowType(EMMessage message) {
    switch (message.getType()) {
      case TXT:
        if (ChatHelper.getInstance().isProductMessage(message)) {
          // Received rows get the even number and sent rows the odd one; for example a received
          // product message is 4 and a sent one is 3, while 0 means no custom type.
          return message.direct == EMMessage.Direct.RECEIVE ? 4 : 3;
        }

        if (ChatHelper.getInstance().isSatisfactionMessage(message)) {
          return message.direct == EMMessage.Direct.RECEIVE ? 6 : 5;
        }

        if (ChatHelper.getInstance().isOrderCardMessage(message)) {
          return message.direct == EMMessage.Direct.RECEIVE ? 2 : 1;
        }

        if (ChatHelper.getInstance().isQuoteMessage(message)) {
          return message.direct == EMMessage.Direct.RECEIVE ? 8 : 7;
        }

        break;
    }
    return 0;
  }

  @Override
  public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
    switch (message.getType()) {
      case TXT:
        if (ChatHelper.getInstance().isProductMessage(message)) {
          return new ProductChatRow(fragment.getActivity(), message, position, adapter);
        }

        if (ChatHelper.getInstance().isSatisfactionMessage(message)) {
          return new SatisfactionChatRow(fragment.getActivity(), message, position, adapter);
        }

        if (ChatHelper.getInstance().isOrderCardMessage(message)) {
          return new OrderCardChatRow(fragment.getActivity(), message, position, adapter);
        }

        if (ChatHelper.getInstance().isQuoteMessage(message)) {
          return new QuoteChatRow(fragment.getActivity(), message, position, adapter);
        }
        break;
    }
    // Non-text messages, and text that matches no kind, get null here, which matches type 0 above.
    return null;
  }
}
