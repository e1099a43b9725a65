package com.landetec.lib.upgrade;

public final class R {

    public static final class layout {
        public static final int button_layout = 2130968674;
        public static final int dialog = 2130968681;
        public static final int dialog_progress = 2130968685;
        public static final int progress_layout = 2130968808;
    }

    public static final class id {
        public static final int btn_layout = 2131624427;
        public static final int button_layout = 2131624441;
        public static final int content = 2131624010;
        public static final int download_desc = 2131625001;
        public static final int download_layout = 2131624958;
        public static final int line2 = 2131624440;
        public static final int line3 = 2131624429;
        public static final int msg = 2131624439;
        public static final int negative_btn = 2131624428;
        public static final int parent_container = 2131624446;
        public static final int positive_btn = 2131624430;
        public static final int progress = 2131624204;
        public static final int progress_layout = 2131624438;
        public static final int progress_txt = 2131624447;
        public static final int progressbar = 2131625002;
        public static final int title = 2131624030;
        public static final int verison_desc = 2131624437;
    }

    public static final class drawable {
        public static final int icon_loading_gray = 2130837872;
        public static final int upgrade_dialog_bg = 2130838033;
        public static final int upgrade_dialog_okbtn = 2130838034;
        public static final int upgrade_loading = 2130838035;
    }

    public static final class style {
        public static final int translucent_no_title_dialog = 2131362162;
    }

    public static final class string {
        public static final int app_name = 2131165542;
    }

    public static final class color {
        public static final int upgrade_dialog_okbtn = 2131493015;
    }
}
