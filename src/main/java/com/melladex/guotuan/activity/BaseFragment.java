/*
 * Gives the app's fragments a main-thread handler that passes every message to handleMsg, plus one
 * loading dialog at a time and short toasts, both skipped while the fragment has no activity.
 */
package com.melladex.guotuan.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.melladex.guotuan.R;

/**
 * Base of the app's fragments: the handler feeding handleMsg, progress dialog and toasts.
 */
public abstract class BaseFragment extends Fragment {

	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};

	private ProgressDialog progressDialog;

	protected abstract void handleMsg(Message msg);

	public void showProgressDialog() {
		dismissProgressDialog();
		// A detached fragment has no window to show a dialog in, so nothing is shown.
		if (getActivity() == null) {
			return;
		}
		android.app.Activity a = getActivity();
		// Inside a parent screen the dialog is attached to the parent's window.
		progressDialog = new ProgressDialog(a.getParent() != null ? a.getParent() : a);
		progressDialog.setMessage(getString(R.string.progress_loading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	public void showToastMsg(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing here keeps the dialog from outliving the fragment.
		dismissProgressDialog();
		super.onDestroy();
	}
}
