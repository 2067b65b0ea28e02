package com.calmeren.app;

/**
 * Resource ids for the app's colors, drawables, mipmaps and styles.
 */
public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int ic_launcher_background = 0x7f020006;
        public static int brand_ocean = 0x7f020002;
        public static int brand_turquoise = 0x7f020003;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_round = 0x7f080002;
        public static int ic_launcher_foreground = 0x7f080001;
    }

    public static final class drawable {
        private drawable() {}
        public static int splash_logo = 0x7f030018;
        public static int splash_background = 0x7f030017;
        public static int ic_notification = 0x7f030007;
        public static int ic_launcher_background = 0x7f030006;
        public static int logo_mark = 0x7f030008;
        public static int logo_mark_light = 0x7f030009;
    }

    public static final class style {
        private style() {}
        public static int Theme_HBT = 0x7f0a0008;
    }
}
