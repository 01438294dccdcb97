package com.dravavik.mixsdk;

public final class R {
    private R(){}
    public static final class string{
        private string(){}

        public static final int app_name = 2131296256;
        public static final int contentAuthority = 2131296289;
        public static final int files_root = 2131296290;
    }

}
