package com.dratafen.dibapay;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * This class is exactly the same as {@link CaptureActivity}.
 */
public class AnyOritationCaptureActivity extends CaptureActivity {
}
