package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The text rules of both editions, run by each edition's MenuRulesTest on its own Texts, with the
 * phone started there: texts wrap at whole words and the confirmation texts ask what their IDs
 * say.
 */
public abstract class TextsRules
{
    /**
     * Wraps str at iWidth with the game's routine: no line is empty or starts or ends with a
     * space, and the lines joined by single spaces give back the text.
     */
    static void assertWrapsWhole(String str, int iWidth)
    {
        Vector vecLines = Texts.separateText(str, iWidth);
        String strJoined = "";
        for (int i = 0; i < vecLines.size(); i++)
        {
            String strLine = (String) vecLines.elementAt(i);
            assertFalse("line [" + strLine + "]", strLine.length() == 0 || strLine.startsWith(" ") || strLine.endsWith(" "));
            strJoined += (i == 0 ? "" : " ") + strLine;
        }
        assertEquals(str.trim(), strJoined);
    }

    @Test
    public void wrapMovesWholeWordsAndKeepsEveryCharacter()
    {
        int iWidth = Texts.getTextWidth("Go to the") + 1;
        assertWrapsWhole("Go to the race and win", iWidth);
        // a text ending in a space, as some instruction texts do
        assertWrapsWhole("Go to the championship ", iWidth);
    }

    @Test
    public void germanRestartAndResetQuestionsAskWhatTheirIdsSay()
    {
        Texts.iLanguage = Texts.LANG_DEUTSCH;
        try
        {
            assertTrue(Texts.getString(Texts.ID_REALLY_RESTART).indexOf("neu starten") >= 0);
            assertTrue(Texts.getString(Texts.ID_REALLY_RESET).indexOf("r\u00fccksetzen") >= 0);
        }
        finally
        {
            Texts.iLanguage = Texts.LANG_ENGLISH;
        }
    }
}
