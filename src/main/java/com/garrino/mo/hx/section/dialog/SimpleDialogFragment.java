/*
 * Lets callers configure and show a dialog in one chain. The Builder writes titles and labels from
 * string resource ids into a single SimpleDialogFragment's fields, then shows it through the
 * activity's support fragment manager under the tag "SimpleDialogFragment".
 */
package com.garrino.mo.hx.section.dialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 用Builder设置并显示的简单对话框
 */
public class SimpleDialogFragment extends DemoDialogFragment {

    public static class Builder {
        private final AppCompatActivity context;
        /**
         * Each Builder owns one fragment instance, and every setter writes straight into it, so
         * all setters must be called before show.
         */
        private final SimpleDialogFragment fragment = new SimpleDialogFragment();

        public Builder(AppCompatActivity context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            fragment.title = context.getString(title);
            return this;
        }

        /**
         * The confirm label and the listener are set together; the label is taken from a string
         * resource id.
         */
        public Builder setOnConfirmClickListener(int confirm, OnConfirmClickListener listener) {
            fragment.confirmText = context.getString(confirm);
            fragment.confirmClickListener = listener;
            return this;
        }

        public Builder showCancelButton(boolean showCancel) {
            fragment.showCancel = showCancel;
            return this;
        }

        public SimpleDialogFragment show() {
            fragment.show(context.getSupportFragmentManager(), "SimpleDialogFragment");
            return fragment;
        }
    }
}
