// Replacement of RxPermissions' headless fragment: sends the requests one at a time (Android answers a second
// request made while one is open with nothing) and hands back the grant results.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;
    private final ArrayDeque<Object[]> mWaiting = new ArrayDeque<>();
    private Object[] mAsking;

    /**
     * Unlike the library's fragment, which asks Android at once and feeds one subject per
     * permission, this queues whole requests and answers each with one Boolean.
     */
    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        mWaiting.add(new Object[]{permissions, emitter});
        askNext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        askNext();
    }

    private void askNext() {
        if (mAsking != null || mWaiting.isEmpty() || !isAdded()) return;
        mAsking = mWaiting.poll();
        requestPermissions((String[]) mAsking[0], REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || mAsking == null) return;
        ObservableEmitter<Boolean> emitter = (ObservableEmitter<Boolean>) mAsking[1];
        mAsking = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        emitter.onNext(granted);
        emitter.onComplete();
        askNext();
    }
}
