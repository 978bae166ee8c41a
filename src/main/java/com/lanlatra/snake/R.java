package com.lanlatra.snake;

public final class R {
    public static final class anim {
        public static final int push_left_in=0x7f040000;
        public static final int push_left_out=0x7f040001;
        public static final int push_right_in=0x7f040002;
        public static final int push_right_out=0x7f040003;
    }
    public static final class array {
        public static final int controlModeNames=0x7f080001;
        public static final int controlModeValues=0x7f080002;
        public static final int roboguice_modules=0x7f080000;
        public static final int touchSensitivityNames=0x7f080003;
        public static final int touchSensitivityValues=0x7f080004;
    }
    public static final class attr {
        public static final int actionbarBackground=0x7f010001;
        public static final int background=0x7f010000;
        public static final int highscore=0x7f010004;
        public static final int name=0x7f010002;
        public static final int score=0x7f010003;
    }
    public static final class color {
        public static final int background=0x7f060002;
        public static final int background_1=0x7f060005;
        public static final int background_2=0x7f060006;
        public static final int background_3=0x7f060007;
        public static final int grid=0x7f060003;
        public static final int primary_text=0x7f060000;
        public static final int secondary_text=0x7f060001;
        public static final int snake_head=0x7f060008;
        public static final int target_0=0x7f060009;
        public static final int target_1=0x7f06000a;
        public static final int target_2=0x7f06000b;
        public static final int target_3=0x7f06000c;
        public static final int target_4=0x7f06000d;
        public static final int wall=0x7f060004;
    }
    public static final class dimen {
        public static final int tile_padding=0x7f070001;
        public static final int tile_stroke_width=0x7f070000;
    }
    public static final class drawable {
        public static final int actionbar_background=0x7f020000;
        public static final int arrow_down=0x7f020001;
        public static final int arrow_left=0x7f020002;
        public static final int arrow_right=0x7f020003;
        public static final int arrow_up=0x7f020004;
        public static final int control_button_background=0x7f020005;
        public static final int control_inverter_tile=0x7f020006;
        public static final int direction_changer_down_tile=0x7f020007;
        public static final int direction_changer_left_tile=0x7f020008;
        public static final int direction_changer_right_tile=0x7f020009;
        public static final int direction_changer_up_tile=0x7f02000a;
        public static final int ic_action_add=0x7f02000b;
        public static final int ic_menu_lock=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int list_selector=0x7f02000e;
        public static final int list_selector_activated=0x7f02000f;
        public static final int list_selector_default=0x7f020010;
        public static final int pause=0x7f020011;
        public static final int rating_0=0x7f020012;
        public static final int rating_1=0x7f020013;
        public static final int rating_2=0x7f020014;
        public static final int rating_3=0x7f020015;
        public static final int rating_4=0x7f020016;
        public static final int rating_5=0x7f020017;
        public static final int rating_6=0x7f020018;
        public static final int splash=0x7f020019;
        public static final int teleporter_tile=0x7f02001a;
    }
    public static final class id {
        public static final int add_stages=0x7f0c0022;
        public static final int ask_purchase_text=0x7f0c0001;
        public static final int ask_purchase_title=0x7f0c0000;
        public static final int classic=0x7f0c0019;
        public static final int direction_controls=0x7f0c000c;
        public static final int direction_controls2=0x7f0c0012;
        public static final int direction_controls3=0x7f0c0013;
        public static final int direction_down=0x7f0c0010;
        public static final int direction_left=0x7f0c000e;
        public static final int direction_right=0x7f0c000f;
        public static final int direction_up=0x7f0c000d;
        public static final int game=0x7f0c0011;
        public static final int gamecontainer=0x7f0c0008;
        public static final int gridview=0x7f0c001b;
        public static final int highscore=0x7f0c0007;
        public static final int layout=0x7f0c0003;
        public static final int locked=0x7f0c001f;
        public static final int name=0x7f0c0004;
        public static final int payback=0x7f0c0018;
        public static final int preview=0x7f0c001d;
        public static final int progressBar1=0x7f0c001a;
        public static final int rate=0x7f0c0021;
        public static final int rating=0x7f0c001e;
        public static final int score=0x7f0c0006;
        public static final int scores=0x7f0c0005;
        public static final int separator=0x7f0c001c;
        public static final int settings=0x7f0c0020;
        public static final int share=0x7f0c0016;
        public static final int splash_title=0x7f0c0017;
        public static final int steer_controls=0x7f0c0009;
        public static final int steer_left=0x7f0c000a;
        public static final int steer_right=0x7f0c000b;
        public static final int text=0x7f0c0015;
        public static final int title=0x7f0c0014;
        public static final int unlock=0x7f0c0002;
    }
    public static final class layout {
        public static final int ask_purchase_activity=0x7f030000;
        public static final int game_activity=0x7f030001;
        public static final int game_over_dialog=0x7f030002;
        public static final int main_activity=0x7f030003;
        public static final int purchase_activity=0x7f030004;
        public static final int select_stage_activity=0x7f030005;
        public static final int stage_item=0x7f030006;
    }
    public static final class menu {
        public static final int main_activity=0x7f0b0000;
        public static final int select_stage_activity=0x7f0b0001;
    }
    public static final class string {
        public static final int add_stages=0x7f09000c;
        public static final int app_name=0x7f090000;
        public static final int ask_purchase_content=0x7f090011;
        public static final int ask_purchase_title=0x7f090010;
        public static final int back=0x7f090006;
        public static final int classic_mode=0x7f090008;
        public static final int game_over=0x7f090003;
        public static final int game_over_text=0x7f09000d;
        public static final int new_highscore=0x7f090004;
        public static final int new_highscore_text=0x7f09000e;
        public static final int payback_mode=0x7f090007;
        public static final int play_again=0x7f090005;
        public static final int pref_control_mode_summary=0x7f090014;
        public static final int pref_control_mode_title=0x7f090013;
        public static final int pref_fullscreen_summary=0x7f090018;
        public static final int pref_fullscreen_title=0x7f090017;
        public static final int pref_pause_on_doubletap_summary=0x7f09001a;
        public static final int pref_pause_on_doubletap_title=0x7f090019;
        public static final int pref_touch_sensitivity_summary=0x7f090016;
        public static final int pref_touch_sensitivity_title=0x7f090015;
        public static final int rate=0x7f09000b;
        public static final int release_notes_3_message=0x7f09001c;
        public static final int release_notes_3_title=0x7f09001b;
        public static final int settings=0x7f090002;
        public static final int share=0x7f090009;
        public static final int share_via=0x7f09000a;
        public static final int splash_title=0x7f090001;
        public static final int unlock_now=0x7f090012;
        public static final int your_score=0x7f09000f;
    }
    public static final class style {
        public static final int Theme_Base=0x7f0a0000;
        public static final int Theme_Base_ActionBar=0x7f0a0001;
        public static final int Theme_Base_ActionBar_Title=0x7f0a0002;
        public static final int Theme_Base_Highscore=0x7f0a0006;
        public static final int Theme_Base_Name=0x7f0a0004;
        public static final int Theme_Base_Score=0x7f0a0005;
        public static final int Theme_Base_Title=0x7f0a0003;
        public static final int Theme_Default=0x7f0a0007;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
