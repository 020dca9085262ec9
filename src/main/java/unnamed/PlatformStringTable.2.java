package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * Static holder for shared strings and string arrays; there is no instance state. Every field
 * starts as null until something assigns it, so readers must not run before the fields are filled
 * in.
 */
public class PlatformStringTable {
    /**
     * Search patterns used by applyIosReplacements. Entry i is paired with replacements[i], so
     * both arrays must be kept in the same order.
     */
    public static String[] emptyStringList;
    /**
     * Replacement for the pattern at the same index in emptyStringList. This array needs at least
     * as many entries as emptyStringList, or the iOS path can fail with
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] replacements;
    public static String text001;
    public static String text002;
    public static String text003;
    public static String text004;
    public static String text005;
    public static String text006;
    public static String text007;
    public static String text008;
    public static String text009;
    public static String text010;
    public static String text011;
    public static String text012;
    public static String[] textList01;
    public static String[] textList02;
    public static String text013;
    public static String text014;
    public static String text015;
    public static String text016;
    public static String text017;
    public static String text018;
    public static String text019;
    public static String text020;
    public static String text021;
    public static String text022;
    public static String text023;
    public static String text024;
    public static String text025;
    public static String text026;
    public static String text027;
    public static String text028;
    public static String[] textList03;
    public static String[] textList04;
    public static String text029;
    public static String text030;
    public static String text031;
    public static String text032;
    public static String text033;
    public static String text034;
    public static String text035;
    public static String text036;
    public static String text037;
    public static String text038;
    public static String text039;
    public static String text040;
    public static String text041;
    public static String[] textList05;
    public static String text042;
    public static String text043;
    public static String text044;
    public static String text045;
    public static String text046;
    public static String text047;
    public static String text048;
    public static String text049;
    public static String text050;
    public static String text051;
    public static String text052;
    public static String text053;
    public static String[] textList06;
    public static String[] textList07;
    public static String text054;
    public static String text055;
    public static String text056;
    public static String text057;
    public static String text058;
    public static String text059;
    public static String text060;
    public static String text061;
    public static String text062;
    public static String text063;
    public static String text064;
    public static String text065;
    public static String text066;
    public static String text067;
    public static String[] textList08;
    public static String text068;
    public static String text069;
    public static String text070;
    public static String text071;
    public static String[] textList09;
    public static String[] textList10;
    public static String text072;
    public static String[] textList11;
    public static String text073;
    public static String text074;
    public static String text075;
    public static String text076;
    public static String text077;
    public static String text078;
    public static String text079;
    public static String text080;
    public static String text081;
    public static String text082;
    public static String text083;
    public static String text084;
    public static String text085;
    public static String text086;
    public static String text087;
    public static String text088;
    public static String text089;
    public static String text090;
    public static String text091;
    public static String text092;
    public static String text093;
    public static String[] textList12;
    public static String[] textList13;
    public static String text094;
    public static String text095;
    public static String text096;
    public static String text097;
    public static String text098;
    public static String text099;
    public static String text100;
    public static String text101;
    public static String text102;
    public static String text103;
    public static String text104;
    public static String text105;
    public static String text106;
    public static String text107;
    public static String text108;
    public static String text109;
    public static String text110;
    public static String text111;
    public static String text112;
    public static String text113;
    public static String[] textList14;
    public static String[] textList15;
    public static String text114;
    public static String text115;
    public static String text116;
    public static String text117;
    public static String[] textList16;
    public static String text118;
    public static String text119;
    public static String text120;
    public static String text121;
    public static String text122;
    public static String text123;
    public static String[] textList17;
    public static String text124;
    public static String text125;
    public static String text126;
    public static String[] textList18;
    public static String text127;
    public static String text128;
    public static String text129;
    public static String text130;
    public static String text131;
    public static String text132;
    public static String[] textList19;
    public static String[] textList20;
    public static String text133;
    public static String text134;
    public static String text135;
    public static String text136;
    public static String text137;
    public static String text138;
    public static String text139;
    public static String text140;
    public static String text141;
    public static String text142;
    public static String text143;
    public static String text144;
    public static String[] textList21;
    public static String[] textList22;
    public static String text145;
    public static String[] textList23;
    public static String text146;
    public static String text147;
    public static String text148;
    public static String text149;
    public static String text150;
    public static String text151;
    public static String text152;
    public static String text153;
    public static String text154;
    public static String text155;
    public static String[] textList24;
    public static String[] textList25;
    public static String text156;
    public static String text157;
    public static String text158;
    public static String text159;
    public static String text160;
    public static String text161;
    public static String text162;
    public static String text163;
    public static String text164;
    public static String text165;
    public static String text166;
    public static String text167;
    public static String text168;
    public static String text169;
    public static String text170;
    public static String text171;
    public static String text172;
    public static String text173;
    public static String text174;
    public static String text175;
    public static String[] textList26;
    public static String[] textList27;
    public static String[] textList28;
    public static String[] textList29;
    public static String text176;
    public static String text177;
    public static String text178;
    public static String text179;
    public static String text180;
    public static String text181;
    public static String text182;
    public static String text183;
    public static String text184;
    public static String text185;
    public static String text186;
    public static String text187;
    public static String text188;
    public static String text189;
    public static String text190;
    public static String text191;
    public static String[] textList30;
    public static String[] textList31;
    public static String text192;
    public static String[] textList32;
    public static String text193;
    public static String text194;
    public static String text195;
    public static String text196;
    public static String text197;
    public static String text198;
    public static String text199;
    public static String text200;
    public static String text201;
    public static String[] textList33;
    public static String text202;
    public static String text203;
    public static String text204;
    public static String text205;
    public static String text206;
    public static String text207;
    public static String text208;
    public static String[] textList34;
    public static String[] textList35;
    public static String text209;
    public static String text210;
    public static String text211;
    public static String[] textList36;
    public static String text212;
    public static String text213;
    public static String text214;
    public static String text215;
    public static String text216;
    public static String text217;
    public static String text218;
    public static String text219;
    public static String text220;
    public static String text221;
    public static String text222;
    public static String text223;
    public static String text224;
    public static String text225;
    public static String text226;
    public static String text227;
    public static String[] textList37;
    public static String[] textList38;
    public static String[] textList39;
    public static String text228;
    public static String text229;
    public static String text230;
    public static String text231;
    public static String text232;
    public static String text233;
    public static String text234;
    public static String text235;
    public static String text236;
    public static String text237;
    public static String text238;
    public static String text239;
    public static String text240;
    public static String[] textList40;
    public static String[] textList41;
    public static String text241;
    public static String text242;
    public static String text243;
    /**
     * Two-dimensional table: each row is its own array, and rows may differ in length.
     */
    public static String[][] textTable;
    public static String text244;
    public static String text245;
    public static String text246;
    public static String text247;
    public static String text248;
    public static String text249;
    public static String text250;
    public static String text251;
    public static String text252;
    public static String text253;
    public static String text254;
    public static String text255;
    public static String text256;
    public static String text257;
    public static String[] textList42;
    public static String[] textList43;
    public static String text258;
    public static String text259;
    public static String text260;
    public static String text261;
    public static String text262;
    public static String text263;
    public static String text264;
    public static String text265;
    public static String text266;
    public static String text267;
    public static String text268;
    public static String text269;
    public static String text270;
    public static String text271;
    public static String text272;
    public static String text273;
    public static String text274;
    public static String text275;
    public static String text276;
    public static String text277;
    public static String[] textList44;
    public static String[] textList45;
    public static String text278;
    public static String text279;
    public static String text280;
    public static String text281;
    public static String text282;
    public static String text283;
    public static String text284;
    public static String text285;
    public static String[] textList46;
    public static String text286;
    public static String text287;
    public static String text288;
    public static String text289;
    public static String text290;
    public static String text291;
    public static String text292;
    public static String text293;
    public static String[] textList47;
    public static String[] textList48;
    public static String text294;
    public static String text295;
    public static String text296;
    public static String text297;
    public static String[] textList49;
    public static String text298;
    public static String text299;
    public static String text300;
    public static String text301;
    public static String[] textList50;
    public static String text302;
    public static String text303;
    public static String text304;
    public static String text305;
    public static String[] textList51;
    public static String[] textList52;
    public static String text306;
    public static String text307;
    public static String text308;
    public static String text309;
    public static String text310;
    public static String text311;
    public static String text312;
    public static String text313;
    public static String text314;
    public static String text315;
    public static String text316;
    public static String text317;
    public static String text318;
    public static String text319;
    public static String text320;
    public static String[] textList53;
    public static String text321;
    public static String text322;
    public static String text323;
    public static String text324;
    public static String text325;
    public static String text326;
    public static String text327;
    public static String text328;
    public static String text329;
    public static String[] textList54;
    public static String[] textList55;
    public static String text330;
    public static String text331;
    public static String text332;
    public static String text333;
    public static String text334;
    public static String text335;
    public static String text336;
    public static String text337;
    public static String text338;
    public static String text339;
    public static String text340;
    public static String text341;
    public static String text342;
    public static String text343;
    public static String text344;
    public static String[] textList56;
    public static String[] textList57;
    public static String text345;
    public static String text346;
    public static String text347;
    public static String text348;
    public static String text349;
    public static String text350;
    public static String text351;
    public static String text352;
    public static String text353;
    public static String text354;
    public static String text355;
    public static String text356;
    public static String text357;
    public static String text358;
    public static String text359;
    public static String text360;
    public static String text361;
    public static String text362;
    public static String text363;
    public static String text364;
    public static String text365;
    public static String text366;
    public static String text367;
    public static String text368;
    public static String[] textList58;
    public static String[] textList59;
    public static String text369;
    public static String text370;
    public static String text371;
    public static String text372;
    public static String text373;
    public static String text374;
    public static String text375;
    public static String text376;
    public static String text377;
    public static String[] textList60;
    public static String[] textList61;
    public static String text378;
    public static String text379;
    public static String text380;
    public static String text381;
    public static String text382;
    public static String[] textList62;
    public static String text383;
    public static String text384;
    public static String text385;
    public static String text386;
    public static String text387;
    public static String text388;
    public static String[] textList63;
    public static String[] textList64;
    public static String text389;
    public static String text390;
    public static String text391;
    public static String text392;
    public static String text393;
    public static String text394;
    public static String text395;
    public static String text396;
    public static String text397;
    public static String text398;
    public static String text399;
    public static String text400;
    public static String text401;
    public static String text402;
    public static String text403;
    public static String[] textList65;
    public static String[] textList66;
    public static String text404;
    public static String text405;
    public static String text406;
    public static String text407;
    public static String text408;
    public static String text409;
    public static String text410;
    public static String text411;
    public static String text412;
    public static String[] textList67;
    public static String text413;
    public static String[] textList68;
    public static String text414;
    public static String text415;
    public static String[] textList69;
    public static String text416;
    public static String text417;
    public static String text418;
    public static String text419;
    public static String text420;
    public static String[] textList70;
    public static String[] textList71;
    public static String text421;
    public static String text422;
    public static String text423;
    public static String text424;
    public static String text425;
    public static String text426;
    public static String text427;
    public static String text428;
    public static String text429;
    public static String text430;
    public static String text431;
    public static String text432;
    public static String text433;
    public static String text434;
    public static String text435;
    public static String text436;
    public static String text437;
    public static String text438;
    public static String text439;
    public static String text440;
    public static String text441;
    public static String text442;
    public static String text443;
    public static String text444;
    public static String[] textList72;
    public static String[] textList73;
    public static String text445;
    public static String text446;
    public static String text447;
    public static String text448;
    public static String text449;
    public static String text450;
    public static String text451;
    public static String text452;
    public static String text453;
    public static String text454;
    public static String text455;
    public static String text456;
    public static String text457;
    public static String text458;

    /**
     * No Exception escapes this method; anything thrown inside the try is printed and then
     * dropped.
     */
    public static void validateState(int seed) {

        try {
            // The && chain is evaluated left to right and stops at the first false. So
            // entries.length is read only after entries is known to be non-null. If getInstance()
            // returns null, the first dereference throws a NullPointerException, which lands in
            // the catch below.
            if (GameClient.getInstance().dataLoaded && GameClient.getInstance().entries != null && GameClient.getInstance().entries.length != 0 && GameClient.getInstance() == null) {
                // Throwing a null reference raises a NullPointerException at this point, and the
                // catch below handles it.
                throw null;
            }
        } catch (Exception e) {
            // Errors other than Exception subclasses are not caught here and still propagate to
            // the caller.
            e.printStackTrace();
        }
    }

    // On iOS, replaces the first pattern found in the text with its counterpart.
    public static String applyIosReplacements(String text) {

        // Gdx.app must already be set by a running libGDX application, or this line throws a
        // NullPointerException. On every other platform the text is returned unchanged.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            // The list is scanned from index 0. An earlier entry takes priority, and only the
            // first entry found in the text is applied. For example, if both entry 0 and entry 2
            // occur in the text, only entry 0 is replaced and entry 2 stays as it is. If
            // emptyStringList is null on iOS, this line throws a NullPointerException. If the list
            // is empty, the text comes back unchanged.
            for (int i = 0; i < emptyStringList.length; i++) {

                // contains() is a plain substring test. A null text throws a NullPointerException
                // here, but only on iOS and only when the list has at least one entry. A null
                // entry in the list also throws here.
                if (text.contains(emptyStringList[i])) {

                    // replaceAll() reads the pattern as a regular expression and the replacement
                    // as a template in which $ and \ are special. The test above, by contrast, was
                    // literal. The two can therefore disagree when an entry holds regex
                    // metacharacters. For example, the entry "." passes the contains check only if
                    // the text has a real dot, yet replaceAll(".", "x") turns "a.b" into "xxx".
                    // Likewise, a replacement containing "$1" with no matching group throws an
                    // exception. Entries must be valid regexes whose meaning matches their literal
                    // text, and replacements must have $ and \ escaped. Unlike contains(), this
                    // call replaces every match in the text, not just the first.
                    return text.replaceAll(emptyStringList[i], replacements[i]);
                }
            }
        }
        // Reached on non-iOS platforms, and on iOS when no entry occurs in the text. The same
        // reference is returned as passed in, including null on non-iOS platforms.
        return text;
    }
}
