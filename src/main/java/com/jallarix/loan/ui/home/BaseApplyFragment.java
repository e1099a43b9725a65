/*
 * Base for apply-flow fragments: the host sets a step number, a result callback and a bundle, and
 * when the activity is created the fragment reads the host's order id into applyType.
 */
package com.jallarix.loan.ui.home;

import android.os.Bundle;

import com.jallarix.loan.ui.BaseFragment;

public class BaseApplyFragment extends BaseFragment{

	protected  ResultCallback callback;
	protected Bundle bundle;
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
	protected int step;
	void setCallback(ResultCallback callback)
	{
		this.callback = callback;
	}
	
	public void setStep(int step)
	{
		this.step = step;
	}
	
	protected boolean shouldInterceptBack()
	{
		return false;
	}
    protected String applyType;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be a ProductApplyActivity; any other host throws
        // ClassCastException here.
        applyType = ((ProductApplyActivity)getActivity()).getOrderId();
    }

}
