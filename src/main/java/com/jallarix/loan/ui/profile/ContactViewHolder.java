/*
 * Keeps the name view and check box of one contact row, so recycled rows skip view lookups.
 */
package com.jallarix.loan.ui.profile;

import android.widget.CheckBox;
import android.widget.TextView;

class ContactViewHolder {

    final ContactAdapter adapter;

    TextView nameView;

    CheckBox checkBox;

    ContactViewHolder(ContactAdapter adapter) {
        this.adapter = adapter;
    }

}
