package com.midaza.android.framework.ui.magicindicator;

public final class R {

    public static final class attr {

        public static final int attrRes01 = 2130903089;

        public static final int attrRes02 = 2130903522;

        public static final int attrRes03 = 2130903523;

        public static final int attrRes04 = 2130903524;

        public static final int attrRes05 = 2130903525;

        public static final int attrRes06 = 2130903526;

        public static final int attrRes07 = 2130903562;

        public static final int attrRes08 = 2130903564;

        public static final int attrRes09 = 2130903565;

        public static final int attrRes10 = 2130903566;

        public static final int attrRes11 = 2130903567;

        public static final int attrRes12 = 2130903568;

        public static final int attrRes13 = 2130903569;

        public static final int attrRes14 = 2130903571;

        public static final int attrRes15 = 2130903572;

        public static final int attrRes16 = 2130903573;

        public static final int attrRes17 = 2130903809;

        public static final int attrRes18 = 2130904186;

        public static final int attrRes19 = 2130904192;

        public static final int attrRes20 = 2130904261;

        public static final int attrRes21 = 2130904330;

        public static final int attrRes22 = 2130904566;
    }

    public static final class color {

        public static final int colorRes01 = 2131034837;

        public static final int colorRes02 = 2131034838;

        public static final int colorRes03 = 2131034855;

        public static final int colorRes04 = 2131034857;
    }

    public static final class dimen {

        public static final int dimenRes01 = 2131099737;

        public static final int dimenRes02 = 2131100620;

        public static final int dimenRes03 = 2131100621;

        public static final int dimenRes04 = 2131099738;

        public static final int dimenRes05 = 2131099739;

        public static final int dimenRes06 = 2131099740;

        public static final int dimenRes07 = 2131099741;

        public static final int dimenRes08 = 2131099742;

        public static final int dimenRes09 = 2131099743;

        public static final int dimenRes10 = 2131099803;

        public static final int dimenRes11 = 2131099804;

        public static final int dimenRes12 = 2131099805;

        public static final int dimenRes13 = 2131099813;

        public static final int dimenRes14 = 2131099814;

        public static final int dimenRes15 = 2131099815;

        public static final int dimenRes16 = 2131100607;

        public static final int dimenRes17 = 2131100608;

        public static final int dimenRes18 = 2131100609;

        public static final int dimenRes19 = 2131100610;

        public static final int dimenRes20 = 2131100611;

        public static final int dimenRes21 = 2131100612;

        public static final int dimenRes22 = 2131100613;

        public static final int dimenRes23 = 2131100614;

        public static final int dimenRes24 = 2131100615;

        public static final int dimenRes25 = 2131100616;

        public static final int dimenRes26 = 2131100617;

        public static final int dimenRes27 = 2131100618;

        public static final int dimenRes28 = 2131100619;
    }

    public static final class drawable {

        public static final int drawableRes01 = 2131165863;

        public static final int drawableRes02 = 2131165864;

        public static final int drawableRes03 = 2131165865;

        public static final int drawableRes04 = 2131165866;

        public static final int drawableRes05 = 2131165867;

        public static final int drawableRes06 = 2131165868;

        public static final int drawableRes07 = 2131165869;

        public static final int drawableRes08 = 2131165870;

        public static final int drawableRes09 = 2131165871;

        public static final int drawableRes10 = 2131165872;

        public static final int drawableRes11 = 2131165873;

        public static final int drawableRes12 = 2131165874;

        public static final int drawableRes13 = 2131165894;
    }

    public static final class id {

        public static final int idRes01 = 2131230742;

        public static final int idRes02 = 2131230743;

        public static final int idRes03 = 2131230744;

        public static final int idRes04 = 2131230745;

        public static final int idRes05 = 2131230746;

        public static final int idRes06 = 2131230747;

        public static final int idRes07 = 2131230748;

        public static final int idRes08 = 2131230749;

        public static final int idRes09 = 2131230750;

        public static final int idRes10 = 2131230751;

        public static final int idRes11 = 2131230752;

        public static final int idRes12 = 2131230753;

        public static final int idRes13 = 2131230754;

        public static final int idRes14 = 2131230755;

        public static final int idRes15 = 2131230756;

        public static final int idRes16 = 2131230757;

        public static final int idRes17 = 2131230758;

        public static final int idRes18 = 2131230759;

        public static final int idRes19 = 2131230760;

        public static final int idRes20 = 2131230761;

        public static final int idRes21 = 2131230762;

        public static final int idRes22 = 2131230763;

        public static final int idRes23 = 2131230764;

        public static final int idRes24 = 2131230765;

        public static final int idRes25 = 2131230766;

        public static final int idRes26 = 2131230767;

        public static final int idRes27 = 2131230768;

        public static final int idRes28 = 2131230769;

        public static final int idRes29 = 2131230770;

        public static final int idRes30 = 2131230771;

        public static final int idRes31 = 2131230772;

        public static final int idRes32 = 2131230773;

        public static final int idRes33 = 2131230774;

        public static final int idRes34 = 2131230790;

        public static final int idRes35 = 2131230792;

        public static final int idRes36 = 2131230793;

        public static final int idRes37 = 2131230799;

        public static final int idRes38 = 2131230800;

        public static final int idRes39 = 2131230830;

        public static final int idRes40 = 2131230844;

        public static final int idRes41 = 2131230901;

        public static final int idRes42 = 2131230955;

        public static final int idRes43 = 2131231051;

        public static final int idRes44 = 2131231074;

        public static final int idRes45 = 2131231076;

        public static final int idRes46 = 2131231087;

        public static final int idRes47 = 2131231088;

        public static final int idRes48 = 2131231091;

        public static final int idRes49 = 2131231092;

        public static final int idRes50 = 2131231123;

        public static final int idRes51 = 2131231780;

        public static final int idRes52 = 2131231781;

        public static final int idRes53 = 2131232157;

        public static final int idRes54 = 2131232162;

        public static final int idRes55 = 2131232164;

        public static final int idRes56 = 2131232165;

        public static final int idRes57 = 2131232226;

        public static final int idRes58 = 2131232227;

        public static final int idRes59 = 2131232296;

        public static final int idRes60 = 2131232455;

        public static final int idRes61 = 2131232456;

        public static final int idRes62 = 2131232457;

        public static final int idRes63 = 2131232458;

        public static final int idRes64 = 2131232463;

        public static final int idRes65 = 2131232465;

        public static final int idRes66 = 2131232466;

        public static final int idRes67 = 2131232467;

        public static final int idRes68 = 2131232469;

        public static final int idRes69 = 2131232470;

        public static final int idRes70 = 2131232485;

        public static final int idRes71 = 2131232487;

        public static final int idRes72 = 2131232490;

        public static final int idRes73 = 2131232493;

        public static final int idRes74 = 2131232594;
    }

    public static final class integer {

        public static final int integerRes01 = 2131296316;
    }

    public static final class layout {

        public static final int layoutRes01 = 2131427359;

        public static final int layoutRes02 = 2131427647;

        public static final int layoutRes03 = 2131427648;

        public static final int layoutRes04 = 2131427655;

        public static final int layoutRes05 = 2131427656;

        public static final int layoutRes06 = 2131427660;

        public static final int layoutRes07 = 2131427661;

        public static final int layoutRes08 = 2131427674;

        public static final int layoutRes09 = 2131427675;

        public static final int layoutRes10 = 2131427684;

        public static final int layoutRes11 = 2131427685;
    }

    public static final class string {

        public static final int stringRes01 = 2131755045;

        public static final int stringRes02 = 2131755421;
    }

    public static final class style {

        public static final int styleRes01 = 2131821067;

        public static final int styleRes02 = 2131821068;

        public static final int styleRes03 = 2131821070;

        public static final int styleRes04 = 2131821073;

        public static final int styleRes05 = 2131821075;

        public static final int styleRes06 = 2131821437;

        public static final int styleRes07 = 2131821438;
    }

    public static final class styleable {

        public static final int[] styleableArray01 = { 16843173, 16843551, 16844359, 2130903089, 2130903792 };

        public static final int styleableArray01_0 = 0;

        public static final int styleableArray01_1 = 1;

        public static final int styleableArray01_2 = 2;

        public static final int styleableArray01_3 = 3;

        public static final int styleableArray01_4 = 4;

        public static final int[] styleableArray02 = { 2130903564, 2130903565, 2130903566,
                2130903567, 2130903568, 2130903569, 2130903570 };

        public static final int styleableArray02_0 = 0;

        public static final int styleableArray02_1 = 1;

        public static final int styleableArray02_2 = 2;

        public static final int styleableArray02_3 = 3;

        public static final int styleableArray02_4 = 4;

        public static final int styleableArray02_5 = 5;

        public static final int styleableArray02_6 = 6;

        public static final int[] styleableArray03 = { 16844082, 16844083, 16844095, 16844143,
                16844144, 2130903562, 2130903571, 2130903572, 2130903573, 2130904566 };

        public static final int styleableArray03_0 = 0;

        public static final int styleableArray03_1 = 1;

        public static final int styleableArray03_2 = 2;

        public static final int styleableArray03_3 = 3;

        public static final int styleableArray03_4 = 4;

        public static final int styleableArray03_5 = 5;

        public static final int styleableArray03_6 = 6;

        public static final int styleableArray03_7 = 7;

        public static final int styleableArray03_8 = 8;

        public static final int styleableArray03_9 = 9;

        public static final int[] styleableArray04 = { 16843165, 16843166, 16843169, 16843170,
                16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

        public static final int styleableArray04_0 = 0;

        public static final int styleableArray04_1 = 1;

        public static final int styleableArray04_2 = 2;

        public static final int styleableArray04_3 = 3;

        public static final int styleableArray04_4 = 4;

        public static final int styleableArray04_5 = 5;

        public static final int styleableArray04_6 = 6;

        public static final int styleableArray04_7 = 7;

        public static final int styleableArray04_8 = 8;

        public static final int styleableArray04_9 = 9;

        public static final int styleableArray04_10 = 10;

        public static final int styleableArray04_11 = 11;

        public static final int[] styleableArray05 = { 16843173, 16844052 };

        public static final int styleableArray05_0 = 0;

        public static final int styleableArray05_1 = 1;

        public static final int[] styleableArray06 = { 16842948, 16842987, 16842993, 2130903522,
                2130903523, 2130903524, 2130903525, 2130903526, 2130903809, 2130904192, 2130904261, 2130904330 };

        public static final int styleableArray06_0 = 0;

        public static final int styleableArray06_1 = 1;

        public static final int styleableArray06_2 = 2;

        public static final int styleableArray06_3 = 3;

        public static final int styleableArray06_4 = 4;

        public static final int styleableArray06_5 = 5;

        public static final int styleableArray06_6 = 6;

        public static final int styleableArray06_7 = 7;

        public static final int styleableArray06_8 = 8;

        public static final int styleableArray06_9 = 9;

        public static final int styleableArray06_10 = 10;

        public static final int styleableArray06_11 = 11;

        public static final int[] styleableArray07 = { 16842948 };

        public static final int styleableArray07_0 = 0;
    }
}
