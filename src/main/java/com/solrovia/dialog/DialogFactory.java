/*
 * Maps an integer code to a ready-made progress dialog. getDialog builds the matching
 * ProgressDialog subclass, sets its title and the same waiting message, and returns it without
 * showing it. The caller owns the returned dialog and decides when to show and dismiss it.
 */
package com.solrovia.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogFactory {
    /**
     * Same value as DIALOGUE_FETCHING_USER, so getDialog treats the two alike and returns a
     * FetchingUserDialog for either.
     */
    public static final int DIALOGUE_FETCHING_ADDING_TO_WATCH_LATER=10;
    public static final int DIALOGUE_LOGGING_TWITTER=9;
    public static final int DIALOGUE_LOGGING_FACEBOOK=8;
    public static final int DIALOGUE_REGISTER=7;
    public static final int DIALOGUE_NOT_CONNECTED=6;
    public static final int DIALOGUE_NO_RESULT_FOUND=5;
    public static final int DIALOGUE_FETCHING_VIDEO=4;
    public static final int DIALOGUE_POSTNG_TWITTER_FIRST=3;
    public static final int DIALOGUE_POSTNG_FACEBOOK=2;
    public static final int DIALOGUE_POSTNG_TWITTER=1;
    public static final int DIALOGUE_FETCHING_USER=10;


    /**
     * Returns null for any code without a case, which includes 3, 5 and 6 and any number outside 1
     * to 10, so callers must check before calling show. Example: getDialog(ctx, 8) yields a
     * FacebookLoginDialog titled Logging into Facebook.
     */
    public static Dialog getDialog(Context context, int code){
        Dialog dialog=null;
        switch(code){
            case DIALOGUE_POSTNG_TWITTER:
                dialog=new TwitterPostDialog(context);
                dialog.setTitle("Posting on Twitter");
                ((ProgressDialog)dialog).setMessage("One Moment Please");
                break;
            case DIALOGUE_POSTNG_FACEBOOK:
                dialog=new FacebookPostDialog(context);
                dialog.setTitle("Posting on Facebook");
                ((ProgressDialog)dialog).setMessage("One Moment Please");
                break;
            case DIALOGUE_FETCHING_VIDEO:
                dialog=new LoadingDialog(context);
                dialog.setTitle("Loading...");
                ((ProgressDialog)dialog).setMessage("One Moment Please");
                break;
            case DIALOGUE_FETCHING_USER:
                dialog=new FetchingUserDialog(context);
                dialog.setTitle("Fetching your info...");
                ((ProgressDialog)dialog).setMessage("One Moment Please");
                break;
            case DIALOGUE_REGISTER:
                dialog=new RegisterDialog(context);
                dialog.setTitle("Registering...");
                ((ProgressDialog)dialog).setMessage("One Moment Please");
                break;
            case DIALOGUE_LOGGING_FACEBOOK:
                dialog=new FacebookLoginDialog(context);
                dialog.setTitle("Logging into Facebook");
                ((ProgressDialog)dialog).setMessage("One Moment Please");
                break;
            case DIALOGUE_LOGGING_TWITTER:
                dialog=new TwitterLoginDialog(context);
                dialog.setTitle("Logging into Twitter");
                ((ProgressDialog)dialog).setMessage("One Moment Please");
                break;
        }
        return dialog;
    }
}
