package com.bin.david.form;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131755063;

        private string() {
        }
    }
}
