/*
 * Carries toast arguments onto the main thread. ToastUtil posts one through a main-looper Handler,
 * and run passes the saved values unchanged to ToastUtil.showNow. The private constructor leaves
 * create as the only way to build one.
 */
package cn.zalmevo.b;

final class ToastRunnable implements Runnable {

    private final CharSequence text;
    private final int duration;
    private final boolean centered;
    private final int offset;

    private ToastRunnable(CharSequence text, int duration, boolean centered, int offset) {
        this.text = text;
        this.duration = duration;
        this.centered = centered;
        this.offset = offset;
    }

    public static Runnable create(CharSequence text, int duration, boolean centered, int offset) {
        return new ToastRunnable(text, duration, centered, offset);
    }

    @Override
    public void run() {
        ToastUtil.showNow(text, duration, centered, offset);
    }
}
