/*
 * Lists phone contacts for import, each row showing a name and a check box whose state is written
 * back to the contact's isSelected flag. Rows are recycled through a view holder kept in the
 * view's tag. Each bind replaces the check listener so that it points at the contact now shown.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人适配器
 */
public class ContactAdapter extends BaseAdapter {

    /**
     * Never replaced: setContacts copies references into it, so the contact objects are shared,
     * and isSelected changes made here are also seen through the caller's list.
     */
    private List<ContactInfo> contacts = new ArrayList<ContactInfo>();

    private Context context;

    public ContactAdapter(Context context) {
        this.context = context;
    }

    public void setContacts(List<ContactInfo> contacts) {
        if (contacts != null) {
            this.contacts.clear();
            this.contacts.addAll(contacts);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        // A fresh row gets a new holder stored in its tag; a recycled row takes its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ContactViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_client_import, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_client_import_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_client_import_check_box);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        ContactInfo contact = contacts.get(position);
        holder.nameView.setText(contact.client_name);
        // detach the recycled view's listener so it does not update the previous contact
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(contact.isSelected);
        holder.checkBox.setOnCheckedChangeListener(new ContactCheckListener(this, contact));
        return convertView;
    }

}
