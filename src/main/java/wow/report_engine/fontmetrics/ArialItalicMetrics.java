/*
 * Supplies horizontal advance widths and overall glyph bounds for one typeface, as fractions of
 * the em, by dividing font-unit values by 2048. Two static arrays hold the raw data: char_codes
 * lists character codes, and char_advances, filled in a static initializer, holds the matching
 * widths at the same index. The constructor copies each pair into a Hashtable keyed by Character,
 * and the lookup methods read only that table. Any character the table lacks falls back to the
 * converted average width. A string's width is the plain sum of its characters' widths, with
 * nothing added between pairs.
 */
package wow.report_engine.fontmetrics;

import java.util.Hashtable;

/**
 * Implements FontMetricsInfo from fixed data. An instance holds no state that changes after its
 * constructor returns, so every getter gives the same answer on each call.
 */
public class ArialItalicMetrics implements  FontMetricsInfo
{

    /**
     * Each new instance rebuilds its own lookup table from the static arrays. The call can rely on
     * advances and faktor already being set, because Java runs instance field initializers before
     * the constructor body, whatever their position in the source.
     */
    public ArialItalicMetrics(){
        // Must finish before any lookup. Otherwise the table is empty and default_width is still
        // 0.0, so every character would measure 0.0.
        init_advance_data();
    }

    /**
     * Size of the em square in font units. Every raw number in this class, including the static
     * width table, is in these units.
     */
    private final int units_per_em = 2048;
    /**
     * Divisor used by translate. 2048 is a power of two, so dividing any integer font unit by it
     * gives an exact double; for example, 904 gives 0.44140625.
     */
    private final double faktor = units_per_em;
    /**
     * Vertical bounds in font units, returned by getYMin and getYMax after division by 2048. The
     * value -665 becomes -0.32470703125 and 2043 becomes 0.99755859375.
     */
    private final int y_min =      -665;
    private final int y_max =      2043;
    /**
     * Horizontal bounds in font units. x_max is larger than the 2048-unit em, so getXMax returns
     * 1.08154296875, above 1.0; getXMin returns -0.51708984375.
     */
    private final int x_min =      -1059;
    private final int x_max =      2215;
    /**
     * Average width in font units. Besides getAverageWidth, it seeds default_width, the fallback
     * for characters missing from the table.
     */
    private final int avg_width =     904;
    /**
     * Reported by isFixedPitch and read nowhere else here. The width table gives differing
     * advances to different characters.
     */
    private final boolean fixed_pitch =   false;

    // converts font units into fractions of the em size
    private double translate(int x){
        // Widening to double first makes the division floating point. The compound assignment
        // below both updates d and yields the quotient, so x = -1059 returns -0.51708984375 and x
        // = 2048 returns exactly 1.0.
        double d = x;
        return d /= faktor;
    }

    /**
     * The bound getters convert on each call instead of caching. Because each quotient is exact,
     * repeated calls return values that compare equal.
     */
    public double getYMin(){
        return translate(y_min);
    }

    public double getYMax(){
        return translate(y_max);
    }

    /**
     * Can be negative. A glyph may extend left of the origin by about half an em, per the -1059
     * stored above.
     */
    public double getXMin(){
        return translate(x_min);
    }

    public double getXMax(){
        return translate(x_max);
    }

    /**
     * Returns the same 0.44140625 that serves as the fallback width, but computes it afresh
     * instead of reading default_width.
     */
    public double getAverageWidth(){
        return translate(avg_width);
    }

    public boolean isFixedPitch(){
        return fixed_pitch;
    }

    /**
     * Maps each character from char_codes to its advance as a fraction of the em. Only
     * init_advance_data writes it, during construction; the two advance methods read it
     * afterwards. Hashtable rejects null keys and values, but none can occur here, since every key
     * and value is a freshly boxed primitive.
     */
    private Hashtable<Character,Double> advances = new Hashtable<Character,Double>();
    /**
     * Fallback advance for characters absent from advances. It stays 0.0 until init_advance_data
     * sets it to 904 / 2048 = 0.44140625.
     */
    private double default_width;

    /**
     * Looks up the boxed character. A null result means the code never appeared in char_codes, so
     * the average width is returned instead. A code that is present returns its stored value, even
     * when that value is 0.0.
     */
    public double getCharAdvance(char c){
        // A new Character with the same value still finds the entry, because Hashtable matches
        // keys with hashCode and equals, not by identity.
        Double d = advances.get(new Character(c));
        if (d == null){
            return default_width;
        }
        else {
            // Unboxes the stored width. It was divided by 2048 once during construction, so no
            // conversion happens here.
            return d.doubleValue();
        }
    }

    /**
     * Applies the same per-character rule as getCharAdvance to every char of s, so the result
     * equals the sum of getCharAdvance over those chars. Two characters absent from the table give
     * 2 × 0.44140625 = 0.8828125. An empty string gives 0, and a null s throws
     * NullPointerException at toCharArray.
     */
    public double getStringAdvance(String s){
        char[] cs = s.toCharArray();
        // Accumulates fractions of the em. No spacing or pair adjustment is added between
        // neighbouring characters.
        double result = 0;
        // Iterates 16-bit chars, not code points. A character encoded as a surrogate pair is
        // measured as two separate lookups, each usually falling back to the average width.
        for (char c : cs){
            Double d = advances.get(new Character(c));
            // Absent character: adds the fallback exactly as getCharAdvance would.
            if (d == null){
                result += default_width;
            }
            else {
                result += d.doubleValue();
            }
        }
        // The total is in em fractions, like the single-character result. A string of n absent
        // characters measures n × 0.44140625.
        return result;
    }

    /**
     * Sets the fallback first, then pairs char_codes[i] with char_advances[i] for each i.
     * char_advances needs at least char_codes.length entries, or the loop throws
     * ArrayIndexOutOfBoundsException. The two arrays must also stay in matching order, because the
     * pairing is by position only.
     */
    private void init_advance_data(){
        // Uses translate so the fallback shares units with the stored widths, which lets
        // getStringAdvance mix the two freely in one sum.
        default_width = translate(avg_width);
        for (int i=0; i<char_codes.length; i++){
            // The narrowing cast keeps each listed code unchanged, since every code in char_codes
            // is below 65536. If a code appeared twice, the later put would replace the earlier
            // width.
            char c = (char)char_codes[i];
            // Boxing creates one Character and one Double per entry. Each stored Double is already
            // an em fraction, so lookups never divide again.
            advances.put(new Character(c), new Double(translate(char_advances[i])));
        }
    }

    /**
     * Character codes as ints, not in sorted order; position i pairs with char_advances[i]. To add
     * a character, insert its code here and its width at the same index in the static block,
     * growing char_advances if needed. Inserting in the middle shifts every later pairing.
     */
    private static final int[] char_codes = { 1524,1523,1522,1521,1520,1514,1513,1512

    ,1511,1510,1509,1508,1507,1506,1505,1504,1503,1502,1501,1500,1499,1498,1497

    ,1496,1495,1494,1493,1492,1491,1490,1489,1488,1475,1474,1473,1472,1471,1470

    ,1469,1468,1467,1465,1464,1463,1462,1461,1460,1459,1458,1457,1456,64335

    ,64334,64333,64332,64331,64330,64329,64328,64327,64326,64324,64323,64321

    ,64320,64318,64316,64315,64314,64313,64312,64310,64309,64308,64307,64306

    ,64305,64304,64303,64302,64301,64300,64299,64298,64288,64258,64257,8993,8992

    ,8976,8962,1257,1256,1241,1240,1211,1210,1209,1208,1203,1202,1201,1200,1199

    ,1198,1187,1186,1181,1180,1179,1178,1175,1174,1171,1170,1169,1168,8805,8804

    ,8801,8800,1119,1118,1116,1115,1114,1113,1112,1111,1110,1109,1108,1107,1106

    ,1105,1103,1102,1101,8776,1100,1099,1098,1097,1096,1095,1094,1093,1092,1091

    ,1090,1089,1088,1087,1086,1085,1084,1083,1082,1081,1080,1079,1078,1077,1076

    ,1075,1074,1073,1072,8747,1071,1070,8745,1069,1068,59397,1067,59396,1066

    ,59395,1065,59394,1064,59393,1063,65532,1062,1061,1060,8735,1059,8734,1058

    ,1057,1056,1055,8730,1054,1053,1052,1051,1050,8725,1049,1048,1047,8722,1046

    ,8721,1045,1044,8719,1043,1042,1041,1040,1039,1038,1036,1035,8710,1034,1033

    ,1032,1031,8706,1030,1029,1028,1027,1026,1025,974,973,972,971,970,969,968

    ,967,966,965,964,963,962,961,960,959,958,957,956,955,954,953,952,951,950,949

    ,948,947,946,945,944,943,942,941,8616,940,939,938,937,936,935,934,933,932

    ,931,929,928,927,926,925,924,923,922,8597,921,8596,920,8595,919,8594,918

    ,8593,917,8592,916,915,914,913,912,911,910,908,906,905,904,903,902,901,900

    ,894,8542,8541,8540,8539,8532,8531,8494,8486,8482,803,8470,8467,8453,777

    ,771,769,768,733,732,731,730,729,728,713,711,710,8364,8363,8362,8359,8356

    ,8355,8319,8303,8302,8301,8300,9835,8299,9834,8298,9830,9829,9827,9824

    ,9794,9792,8254,9788,8252,9787,9786,8250,8249,8243,8242,8240,8238,8237,8236

    ,8235,8234,8230,8226,8225,8224,8222,8221,8220,8219,8218,8217,8216,8215,8213

    ,8212,8211,8207,8206,8205,8204,511,510,509,508,507,506,9702,9689,9688,476

    ,475,474,473,472,471,470,469,9679,468,467,466,465,9675,464,9674,463,462,461

    ,9668,9660,9658,9650,9644,9643,432,9642,431,9633,9632,417,416,9619,9618,9617

    ,9616,402,9612,9608,9604,9600,383,382,381,380,379,378,377,376,375,374,373

    ,372,371,370,9580,369,9579,368,9578,367,9577,366,9576,365,9575,364,9574,363

    ,9573,362,9572,361,9571,360,9570,359,9569,358,9568,357,9567,356,9566,355

    ,9565,354,9564,353,9563,352,9562,351,9561,350,9560,349,9559,348,9558,347

    ,9557,346,9556,345,9555,344,9554,343,9553,342,9552,341,340,339,338,337,336

    ,335,334,333,332,331,330,329,328,327,326,325,324,323,322,9532,321,320,319

    ,318,317,316,315,314,9524,313,312,311,310,309,308,307,306,9516,305,304,303

    ,302,301,300,299,298,9508,297,296,295,294,293,292,291,290,9500,289,288,287

    ,286,9496,285,284,283,282,9492,281,280,279,278,9488,277,276,275,274,9484,273

    ,272,271,270,269,268,267,266,265,264,9474,263,262,9472,261,260,259,258,257

    ,256,255,7929,254,7928,253,7927,252,7926,251,7925,250,7924,249,248,7923,247

    ,7922,7921,246,7920,245,7919,244,7918,243,7917,242,7916,241,7915,240,7914

    ,239,7913,238,7912,237,7911,236,7910,235,7909,234,7908,233,7907,232,7906

    ,231,7905,230,7904,229,7903,228,7902,227,7901,226,7900,225,7899,224,7898

    ,223,7897,222,7896,221,7895,220,7894,219,7893,218,7892,217,7891,216,7890

    ,215,7889,214,7888,213,7887,212,7886,211,7885,210,7884,209,7883,208,7882

    ,207,7881,206,7880,205,7879,204,7878,203,7877,202,7876,201,7875,200,7874

    ,199,7873,198,7872,197,7871,196,7870,195,7869,194,7868,193,7867,192,7866

    ,191,7865,190,7864,189,7863,188,7862,187,7861,186,7860,185,7859,184,7858

    ,183,7857,182,7856,181,7855,180,7854,179,7853,178,7852,177,7851,176,7850

    ,175,7849,174,7848,7847,172,7846,171,7845,170,7844,169,7843,168,7842,167,7841

    ,166,7840,165,164,163,162,161,7813,7812,7811,7810,7809,7808,126,125,124,123

    ,122,121,120,119,118,117,116,115,114,113,112,111,110,109,108,107,106,105,104

    ,103,102,101,100,99,98,97,96,95,94,93,92,91,90,61489,89,61488,88,61487,87

    ,61486,86,61485,85,61484,84,61483,83,61482,82,61481,81,61480,80,61479,79

    ,61478,78,61477,77,61476,76,61475,75,61474,74,61473,73,61472,72,61471,71

    ,61470,70,61469,69,61468,68,61467,67,61466,66,61465,65,61464,64,61463,63

    ,61462,62,61461,61,61460,60,61459,61458,58,61457,57,61456,56,61455,55,61454

    ,54,61453,53,61452,52,61451,51,61450,50,61449,49,61448,48,61447,47,61446

    ,46,45,61445,44,61444,43,42,41,40,39,38,37,36,35,34,33,32
    
     };

    // advance widths in font units, index-parallel to char_codes
    private static final int[] char_advances = new int[940];

    static {

    // Widths in font units, assigned by index; 2048 is one full em. For example, 854 becomes 854 /
    // 2048 = 0.4169921875 once translated in init_advance_data.
    char_advances[0]=854;
    char_advances[1]=483;
    char_advances[2]=1010;
    char_advances[3]=1010;
    char_advances[4]=1010;
    char_advances[5]=1316;
    char_advances[6]=1422;
    char_advances[7]=1043;
    char_advances[8]=1126;
    char_advances[9]=980;
    char_advances[10]=945;
    char_advances[11]=1119;
    char_advances[12]=1160;
    char_advances[13]=1084;
    char_advances[14]=1176;
    char_advances[15]=722;
    char_advances[16]=505;
    char_advances[17]=1231;
    char_advances[18]=1226;
    char_advances[19]=948;
    char_advances[20]=944;
    char_advances[21]=1043;
    char_advances[22]=505;
    char_advances[23]=1208;
    char_advances[24]=1226;
    char_advances[25]=783;
    char_advances[26]=505;
    char_advances[27]=1233;
    char_advances[28]=1041;
    char_advances[29]=817;
    char_advances[30]=1110;
    char_advances[31]=1153;
    char_advances[32]=569;
    char_advances[33]=682;
    char_advances[34]=682;
    char_advances[35]=563;
    char_advances[36]=682;
    char_advances[37]=784;
    char_advances[38]=682;
    char_advances[39]=682;
    char_advances[40]=682;
    char_advances[41]=682;
    char_advances[42]=682;
    char_advances[43]=682;
    char_advances[44]=682;
    char_advances[45]=682;
    char_advances[46]=682;
    char_advances[47]=682;
    char_advances[48]=682;
    char_advances[49]=682;
    char_advances[50]=682;
    char_advances[51]=1179;
    char_advances[52]=1119;
    char_advances[53]=944;
    char_advances[54]=1110;
    char_advances[55]=505;
    char_advances[56]=1316;
    char_advances[57]=1422;
    char_advances[58]=1043;
    char_advances[59]=1126;
    char_advances[60]=980;
    char_advances[61]=1119;
    char_advances[62]=1160;
    char_advances[63]=1176;
    char_advances[64]=722;
    char_advances[65]=1231;
    char_advances[66]=948;
    char_advances[67]=944;
    char_advances[68]=1043;
    char_advances[69]=587;
    char_advances[70]=1208;
    char_advances[71]=842;
    char_advances[72]=587;
    char_advances[73]=1233;
    char_advances[74]=1041;
    char_advances[75]=817;
    char_advances[76]=1110;
    char_advances[77]=1153;
    char_advances[78]=1153;
    char_advances[79]=1153;
    char_advances[80]=1422;
    char_advances[81]=1422;
    char_advances[82]=1422;
    char_advances[83]=1422;
    char_advances[84]=1096;
    char_advances[85]=1024;
    char_advances[86]=1024;
    char_advances[87]=1237;
    char_advances[88]=1237;
    char_advances[89]=1196;
    char_advances[90]=1237;
    char_advances[91]=1139;
    char_advances[92]=1593;
    char_advances[93]=1139;
    char_advances[94]=1593;
    char_advances[95]=1060;
    char_advances[96]=1379;
    char_advances[97]=1060;
    char_advances[98]=1379;
    // A width of 1024 is exactly half the em, so it translates to 0.5.
    char_advances[99]=1024;
    char_advances[100]=1366;
    char_advances[101]=1024;
    char_advances[102]=1139;
    char_advances[103]=1024;
    char_advances[104]=1139;
    char_advances[105]=1127;
    char_advances[106]=1479;
    char_advances[107]=967;
    char_advances[108]=1207;
    char_advances[109]=967;
    char_advances[110]=1207;
    char_advances[111]=1409;
    // 1878 translates to 939 / 1024 = 0.9169921875, just under a full em.
    char_advances[112]=1878;
    char_advances[113]=774;
    char_advances[114]=1114;
    char_advances[115]=695;
    char_advances[116]=1008;
    char_advances[117]=1124;
    char_advances[118]=1124;
    char_advances[119]=1196;
    char_advances[120]=1124;
    char_advances[121]=1139;
    char_advances[122]=1024;
    char_advances[123]=967;
    char_advances[124]=1139;
    char_advances[125]=1695;
    char_advances[126]=1864;
    char_advances[127]=455;
    char_advances[128]=455;
    char_advances[129]=455;
    char_advances[130]=1024;
    char_advances[131]=1015;
    char_advances[132]=774;
    char_advances[133]=1139;
    char_advances[134]=1139;
    char_advances[135]=1094;
    char_advances[136]=1540;
    char_advances[137]=1007;
    char_advances[138]=1124;
    char_advances[139]=1077;
    char_advances[140]=1507;
    char_advances[141]=1272;
    char_advances[142]=1743;
    char_advances[143]=1700;
    char_advances[144]=1060;
    char_advances[145]=1171;
    char_advances[146]=1024;
    char_advances[147]=1711;
    char_advances[148]=1024;
    char_advances[149]=1706;
    char_advances[150]=1024;
    char_advances[151]=1139;
    char_advances[152]=1127;
    char_advances[153]=1139;
    char_advances[154]=1127;
    char_advances[155]=1404;
    char_advances[156]=1155;
    char_advances[157]=967;
    char_advances[158]=1139;
    char_advances[159]=1139;
    char_advances[160]=952;
    char_advances[161]=1409;
    char_advances[162]=1139;
    char_advances[163]=1132;
    char_advances[164]=1010;
    char_advances[165]=1069;
    char_advances[166]=1152;
    char_advances[167]=1139;
    char_advances[168]=561;
    char_advances[169]=1396;
    // Some advances exceed the em: 2094 translates to 1.0224609375.
    char_advances[170]=2094;
    char_advances[171]=1472;
    char_advances[172]=1421;
    char_advances[173]=1333;
    char_advances[174]=948;
    char_advances[175]=1815;
    char_advances[176]=948;
    char_advances[177]=1649;
    char_advances[178]=1043;
    char_advances[179]=1890;
    char_advances[180]=1043;
    char_advances[181]=1885;
    char_advances[182]=505;
    char_advances[183]=1379;
    // 2048 translates to exactly 1.0, one full em.
    char_advances[184]=2048;
    char_advances[185]=1489;
    char_advances[186]=1366;
    char_advances[187]=1628;
    char_advances[188]=2005;
    char_advances[189]=1309;
    char_advances[190]=1460;
    char_advances[191]=1251;
    char_advances[192]=1479;
    char_advances[193]=1366;
    char_advances[194]=1484;
    char_advances[195]=1124;
    char_advances[196]=1593;
    char_advances[197]=1479;
    char_advances[198]=1706;
    char_advances[199]=1404;
    char_advances[200]=1207;
    // 342 translates to 0.1669921875, among the narrowest widths in the table.
    char_advances[201]=342;
    char_advances[202]=1465;
    char_advances[203]=1465;
    char_advances[204]=1257;
    char_advances[205]=1196;
    char_advances[206]=1878;
    char_advances[207]=1460;
    char_advances[208]=1366;
    char_advances[209]=1442;
    char_advances[210]=1686;
    char_advances[211]=1114;
    char_advances[212]=1366;
    char_advances[213]=1333;
    char_advances[214]=1366;
    char_advances[215]=1482;
    char_advances[216]=1309;
    char_advances[217]=1207;
    char_advances[218]=1729;
    char_advances[219]=1253;
    char_advances[220]=2012;
    char_advances[221]=2183;
    char_advances[222]=1024;
    char_advances[223]=569;
    char_advances[224]=1012;
    char_advances[225]=569;
    char_advances[226]=1366;
    char_advances[227]=1449;
    char_advances[228]=1114;
    char_advances[229]=1726;
    char_advances[230]=1366;
    char_advances[231]=1595;
    char_advances[232]=1126;
    char_advances[233]=1139;
    char_advances[234]=1126;
    char_advances[235]=455;
    char_advances[236]=1595;
    char_advances[237]=1490;
    char_advances[238]=1118;
    char_advances[239]=1336;
    char_advances[240]=1126;
    char_advances[241]=766;
    char_advances[242]=1235;
    char_advances[243]=996;
    char_advances[244]=1173;
    char_advances[245]=1372;
    char_advances[246]=1139;
    char_advances[247]=915;
    char_advances[248]=1024;
    char_advances[249]=1122;
    char_advances[250]=1008;
    char_advances[251]=1024;
    char_advances[252]=455;
    char_advances[253]=1111;
    char_advances[254]=1137;
    char_advances[255]=949;
    char_advances[256]=900;
    char_advances[257]=1138;
    char_advances[258]=1024;
    char_advances[259]=1170;
    char_advances[260]=1168;
    char_advances[261]=1126;
    char_advances[262]=455;
    char_advances[263]=1137;
    char_advances[264]=900;
    char_advances[265]=1024;
    char_advances[266]=1168;
    char_advances[267]=1366;
    char_advances[268]=569;
    char_advances[269]=1558;
    char_advances[270]=1701;
    char_advances[271]=1366;
    char_advances[272]=1714;
    char_advances[273]=1366;
    char_advances[274]=1251;
    char_advances[275]=1228;
    char_advances[276]=1366;
    char_advances[277]=1484;
    char_advances[278]=1593;
    char_advances[279]=1328;
    char_advances[280]=1479;
    char_advances[281]=1706;
    char_advances[282]=1366;
    char_advances[283]=1366;
    char_advances[284]=1024;
    char_advances[285]=569;
    char_advances[286]=2048;
    char_advances[287]=1593;
    char_advances[288]=1024;
    char_advances[289]=1479;
    char_advances[290]=2048;
    char_advances[291]=1251;
    char_advances[292]=1024;
    char_advances[293]=1366;
    char_advances[294]=2048;
    char_advances[295]=1374;
    char_advances[296]=1168;
    char_advances[297]=1366;
    char_advances[298]=1366;
    char_advances[299]=455;
    char_advances[300]=1587;
    char_advances[301]=1772;
    char_advances[302]=1626;
    char_advances[303]=796;
    char_advances[304]=1733;
    char_advances[305]=1615;
    char_advances[306]=569;
    char_advances[307]=1366;
    char_advances[308]=682;
    char_advances[309]=682;
    char_advances[310]=569;
    char_advances[311]=1708;
    char_advances[312]=1708;
    char_advances[313]=1708;
    char_advances[314]=1708;
    char_advances[315]=1708;
    char_advances[316]=1708;
    char_advances[317]=1229;
    char_advances[318]=1573;
    char_advances[319]=2048;
    // Index 320 is assigned nowhere in this block, so it keeps the int default 0. Its code
    // therefore gets a stored advance of 0.0 instead of falling back to default_width.
    char_advances[321]=2218;
    char_advances[322]=662;
    char_advances[323]=1813;

    // Indices 324 to 327 likewise keep 0 and measure 0.0, as does every index this block never
    // assigns.
    char_advances[328]=682;
    char_advances[329]=682;
    char_advances[330]=682;
    char_advances[331]=682;
    char_advances[332]=682;
    char_advances[333]=682;
    char_advances[334]=682;
    char_advances[335]=682;
    char_advances[336]=682;
    char_advances[337]=1139;
    char_advances[338]=1051;
    char_advances[339]=1670;
    // 2240 translates to 1.09375.
    char_advances[340]=2240;
    char_advances[341]=1139;
    char_advances[342]=1139;
    char_advances[343]=747;

    // Indices 344 to 347 and 349 stay 0. Index 351, between the next two lines, also stays 0.
    char_advances[348]=1536;

    char_advances[350]=1024;

    char_advances[352]=1045;
    char_advances[353]=1216;
    char_advances[354]=1344;
    char_advances[355]=1088;
    char_advances[356]=1536;
    char_advances[357]=1536;
    char_advances[358]=682;
    char_advances[359]=1877;
    char_advances[360]=1024;
    char_advances[361]=2155;
    char_advances[362]=2091;
    char_advances[363]=682;
    char_advances[364]=682;
    char_advances[365]=725;
    // 384 translates to 0.1875.
    char_advances[366]=384;
    char_advances[367]=2048;

    // Indices 368 to 372 stay 0.
    char_advances[373]=2048;
    char_advances[374]=717;
    char_advances[375]=1139;
    char_advances[376]=1139;
    char_advances[377]=682;
    char_advances[378]=682;
    char_advances[379]=682;
    char_advances[380]=455;
    char_advances[381]=455;
    char_advances[382]=455;
    char_advances[383]=455;
    char_advances[384]=1131;
    char_advances[385]=2048;
    char_advances[386]=2048;
    char_advances[387]=1139;

    // Indices 388 to 391 stay 0.
    char_advances[392]=1251;
    char_advances[393]=1593;
    char_advances[394]=1821;
    char_advances[395]=2048;
    char_advances[396]=1139;
    char_advances[397]=1366;
    char_advances[398]=726;
    char_advances[399]=1237;
    char_advances[400]=1237;
    char_advances[401]=1139;
    char_advances[402]=1479;
    char_advances[403]=1139;
    char_advances[404]=1479;
    char_advances[405]=1139;
    char_advances[406]=1479;
    char_advances[407]=1139;
    char_advances[408]=1479;
    char_advances[409]=1237;
    char_advances[410]=1139;
    char_advances[411]=1479;
    char_advances[412]=1139;
    char_advances[413]=1593;
    char_advances[414]=1237;
    char_advances[415]=455;
    char_advances[416]=1012;
    char_advances[417]=569;
    char_advances[418]=1139;
    char_advances[419]=1366;
    char_advances[420]=2027;
    char_advances[421]=2027;
    char_advances[422]=2027;
    char_advances[423]=2027;
    char_advances[424]=2048;
    char_advances[425]=726;
    char_advances[426]=1298;
    char_advances[427]=726;
    char_advances[428]=1625;
    char_advances[429]=1237;
    char_advances[430]=1237;
    char_advances[431]=1238;
    char_advances[432]=1662;
    char_advances[433]=1493;
    char_advances[434]=1451;
    char_advances[435]=1451;
    char_advances[436]=1451;
    char_advances[437]=1139;
    char_advances[438]=1451;
    char_advances[439]=1451;
    char_advances[440]=1451;
    char_advances[441]=1451;
    char_advances[442]=455;
    char_advances[443]=1024;
    char_advances[444]=1251;
    char_advances[445]=1024;
    char_advances[446]=1251;
    char_advances[447]=1024;
    char_advances[448]=1251;
    char_advances[449]=1366;
    char_advances[450]=1024;
    char_advances[451]=1366;
    char_advances[452]=1479;
    char_advances[453]=1933;
    char_advances[454]=1139;
    char_advances[455]=1479;
    char_advances[456]=1451;
    char_advances[457]=1139;
    char_advances[458]=1451;
    char_advances[459]=1479;
    char_advances[460]=1451;
    char_advances[461]=1139;
    char_advances[462]=1451;
    char_advances[463]=1479;
    char_advances[464]=1451;
    char_advances[465]=1139;
    char_advances[466]=1451;
    char_advances[467]=1479;
    char_advances[468]=1451;
    char_advances[469]=1139;
    char_advances[470]=1451;
    char_advances[471]=1479;
    char_advances[472]=1451;
    char_advances[473]=1139;
    char_advances[474]=1451;
    char_advances[475]=1479;
    char_advances[476]=1451;
    char_advances[477]=569;
    char_advances[478]=1451;
    char_advances[479]=1251;
    char_advances[480]=1451;
    char_advances[481]=725;
    char_advances[482]=1451;
    char_advances[483]=1251;
    char_advances[484]=1451;
    char_advances[485]=569;
    char_advances[486]=1451;
    char_advances[487]=1251;
    char_advances[488]=1451;
    char_advances[489]=1024;
    char_advances[490]=1451;
    char_advances[491]=1366;
    char_advances[492]=1451;
    char_advances[493]=1024;
    char_advances[494]=1451;
    char_advances[495]=1366;
    char_advances[496]=1451;
    char_advances[497]=1024;
    char_advances[498]=1451;
    char_advances[499]=1366;
    char_advances[500]=1451;
    char_advances[501]=1024;
    char_advances[502]=1451;
    char_advances[503]=1366;
    char_advances[504]=1451;
    char_advances[505]=682;
    char_advances[506]=1451;
    char_advances[507]=1479;
    char_advances[508]=1451;
    char_advances[509]=682;
    char_advances[510]=1451;
    char_advances[511]=1479;
    char_advances[512]=1451;
    char_advances[513]=682;
    char_advances[514]=1479;
    char_advances[515]=1933;
    char_advances[516]=2048;
    char_advances[517]=1139;
    char_advances[518]=1593;
    char_advances[519]=1139;
    char_advances[520]=1593;
    char_advances[521]=1139;
    char_advances[522]=1593;
    char_advances[523]=1139;
    char_advances[524]=1481;
    char_advances[525]=1259;
    char_advances[526]=1139;
    char_advances[527]=1479;
    char_advances[528]=1139;
    char_advances[529]=1479;
    char_advances[530]=1139;
    char_advances[531]=1479;
    char_advances[532]=455;
    char_advances[533]=1451;
    char_advances[534]=1139;
    char_advances[535]=819;
    char_advances[536]=1139;
    char_advances[537]=576;
    char_advances[538]=1139;
    char_advances[539]=455;
    char_advances[540]=1139;
    char_advances[541]=455;
    char_advances[542]=1451;
    char_advances[543]=1139;
    char_advances[544]=1024;
    char_advances[545]=1024;
    char_advances[546]=1366;
    char_advances[547]=455;
    char_advances[548]=1024;
    char_advances[549]=909;
    char_advances[550]=1502;
    char_advances[551]=1451;
    char_advances[552]=569;
    char_advances[553]=569;
    char_advances[554]=455;
    char_advances[555]=569;
    char_advances[556]=569;
    char_advances[557]=569;
    char_advances[558]=569;
    char_advances[559]=569;
    char_advances[560]=1451;
    char_advances[561]=569;
    char_advances[562]=569;
    char_advances[563]=1139;
    char_advances[564]=1479;
    char_advances[565]=1139;
    char_advances[566]=1479;
    char_advances[567]=1139;
    char_advances[568]=1593;
    char_advances[569]=1451;
    char_advances[570]=1139;
    char_advances[571]=1593;
    char_advances[572]=1139;
    char_advances[573]=1593;
    char_advances[574]=1451;
    char_advances[575]=1139;
    char_advances[576]=1593;
    char_advances[577]=1139;
    char_advances[578]=1366;
    char_advances[579]=1451;
    char_advances[580]=1139;
    char_advances[581]=1366;


    // Assignment resumes at 582 with no gap. Blank lines in this block do not mark missing
    // indices; only the index values do.
    char_advances[582]=1139;
    char_advances[583]=1366;
    char_advances[584]=1451;
    char_advances[585]=1139;
    char_advances[586]=1366;
    char_advances[587]=1139;
    char_advances[588]=1366;
    char_advances[589]=1451;
    char_advances[590]=1139;
    char_advances[591]=1479;
    char_advances[592]=1280;
    char_advances[593]=1479;
    char_advances[594]=1024;
    char_advances[595]=1479;
    char_advances[596]=1024;
    char_advances[597]=1479;
    char_advances[598]=1024;
    char_advances[599]=1479;
    char_advances[600]=1280;
    char_advances[601]=1024;
    char_advances[602]=1479;
    char_advances[603]=1451;
    char_advances[604]=1139;
    char_advances[605]=1366;
    char_advances[606]=1139;
    char_advances[607]=1366;
    char_advances[608]=1139;
    char_advances[609]=1366;
    char_advances[610]=1024;
    char_advances[611]=1024;
    char_advances[612]=1139;
    char_advances[613]=1366;
    char_advances[614]=1024;
    char_advances[615]=1024;
    char_advances[616]=1139;
    char_advances[617]=1366;
    char_advances[618]=1139;
    char_advances[619]=1024;
    char_advances[620]=1139;
    char_advances[621]=1366;
    char_advances[622]=1139;
    char_advances[623]=1251;
    char_advances[624]=1024;
    char_advances[625]=1124;
    char_advances[626]=1366;
    char_advances[627]=1298;
    char_advances[628]=1139;
    char_advances[629]=1625;
    char_advances[630]=1139;
    char_advances[631]=1298;
    char_advances[632]=1139;
    char_advances[633]=1625;
    char_advances[634]=1139;
    char_advances[635]=1298;
    char_advances[636]=1139;
    char_advances[637]=1625;
    char_advances[638]=1139;
    char_advances[639]=1298;
    char_advances[640]=1139;
    char_advances[641]=1625;
    char_advances[642]=569;
    char_advances[643]=1298;
    char_advances[644]=569;
    char_advances[645]=1625;
    char_advances[646]=569;
    char_advances[647]=1139;
    char_advances[648]=569;
    char_advances[649]=1479;
    char_advances[650]=1139;
    char_advances[651]=1139;
    char_advances[652]=1139;
    char_advances[653]=1479;
    char_advances[654]=1139;
    char_advances[655]=1238;
    char_advances[656]=1139;
    char_advances[657]=1662;
    char_advances[658]=1024;
    char_advances[659]=1238;
    char_advances[660]=1821;
    // 1139 translates to 0.55615234375. It is one of the most frequent widths in this table, along
    // with 1366 at 0.6669921875.
    char_advances[661]=1662;
    char_advances[662]=1139;
    char_advances[663]=1238;
    char_advances[664]=1139;
    char_advances[665]=1662;
    char_advances[666]=1139;
    char_advances[667]=1238;
    char_advances[668]=1139;
    char_advances[669]=1662;
    char_advances[670]=1139;
    char_advances[671]=1238;
    char_advances[672]=1139;
    char_advances[673]=1662;
    char_advances[674]=1251;
    char_advances[675]=1139;
    char_advances[676]=1366;
    char_advances[677]=1593;
    char_advances[678]=1366;
    char_advances[679]=1139;
    char_advances[680]=1479;
    char_advances[681]=1593;
    char_advances[682]=1479;
    char_advances[683]=1139;
    char_advances[684]=1479;
    char_advances[685]=1593;
    char_advances[686]=1479;
    char_advances[687]=1139;
    char_advances[688]=1593;
    char_advances[689]=1593;
    char_advances[690]=1196;
    char_advances[691]=1139;
    char_advances[692]=1593;
    char_advances[693]=1593;
    char_advances[694]=1593;
    char_advances[695]=1139;
    char_advances[696]=1593;
    char_advances[697]=1593;
    char_advances[698]=1593;
    char_advances[699]=1139;
    char_advances[700]=1593;
    char_advances[701]=1593;
    char_advances[702]=1479;
    char_advances[703]=455;
    char_advances[704]=1479;
    char_advances[705]=569;
    char_advances[706]=569;
    char_advances[707]=455;
    char_advances[708]=569;
    char_advances[709]=569;
    char_advances[710]=569;
    char_advances[711]=1139;
    char_advances[712]=569;
    char_advances[713]=1366;
    char_advances[714]=1366;
    char_advances[715]=1139;
    char_advances[716]=1366;
    char_advances[717]=1366;
    char_advances[718]=1366;
    char_advances[719]=1139;
    char_advances[720]=1366;
    char_advances[721]=1366;
    char_advances[722]=1479;
    char_advances[723]=1139;
    char_advances[724]=2048;
    char_advances[725]=1366;
    char_advances[726]=1366;
    char_advances[727]=1139;
    char_advances[728]=1366;
    char_advances[729]=1366;
    char_advances[730]=1366;
    char_advances[731]=1139;
    char_advances[732]=1366;
    char_advances[733]=1366;
    char_advances[734]=1366;
    char_advances[735]=1139;
    char_advances[736]=1366;
    char_advances[737]=1366;
    char_advances[738]=1251;
    char_advances[739]=1139;


    // Continues directly from 739. Again, the blank lines above skip no index.
    char_advances[740]=1708;
    char_advances[741]=1366;
    char_advances[742]=1708;
    char_advances[743]=1139;
    char_advances[744]=1708;
    char_advances[745]=1366;
    char_advances[746]=1139;
    char_advances[747]=1139;
    char_advances[748]=748;
    char_advances[749]=1366;
    char_advances[750]=682;
    char_advances[751]=1139;
    char_advances[752]=682;
    char_advances[753]=1366;
    char_advances[754]=569;
    char_advances[755]=1139;
    char_advances[756]=1100;
    char_advances[757]=1366;
    char_advances[758]=1180;
    char_advances[759]=1139;
    char_advances[760]=682;
    char_advances[761]=1366;
    char_advances[762]=682;
    char_advances[763]=1139;
    char_advances[764]=682;
    char_advances[765]=1366;
    char_advances[766]=1124;
    char_advances[767]=1139;
    char_advances[768]=819;
    char_advances[769]=1366;
    char_advances[770]=1131;
    char_advances[771]=1139;
    char_advances[772]=1509;
    char_advances[773]=1366;
    char_advances[774]=1139;
    char_advances[775]=1196;
    char_advances[776]=1366;
    char_advances[777]=1139;
    char_advances[778]=1139;
    char_advances[779]=758;
    char_advances[780]=1366;
    char_advances[781]=1509;
    char_advances[782]=1139;
    char_advances[783]=682;
    char_advances[784]=1366;
    char_advances[785]=1139;
    char_advances[786]=1139;
    char_advances[787]=532;
    char_advances[788]=1366;
    char_advances[789]=1139;
    char_advances[790]=1139;
    char_advances[791]=1139;
    char_advances[792]=1139;
    char_advances[793]=682;
    char_advances[794]=1479;
    char_advances[795]=1933;
    char_advances[796]=1479;
    char_advances[797]=1933;
    char_advances[798]=1479;
    char_advances[799]=1933;
    char_advances[800]=1196;
    // 684 translates to 171 / 512 = 0.333984375.
    char_advances[801]=684;
    char_advances[802]=532;
    char_advances[803]=684;
    char_advances[804]=1024;
    char_advances[805]=1024;
    char_advances[806]=1024;
    char_advances[807]=1479;
    char_advances[808]=1024;
    char_advances[809]=1139;
    char_advances[810]=569;
    char_advances[811]=1024;
    char_advances[812]=682;
    char_advances[813]=1139;
    char_advances[814]=1139;
    char_advances[815]=1139;
    char_advances[816]=1139;
    char_advances[817]=1706;
    char_advances[818]=455;
    char_advances[819]=1024;
    char_advances[820]=455;
    char_advances[821]=455;
    char_advances[822]=1139;
    char_advances[823]=1139;
    char_advances[824]=569;
    char_advances[825]=1139;
    char_advances[826]=1139;
    char_advances[827]=1024;
    char_advances[828]=1139;
    char_advances[829]=1139;
    char_advances[830]=682;
    char_advances[831]=1139;
    char_advances[832]=961;
    char_advances[833]=569;
    char_advances[834]=569;
    char_advances[835]=569;
    char_advances[836]=1251;
    char_advances[837]=455;
    char_advances[838]=1366;

    // From 839 up to 897 only even indices are set. Every odd index in that span, plus index 898,
    // keeps 0 and so measures 0.0 for its code.
    char_advances[840]=1366;

    char_advances[842]=1933;

    char_advances[844]=1366;

    char_advances[846]=1479;

    char_advances[848]=1251;

    char_advances[850]=1366;

    char_advances[852]=1479;

    char_advances[854]=1593;

    char_advances[856]=1366;

    char_advances[858]=1593;

    char_advances[860]=1479;

    char_advances[862]=1706;

    char_advances[864]=1139;

    char_advances[866]=1366;

    char_advances[868]=1024;

    char_advances[870]=569;

    char_advances[872]=1479;

    char_advances[874]=1593;

    char_advances[876]=1251;

    char_advances[878]=1366;

    char_advances[880]=1479;

    char_advances[882]=1479;

    char_advances[884]=1366;

    char_advances[886]=1366;

    // 2079 translates to 1.01513671875, slightly wider than the em.
    char_advances[888]=2079;

    char_advances[890]=1139;

    char_advances[892]=1196;

    char_advances[894]=1196;

    char_advances[896]=1196;

    // After 899 the pattern flips. Odd indices through 923 are set, and the even indices from 900
    // to 922 stay 0.
    char_advances[899]=569;

    char_advances[901]=1139;

    char_advances[903]=1139;

    char_advances[905]=1139;

    char_advances[907]=1139;

    char_advances[909]=1139;

    char_advances[911]=1139;

    char_advances[913]=1139;

    char_advances[915]=1139;

    char_advances[917]=1139;

    char_advances[919]=1139;

    char_advances[921]=569;

    char_advances[923]=569;
    // From 923 to the end, every index is assigned.
    char_advances[924]=682;
    char_advances[925]=682;
    char_advances[926]=569;
    char_advances[927]=682;
    char_advances[928]=1196;
    char_advances[929]=797;
    char_advances[930]=682;
    char_advances[931]=682;
    // 391 translates to 0.19091796875.
    char_advances[932]=391;
    char_advances[933]=1366;
    char_advances[934]=1821;
    char_advances[935]=1139;
    char_advances[936]=1139;
    char_advances[937]=727;
    char_advances[938]=569;
    // Index 939 is the last slot of the 940-entry array. Another width would need a larger array
    // size in the declaration of char_advances.
    char_advances[939]=569;
    }

}
