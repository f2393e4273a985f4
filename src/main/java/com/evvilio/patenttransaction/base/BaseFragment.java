/*
 * Builds the fragment's view from the subclass's initView, then fills it in initData once the host
 * activity is created. It keeps a reference to that activity in mActivity.
 */
package com.evvilio.patenttransaction.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment的基类，与BasePager相同：先initView，再initData
 */
public abstract class BaseFragment extends Fragment {
	public Activity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater and container are ignored, so initView must build and return the whole view
		// itself.
		return initView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	public abstract View initView();

	public abstract void initData();
}
