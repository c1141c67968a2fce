package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import simple.input.Key;

/**
 * The rules the keypad menus rest on: the selection wraps both ways on every menu type, texts
 * wrap at whole words and the confirmation texts ask what their IDs say.
 */
public class MenuRulesTest extends TextsRules
{
    @BeforeClass
    public static void startPhone()
    {
        Phone.start(320, 240);
    }

    static final Key LEFT = new Key(Phone.KEY_LEFT, 2, 1), RIGHT = new Key(Phone.KEY_RIGHT, 5, 1);
    static final Key UP = new Key(Phone.KEY_UP, 1, 1), DOWN = new Key(Phone.KEY_DOWN, 6, 1);

    /** The selections after each key on a menu of iType with iCount items, starting at 0. */
    static String walk(int iType, int iCount, Key[] aKeys)
    {
        MenuSystem pMenu = new MenuSystem();
        pMenu.iMenuType = iType;
        for (int i = 0; i < iCount; i++)
            pMenu.addMenuItem(new CMenuItem(i, "", 0, 0, 0, 0));
        String str = "";
        for (int i = 0; i < aKeys.length; i++)
        {
            pMenu.keyPressed(aKeys[i]);
            str += pMenu.iSelectedMenuItem;
        }
        return str;
    }

    @Test
    public void selectionWrapsBothWays()
    {
        MenuSystem m = new MenuSystem();
        Key[] aLeftRight = { LEFT, RIGHT, RIGHT };
        Key[] aUpDown = { UP, DOWN, DOWN };
        assertEquals("501", walk(m.TYPE_MAIN, 6, aLeftRight));
        assertEquals("401", walk(m.TYPE_CHOOSE_CAR, 5, aLeftRight));
        assertEquals("501", walk(m.TYPE_CHOOSE_TRACK, 6, aUpDown));
        assertEquals("201", walk(m.TYPE_OPTIONS, 3, aUpDown));
        // languages: two rows of three, left and right run through all six, up and down swap rows
        assertEquals("50", walk(m.TYPE_LANG, 6, new Key[] { LEFT, RIGHT }));
        assertEquals("303", walk(m.TYPE_LANG, 6, new Key[] { UP, UP, DOWN }));
    }
}
