package cn.zalmevo.b;

final class ToastRunnable implements Runnable {

    private final CharSequence text;
    private final int offset;
    private final boolean centered;
    private final int duration;

    private ToastRunnable(CharSequence text, int offset, boolean centered, int duration) {
        this.text = text;
        this.offset = offset;
        this.centered = centered;
        this.duration = duration;
    }

    public static Runnable create(CharSequence text, int offset, boolean centered, int duration) {
        return new ToastRunnable(text, offset, centered, duration);
    }

    @Override
    public void run() {
        ToastUtil.showNow(text, offset, centered, duration);
    }
}
