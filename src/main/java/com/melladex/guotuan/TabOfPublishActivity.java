/*
 * A BaseActivity subclass that fills the message, view lookup and listener hooks with empty
 * bodies, so it adds no screen behaviour of its own.
 */
package com.melladex.guotuan;

import android.os.Message;

import com.melladex.guotuan.activity.BaseActivity;

public class TabOfPublishActivity extends BaseActivity {

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

}
