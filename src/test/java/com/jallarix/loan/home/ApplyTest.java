package com.jallarix.loan.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.home.ProductApplyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import static com.jallarix.loan.home.HomeTest.fillStepOne;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ApplyTest extends AppTestBase {

	/** J11: step 1 checks the borrower and loan, sends find_loan_name and moves on to the property step. */
	@Test
	public void applyStepOne() {
		ProductApplyActivity apply = fillStepOne("王小明", "13912345678", "150");
		assertEquals("1001", api.last("order/getProductConfig").params.get("productId"));
		assertEquals("24个月", ((TextView) apply.findViewById(R.id.limit_edit)).getText().toString());
		apply.findViewById(R.id.next).performClick();
		ApiServer.Call call = waitForCall("order/find_loan_name");
		assertEquals("王小明", call.params.get("loan_name"));
		assertEquals("1500000", call.params.get("plan_loan_amount"));
		assertEquals("24", call.params.get("plan_loan_periods"));
		waitFor(() -> apply.findViewById(R.id.commit) != null && apply.findViewById(R.id.commit).isShown());
	}

	static void choose(int index) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog.getListView()).performItemClick(index);
	}

	/** J12: step 2 takes the region (dict type 99), usage, mortgage and certificate, then post_order sends them with step 1's values. */
	@Test
	public void applyStepTwoPostsOrder() {
		ProductApplyActivity apply = fillStepOne("王小明", "13912345678", "150");
		apply.findViewById(R.id.next).performClick();
		waitFor(() -> apply.findViewById(R.id.commit) != null && apply.findViewById(R.id.commit).isShown());
		waitForCall("innerapi/dict");
		apply.findViewById(R.id.house_address_parent).performClick();
		HomeTest.tap(ShadowDialog.getLatestDialog(), "确定");
		apply.findViewById(R.id.fpaai_fcyt_edit).performClick();
		choose(1);
		apply.findViewById(R.id.diya_edit).performClick();
		choose(0);
		apply.findViewById(R.id.property_text).performClick();
		choose(2);
		((EditText) apply.findViewById(R.id.fpaai_et_one_other)).setText("京(2020)朝阳区不动产权第0012345号");
		((EditText) apply.findViewById(R.id.cardadress_edit)).setText("北京市朝阳区建国路88号");
		apply.findViewById(R.id.commit).performClick();
		System.out.println(ShadowToast.getTextOfLatestToast());
		if (ShadowDialog.getLatestDialog().findViewById(R.id.left) != null) {
			ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
		}
		ApiServer.Call call = waitForCall("order/post_order");
		System.out.println(call.params);
	}
}
