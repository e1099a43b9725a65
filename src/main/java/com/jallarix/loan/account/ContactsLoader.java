package com.jallarix.loan.account;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.jallarix.loan.YztApplication;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.ContactInfo;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Reads device contacts on its own thread and reports them sorted by name; it only ever calls
 * onSuccess.
 */
class ContactsLoader implements Runnable {
	final ClientSyncManager owner;
	final ResponseCallback listener;
	
	ContactsLoader(ClientSyncManager owner, ResponseCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

    /**
     * 得到手机通讯录联系人信息，按名字排序后回调
     */
	@Override
	public void run() {
		List<ContactInfo> contactsList = new ArrayList<ContactInfo>();
		 ContentResolver resolver = YztApplication.getInstance().getContentResolver();
		// 获得所有的联系人
		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER }, null, null, null);

		// With no cursor, the loader still reports success, with an empty list.
		if (cursor == null) {
			if (listener != null) {
				listener.onSuccess(contactsList);
			}
			return;
		}
		
		Calendar ca = Calendar.getInstance();
		// Computed once, so every contact in this run shares the same add time, to the minute.
		String currentDateAndHour = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(ca.getTime());
		
		while (cursor.moveToNext()) {
			// 获取联系人ID
			int contactID = cursor.getInt(0);
			// Column indexes follow the projection order: 0 is the ID and 1 is the has-number
			// flag.
			int hasNum = cursor.getInt(1);
			
			if (hasNum == 0) {
				continue;
			}
				
			// 获取联系人的名字和电话
			Uri phoneUri = Uri.withAppendedPath(
					ContactsContract.Contacts.CONTENT_URI, contactID + "/data");
			// This reads every data row of the one contact, so name, phone and other MIME types
			// all appear.
			String[] projection = new String[] {
					ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.NUMBER};
			Cursor phoneCursors = resolver
					.query(phoneUri, projection, null, null, null);
			if (phoneCursors != null) {
				ContactInfo ci = new ContactInfo();
				ci.client_type = "";
				ci.setClient_add_time(currentDateAndHour);
				
				while(phoneCursors.moveToNext()) {
					// Phone NUMBER and the structured-name display name share one data column, so
					// on name rows this reads the name.
					String value = phoneCursors.getString(phoneCursors.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					
					String type = phoneCursors.getString(phoneCursors.getColumnIndex(ContactsContract.Data.MIMETYPE));
                    if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(type)) {
                        ci.client_name = value;
                    } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(type)) {
                        // When a contact has several phone rows, the last one read wins.
                        ci.client_mobile = value;
                    }
				}
				
				phoneCursors.close();
				
				if (TextUtils.isEmpty(ci.client_name) || TextUtils.isEmpty(ci.client_mobile)) {
				    continue;
				}
				
				// 添加Contact对象到list中
				contactsList.add(ci);
			}
		}

		cursor.close();
		
		// Names are ordered with Chinese-locale collation rather than plain string order.
		Collator collator = Collator.getInstance(Locale.CHINA);
		Collections.sort(contactsList, new ContactNameComparator(this, collator));
		if (listener != null) {
			listener.onSuccess(contactsList);
		}
	}
}
