package ru.dorletix.presentation_core;

public final class R {

    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int abc_decor_view_status_guard = 2131034117;

        public static final int abc_decor_view_status_guard_light = 2131034118;

        public static final int accent_blue = 2131034137;

        public static final int background_amoled = 2131034142;

        public static final int cover_placeholder = 2131034167;

        public static final int divider_default = 2131034210;

        public static final int error = 2131034211;

        public static final int errorContainer = 2131034212;

        public static final int greenapple_background = 2131034217;

        public static final int greenapple_inverseOnSurface = 2131034218;

        public static final int greenapple_inverseSurface = 2131034219;

        public static final int greenapple_onBackground = 2131034220;

        public static final int greenapple_onPrimary = 2131034221;

        public static final int greenapple_onPrimaryContainer = 2131034222;

        public static final int greenapple_onSecondary = 2131034223;

        public static final int greenapple_onSecondaryContainer = 2131034224;

        public static final int greenapple_onSurface = 2131034225;

        public static final int greenapple_onSurfaceVariant = 2131034226;

        public static final int greenapple_onTertiary = 2131034227;

        public static final int greenapple_onTertiaryContainer = 2131034228;

        public static final int greenapple_outline = 2131034229;

        public static final int greenapple_primary = 2131034230;

        public static final int greenapple_primaryContainer = 2131034231;

        public static final int greenapple_primaryInverse = 2131034232;

        public static final int greenapple_secondary = 2131034233;

        public static final int greenapple_secondaryContainer = 2131034234;

        public static final int greenapple_surface = 2131034235;

        public static final int greenapple_surfaceVariant = 2131034236;

        public static final int greenapple_tertiary = 2131034237;

        public static final int greenapple_tertiaryContainer = 2131034238;

        public static final int lavender_background = 2131034241;

        public static final int lavender_elevationOverlay = 2131034242;

        public static final int lavender_inverseOnSurface = 2131034243;

        public static final int lavender_inverseSurface = 2131034244;

        public static final int lavender_onBackground = 2131034245;

        public static final int lavender_onPrimary = 2131034246;

        public static final int lavender_onPrimaryContainer = 2131034247;

        public static final int lavender_onSecondary = 2131034248;

        public static final int lavender_onSecondaryContainer = 2131034249;

        public static final int lavender_onSurface = 2131034250;

        public static final int lavender_onSurfaceVariant = 2131034251;

        public static final int lavender_onTertiary = 2131034252;

        public static final int lavender_onTertiaryContainer = 2131034253;

        public static final int lavender_outline = 2131034254;

        public static final int lavender_primary = 2131034255;

        public static final int lavender_primaryContainer = 2131034256;

        public static final int lavender_primaryInverse = 2131034257;

        public static final int lavender_secondary = 2131034258;

        public static final int lavender_secondaryContainer = 2131034259;

        public static final int lavender_surface = 2131034260;

        public static final int lavender_surfaceVariant = 2131034261;

        public static final int lavender_tertiary = 2131034262;

        public static final int lavender_tertiaryContainer = 2131034263;

        public static final int md_black_1000 = 2131034863;

        public static final int md_black_1000_12 = 2131034864;

        public static final int md_black_1000_38 = 2131034865;

        public static final int md_black_1000_54 = 2131034866;

        public static final int md_black_1000_6 = 2131034867;

        public static final int md_black_1000_8 = 2131034868;

        public static final int md_black_1000_87 = 2131034869;

        public static final int md_blue_A200 = 2131034870;

        public static final int md_blue_A200_50 = 2131034871;

        public static final int md_blue_A200_75 = 2131034872;

        public static final int md_blue_A400 = 2131034873;

        public static final int md_blue_A400_12 = 2131034874;

        public static final int md_blue_A400_38 = 2131034875;

        public static final int md_blue_A400_75 = 2131034876;

        public static final int md_blue_grey_800 = 2131034877;

        public static final int md_blue_grey_900 = 2131034878;

        public static final int md_grey_100 = 2131034879;

        public static final int md_grey_300 = 2131034880;

        public static final int md_grey_50 = 2131034881;

        public static final int md_grey_50_75 = 2131034882;

        public static final int md_grey_800 = 2131034883;

        public static final int md_grey_900 = 2131034884;

        public static final int md_grey_900_75 = 2131034885;

        public static final int md_white_1000 = 2131034886;

        public static final int md_white_1000_12 = 2131034887;

        public static final int md_white_1000_20 = 2131034888;

        public static final int md_white_1000_50 = 2131034889;

        public static final int md_white_1000_54 = 2131034890;

        public static final int md_white_1000_6 = 2131034891;

        public static final int md_white_1000_70 = 2131034892;

        public static final int md_white_1000_8 = 2131034893;

        public static final int midnightdusk_background = 2131034894;

        public static final int midnightdusk_elevationOverlay = 2131034895;

        public static final int midnightdusk_inverseOnSurface = 2131034896;

        public static final int midnightdusk_inverseSurface = 2131034897;

        public static final int midnightdusk_onBackground = 2131034898;

        public static final int midnightdusk_onPrimary = 2131034899;

        public static final int midnightdusk_onPrimaryContainer = 2131034900;

        public static final int midnightdusk_onSecondary = 2131034901;

        public static final int midnightdusk_onSecondaryContainer = 2131034902;

        public static final int midnightdusk_onSurface = 2131034903;

        public static final int midnightdusk_onSurfaceVariant = 2131034904;

        public static final int midnightdusk_onTertiary = 2131034905;

        public static final int midnightdusk_onTertiaryContainer = 2131034906;

        public static final int midnightdusk_outline = 2131034907;

        public static final int midnightdusk_primary = 2131034908;

        public static final int midnightdusk_primaryContainer = 2131034909;

        public static final int midnightdusk_primaryInverse = 2131034910;

        public static final int midnightdusk_secondary = 2131034911;

        public static final int midnightdusk_secondaryContainer = 2131034912;

        public static final int midnightdusk_surface = 2131034913;

        public static final int midnightdusk_surfaceVariant = 2131034914;

        public static final int midnightdusk_tertiary = 2131034915;

        public static final int midnightdusk_tertiaryContainer = 2131034916;

        public static final int navigation_left = 2131034972;

        public static final int navigation_menu = 2131034973;

        public static final int navigation_next = 2131034974;

        public static final int navigation_prev = 2131034975;

        public static final int navigation_right = 2131034976;

        public static final int onError = 2131034979;

        public static final int onErrorContainer = 2131034980;

        public static final int reader_background_dark = 2131034990;

        public static final int splash = 2131035022;

        public static final int strawberry_background = 2131035023;

        public static final int strawberry_inverseOnSurface = 2131035024;

        public static final int strawberry_inverseSurface = 2131035025;

        public static final int strawberry_onBackground = 2131035026;

        public static final int strawberry_onPrimary = 2131035027;

        public static final int strawberry_onPrimaryContainer = 2131035028;

        public static final int strawberry_onSecondary = 2131035029;

        public static final int strawberry_onSecondaryContainer = 2131035030;

        public static final int strawberry_onSurface = 2131035031;

        public static final int strawberry_onSurfaceVariant = 2131035032;

        public static final int strawberry_onTertiary = 2131035033;

        public static final int strawberry_onTertiaryContainer = 2131035034;

        public static final int strawberry_outline = 2131035035;

        public static final int strawberry_primary = 2131035036;

        public static final int strawberry_primaryContainer = 2131035037;

        public static final int strawberry_primaryInverse = 2131035038;

        public static final int strawberry_secondary = 2131035039;

        public static final int strawberry_secondaryContainer = 2131035040;

        public static final int strawberry_surface = 2131035041;

        public static final int strawberry_surfaceVariant = 2131035042;

        public static final int strawberry_tertiary = 2131035043;

        public static final int strawberry_tertiaryContainer = 2131035044;

        public static final int surface_amoled = 2131035045;

        public static final int tachiyomi_background = 2131035052;

        public static final int tachiyomi_inverseOnSurface = 2131035053;

        public static final int tachiyomi_inverseSurface = 2131035054;

        public static final int tachiyomi_onBackground = 2131035055;

        public static final int tachiyomi_onPrimary = 2131035056;

        public static final int tachiyomi_onPrimaryContainer = 2131035057;

        public static final int tachiyomi_onSecondary = 2131035058;

        public static final int tachiyomi_onSecondaryContainer = 2131035059;

        public static final int tachiyomi_onSurface = 2131035060;

        public static final int tachiyomi_onSurfaceVariant = 2131035061;

        public static final int tachiyomi_onTertiary = 2131035062;

        public static final int tachiyomi_onTertiaryContainer = 2131035063;

        public static final int tachiyomi_outline = 2131035064;

        public static final int tachiyomi_primary = 2131035065;

        public static final int tachiyomi_primaryContainer = 2131035066;

        public static final int tachiyomi_primaryInverse = 2131035067;

        public static final int tachiyomi_secondary = 2131035068;

        public static final int tachiyomi_secondaryContainer = 2131035069;

        public static final int tachiyomi_surface = 2131035070;

        public static final int tachiyomi_surfaceVariant = 2131035071;

        public static final int tachiyomi_tertiary = 2131035072;

        public static final int tachiyomi_tertiaryContainer = 2131035073;

        public static final int tako_background = 2131035074;

        public static final int tako_elevationOverlay = 2131035075;

        public static final int tako_inverseOnSurface = 2131035076;

        public static final int tako_inverseSurface = 2131035077;

        public static final int tako_onBackground = 2131035078;

        public static final int tako_onPrimary = 2131035079;

        public static final int tako_onPrimaryContainer = 2131035080;

        public static final int tako_onSecondary = 2131035081;

        public static final int tako_onSecondaryContainer = 2131035082;

        public static final int tako_onSurface = 2131035083;

        public static final int tako_onSurfaceVariant = 2131035084;

        public static final int tako_onTertiary = 2131035085;

        public static final int tako_onTertiaryContainer = 2131035086;

        public static final int tako_outline = 2131035087;

        public static final int tako_primary = 2131035088;

        public static final int tako_primaryContainer = 2131035089;

        public static final int tako_primaryInverse = 2131035090;

        public static final int tako_secondary = 2131035091;

        public static final int tako_secondaryContainer = 2131035092;

        public static final int tako_surface = 2131035093;

        public static final int tako_surfaceVariant = 2131035094;

        public static final int tako_tertiary = 2131035095;

        public static final int tako_tertiaryContainer = 2131035096;

        public static final int tealturquoise_background = 2131035097;

        public static final int tealturquoise_elevationOverlay = 2131035098;

        public static final int tealturquoise_inverseOnSurface = 2131035099;

        public static final int tealturquoise_inverseSurface = 2131035100;

        public static final int tealturquoise_onBackground = 2131035101;

        public static final int tealturquoise_onPrimary = 2131035102;

        public static final int tealturquoise_onPrimaryContainer = 2131035103;

        public static final int tealturquoise_onSecondary = 2131035104;

        public static final int tealturquoise_onSecondaryContainer = 2131035105;

        public static final int tealturquoise_onSurface = 2131035106;

        public static final int tealturquoise_onSurfaceVariant = 2131035107;

        public static final int tealturquoise_onTertiary = 2131035108;

        public static final int tealturquoise_onTertiaryContainer = 2131035109;

        public static final int tealturquoise_outline = 2131035110;

        public static final int tealturquoise_primary = 2131035111;

        public static final int tealturquoise_primaryContainer = 2131035112;

        public static final int tealturquoise_primaryInverse = 2131035113;

        public static final int tealturquoise_secondary = 2131035114;

        public static final int tealturquoise_secondaryContainer = 2131035115;

        public static final int tealturquoise_surface = 2131035116;

        public static final int tealturquoise_surfaceVariant = 2131035117;

        public static final int tealturquoise_tertiary = 2131035118;

        public static final int tealturquoise_tertiaryContainer = 2131035119;

        public static final int tidalwave_background = 2131035120;

        public static final int tidalwave_inverseOnSurface = 2131035121;

        public static final int tidalwave_inverseSurface = 2131035122;

        public static final int tidalwave_onBackground = 2131035123;

        public static final int tidalwave_onPrimary = 2131035124;

        public static final int tidalwave_onPrimaryContainer = 2131035125;

        public static final int tidalwave_onSecondary = 2131035126;

        public static final int tidalwave_onSecondaryContainer = 2131035127;

        public static final int tidalwave_onSurface = 2131035128;

        public static final int tidalwave_onSurfaceVariant = 2131035129;

        public static final int tidalwave_onTertiary = 2131035130;

        public static final int tidalwave_onTertiaryContainer = 2131035131;

        public static final int tidalwave_outline = 2131035132;

        public static final int tidalwave_primary = 2131035133;

        public static final int tidalwave_primaryContainer = 2131035134;

        public static final int tidalwave_primaryInverse = 2131035135;

        public static final int tidalwave_secondary = 2131035136;

        public static final int tidalwave_secondaryContainer = 2131035137;

        public static final int tidalwave_surface = 2131035138;

        public static final int tidalwave_surfaceVariant = 2131035139;

        public static final int tidalwave_tertiary = 2131035140;

        public static final int tidalwave_tertiaryContainer = 2131035141;

        public static final int yinyang_background = 2131035146;

        public static final int yinyang_inverseOnSurface = 2131035147;

        public static final int yinyang_inverseSurface = 2131035148;

        public static final int yinyang_onBackground = 2131035149;

        public static final int yinyang_onPrimary = 2131035150;

        public static final int yinyang_onPrimaryContainer = 2131035151;

        public static final int yinyang_onSecondary = 2131035152;

        public static final int yinyang_onSecondaryContainer = 2131035153;

        public static final int yinyang_onSurface = 2131035154;

        public static final int yinyang_onSurfaceVariant = 2131035155;

        public static final int yinyang_onTertiary = 2131035156;

        public static final int yinyang_onTertiaryContainer = 2131035157;

        public static final int yinyang_outline = 2131035158;

        public static final int yinyang_primary = 2131035159;

        public static final int yinyang_primaryContainer = 2131035160;

        public static final int yinyang_primaryInverse = 2131035161;

        public static final int yinyang_secondary = 2131035162;

        public static final int yinyang_secondaryContainer = 2131035163;

        public static final int yinyang_surface = 2131035164;

        public static final int yinyang_surfaceVariant = 2131035165;

        public static final int yinyang_tertiary = 2131035166;

        public static final int yinyang_tertiaryContainer = 2131035167;

        public static final int yotsuba_background = 2131035168;

        public static final int yotsuba_inverseOnSurface = 2131035169;

        public static final int yotsuba_inverseSurface = 2131035170;

        public static final int yotsuba_onBackground = 2131035171;

        public static final int yotsuba_onPrimary = 2131035172;

        public static final int yotsuba_onPrimaryContainer = 2131035173;

        public static final int yotsuba_onSecondary = 2131035174;

        public static final int yotsuba_onSecondaryContainer = 2131035175;

        public static final int yotsuba_onSurface = 2131035176;

        public static final int yotsuba_onSurfaceVariant = 2131035177;

        public static final int yotsuba_onTertiary = 2131035178;

        public static final int yotsuba_onTertiaryContainer = 2131035179;

        public static final int yotsuba_outline = 2131035180;

        public static final int yotsuba_primary = 2131035181;

        public static final int yotsuba_primaryContainer = 2131035182;

        public static final int yotsuba_primaryInverse = 2131035183;

        public static final int yotsuba_secondary = 2131035184;

        public static final int yotsuba_secondaryContainer = 2131035185;

        public static final int yotsuba_surface = 2131035186;

        public static final int yotsuba_surfaceVariant = 2131035187;

        public static final int yotsuba_tertiary = 2131035188;

        public static final int yotsuba_tertiaryContainer = 2131035189;
    }
}
