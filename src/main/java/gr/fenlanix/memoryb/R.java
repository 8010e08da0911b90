package gr.fenlanix.memoryb;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bgbricks=0x7f020000;
        public static final int checker=0x7f020001;
        public static final int green1=0x7f020002;
        public static final int green2=0x7f020003;
        public static final int green3=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int t1=0x7f020006;
        public static final int t10=0x7f020007;
        public static final int t11=0x7f020008;
        public static final int t12=0x7f020009;
        public static final int t2=0x7f02000a;
        public static final int t3=0x7f02000b;
        public static final int t4=0x7f02000c;
        public static final int t5=0x7f02000d;
        public static final int t6=0x7f02000e;
        public static final int t7=0x7f02000f;
        public static final int t8=0x7f020010;
        public static final int t9=0x7f020011;
        public static final int wood=0x7f020012;
    }
    public static final class id {
        public static final int gridview=0x7f060002;
        public static final int myfull=0x7f060001;
        public static final int myiddx=0x7f060000;
        public static final int newGame=0x7f060003;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class menu {
        public static final int menu=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int newgame=0x7f040001;
        public static final int time=0x7f040002;
        public static final int vsecs=0x7f040003;
        public static final int youwon=0x7f040004;
    }
}
