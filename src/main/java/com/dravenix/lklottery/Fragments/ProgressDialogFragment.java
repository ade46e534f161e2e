/*
 * Message dialog on the framework DialogFragment: the tag passed to show() becomes its text, and
 * changeMessage replaces the text once the view exists. show() and dismiss() are guarded so
 * repeated or early calls are ignored rather than failing.
 */
package com.dravenix.lklottery.Fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravenix.lklottery.R;

public class ProgressDialogFragment extends DialogFragment {

    private TextView mTextMessage;

    public ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_progress_dialog, container);

        // Requested here, before the dialog receives this view as content, since window features
        // can't be requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(Gravity.CENTER);

        mTextMessage = view.findViewById(R.id.txtMessage);
        mTextMessage.setText(this.getTag());

        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * mTextMessage is set only in onCreateView, so a call before the view is created throws
     * NullPointerException.
     */
    public void changeMessage(String message)
    {
        mTextMessage.setText(message);
    }

    @Override
    public void show(FragmentManager manager, String tag){

        // Skips a second add of an already-added fragment, which the fragment manager would
        // reject.
        if(!isAdded()){
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss(){

        // Dismissing when not shown or not attached does nothing instead of failing. The fragment
        // manager is set from show() on, before the add has run, so a dismiss straight after
        // show() removes the dialog too.
        if(getFragmentManager() != null && !isDetached()){
            super.dismiss();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
