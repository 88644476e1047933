/*
 * A Dialog subclass that keeps its context and adds dismissSafely. That method dismisses the
 * separate public dialog field, not this dialog, and prints any exception instead of throwing it.
 */
package com.c;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog{
	private Context context;
	public Dialog dialog;
	
	public BaseDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public void dismissSafely() {
	      try {
	          if(dialog != null) dialog.dismiss();
	      } catch (Exception e) {
	          e.printStackTrace();
	      }
	}

}
