/*
 * Plays short raw sound resources through a SoundPool of up to three streams. show only starts a
 * load, and the listener set in the constructor plays each sample once its load ends.
 */
package com.training.xdjc_demo.MVC.Utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPoolUtils {
    private final Context context;
    private final SoundPool soundPool;

    public SoundPoolUtils(Context context) {
        this.context = context;
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        //加载完成后播放
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1, 1, 1, 0, 1);
            }
        });
    }

    //播放提示音
    public void show(int rawId) {
        // Each call loads the resource again and gets a new sample id.
        soundPool.load(context, rawId, 1);
    }
}
