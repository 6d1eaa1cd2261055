/*
 * Counts a Button down: it is disabled and shows the remaining seconds on each tick, then gets its
 * original label back and is re-enabled when time runs out.
 */
package com.training.xdjc_demo.MVC.Utility;

import android.os.CountDownTimer;
import android.widget.Button;

//获取验证码按钮倒计时
public class CountDownTimerUtils extends CountDownTimer {
    private final Button button;
    /**
     * Captured at construction so onFinish can restore the label.
     */
    private final CharSequence text;

    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division floors, so 59999 ms remaining shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
