/*
 * Base for fragments that inflates a subclass-supplied layout only once and keeps the root view
 * when the view is recreated. This means initViews and the loading dialog are set up a single time
 * per fragment instance. On destroy, a dialog that is still showing is dismissed and dropped.
 */
package cn.zalmevo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalmevo.view.LoadingDialog;

public abstract class BaseFragment extends Fragment {
	private View rootView;
	protected LoadingDialog loadingDialog;
	private int showCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			loadingDialog = new LoadingDialog(getContext());
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected abstract int getLayoutId();

	protected abstract void initViews();

	@Override
	public void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			showCount = 0;
			loadingDialog = null;
		}
		super.onDestroy();
	}

}
