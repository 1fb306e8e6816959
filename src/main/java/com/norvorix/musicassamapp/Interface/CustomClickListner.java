/*
 * Callback contract that reports a clicked view together with its position.
 */
package com.norvorix.musicassamapp.Interface;

import android.view.View;

public interface CustomClickListner {

    public void OnCustomClick(View view, int pos);
}
