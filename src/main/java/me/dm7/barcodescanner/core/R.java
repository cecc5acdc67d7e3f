package me.dm7.barcodescanner.core;

public final class R {

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2131427459;

        private layout() {
        }
    }

    public static final class id {
        public static final int camera_preview = 2131230839;
        public static final int view_finder_view = 2131231445;

        private id() {
        }
    }

    public static final class color {
        public static final int viewfinder_border = 2131034333;
        public static final int viewfinder_laser = 2131034334;
        public static final int viewfinder_mask = 2131034335;

        private color() {
        }
    }

    private R() {
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131296278;
        public static final int viewfinder_border_width = 2131296279;

        private integer() {
        }
    }
}
