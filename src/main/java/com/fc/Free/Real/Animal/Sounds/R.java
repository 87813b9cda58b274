package com.fc.Free.Real.Animal.Sounds;

public final class R {
    public static final class anim {
        public static final int anim_fullround=0x7f040000;
        public static final int anim_leftright=0x7f040001;
        public static final int anim_rotate=0x7f040002;
        public static final int anim_updown=0x7f040003;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int background_animation=0x7f020000;
        public static final int backround1=0x7f020001;
        public static final int cat=0x7f020002;
        public static final int chicken_a=0x7f020003;
        public static final int cow=0x7f020004;
        public static final int dog_a=0x7f020005;
        public static final int duck=0x7f020006;
        public static final int elephant=0x7f020007;
        public static final int firstpage=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int lion_a=0x7f02000a;
    }
    public static final class id {
        public static final int clickerView=0x7f090002;
        public static final int full_image_iv=0x7f090001;
        public static final int splash_top_container=0x7f090003;
        public static final int top_container=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_splash=0x7f030001;
    }
    public static final class raw {
        public static final int cat=0x7f050000;
        public static final int chicken=0x7f050001;
        public static final int cow=0x7f050002;
        public static final int dog=0x7f050003;
        public static final int duck=0x7f050004;
        public static final int elephant=0x7f050005;
    }
    public static final class string {
        public static final int action_settings=0x7f070002;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
    }
}
