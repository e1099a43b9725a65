/*
 * Covers the client screens of the profile area: the server's client list with detail, dial, SMS
 * and delete, adding a client with field-by-field checks, and importing phone contacts into a
 * per-user local database. Each test logs in, drives ClientActivity, and builds whichever screen
 * it started from the recorded intent. Contacts plays the phone's address book as a
 * ContentProvider, registered under the contacts authority only in the import test, answering both
 * the contact-list query and each contact's data query.
 */
package com.jallarix.loan.client;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.ContactInfo;
import com.jallarix.loan.ui.profile.ClientActivity;
import com.jallarix.loan.ui.profile.ClientAddActivity;
import com.jallarix.loan.ui.profile.ClientDetailActivity;
import com.jallarix.loan.ui.profile.ClientImportActivity;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClientTest extends AppTestBase {

	/** The phone's address book: three contacts, the second without a number. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Row values are positional, so they must line up with the caller's projection columns
			// in order.
			MatrixCursor c = new MatrixCursor(projection);
			// The id is the second path segment when there is one, otherwise the first; for a path
			// such as contacts/3/data it is "3".
			String id = uri.getPathSegments().get(1 < uri.getPathSegments().size() ? 1 : 0);
			if (uri.getPathSegments().size() == 1) {
				// Contacts 1 and 3 have 1 in the second column and contact 2 has 0, the one
				// without a number, so the import list ends up with two rows.
				c.addRow(new Object[]{1, 1});
				c.addRow(new Object[]{2, 0});
				c.addRow(new Object[]{3, 1});
			} else {
				// Any id other than "1" gets the second name, and the phone is a fixed prefix with
				// the id appended, so id 3 gives a number ending in 3.
				String name = "1".equals(id) ? "张伟" : "李娜";
				c.addRow(new Object[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name});
				c.addRow(new Object[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "1390000000" + id});
			}
			return c;
		}

		/**
		 * Type, insert, delete and update do nothing here and return null or 0.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}


	/**
	 * Asks the adapter for a fresh row view at the position with no recycled view, so the row
	 * shows the adapter's current data even when the list has not been laid out.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The list comes from the server; a row opens the detail (dial, SMS), swipe-delete drops it. */
	@Test
	public void myClientsListDetailAndDelete() {
		logIn();
		ClientActivity clients = Robolectric.buildActivity(ClientActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) clients.findViewById(R.id.client_list)).getRefreshableView();
		// The server's answer holds three clients, and the wait ends once all three are in the
		// adapter.
		waitFor(() -> list.getAdapter().getCount() == 3);
		View first = row(list, 0);
		assertEquals("王强", ((TextView) first.findViewById(R.id.item_client_name)).getText().toString());
		assertEquals("房产抵押", ((TextView) first.findViewById(R.id.item_client_type)).getText().toString());

		// The detail shows the phone of the tapped client and builds its tel: and smsto: URIs from
		// it.
		first.performClick();
		Intent open = shadowOf(clients).getNextStartedActivity();
		assertEquals(ClientDetailActivity.class.getName(), open.getComponent().getClassName());
		ClientDetailActivity detail = Robolectric.buildActivity(ClientDetailActivity.class, open).setup().get();
		assertEquals("13600001111", ((TextView) detail.findViewById(R.id.client_detail_phone_tv)).getText().toString());
		detail.findViewById(R.id.client_detail_call).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13600001111", dial.getDataString());
		detail.findViewById(R.id.client_detail_sms).performClick();
		assertEquals("smsto:13600001111", shadowOf(detail).getNextStartedActivity().getDataString());

		// The delete control of a freshly built first row drops that client from the adapter at
		// once, leaving two with the former second client on top.
		row(list, 0).findViewById(R.id.item_client_delete).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("赵丽", ((TextView) row(list, 0).findViewById(R.id.item_client_name)).getText().toString());
	}

	/** Adding a client uploads it as client_list_str; each empty field is named first. */
	@Test
	public void addClientUploadsIt() {
		logIn();
		ClientActivity clients = Robolectric.buildActivity(ClientActivity.class).setup().get();
		clients.findViewById(R.id.client_add_btn).performClick();
		Intent open = shadowOf(clients).getNextStartedActivity();
		assertEquals(ClientAddActivity.class.getName(), open.getComponent().getClassName());
		ClientAddActivity add = Robolectric.buildActivity(ClientAddActivity.class, open).setup().get();
		View button = add.findViewById(R.id.add_client_add_btn);

		// Each tap with a field still empty toasts that field, checked in the order name, phone,
		// type; only with all three set does the upload start.
		button.performClick();
		assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.add_client_name_et)).setText("孙敏");
		button.performClick();
		assertEquals("请输入客户手机号", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.add_client_phone_et)).setText("13511112222");
		button.performClick();
		assertEquals("请选择客户类型", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.add_client_type_tv)).setText("信用贷款");
		button.performClick();

		// The new client goes up by POST inside the client_list_str JSON, checked for both name
		// and mobile, and the success toast comes only once the answer is back.
		assertEquals("POST", waitForCall("client/upload_client_list").method);
		String sent = api.last("client/upload_client_list").params.get("client_list_str");
		assertTrue(sent, sent.contains("\"client_name\":\"孙敏\"") && sent.contains("\"client_mobile\":\"13511112222\""));
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The import action lists the phone's contacts with numbers; the chosen ones are saved for the user. */
	@Test
	public void importPhoneContacts() {
		logIn();
		// The provider is registered before ClientActivity is built, so the import screen's
		// contact queries reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ClientActivity clients = Robolectric.buildActivity(ClientActivity.class).setup().get();
		clients.findViewById(R.id.txt_action).performClick();
		Intent open = shadowOf(clients).getNextStartedActivity();
		assertEquals(ClientImportActivity.class.getName(), open.getComponent().getClassName());

		ClientImportActivity importer = Robolectric.buildActivity(ClientImportActivity.class, open).setup().get();
		ListView list = importer.findViewById(R.id.client_import_list);
		TextView action = importer.findViewById(R.id.txt_action);
		// Two rows, since one of the three contacts has no number; the action must also be enabled
		// before it is tapped.
		waitFor(() -> list.getAdapter().getCount() == 2 && action.isEnabled());

		// Tapping import with nothing checked only toasts and leaves the screen open.
		action.performClick();
		assertEquals("请选择要导入的客户", ShadowToast.getTextOfLatestToast());

		View row = row(list, 0);
		String name = ((TextView) row.findViewById(R.id.item_client_import_name)).getText().toString();
		row.findViewById(R.id.item_client_import_check_box).performClick();
		action.performClick();
		waitFor(importer::isFinishing);
		assertEquals("导入成功", ShadowToast.getTextOfLatestToast());

		// Imported contacts are stored in a FinalDb database named after the logged-in user's id,
		// so the lookup uses that same id; exactly the one checked contact is stored, under the
		// name its row showed.
		String userId = new ProfileManager(null).getUserId();
		List<ContactInfo> saved = FinalDb.create(RuntimeEnvironment.getApplication(), userId)
				.findAllByWhere(ContactInfo.class, null, null);
		assertEquals(1, saved.size());
		assertEquals(name, saved.get(0).client_name);
	}
}
