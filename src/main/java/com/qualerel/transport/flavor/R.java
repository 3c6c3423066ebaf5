package com.qualerel.transport.flavor;

public final class R {
  public static final class color {
    public static final int palette_27 = 2131034868;

    public static final int palette_28 = 2131034869;

    public static final int palette_29 = 2131034894;

    public static final int palette_01 = 2131034151;

    public static final int palette_02 = 2131034174;

    public static final int palette_03 = 2131034233;

    public static final int palette_04 = 2131034234;

    public static final int palette_05 = 2131034235;

    public static final int palette_06 = 2131034236;

    public static final int palette_07 = 2131034237;

    public static final int palette_08 = 2131034238;

    public static final int palette_09 = 2131034239;

    public static final int palette_10 = 2131034240;

    public static final int palette_11 = 2131034241;

    public static final int palette_12 = 2131034242;

    public static final int palette_13 = 2131034243;

    public static final int palette_14 = 2131034244;

    public static final int palette_15 = 2131034245;

    public static final int palette_16 = 2131034246;

    public static final int palette_17 = 2131034247;

    public static final int palette_18 = 2131034248;

    public static final int palette_19 = 2131034249;

    public static final int palette_20 = 2131034250;

    public static final int palette_21 = 2131034251;

    public static final int palette_22 = 2131034252;

    public static final int palette_23 = 2131034253;

    public static final int palette_24 = 2131034254;

    public static final int palette_25 = 2131034255;

    public static final int palette_26 = 2131034853;
  }

  public static final class drawable {
    public static final int flavor_image_27 = 2131165457;

    public static final int flavor_image_28 = 2131165458;

    public static final int flavor_image_29 = 2131165459;

    public static final int flavor_image_30 = 2131165460;

    public static final int flavor_image_31 = 2131165461;

    public static final int flavor_image_32 = 2131165462;

    public static final int flavor_image_01 = 2131165431;

    public static final int flavor_image_02 = 2131165432;

    public static final int flavor_image_03 = 2131165433;

    public static final int flavor_image_04 = 2131165434;

    public static final int flavor_image_05 = 2131165435;

    public static final int flavor_image_06 = 2131165436;

    public static final int flavor_image_07 = 2131165437;

    public static final int flavor_image_08 = 2131165438;

    public static final int flavor_image_09 = 2131165439;

    public static final int flavor_image_10 = 2131165440;

    public static final int flavor_image_11 = 2131165441;

    public static final int flavor_image_12 = 2131165442;

    public static final int flavor_image_13 = 2131165443;

    public static final int flavor_image_14 = 2131165444;

    public static final int flavor_image_15 = 2131165445;

    public static final int flavor_image_16 = 2131165446;

    public static final int flavor_image_17 = 2131165447;

    public static final int flavor_image_18 = 2131165448;

    public static final int flavor_image_19 = 2131165449;

    public static final int flavor_image_20 = 2131165450;

    public static final int flavor_image_21 = 2131165451;

    public static final int flavor_image_22 = 2131165452;

    public static final int flavor_image_23 = 2131165453;

    public static final int flavor_image_24 = 2131165454;

    public static final int flavor_image_25 = 2131165455;

    public static final int flavor_image_26 = 2131165456;
  }

  public static final class string {
    public static final int flavor_text_01 = 2131755082;

    public static final int flavor_text_02 = 2131755098;

    public static final int flavor_text_03 = 2131755099;

    public static final int flavor_text_04 = 2131755100;

    public static final int flavor_text_05 = 2131755101;

    public static final int flavor_text_06 = 2131755102;

    public static final int flavor_text_07 = 2131755103;

    public static final int flavor_text_08 = 2131755104;

    public static final int flavor_text_09 = 2131755105;

    public static final int flavor_text_10 = 2131755106;

    public static final int flavor_text_11 = 2131755107;

    public static final int flavor_text_12 = 2131755108;

    public static final int flavor_text_13 = 2131755109;

    public static final int flavor_text_14 = 2131755110;

    public static final int flavor_text_15 = 2131755111;

    public static final int flavor_text_16 = 2131755112;

    public static final int flavor_text_17 = 2131755150;

    public static final int flavor_text_18 = 2131755152;
  }
}
