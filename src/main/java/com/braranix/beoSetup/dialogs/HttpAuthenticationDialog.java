/*
 * Builds a sign-in dialog for one host and realm, titled with both, and reports the typed user
 * name and password to an OK listener, or a cancel to a cancel listener. Both listeners are read
 * only when a button is pressed, so they may be set before or after show().
 */
package com.braranix.beoSetup.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.garvilin.BeoSetup.R;

/**
 * Asks for the user name and password that a product's settings page wants for HTTP sign-in.
 */
public class HttpAuthenticationDialog {

	public interface OkListener {
		void onOk(String host, String realm, String username, String password);
	}

	public interface CancelListener {
		void onCancel();
	}

	private final Context context;
	private final String host;
	private final String realm;
	private OkListener okListener;
	private CancelListener cancelListener;

	public HttpAuthenticationDialog(Context context, String host, String realm) {
		this.context = context;
		this.host = host;
		this.realm = realm;
	}

	public void setOkListener(OkListener okListener) {
		this.okListener = okListener;
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	/**
	 * Each call inflates a new view and builds a new dialog, so every showing gets its own pair of
	 * text fields.
	 */
	public void show() {
		View view = LayoutInflater.from(context).inflate(R.layout.auth_layout, null);
		final EditText username = (EditText) view.findViewById(R.id.username_edit);
		final EditText password = (EditText) view.findViewById(R.id.password_edit);
		new AlertDialog.Builder(context)
				.setTitle(host + " : " + realm)
				.setView(view)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// With no OK listener set, pressing OK just closes the dialog and the
						// typed values are dropped.
						if (okListener != null) {
							okListener.onOk(host, realm, username.getText().toString(),
									password.getText().toString());
						}
					}
				})
				.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling rather than dismissing routes this button through the
						// OnCancelListener below, the same path the dialog takes when cancelled by
						// the back key.
						dialog.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (cancelListener != null) {
							cancelListener.onCancel();
						}
					}
				})
				.show();
	}
}
