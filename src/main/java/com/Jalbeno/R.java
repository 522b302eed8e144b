package com.Jalbeno;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int push_left_in=0x7f040001;
        public static final int push_left_in_80=0x7f040002;
        public static final int push_left_out=0x7f040003;
        public static final int push_right_in=0x7f040004;
        public static final int push_right_out=0x7f040005;
        public static final int push_right_out_80=0x7f040006;
        public static final int slide_left=0x7f040007;
    }
    public static final class array {
        public static final int ad_banner_array=0x7f070000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ad_bottom=0x7f020000;
        public static final int ad_bottom_1=0x7f020001;
        public static final int ad_bottom_2=0x7f020002;
        public static final int ad_top=0x7f020003;
        public static final int ad_top_1=0x7f020004;
        public static final int ad_top_2=0x7f020005;
        public static final int app=0x7f020006;
        public static final int app_icon=0x7f020007;
        public static final int arrow=0x7f020008;
        public static final int authors_bg=0x7f020009;
        public static final int authors_blue=0x7f02000a;
        public static final int authors_gray=0x7f02000b;
        public static final int back_gradient=0x7f02000c;
        public static final int bottom_button_gradient=0x7f02000d;
        public static final int bottom_mouse_effect=0x7f02000e;
        public static final int btn_toggle=0x7f02000f;
        public static final int btn_toggle_bg=0x7f020010;
        public static final int btn_toggle_off=0x7f020011;
        public static final int btn_toggle_on=0x7f020012;
        public static final int category=0x7f020013;
        public static final int config=0x7f020014;
        public static final int courses_bg=0x7f020015;
        public static final int courses_blue=0x7f020016;
        public static final int courses_gray=0x7f020017;
        public static final int home_content=0x7f020018;
        public static final int ic_launcher=0x7f020019;
        public static final int info=0x7f02001a;
        public static final int menu=0x7f02001b;
        public static final int menu_top=0x7f02001c;
        public static final int message=0x7f02001d;
        public static final int messages=0x7f02001e;
        public static final int mouse_effect=0x7f02001f;
        public static final int over_gradient=0x7f020020;
        public static final int pause_btn=0x7f020021;
        public static final int play_btn=0x7f020022;
        public static final int search=0x7f020023;
        public static final int settings=0x7f020024;
        public static final int shipping=0x7f020025;
        public static final int shopping=0x7f020026;
        public static final int skel=0x7f020027;
        public static final int star=0x7f020028;
        public static final int star_y=0x7f020029;
        public static final int stop_btn=0x7f02002a;
        public static final int submit_button_bg=0x7f02002b;
        public static final int tab=0x7f02002c;
        public static final int top_radius=0x7f02002d;
        public static final int welcome_bg=0x7f02002e;
        public static final int welcome_blue=0x7f02002f;
        public static final int welcome_gray=0x7f020030;
    }
    public static final class id {
        public static final int ScrollView01=0x7f0a0015;
        public static final int action_settings=0x7f0a002b;
        public static final int ad_bottom=0x7f0a0025;
        public static final int ad_bottom_1=0x7f0a0026;
        public static final int ad_bottom_2=0x7f0a0027;
        public static final int ad_top=0x7f0a0020;
        public static final int ad_top_1=0x7f0a0021;
        public static final int ad_top_2=0x7f0a0022;
        public static final int arrow=0x7f0a0029;
        public static final int back=0x7f0a0005;
        public static final int back_search=0x7f0a0006;
        public static final int button1=0x7f0a002a;
        public static final int buttonplay=0x7f0a0023;
        public static final int buttonstop=0x7f0a0024;
        public static final int category=0x7f0a0001;
        public static final int contact=0x7f0a000c;
        public static final int content_area=0x7f0a0016;
        public static final int editText1=0x7f0a0004;
        public static final int email=0x7f0a0019;
        public static final int enquiry=0x7f0a001b;
        public static final int fav=0x7f0a0010;
        public static final int favourate=0x7f0a000b;
        public static final int home=0x7f0a0008;
        public static final int icon=0x7f0a001d;
        public static final int label=0x7f0a001e;
        public static final int latest=0x7f0a000a;
        public static final int linearLayout1=0x7f0a0007;
        public static final int linearLayout2=0x7f0a0000;
        public static final int main_content=0x7f0a000e;
        public static final int main_content_layout=0x7f0a000f;
        public static final int main_frame_layout=0x7f0a001f;
        public static final int name=0x7f0a0017;
        public static final int search=0x7f0a0003;
        public static final int seekBar1=0x7f0a0012;
        public static final int settings=0x7f0a0009;
        public static final int slide_layout=0x7f0a000d;
        public static final int star=0x7f0a0028;
        public static final int submit=0x7f0a001c;
        public static final int textView1=0x7f0a0011;
        public static final int textView2=0x7f0a0013;
        public static final int textView3=0x7f0a0018;
        public static final int textView4=0x7f0a001a;
        public static final int title_text=0x7f0a0002;
        public static final int toggleButton1=0x7f0a0014;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int appsettings=0x7f030001;
        public static final int authors=0x7f030002;
        public static final int category=0x7f030003;
        public static final int catlist=0x7f030004;
        public static final int contact=0x7f030005;
        public static final int courses=0x7f030006;
        public static final int favorate=0x7f030007;
        public static final int latest=0x7f030008;
        public static final int left_menu=0x7f030009;
        public static final int row_layout=0x7f03000a;
        public static final int search=0x7f03000b;
        public static final int single=0x7f03000c;
        public static final int subcatlist=0x7f03000d;
        public static final int welcome=0x7f03000e;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int contact_text=0x7f060005;
        public static final int date_course1=0x7f060006;
        public static final int hello_world=0x7f060002;
        public static final int help_button=0x7f060004;
        public static final int welcome_text=0x7f060003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
