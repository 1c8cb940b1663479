/*
 * Progress dialog whose onKeyDown ignores every key by returning false without calling super, so
 * Dialog's own handling is skipped.
 */
package com.solrovia.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class RegisterDialog extends ProgressDialog{
	
	RegisterDialog(Context context){
		super(context);
	}

    @Override  
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }
}
