package com.jalnoza.battleship;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int button_scan=0x7f050004;
        public static final int new_devices=0x7f050003;
        public static final int paired_devices=0x7f050001;
        public static final int title_new_devices=0x7f050002;
        public static final int title_paired_devices=0x7f050000;
    }
    public static final class layout {
        public static final int device_list=0x7f030000;
        public static final int device_name=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int bt_not_enabled_leaving=0x7f040003;
        public static final int button_scan=0x7f04000d;
        public static final int connect=0x7f04000e;
        public static final int discoverable=0x7f04000f;
        public static final int none_found=0x7f04000a;
        public static final int none_paired=0x7f040009;
        public static final int not_connected=0x7f040002;
        public static final int scanning=0x7f040007;
        public static final int select_device=0x7f040008;
        public static final int send=0x7f040001;
        public static final int title_connected_to=0x7f040005;
        public static final int title_connecting=0x7f040004;
        public static final int title_not_connected=0x7f040006;
        public static final int title_other_devices=0x7f04000c;
        public static final int title_paired_devices=0x7f04000b;
    }
}
