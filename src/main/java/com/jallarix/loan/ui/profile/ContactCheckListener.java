/*
 * Copies a check box's state into the isSelected flag of the single contact it was bound to, which
 * keeps a selection through row recycling.
 */
package com.jallarix.loan.ui.profile;

import android.widget.CompoundButton;

import com.jallarix.loan.model.profile.ContactInfo;

class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ContactAdapter adapter;

    final ContactInfo contact;

    ContactCheckListener(ContactAdapter adapter, ContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        contact.isSelected = isChecked;
    }

}
