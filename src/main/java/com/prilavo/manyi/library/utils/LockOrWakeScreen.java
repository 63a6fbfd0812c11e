package com.prilavo.manyi.library.utils;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/*
 * 锁定或唤醒屏幕的工具类
 */

public class LockOrWakeScreen {
    private PowerManager pm;
    private KeyguardManager km;
    private KeyguardManager.KeyguardLock kLock;
    private PowerManager.WakeLock unLock;
    private boolean isLock;
    //实例化
    @SuppressLint("InvalidWakeLockTag")
    public LockOrWakeScreen(Context context) {
        pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A proximity wake lock turns the screen off while the proximity sensor is covered.
        unLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "bright");
        /* km：管理锁定 kLock：锁定*/
        km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        kLock = km.newKeyguardLock("unLock");
    }

    //锁屏
    public void lockScreen() {
        // The keyguard is re-enabled before the held check, so it happens even when the wake lock
        // is already held.
        kLock.reenableKeyguard();
        if (unLock.isHeld()) {
            return;
        }

        unLock.acquire();
        isLock = true;
    }

    //解锁
    public void unLockScreen() {
        // The wake lock that lockScreen acquired is released, so the screen stays on, and the
        // keyguard is disabled.
        if (unLock.isHeld()) {
            unLock.release();
        }
        isLock = false;
        kLock.disableKeyguard();
    }

    // 销毁
    public void desTroy() {
        // Only the wake lock is released; the keyguard stays in its last state.
        if (pm != null && unLock.isHeld())
            unLock.release();
    }

    // 判断是否锁屏状态
    public boolean judge() {
        return this.isLock;
    }
}
