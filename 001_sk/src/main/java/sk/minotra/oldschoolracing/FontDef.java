package sk.minotra.oldschoolracing;

/**
 * Parallel glyph tables: the char at index i of caFontChar has the width at index i of
 * iaFontCharWidth, so both must keep the same length (172) and order. Likewise caFontNumsChar and
 * iaFontNumsCharWidth pair up over 12 entries. Entries are UTF-16 char values and all fit in a
 * short; the largest is 8220. caFontChar lists 223 and 105 twice, each time with its own width
 * slot, so inserting or removing an entry means editing both arrays at the same position.
 */
public class FontDef {
    // list of supported chars
    public static short[] caFontChar = new short[] {
          65,  198,   66,   67,  68,  208,   69,   70,   71,   72,  
          73,   74,   75,   76,   77,   78,   79,   80,   81,   82,  
          83,   84,   85,   86,   87,   88,   89,   90,  193,  192, 
         196,  197,  194,  195,  199,  268,  270,  201,  200,  203, 
         202,  205,  204,  207,  206,  317,  327,  209,  211,  210, 
         214,  212,  213,  218,  217,  220,  219,  366,  221,  340,
         344,  346,  352,  356,  381,  223,   97,  230,   98,   99, 
         100,  240,  101,  102,  103,  104,  105,  106,  107,  108, 
         109,  110,  111,  112,  113,  114,  115,  116,  117,  118, 
         119,  120,  121,  122,  225,  224,  228,  229,  226,  227, 
         231,  269,  271,  233,  232,  235,  234,  237,  236,  239, 
         238,  318,  328,  241,  243,  242,  246,  244,  245,  250, 
         249,  252,  251,  367,  253,  341,  345,  347,  353,  357, 
         382,  223,   38,   64,   92,   37,   43,   61,  247,   45,
         46,   44,   58,   39, 8220,   33,   63,  161,  191,   95,
         48,   49,   50,   51,   52,   53,   54,   55,   56,   57,
         124,  169,  281,   40,   41,   47,  287,  286,  351,  350,
         105,   32
        };
    // list of chars of the number font
    public static short[] caFontNumsChar = new short[] {
          48,   49,   50,   51,   52,   53,   54,   55,   56,   57,
          58,   46};
    // each char has individual width
    public static byte[] iaFontCharWidth = new byte[] {
    //    A,   Æ,   B,   C,   D,   Ð,   E,   F,   G,   H,
          7,  10,   6,   7,   7,   7,   6,   6,   7,   6,
    //    I,   J,   K,   L,   M,   N,   O,   P,   Q,   R,
          2,   5,   7,   5,   8,   7,   8,   6,   8,   7,
    //    S,   T,   U,   V,   W,   X,   Y,   Z,   Á,   À,
          7,   7,   6,   8,  10,   8,   7,   5,   8,   7,
    //    Ä,   Å,   Â,   Ã,   Ç,   Č,   Ď,   É,   È,   Ë,
          8,   7,   8,   7,   7,   7,   7,   6,   6,   7,
    //    Ê,   Í,   Ì,   Ï,   Î,   Ľ,   Ň,   Ñ,   Ó,   Ò,
          6,   3,   3,   3,   4,   5,   7,   7,   8,   7,
    //    Ö,   Ô,   Õ,   Ú,   Ù,   Ü,   Û,   Ů,   Ý,   Ŕ,
          8,   8,   7,   6,   6,   6,   6,   6,   6,   6,
    //    Ř,   Ś,   Š,   Ť,   Ž,   ß,   a,   æ,   b,   c,
          6,   7,   7,   7,   5,   6,   5,   9,   5,   5,
    //    d,   ð,   e,   f,   g,   h,   i,   j,   k,   l,
          5,   6,   6,   3,   5,   5,   1,   3,   5,   2,
    //    m,   n,   o,   p,   q,   r,   s,   t,   u,   v,
          8,   5,   6,   5,   5,   3,   4,   4,   5,   4,
    //    w,   x,   y,   z,   á,   à,   ä,   å,   â,   ã,
          8,   6,   5,   5,   5,   5,   5,   6,   5,   5,
    //    ç,   č,   ď,   é,   è,   ë,   ê,   í,   ì,   ï,
          5,   6,   7,   5,   5,   6,   5,   3,   2,   4,
    //    î,   ľ,   ň,   ñ,   ó,   ò,   ö,   ô,   õ,   ú,
          4,   3,   5,   5,   6,   6,   6,   5,   6,   5,
    //    ù,   ü,   û,   ů,   ý,   ŕ,   ř,   ś,   š,   ť,
          5,   5,   5,   5,   5,   3,   3,   5,   5,   4,
    //    ž,   ß,   &,   @,   \,   %,   +,   =,   ÷,   -,
          5,   6,   6,   9,   4,   8,   5,   5,   6,   3,
    //    .,   ,,   :,   ',   “,   !,   ?,   ¡,   ¿,   _,
          2,   2,   1,   2,   3,   2,   5,   1,   6,   6,
    //    0,   1,   2,   3,   4,   5,   6,   7,   8,   9,
          6,   3,   6,   5,   6,   6,   5,   6,   5,   6,
    //    |,   ©,   ę,   (,   ),   /,   ğ,   Ğ,   ş,   Ş,
          2,   8,   6,   3,   3,   3,   5,   8,   5,   6,
    //    i,   spc
          2,   2            
        };
    // distance between 2 chars
    public static int iCharGap = 1;
    // widths of the number font chars
    public static byte[] iaFontNumsCharWidth = new byte[] {
          15,  12,  15,  14,  16,  13,  15,  13,  14,  14,
          8,    8};
    
    /**
     * Holds 120 entries, not 172 like caFontChar, so it cannot be indexed in step with the main
     * font tables.
     */
    public static int[] arr = new int[] {
        10, 13, 9, 10, 10, 11, 9, 9, 10, 10,
        6, 9, 10, 8, 11, 10, 10, 10, 10, 10,
        10, 9, 10, 10, 10, 13, 10, 10, 10, 10,
        10, 10, 10, 10, 10, 9, 9, 10, 9, 9,
        9, 9, 9, 7, 7, 7, 7, 10, 10, 10,
        10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
        10, 10, 10, 9, 9, 10, 9, 9, 7, 10,
        9, 8, 9, 7, 10, 9, 9, 9, 11, 12,
        6, 6, 7, 7, 6, 6, 5, 12, 6, 8,
        8, 8, 8, 8, 8, 7, 6, 6, 6, 5,
        6, 6, 10, 6, 8, 6, 8, 9, 7, 10,
        7, 8, 9, 9, 8, 9, 9, 9, 9, 9,
    };

}
