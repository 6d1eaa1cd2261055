package com.training.xdjc_demo.MVC.View;

import com.journeyapps.barcodescanner.CaptureActivity;

//扫码页：由 zxing-android-embedded 的 CaptureActivity 完成扫描
public class SaoMaActivity extends CaptureActivity {
}
