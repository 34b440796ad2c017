package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final MortgageCalculationActivity activity;
    final EditText input;

    ShowKeyboardTask(MortgageCalculationActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void run() {
        // Posted to the input's view; flag 0 asks the input method to show the keyboard for input
        // with no extra options.
        InputMethodManager methodManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager.showSoftInput(input, 0);

    }
}
