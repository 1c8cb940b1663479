/*
 * Runs as an AsyncTask. As written, doInBackground returns null for any input and onPostExecute
 * passes that null to the default handler.
 */
package com.solrovia.asynctask;

import android.os.AsyncTask;

import com.solrovia.listeners.BFMResponse;

public class GenericAPITask extends AsyncTask<Object, Void, Object> {

    BFMResponse response;
    int type;

    public GenericAPITask(BFMResponse setResponse, int type) {
    }

    @Override
    protected Object doInBackground(Object... params) {
        // With no cases, the switch does nothing for any type value.
        switch (type) {}

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }

}
